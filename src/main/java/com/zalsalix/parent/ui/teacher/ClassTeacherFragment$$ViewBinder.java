/*
 * Connects the teacher-class fragment's fields to views in its layout and routes taps to its
 * onClick. bind looks up each view by id and casts it into the matching target field. For
 * clickable views it also installs a debouncing listener that forwards to target.onClick, and
 * records the view in an InnerUnbinder. The returned unbinder later clears those listeners and
 * nulls the bound fields, so bind must run after the layout exists and unbind at most once.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ClassTeacherFragment$$ViewBinder<T extends ClassTeacherFragment> implements ViewBinder<T> {
  /**
   * source is the root searched for ids; findRequiredView throws an error that includes the
   * description string when an id is absent, so every listed id must exist in the layout or bind
   * stops part way.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClassTeacherFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One local view is reused for every lookup; for clickable views it is copied into the
    // unbinder before the next lookup overwrites it, which is what lets unbind reach those views
    // later.
    view = finder.findRequiredView(source, R.id.imgv_right, "field 'mImgvRight' and method 'onClick'");
    target.mImgvRight = finder.castView(view, R.id.imgv_right, "field 'mImgvRight'");
    unbinder.imgvRightView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled; all ten clickable views share target.onClick, which must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click method are only assigned to the target and are not kept by the
    // unbinder, since there is no listener to remove.
    view = finder.findRequiredView(source, R.id.imgv_rightMore, "field 'mImgvRightMore'");
    target.mImgvRightMore = finder.castView(view, R.id.imgv_rightMore, "field 'mImgvRightMore'");
    view = finder.findRequiredView(source, R.id.item_msg, "field 'mItemMsg' and method 'onClick'");
    target.mItemMsg = finder.castView(view, R.id.item_msg, "field 'mItemMsg'");
    unbinder.itemMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_classmaterials, "field 'item_classmaterials' and method 'onClick'");
    target.item_classmaterials = finder.castView(view, R.id.item_classmaterials, "field 'item_classmaterials'");
    unbinder.itemClassmaterialsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_createClassTask, "field 'mItemCreateClassTask' and method 'onClick'");
    target.mItemCreateClassTask = finder.castView(view, R.id.item_createClassTask, "field 'mItemCreateClassTask'");
    unbinder.itemCreateClassTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgv_left, "field 'mImgvLeft' and method 'onClick'");
    target.mImgvLeft = finder.castView(view, R.id.imgv_left, "field 'mImgvLeft'");
    unbinder.imgvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtv_ouverAuthor, "field 'mTxtvOuverAuthor'");
    target.mTxtvOuverAuthor = finder.castView(view, R.id.txtv_ouverAuthor, "field 'mTxtvOuverAuthor'");
    view = finder.findRequiredView(source, R.id.txtv_authorClass, "field 'mTxtvAuthorClass' and method 'onClick'");
    target.mTxtvAuthorClass = finder.castView(view, R.id.txtv_authorClass, "field 'mTxtvAuthorClass'");
    unbinder.txtvAuthorClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_tools, "field 'mLlayoutTools'");
    target.mLlayoutTools = finder.castView(view, R.id.llayout_tools, "field 'mLlayoutTools'");
    view = finder.findRequiredView(source, R.id.item_classDetail, "field 'mItemClassDetail' and method 'onClick'");
    target.mItemClassDetail = finder.castView(view, R.id.item_classDetail, "field 'mItemClassDetail'");
    unbinder.itemClassDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.item_classTask, "field 'mItemClassTask' and method 'onClick'");
    target.mItemClassTask = finder.castView(view, R.id.item_classTask, "field 'mItemClassTask'");
    unbinder.itemClassTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.rlayoutTemp, "field 'rlayoutTemp'");
    target.rlayoutTemp = finder.castView(view, R.id.rlayoutTemp, "field 'rlayoutTemp'");
    view = finder.findRequiredView(source, R.id.zone_tv, "field 'zoneTv'");
    target.zoneTv = finder.castView(view, R.id.zone_tv, "field 'zoneTv'");
    // These two views serve only as click sources: the fragment has no field for them, so the
    // unbinder holds the only reference needed to detach their listeners.
    view = finder.findRequiredView(source, R.id.txtv_createClass, "method 'onClick'");
    unbinder.txtvCreateClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtv_addClass, "method 'onClick'");
    unbinder.txtvAddClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the ten views that received listeners; the target reference doubles as
   * the already-unbound flag.
   */
  protected static class InnerUnbinder<T extends ClassTeacherFragment> implements Unbinder {
    private T target;

    View imgvRightView;

    View itemMsgView;

    View itemClassmaterialsView;

    View itemCreateClassTaskView;

    View imgvLeftView;

    View txtvAuthorClassView;

    View itemClassDetailView;

    View itemClassTaskView;

    View txtvCreateClassView;

    View txtvAddClassView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the per-field cleanup, so that unbind(T) still receives the fragment.
      target = null;
    }

    /**
     * Removes all ten click listeners and nulls all fifteen fragment fields, so the views and the
     * fragment stop referring to each other once the fragment's view is torn down.
     */
    protected void unbind(T target) {
      imgvRightView.setOnClickListener(null);
      target.mImgvRight = null;
      target.mImgvRightMore = null;
      itemMsgView.setOnClickListener(null);
      target.mItemMsg = null;
      itemClassmaterialsView.setOnClickListener(null);
      target.item_classmaterials = null;
      itemCreateClassTaskView.setOnClickListener(null);
      target.mItemCreateClassTask = null;
      imgvLeftView.setOnClickListener(null);
      target.mImgvLeft = null;
      target.mTxtvOuverAuthor = null;
      txtvAuthorClassView.setOnClickListener(null);
      target.mTxtvAuthorClass = null;
      target.mLlayoutTools = null;
      itemClassDetailView.setOnClickListener(null);
      target.mItemClassDetail = null;
      target.mViewPager = null;
      itemClassTaskView.setOnClickListener(null);
      target.mItemClassTask = null;
      target.loading = null;
      target.rlayoutTemp = null;
      target.zoneTv = null;
      txtvCreateClassView.setOnClickListener(null);
      txtvAddClassView.setOnClickListener(null);
    }
  }
}
