/*
 * Binds the main screen's tab views to the activity's fields, wires four tab containers to its
 * onClick handler, and returns an unbinder that undoes both. bind looks up each view by resource
 * id in source through the Finder and assigns it to the target. It also records the four clickable
 * containers on the InnerUnbinder so their listeners can be removed later. unbind may run only
 * once after bind, because a second call throws. createUnbinder is the hook a subclass can
 * override to supply its own InnerUnbinder.
 */
package com.zalsalix.parent.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, naming the field, when the id is absent from source, so a missing
    // view stops binding at once instead of leaving a null field; castView converts the result to
    // the field's declared type.
    target.vcontent = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'vcontent'"), R.id.content, "field 'vcontent'");
    target.tabCourseIv = finder.castView((View) finder.findRequiredView(source, R.id.tab_course_iv, "field 'tabCourseIv'"), R.id.tab_course_iv, "field 'tabCourseIv'");
    target.tabCourseTv = finder.castView((View) finder.findRequiredView(source, R.id.tab_course_tv, "field 'tabCourseTv'"), R.id.tab_course_tv, "field 'tabCourseTv'");
    final View view;
    // The description names both the field and onClick, so a failed lookup reports both bindings
    // that depend on this one view.
    view = (View) finder.findRequiredView(source, R.id.tab_course, "field 'tabCourse' and method 'onClick'");
    target.tabCourse = finder.castView(view, R.id.tab_course, "field 'tabCourse'");
    unbinder.tabCourseClickView = view;
    // The debouncing listener suppresses rapid repeat taps; every tab forwards the tapped view to
    // the same onClick, which has to tell the tabs apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabGradeIv = finder.castView((View) finder.findRequiredView(source, R.id.tab_grade_iv, "field 'tabGradeIv'"), R.id.tab_grade_iv, "field 'tabGradeIv'");
    target.tabGradeTv = finder.castView((View) finder.findRequiredView(source, R.id.tab_grade_tv, "field 'tabGradeTv'"), R.id.tab_grade_tv, "field 'tabGradeTv'");
    final View gradeView;
    gradeView = (View) finder.findRequiredView(source, R.id.tab_grade, "field 'tabGrade' and method 'onClick'");
    target.tabGrade = finder.castView(gradeView, R.id.tab_grade, "field 'tabGrade'");
    unbinder.tabGradeClickView = gradeView;
    gradeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabMineIv = finder.castView((View) finder.findRequiredView(source, R.id.tab_mine_iv, "field 'tabMineIv'"), R.id.tab_mine_iv, "field 'tabMineIv'");
    target.tabMineTv = finder.castView((View) finder.findRequiredView(source, R.id.tab_mine_tv, "field 'tabMineTv'"), R.id.tab_mine_tv, "field 'tabMineTv'");
    final View mineView;
    mineView = (View) finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onClick'");
    target.tabMine = finder.castView(mineView, R.id.tab_mine, "field 'tabMine'");
    unbinder.tabMineClickView = mineView;
    mineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The red-point indicators are plain View fields, so they need no castView step.
    target.view_redPoint = (View) finder.findRequiredView(source, R.id.view_redPoint, "field 'view_redPoint'");
    target.view_class_redPoint = (View) finder.findRequiredView(source, R.id.view_class_redPoint, "field 'view_class_redPoint'");
    final View spokenShowView;
    spokenShowView = (View) finder.findRequiredView(source, R.id.tab_spokenshow, "field 'tabSpokenShow' and method 'onClick'");
    target.tabSpokenShow = finder.castView(spokenShowView, R.id.tab_spokenshow, "field 'tabSpokenShow'");
    unbinder.tabSpokenShowClickView = spokenShowView;
    spokenShowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabSpokenShowIv = finder.castView((View) finder.findRequiredView(source, R.id.tab_spokenshow_iv, "field 'tabSpokenShowIv'"), R.id.tab_spokenshow_iv, "field 'tabSpokenShowIv'");
    target.tabSpokenShowTv = finder.castView((View) finder.findRequiredView(source, R.id.tab_spokenshow_tv, "field 'tabSpokenShowTv'"), R.id.tab_spokenshow_tv, "field 'tabSpokenShowTv'");
    target.view_spokenshow_redPoint = (View) finder.findRequiredView(source, R.id.view_spokenshow_redPoint, "field 'view_spokenshow_redPoint'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the four clickable views, which are held only so their click listeners
   * can be detached on unbind.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View tabCourseClickView;

    View tabGradeClickView;

    View tabMineClickView;

    View tabSpokenShowClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call throws instead of
      // repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) so that the overridable hook still receives the
      // activity.
      target = null;
    }

    /**
     * Nulls every field that bind set and detaches the four click listeners; each listener
     * captures target, so leaving it on a view would keep the activity reachable from that view.
     */
    protected void unbind(T target) {
      target.vcontent = null;
      target.tabCourseIv = null;
      target.tabCourseTv = null;
      tabCourseClickView.setOnClickListener(null);
      target.tabCourse = null;
      target.tabGradeIv = null;
      target.tabGradeTv = null;
      tabGradeClickView.setOnClickListener(null);
      target.tabGrade = null;
      target.tabMineIv = null;
      target.tabMineTv = null;
      tabMineClickView.setOnClickListener(null);
      target.tabMine = null;
      target.view_redPoint = null;
      target.view_class_redPoint = null;
      tabSpokenShowClickView.setOnClickListener(null);
      target.tabSpokenShow = null;
      target.tabSpokenShowIv = null;
      target.tabSpokenShowTv = null;
      target.view_spokenshow_redPoint = null;
    }
  }
}
