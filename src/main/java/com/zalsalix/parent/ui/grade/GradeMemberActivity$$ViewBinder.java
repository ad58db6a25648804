/*
 * Binds GradeMemberActivity's views by id and routes clicks on the back, student and teacher views
 * to its onViewClicked. Each required view is found and cast into the matching field. The three
 * clickable views get ButterKnife's debouncing listener and are also kept on the InnerUnbinder.
 * unbind then removes those listeners and nulls all seven fields.
 */
package com.zalsalix.parent.ui.grade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class GradeMemberActivity$$ViewBinder<T extends com.zalsalix.parent.ui.grade.GradeMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    com.zalsalix.parent.ui.grade.GradeMemberActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Kept so unbind can still reach the view to clear its listener.
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The student and teacher tabs share one handler, which tells them apart by view id in
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_student, "field 'btnStudent' and method 'onViewClicked'");
    target.btnStudent = finder.castView(view, R.id.btn_student, "field 'btnStudent'");
    unbinder.studentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stu_underline, "field 'stuUnderline'");
    // The field is a plain View, so no cast is needed.
    target.stuUnderline = view;
    view = finder.findRequiredView(source, R.id.btn_teacher, "field 'btnTeacher' and method 'onViewClicked'");
    target.btnTeacher = finder.castView(view, R.id.btn_teacher, "field 'btnTeacher'");
    unbinder.teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_underline, "field 'teacherUnderline'");
    target.teacherUnderline = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.grade.GradeMemberActivity> implements Unbinder {
    private T target;

    /**
     * These view references are held only to detach their click listeners on unbind.
     */
    View imgBackView;

    View studentView;

    View teacherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the activity reference is already gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      // Clearing the listeners drops the anonymous classes that hold the activity.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      studentView.setOnClickListener(null);
      target.btnStudent = null;
      target.stuUnderline = null;
      teacherView.setOnClickListener(null);
      target.btnTeacher = null;
      target.teacherUnderline = null;
      target.recyclerView = null;
      target.swipeRefresh = null;
    }
  }
}
