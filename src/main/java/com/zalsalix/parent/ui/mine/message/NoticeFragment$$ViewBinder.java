/*
 * Binds NoticeFragment's single RecyclerView field to the notice_recycler view of the inflated
 * layout and returns an unbinder that clears that field. The unbinder keeps the fragment until
 * unbind, then nulls both the field and its own reference, so a second unbind throws
 * IllegalStateException.
 */
package com.zalsalix.parent.ui.mine.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.noticeRecycler = finder.castView((View) finder.findRequiredView(source, R.id.notice_recycler, "field 'noticeRecycler'"), R.id.notice_recycler, "field 'noticeRecycler'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NoticeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Must clear every field that bind assigns.
      target.noticeRecycler = null;
    }
  }
}
