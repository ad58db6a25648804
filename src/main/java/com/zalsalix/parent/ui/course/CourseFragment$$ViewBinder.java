/*
 * Attaches fourteen views from a CourseFragment's layout to the fragment's fields through
 * ButterKnife, and clears them again later. bind looks up each view by resource id in the source
 * with the Finder, checks and casts it to the field's type, and assigns it. It then returns an
 * InnerUnbinder that holds the fragment. Calling unbind on that object sets the same fields back
 * to null and drops its reference, so each bind allows one unbind and a second call throws.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first, but it is only returned once every lookup succeeds; if any
    // lookup throws, no unbinder is returned and the fields assigned before that point stay set.
    CourseFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source, and castView fails when the
    // view is not of the field's type. The quoted field name appears in the error message for
    // either failure.
    target.mTxtvCourseTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_course_title, "field 'mTxtvCourseTitle'"), R.id.txtv_course_title, "field 'mTxtvCourseTitle'");
    target.mAlreadyCourseTvNengliangkuai = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.already_course_tv_nengliangkuai, "field 'mAlreadyCourseTvNengliangkuai'"), R.id.already_course_tv_nengliangkuai, "field 'mAlreadyCourseTvNengliangkuai'");
    target.mTvMycourse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mycourse, "field 'mTvMycourse'"), R.id.tv_mycourse, "field 'mTvMycourse'");
    target.mRecycerlayoutId = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycerlayout_id, "field 'mRecycerlayoutId'"), R.id.recycerlayout_id, "field 'mRecycerlayoutId'");
    target.mSwipeRefreshLayoutId = (ScrollChildSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout_id, "field 'mSwipeRefreshLayoutId'"), R.id.swipeRefreshLayout_id, "field 'mSwipeRefreshLayoutId'");
    target.mSearchFrame = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_frame, "field 'mSearchFrame'"), R.id.search_frame, "field 'mSearchFrame'");
    target.mSearchFrameTips = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_frame_tips, "field 'mSearchFrameTips'"), R.id.search_frame_tips, "field 'mSearchFrameTips'");
    target.mImgSearchKnow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_search_know, "field 'mImgSearchKnow'"), R.id.img_search_know, "field 'mImgSearchKnow'");
    target.mLlayoutSearchTips = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_search_tips, "field 'mLlayoutSearchTips'"), R.id.llayout_search_tips, "field 'mLlayoutSearchTips'");
    target.mRlayoutSearchTips = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlayout_search_tips, "field 'mRlayoutSearchTips'"), R.id.rlayout_search_tips, "field 'mRlayoutSearchTips'");
    target.mCourseAdd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.course_add, "field 'mCourseAdd'"), R.id.course_add, "field 'mCourseAdd'");
    target.mLlayoutNocourse = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_nocourse, "field 'mLlayoutNocourse'"), R.id.llayout_nocourse, "field 'mLlayoutNocourse'");
    target.partnerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.partner_tv, "field 'partnerTv'"), R.id.partner_tv, "field 'partnerTv'");
    target.txtv_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_tip, "field 'txtv_tip'"), R.id.txtv_tip, "field 'txtv_tip'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) also clears
   * the subclass's own fields.
   */
  protected CourseFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new CourseFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CourseFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null means the bindings were already
     * cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Stops a repeated unbind from running the field clearing on a fragment whose views are
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected and makes any later unbind call hit
      // the guard above.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned. An override should call this method so that
     * these fields are also released.
     */
    protected void unbind(T target) {
      target.mTxtvCourseTitle = null;
      target.mAlreadyCourseTvNengliangkuai = null;
      target.mTvMycourse = null;
      target.mRecycerlayoutId = null;
      target.mSwipeRefreshLayoutId = null;
      target.mSearchFrame = null;
      target.mSearchFrameTips = null;
      target.mImgSearchKnow = null;
      target.mLlayoutSearchTips = null;
      target.mRlayoutSearchTips = null;
      target.mCourseAdd = null;
      target.mLlayoutNocourse = null;
      target.partnerTv = null;
      target.txtv_tip = null;
    }
  }
}
