/*
 * Connects an activity's layout views to its fields and adds click handling, then returns an
 * object that undoes that wiring. bind looks up each required view in the source by resource id,
 * casts it to the field's widget type and stores it on the target. The back and right image views
 * also get a click listener that forwards to the target's onClick, and the unbinder keeps both
 * views. unbind later clears both listeners and nulls every bound field, and it may run only once
 * per binding.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

public class StudentManagerActvitiy$$ViewBinder<T extends StudentManagerActvitiy> implements ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails during
   * binding instead of leaving a field null. The description string names the field or method in
   * that failure. The unbinder has to exist before the two clickable views can be stored on it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The unbinder keeps this view because unbind nulls the target's field but still has to remove
    // the listener from this same view.
    unbinder.view2131231078 = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = (RelativeLayout) finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = (View) finder.findRequiredView(source, R.id.llayout_tcm_search_default_id, "field 'llayoutTcmSearchDefault'");
    target.llayoutTcmSearchDefault = (LinearLayout) finder.castView(view, R.id.llayout_tcm_search_default_id, "field 'llayoutTcmSearchDefault'");
    view = (View) finder.findRequiredView(source, R.id.editv_tcm_search_id, "field 'editvTcmSearch'");
    target.editvTcmSearch = (EditText) finder.castView(view, R.id.editv_tcm_search_id, "field 'editvTcmSearch'");
    view = (View) finder.findRequiredView(source, R.id.rlayout_tcm_search_id, "field 'rlayoutTcmSearch'");
    target.rlayoutTcmSearch = (RelativeLayout) finder.castView(view, R.id.rlayout_tcm_search_id, "field 'rlayoutTcmSearch'");
    view = (View) finder.findRequiredView(source, R.id.refreshlayout_tcm_content_id, "field 'refreshLayout'");
    target.refreshLayout = (ScrollChildSwipeRefreshLayout) finder.castView(view, R.id.refreshlayout_tcm_content_id, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.swipemenulv_tcm_content_id, "field 'swipeMenuListView'");
    target.swipeMenuListView = (SwipeMenuListView) finder.castView(view, R.id.swipemenulv_tcm_content_id, "field 'swipeMenuListView'");
    view = (View) finder.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = (ImageView) finder.castView(view, R.id.img_right, "field 'img_right'");
    unbinder.view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the two clickable views. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends StudentManagerActvitiy> implements Unbinder {
    private T target;

    View view2131231078;

    View view2131231094;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws instead of touching views that were already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target's fields, because
     * those fields are nulled in this same pass.
     */
    protected void unbind(T target) {
      view2131231078.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.titleRl = null;
      target.llayoutTcmSearchDefault = null;
      target.editvTcmSearch = null;
      target.rlayoutTcmSearch = null;
      target.refreshLayout = null;
      target.swipeMenuListView = null;
      view2131231094.setOnClickListener(null);
      target.img_right = null;
    }
  }
}
