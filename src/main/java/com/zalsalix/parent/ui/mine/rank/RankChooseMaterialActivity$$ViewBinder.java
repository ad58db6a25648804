/*
 * Binds RankChooseMaterialActivity's back image, title, right text, material icon and flow layout
 * to its fields and routes back clicks to the activity's no-argument onClick. bind finds and casts
 * each required view by id. The returned InnerUnbinder keeps the back view so that unbind can
 * remove its listener and null each field. unbind may be called only once.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.FlowLayout;

public class RankChooseMaterialActivity$$ViewBinder<T extends RankChooseMaterialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // The clicked view is not passed on because the target's onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    // A missing or wrongly typed view fails here, during bind, with the field named in the
    // message.
    target.iconMaterial = finder.castView(finder.findRequiredView(source, R.id.icon_material, "field 'iconMaterial'"), R.id.icon_material, "field 'iconMaterial'");
    target.rankChooseMaterialFlowLayout = finder.castView(finder.findRequiredView(source, R.id.rank_choose_material_flow_layout, "field 'rankChooseMaterialFlowLayout'"), R.id.rank_choose_material_flow_layout, "field 'rankChooseMaterialFlowLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RankChooseMaterialActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigns; keep the two lists in step.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.iconMaterial = null;
      target.rankChooseMaterialFlowLayout = null;
    }
  }
}
