/*
 * Connects the activity's views after its layout is inflated. Each required view is found by id in
 * the source, cast, and stored in its target field. Clicks on the back and submit views are
 * forwarded to the target's onClick. The returned InnerUnbinder keeps those two clickable views so
 * it can later detach their listeners before nulling every bound field, and it can run only once.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class TaskUnitSelectActivity$$ViewBinder<T extends TaskUnitSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as that view is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRvList = finder.castView(finder.findRequiredView(source, R.id.rvList, "field 'mRvList'"), R.id.rvList, "field 'mRvList'");
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mActivityTaskUnitSelect = finder.castView(finder.findRequiredView(source, R.id.activity_task_unit_select, "field 'mActivityTaskUnitSelect'"), R.id.activity_task_unit_select, "field 'mActivityTaskUnitSelect'");
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // Kept so that unbind can remove this listener without going through the target's field.
    unbinder.imgBackView = view;
    // Clicks pass through the library's debouncing listener before reaching onClick. Both bound
    // views share one target method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtv_submit, "field 'txtv_submit' and method 'onClick'");
    target.txtv_submit = finder.castView(view, R.id.txtv_submit, "field 'txtv_submit'");
    unbinder.txtvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskUnitSelectActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View txtvSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first call, so a second unbind fails here instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRvList = null;
      target.mSwipeRefresh = null;
      target.mActivityTaskUnitSelect = null;
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;
      txtvSubmitView.setOnClickListener(null);
      target.txtv_submit = null;
    }
  }
}
