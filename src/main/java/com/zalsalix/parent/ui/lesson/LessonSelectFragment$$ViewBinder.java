/*
 * Binds the three view fields of LessonSelectFragment from a root view with ButterKnife and
 * returns an unbinder that clears them again. bind looks up each id as a required view, so a
 * missing id fails at bind time, and casts it to the field's type. The unbinder holds the target
 * until unbind is called once.
 */
package com.zalsalix.parent.ui.lesson;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class LessonSelectFragment$$ViewBinder<T extends LessonSelectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups, and subclasses can override createUnbinder to
    // return one that clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recycle = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    target.courseRefreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.course_refresh_layout, "field 'courseRefreshLayout'"), R.id.course_refresh_layout, "field 'courseRefreshLayout'");
    target.haveCourseView = (AutoLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.have_course_view, "field 'haveCourseView'"), R.id.have_course_view, "field 'haveCourseView'");
    return unbinder;
  }

  /** Simple unbinder that just nulls-out all views. */
  protected static class InnerUnbinder<T extends LessonSelectFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recycle = null;
      target.courseRefreshLayout = null;
      target.haveCourseView = null;
    }
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
