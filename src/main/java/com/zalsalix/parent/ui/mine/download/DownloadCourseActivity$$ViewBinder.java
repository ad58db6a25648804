/*
 * Assigns the download screen's back image, title text and swipe list fields from their views,
 * failing if any id is missing from the layout. None of these views get listeners here, so the
 * unbinder only nulls the three fields. Unbinding works once; a second call throws because target
 * is cleared after the first.
 */
package com.zalsalix.parent.ui.mine.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;

public class DownloadCourseActivity$$ViewBinder<T extends DownloadCourseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each view must be found before the cast; the quoted field name is what an error message
    // reports.
    target.imgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.downloadCourseRecycler = finder.castView(finder.findRequiredView(source, R.id.download_course_recycler, "field 'downloadCourseRecycler'"), R.id.download_course_recycler, "field 'downloadCourseRecycler'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds only the target, since there are no listeners to detach.
   */
  protected static class InnerUnbinder<T extends DownloadCourseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.downloadCourseRecycler = null;
    }
  }
}
