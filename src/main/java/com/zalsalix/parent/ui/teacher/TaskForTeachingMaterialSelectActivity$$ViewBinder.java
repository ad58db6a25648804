/*
 * Binds five views of the material selection screen into the activity's fields and routes clicks
 * on the back image to the activity's onClick. bind looks up each view by resource id, casts it to
 * the field's type and stores it on the target. It then returns an InnerUnbinder that keeps the
 * back view so its listener can be detached later. The unbinder works once: it nulls the fields,
 * and a second call throws.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class TaskForTeachingMaterialSelectActivity$$ViewBinder<T extends TaskForTeachingMaterialSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    TaskForTeachingMaterialSelectActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is passed to both lookup and cast so that a missing or wrongly typed
    // view produces an error naming the field.
    target.mExpandlistvNaterialList = finder.castView(finder.findRequiredView(source, R.id.expandlistv_naterialList, "field 'mExpandlistvNaterialList'"), R.id.expandlistv_naterialList, "field 'mExpandlistvNaterialList'");
    target.lLayoutNowMateriaName = finder.castView(finder.findRequiredView(source, R.id.llayout_tftm_now_material_name_id, "field 'lLayoutNowMateriaName'"), R.id.llayout_tftm_now_material_name_id, "field 'lLayoutNowMateriaName'");
    target.textNowMateriaName = finder.castView(finder.findRequiredView(source, R.id.txtv_tftm_now_material_name_id, "field 'textNowMateriaName'"), R.id.txtv_tftm_now_material_name_id, "field 'textNowMateriaName'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.moreTitleName = finder.castView(finder.findRequiredView(source, R.id.more_title_name, "field 'moreTitleName'"), R.id.more_title_name, "field 'moreTitleName'");
    // The back image has no field on the activity, so the view is stored on the unbinder; unbind
    // needs it to clear the listener.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    unbinder.imgBackView = view;
    // A DebouncingOnClickListener lets only the first of several rapid repeated taps reach
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskForTeachingMaterialSelectActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of the first unbind, so a repeated call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mExpandlistvNaterialList = null;
      target.lLayoutNowMateriaName = null;
      target.textNowMateriaName = null;
      target.tvTitle = null;
      target.moreTitleName = null;

      // imgBackView is always set in bind, so this relies on bind having run before unbind.
      imgBackView.setOnClickListener(null);
    }
  }
}
