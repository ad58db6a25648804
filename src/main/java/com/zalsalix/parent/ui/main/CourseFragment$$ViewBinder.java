/*
 * Wires a CourseFragment to its layout. bind() looks up each required view by id in source, stores
 * it in a fragment field, and attaches debounced click handlers that forward to the fragment. The
 * InnerUnbinder it returns keeps the three clickable views, so unbind() can detach their listeners
 * and null every bound field; unbind() may be called only once.
 */
package com.zalsalix.parent.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * Assigns the fragment's fields directly, so those fields must be reachable from this package and
 * cannot be private.
 */
public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first, so each clickable view can be recorded on it as it is bound.
    CourseFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent; castView does the
    // same if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.no_course_view, "field 'noCourseView'");
    target.noCourseView = finder.castView(view, R.id.no_course_view, "field 'noCourseView'");
    view = finder.findRequiredView(source, R.id.have_course_view, "field 'haveCourseView'");
    target.haveCourseView = finder.castView(view, R.id.have_course_view, "field 'haveCourseView'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.already_course_tv_nengliangkuai, "field 'tvNengliangkuai'");
    target.tvNengliangkuai = finder.castView(view, R.id.already_course_tv_nengliangkuai, "field 'tvNengliangkuai'");
    view = finder.findRequiredView(source, R.id.course_refresh_layout, "field 'courseRefreshLayout'");
    target.courseRefreshLayout = finder.castView(view, R.id.course_refresh_layout, "field 'courseRefreshLayout'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Click-only bindings set no fragment field; the view is held only by the unbinder.
    view = finder.findRequiredView(source, R.id.add_course, "method 'onClick'");
    unbinder.addCourseView = view;
    // ButterKnife's debounced listener ignores rapid repeat taps before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mycourse, "method 'onClick'");
    unbinder.tvMycourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler calls the fragment's no-argument onClick(), unlike the two above, which
        // pass the clicked view.
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory that a subclass binder may override to return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus the three views whose listeners it must remove.
   */
  protected static class InnerUnbinder<T extends CourseFragment> implements Unbinder {
    private T target;

    View addCourseView;

    View tvMycourseView;

    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared by the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all eight bound fields, then removes the three click listeners through the unbinder's
     * own view references.
     */
    protected void unbind(T target) {
      target.recycle = null;
      target.noCourseView = null;
      target.haveCourseView = null;
      target.courseName = null;
      target.tvNengliangkuai = null;
      target.courseRefreshLayout = null;
      target.imgBack = null;
      target.tvTitle = null;
      // With the listeners gone, these views no longer reference the fragment through a click
      // handler.
      addCourseView.setOnClickListener(null);
      tvMycourseView.setOnClickListener(null);
      btnAddView.setOnClickListener(null);
    }
  }
}
