/*
 * Wires the views of the course search screen into the activity's fields and clears them again.
 * bind looks up each required view by its layout id in the source, casts it to the field's type
 * and assigns it on the target, then returns an unbinder that holds that target. The Finder
 * receives the field name with each lookup, so a missing or mistyped view can be reported against
 * that field. Calling unbind on the returned object nulls the same nine fields, and a second call
 * throws.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class CourseSeachActivity$$ViewBinder<T extends CourseSeachActivity> implements ViewBinder<T> {
  /**
   * Every view is looked up as required, so bind fails on the first id absent from the layout
   * instead of leaving a field null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTxtvHistoryTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_history_title, "field 'mTxtvHistoryTitle'"), R.id.txtv_history_title, "field 'mTxtvHistoryTitle'");
    target.mRlayoutSearchHistory = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlayout_search_history, "field 'mRlayoutSearchHistory'"), R.id.rlayout_search_history, "field 'mRlayoutSearchHistory'");
    target.mEditSearchKey = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_search_key, "field 'mEditSearchKey'"), R.id.edit_search_key, "field 'mEditSearchKey'");
    target.mRlayoutTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlayout_title, "field 'mRlayoutTitle'"), R.id.rlayout_title, "field 'mRlayoutTitle'");
    target.mRlayoutEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlayout_empty, "field 'mRlayoutEmpty'"), R.id.rlayout_empty, "field 'mRlayoutEmpty'");
    target.mActivityCourseSeach = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_course_seach, "field 'mActivityCourseSeach'"), R.id.activity_course_seach, "field 'mActivityCourseSeach'");
    target.mListvHistory = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listv_history, "field 'mListvHistory'"), R.id.listv_history, "field 'mListvHistory'");
    target.mTxtvCancle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_cancle, "field 'mTxtvCancle'"), R.id.txtv_cancle, "field 'mTxtvCancle'");
    // The result list field is bound from the listv_search_result id, so here the field name and
    // the id do not match.
    target.mRecycerlayoutId = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listv_search_result, "field 'mRecycerlayoutId'"), R.id.listv_search_result, "field 'mRecycerlayoutId'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears fields of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CourseSeachActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot check always runs; the target reference is dropped after clearing,
     * which makes any later call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned; a field added to bind but not here keeps
     * its view referenced after unbinding.
     */
    protected void unbind(T target) {
      target.mTxtvHistoryTitle = null;
      target.mRlayoutSearchHistory = null;
      target.mEditSearchKey = null;
      target.mRlayoutTitle = null;
      target.mRlayoutEmpty = null;
      target.mActivityCourseSeach = null;
      target.mListvHistory = null;
      target.mTxtvCancle = null;
      target.mRecycerlayoutId = null;
    }
  }
}
