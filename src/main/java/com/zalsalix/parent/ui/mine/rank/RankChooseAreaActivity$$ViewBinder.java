/*
 * Binds the views of RankChooseAreaActivity's layout onto its fields and sends back-image clicks
 * to the activity's onClick, then undoes all of it on unbind. bind looks up each required view by
 * id through the Finder, casts it to the field's type and assigns it. The back view is kept in the
 * returned InnerUnbinder so that its listener can be removed later. The unbinder holds the target
 * until unbind is called once; any later call throws.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.FlowLayout;

public class RankChooseAreaActivity$$ViewBinder<T extends RankChooseAreaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing img_back reports
    // both bindings; the same View is then used for the field and for the listener.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Kept so unbind can detach the click listener; the other views get no listener, so no
    // reference to them is stored.
    unbinder.imgBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining view is found and cast in one expression; a missing id or a view of the wrong
    // type fails here, during bind, with the field named in the message.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.province = finder.castView(finder.findRequiredView(source, R.id.province, "field 'province'"), R.id.province, "field 'province'");
    target.provinceFlowLayout = finder.castView(finder.findRequiredView(source, R.id.province_flow_layout, "field 'provinceFlowLayout'"), R.id.province_flow_layout, "field 'provinceFlowLayout'");
    target.provinceRl = finder.castView(finder.findRequiredView(source, R.id.province_rl, "field 'provinceRl'"), R.id.province_rl, "field 'provinceRl'");
    target.school = finder.castView(finder.findRequiredView(source, R.id.school, "field 'school'"), R.id.school, "field 'school'");
    target.schoolFlowLayout = finder.castView(finder.findRequiredView(source, R.id.school_flow_layout, "field 'schoolFlowLayout'"), R.id.school_flow_layout, "field 'schoolFlowLayout'");
    target.schoolRl = finder.castView(finder.findRequiredView(source, R.id.school_rl, "field 'schoolRl'"), R.id.school_rl, "field 'schoolRl'");
    target.classes = finder.castView(finder.findRequiredView(source, R.id.classes, "field 'classes'"), R.id.classes, "field 'classes'");
    target.classesFlowLayout = finder.castView(finder.findRequiredView(source, R.id.classes_flow_layout, "field 'classesFlowLayout'"), R.id.classes_flow_layout, "field 'classesFlowLayout'");
    target.classRl = finder.castView(finder.findRequiredView(source, R.id.class_rl, "field 'classRl'"), R.id.class_rl, "field 'classRl'");
    return unbinder;
  }

  /**
   * A protected factory, so a binder for a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds what is needed to undo bind: the target and the one view that got a listener.
   */
  protected static class InnerUnbinder<T extends RankChooseAreaActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check makes unbind single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listener first, then nulls every bound field so the activity no longer
     * references its views; any field added to bind must also be cleared here.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.province = null;
      target.provinceFlowLayout = null;
      target.provinceRl = null;
      target.school = null;
      target.schoolFlowLayout = null;
      target.schoolRl = null;
      target.classes = null;
      target.classesFlowLayout = null;
      target.classRl = null;
    }
  }
}
