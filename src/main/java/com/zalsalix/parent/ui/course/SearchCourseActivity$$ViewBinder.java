/*
 * Binds SearchCourseActivity's search field, flow layout and result list by id, and wires the
 * cancel view's click to target.onClick. The cancel view is not a field of the activity, so the
 * unbinder stores it in its own tvCancel field to remove the listener later. Because target is
 * nulled after the first unbind, a second unbind throws.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.FlowLayout;

public class SearchCourseActivity$$ViewBinder<T extends SearchCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    // The description names a method rather than a field because this view is looked up only to
    // attach a click handler.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    unbinder.tvCancel = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before doClick
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchCourseActivity> implements Unbinder {
    private T target;

    View tvCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.flowLayout = null;
      target.recycle = null;
      // Removing the listener releases the anonymous listener's hold on the target activity.
      tvCancel.setOnClickListener(null);
    }
  }
}
