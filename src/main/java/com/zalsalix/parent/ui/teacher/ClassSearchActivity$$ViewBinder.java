/*
 * Binds the search activity's back button, search field, scan button and list to its fields by
 * resource id, and routes clicks on the two image buttons to the activity's onClick. bind looks up
 * and casts each view, stores it on the target, and keeps the two clickable views in an
 * InnerUnbinder. That unbinder later detaches their listeners and nulls the four fields, and it
 * may run only once.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ClassSearchActivity$$ViewBinder<T extends ClassSearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder,
      final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: the description string names the field and method in the error raised when
    // the id is not in the layout.
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // Kept on the unbinder so unbind can remove this view's click listener later.
    unbinder.imgBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'"), R.id.edit_search, "field 'mEditSearch'");
    view = (View) finder.findRequiredView(source, R.id.imgv_scan, "field 'mImgvScan' and method 'onClick'");
    target.mImgvScan = (ImageView) finder.castView(view, R.id.imgv_scan, "field 'mImgvScan'");
    unbinder.imgvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycerlayout = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycerlayout, "field 'mRecycerlayout'"), R.id.recycerlayout, "field 'mRecycerlayout'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the two views that carry listeners; a null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ClassSearchActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View imgvScanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so an exception there leaves the target set.
      this.target = null;
    }

    /**
     * Detaches both click listeners so the views no longer call into the activity, then nulls
     * every bound field.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;
      target.mEditSearch = null;
      imgvScanView.setOnClickListener(null);
      target.mImgvScan = null;
      target.mRecycerlayout = null;
    }
  }
}
