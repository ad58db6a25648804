/*
 * Binds GradeDetailActivity's five view fields by resource id and clears them again. bind looks
 * each view up as required, casts it to the field's type and stores it on the activity. It returns
 * an InnerUnbinder that holds the activity until unbind nulls every field. Each descriptive string
 * names the field in the error raised when its id is missing from the layout.
 */
package com.zalsalix.parent.ui.grade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class GradeDetailActivity$$ViewBinder<T extends com.zalsalix.parent.ui.grade.GradeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from createUnbinder, so a subclass can supply its own InnerUnbinder.
    com.zalsalix.parent.ui.grade.GradeDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.grade_recycle, "field 'gradeRecycle'");
    target.gradeRecycle = finder.castView(view, R.id.grade_recycle, "field 'gradeRecycle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.add_grade, "field 'addGrade'");
    target.addGrade = finder.castView(view, R.id.add_grade, "field 'addGrade'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.grade.GradeDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call drops the reference to the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.gradeRecycle = null;
      target.tvRight = null;
      target.addGrade = null;
    }
  }
}
