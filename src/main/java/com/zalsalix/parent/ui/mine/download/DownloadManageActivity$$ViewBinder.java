/*
 * Binds the three views of DownloadManageActivity's layout into its fields and returns an unbinder
 * that clears them again. bind looks up each required view by id in the source, casts it to the
 * field's type and assigns it. The returned InnerUnbinder holds the target until unbind is called,
 * then nulls the same three fields and drops its own reference.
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

public class DownloadManageActivity$$ViewBinder<T extends DownloadManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.downloadManageRecycler = finder.castView((View) finder.findRequiredView(source, R.id.download_manage_recycler, "field 'downloadManageRecycler'"), R.id.download_manage_recycler, "field 'downloadManageRecycler'");
    target.imgBack = finder.castView((View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tx_title, "field 'tvTitle'"), R.id.tx_title, "field 'tvTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DownloadManageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass binder can clear more fields; it must clear every field that bind
     * assigns.
     */
    protected void unbind(T target) {
      target.downloadManageRecycler = null;
      target.imgBack = null;
      target.tvTitle = null;
    }
  }
}
