/*
 * Binds an AlreadyCourseActivity's views to its fields and sends cancel-button clicks to the
 * activity's onClick, then returns an unbinder that clears them later. bind finds each view as a
 * required view by id and casts it to the field's type. It stores the cancel view in the unbinder
 * so that its listener can be removed on unbind. The unbinder removes that listener, nulls every
 * field and then drops the target, so it can be used only once.
 */
package com.zalsalix.parent.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;

public class AlreadyCourseActivity$$ViewBinder<T extends AlreadyCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The view is kept so unbind can remove the listener from it even after the field is nulled.
    unbinder.tvCancelView = view;
    // The clicked view is passed on; the activity's onClick finishes only when the view's id is
    // the cancel button's.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup carries a description that names the field if the view is missing.
    target.courseAlreadyAtPresentBookName = finder.castView(finder.findRequiredView(source, R.id.course_already_at_present_book_name, "field 'courseAlreadyAtPresentBookName'"), R.id.course_already_at_present_book_name, "field 'courseAlreadyAtPresentBookName'");
    target.courseAlreadyAtPresentEnergySpark = finder.castView(finder.findRequiredView(source, R.id.course_already_at_present_energy_spark, "field 'courseAlreadyAtPresentEnergySpark'"), R.id.course_already_at_present_energy_spark, "field 'courseAlreadyAtPresentEnergySpark'");
    target.alreadyCourseAtPresentRl = finder.castView(finder.findRequiredView(source, R.id.already_course_at_present_rl, "field 'alreadyCourseAtPresentRl'"), R.id.already_course_at_present_rl, "field 'alreadyCourseAtPresentRl'");
    target.alreadyCourseList = finder.castView(finder.findRequiredView(source, R.id.already_course_list, "field 'alreadyCourseList'"), R.id.already_course_list, "field 'alreadyCourseList'");
    target.courseAdd = finder.castView(finder.findRequiredView(source, R.id.course_add, "field 'courseAdd'"), R.id.course_add, "field 'courseAdd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AlreadyCourseActivity> implements Unbinder {
    private T target;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the saved view, since target.tvCancel is nulled on the
      // next line.
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.courseAlreadyAtPresentBookName = null;
      target.courseAlreadyAtPresentEnergySpark = null;
      target.alreadyCourseAtPresentRl = null;
      target.alreadyCourseList = null;
      target.courseAdd = null;
    }
  }
}
