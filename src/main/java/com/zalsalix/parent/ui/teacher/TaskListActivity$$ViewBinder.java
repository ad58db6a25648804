/*
 * Binds the task list screen's back image, title, RecyclerView, empty-state text and
 * SwipeRefreshLayout into TaskListActivity's fields by resource id, and returns an unbinder that
 * nulls them again. No click listeners are wired here, so the unbinder holds only the target.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TaskListActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given field description when the id is not in the layout;
    // castView then casts to the field's declared type.
    target.mImgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'"), R.id.img_back, "field 'mImgBack'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.txtv_empty = finder.castView(finder.findRequiredView(source, R.id.txtv_empty, "field 'txtv_empty'"), R.id.txtv_empty, "field 'txtv_empty'");
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the fields are cleared, since bind attached no listeners that would need detaching.
     */
    protected void unbind(T target) {
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mRecyclerView = null;
      target.txtv_empty = null;
      target.mSwipeRefresh = null;
    }
  }
}
