/*
 * Connects the activity's layout views to the fields of a ClassmatesActvitiy and routes taps on
 * the back and right image views to its onClick through debouncing listeners. bind looks up every
 * view as required, casts it into the matching field and returns an InnerUnbinder that keeps the
 * two clickable views. Calling unbind on that object detaches both listeners and nulls the view
 * fields, and it may be called only once.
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
import com.zalsalix.parent.widget.RefreshLayout;

public class ClassmatesActvitiy$$ViewBinder<T extends ClassmatesActvitiy> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so every id here must exist in the source layout.
   * The description string passed with each lookup names the field or method that needed the view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, because this one view fills
    // imgBack and also triggers onClick.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The view is kept in the unbinder so that unbind can clear its click listener after the
    // activity field has been nulled.
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.titleRl = finder.castView(finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
    target.llayoutTcmSearchDefault = finder.castView(finder.findRequiredView(source, R.id.llayout_tcm_search_default_id, "field 'llayoutTcmSearchDefault'"), R.id.llayout_tcm_search_default_id, "field 'llayoutTcmSearchDefault'");
    target.editvTcmSearch = finder.castView(finder.findRequiredView(source, R.id.editv_tcm_search_id, "field 'editvTcmSearch'"), R.id.editv_tcm_search_id, "field 'editvTcmSearch'");
    target.rlayoutTcmSearch = finder.castView(finder.findRequiredView(source, R.id.rlayout_tcm_search_id, "field 'rlayoutTcmSearch'"), R.id.rlayout_tcm_search_id, "field 'rlayoutTcmSearch'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshlayout_tcm_content_id, "field 'refreshLayout'"), R.id.refreshlayout_tcm_content_id, "field 'refreshLayout'");
    target.swipeMenuListView = finder.castView(finder.findRequiredView(source, R.id.swipemenulv_tcm_content_id, "field 'swipeMenuListView'"), R.id.swipemenulv_tcm_content_id, "field 'swipeMenuListView'");
    // img_right has no field on the activity and only takes the click handler, so the unbinder
    // holds the only reference to it here.
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is protected so that a binder subclass can return its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind is called, plus the two views that carry listeners, so both can
   * be detached later.
   */
  protected static class InnerUnbinder<T extends ClassmatesActvitiy> implements Unbinder {
    private T target;

    View imgBackView;

    View imgRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners before nulling the fields, so the removed listeners no longer reach
     * the target's onClick.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.titleRl = null;
      target.llayoutTcmSearchDefault = null;
      target.editvTcmSearch = null;
      target.rlayoutTcmSearch = null;
      target.refreshLayout = null;
      target.swipeMenuListView = null;

      imgRightView.setOnClickListener(null);
    }
  }
}
