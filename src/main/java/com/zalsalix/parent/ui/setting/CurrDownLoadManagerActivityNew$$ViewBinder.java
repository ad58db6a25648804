/*
 * Looks up the four required views of the download-management screen by id, casts each to its
 * field type and stores it on the activity, then returns an unbinder that later clears those same
 * fields. Binding has to happen once the layout is in place, because each lookup is a required one
 * that reports an error when the id is absent.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;

public class CurrDownLoadManagerActivityNew$$ViewBinder<T extends CurrDownLoadManagerActivityNew> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.downloadManageRecycler = finder.castView(finder.<View>findRequiredView(source, R.id.download_manage_recycler, "field 'downloadManageRecycler'"), R.id.download_manage_recycler, "field 'downloadManageRecycler'");
    target.emptyView = finder.castView(finder.<View>findRequiredView(source, R.id.empty_view, "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
    target.mTxtvProgress = finder.castView(finder.<View>findRequiredView(source, R.id.txtv_progress, "field 'mTxtvProgress'"), R.id.txtv_progress, "field 'mTxtvProgress'");
    target.mProgressId = finder.castView(finder.<View>findRequiredView(source, R.id.progress_id, "field 'mProgressId'"), R.id.progress_id, "field 'mProgressId'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CurrDownLoadManagerActivityNew> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: target is nulled after clearing, so a second call throws instead of
      // acting on a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the activity drops its references to the views.
     */
    protected void unbind(T target) {
      target.downloadManageRecycler = null;
      target.emptyView = null;
      target.mTxtvProgress = null;
      target.mProgressId = null;
    }
  }
}
