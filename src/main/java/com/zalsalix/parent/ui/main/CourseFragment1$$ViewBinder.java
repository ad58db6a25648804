/*
 * Binds a CourseFragment1 to its layout. bind() finds fifteen views by id in source and stores
 * each in a fragment field. It wires three of them to debounced handlers that call onClick with
 * the clicked view. The InnerUnbinder it returns keeps those three views, so unbind() can remove
 * their listeners and clear every bound field; a second unbind() throws.
 */
package com.zalsalix.parent.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * Writes straight into the fragment's fields, so none of the bound fields may be private.
 */
public class CourseFragment1$$ViewBinder<T extends CourseFragment1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Made before any view is bound, so each clickable view can be stored on it when reached.
    CourseFragment1$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws with its quoted description if the id is missing from source or the view
    // is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.no_course_view, "field 'noCourseView'");
    target.noCourseView = finder.castView(view, R.id.no_course_view, "field 'noCourseView'");
    view = finder.findRequiredView(source, R.id.select_course, "field 'selectCourse'");
    target.selectCourse = finder.castView(view, R.id.select_course, "field 'selectCourse'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.roof_fragment_course, "field 'roofFragmentCourse'");
    target.roofFragmentCourse = finder.castView(view, R.id.roof_fragment_course, "field 'roofFragmentCourse'");
    // This id, tv_mycourse and add_course serve as both a field and a click target, so the same
    // view is stored on the fragment and on the unbinder.
    view = finder.findRequiredView(source, R.id.course_add, "field 'courseAdd' and method 'onClick'");
    target.courseAdd = finder.castView(view, R.id.course_add, "field 'courseAdd'");
    unbinder.courseAddView = view;
    // Each of the three handlers passes the clicked view to onClick after ButterKnife's debounce
    // filters out rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.already_course_tv_nengliangkuai, "field 'alreadyCourseTvNengliangkuai'");
    target.alreadyCourseTvNengliangkuai = finder.castView(view, R.id.already_course_tv_nengliangkuai, "field 'alreadyCourseTvNengliangkuai'");
    view = finder.findRequiredView(source, R.id.tv_mycourse, "field 'tvMycourse' and method 'onClick'");
    target.tvMycourse = finder.castView(view, R.id.tv_mycourse, "field 'tvMycourse'");
    unbinder.tvMycourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'onClick'");
    target.addCourse = finder.castView(view, R.id.add_course, "field 'addCourse'");
    unbinder.addCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.have_course_view, "field 'haveCourseView'");
    target.haveCourseView = finder.castView(view, R.id.have_course_view, "field 'haveCourseView'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.course_refresh_layout, "field 'courseRefreshLayout'");
    target.courseRefreshLayout = finder.castView(view, R.id.course_refresh_layout, "field 'courseRefreshLayout'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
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
   * Keeps the target until unbind, plus the three clickable views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends CourseFragment1> implements Unbinder {
    private T target;

    View courseAddView;

    View tvMycourseView;

    View addCourseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all fifteen fields and detaches the three listeners. Each listener is removed through
     * the unbinder's own view reference, so it does not depend on the fragment field that is
     * nulled next.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.noCourseView = null;
      target.selectCourse = null;
      target.tvRight = null;
      target.recycle = null;
      target.titleRl = null;
      target.roofFragmentCourse = null;
      courseAddView.setOnClickListener(null);
      target.courseAdd = null;
      target.alreadyCourseTvNengliangkuai = null;
      tvMycourseView.setOnClickListener(null);
      target.tvMycourse = null;
      addCourseView.setOnClickListener(null);
      target.addCourse = null;
      target.haveCourseView = null;
      target.imgBack = null;
      target.courseRefreshLayout = null;
      target.courseName = null;
    }
  }
}
