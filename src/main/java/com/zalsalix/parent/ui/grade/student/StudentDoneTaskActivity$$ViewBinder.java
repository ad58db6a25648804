/*
 * Binds StudentDoneTaskActivity's back button, title text and task list to the views with those
 * ids in the given source. It returns an unbinder that later nulls the same three fields. No click
 * listeners are attached here.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class StudentDoneTaskActivity$$ViewBinder<T extends StudentDoneTaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each findRequiredView fails when the id is missing from the layout, and castView checks the
    // found view against the field's type; the quoted string names the field in that failure.
    target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.recycleDoneTask = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_done_task, "field 'recycleDoneTask'"), R.id.recycle_done_task, "field 'recycleDoneTask'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StudentDoneTaskActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling these fields means the activity no longer holds the views after unbinding.
     */
    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.recycleDoneTask = null;
    }
  }
}
