/*
 * Binds the SpokenShowFragment layout to the fragment's fields: bind looks up each view by id in
 * source, casts it into the matching field, and routes clicks on the class, school and rank labels
 * to onViewClicked. The returned InnerUnbinder holds the three clickable views so unbind can drop
 * their listeners and then null every bound field; it may be called only once.
 */
package com.zalsalix.parent.ui.main;

import android.support.v4.widget.Space;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class SpokenShowFragment$$ViewBinder<T extends SpokenShowFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // absent from the layout, so a renamed id breaks binding at once.
    view = finder.findRequiredView(source, R.id.center_point, "field 'centerPoint'");
    target.centerPoint = finder.castView(view, R.id.center_point, "field 'centerPoint'");
    view = finder.findRequiredView(source, R.id.class_work_tv, "field 'classWorkTv' and method 'onViewClicked'");
    target.classWorkTv = finder.castView(view, R.id.class_work_tv, "field 'classWorkTv'");
    // Kept on the unbinder so unbind can remove the click listener set next.
    unbinder.classWorkView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the view id to tell the three labels apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_work_tv, "field 'schoolWorkTv' and method 'onViewClicked'");
    target.schoolWorkTv = finder.castView(view, R.id.school_work_tv, "field 'schoolWorkTv'");
    unbinder.schoolWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_tv, "field 'rankTv' and method 'onViewClicked'");
    target.rankTv = finder.castView(view, R.id.rank_tv, "field 'rankTv'");
    unbinder.rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SpokenShowFragment> implements Unbinder {
    private T target;

    View classWorkView;

    View schoolWorkView;

    View rankView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled below after the first run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared before the fields so the detached views keep no reference back to the
     * fragment.
     */
    protected void unbind(T target) {
      target.centerPoint = null;
      classWorkView.setOnClickListener(null);
      target.classWorkTv = null;
      schoolWorkView.setOnClickListener(null);
      target.schoolWorkTv = null;
      rankView.setOnClickListener(null);
      target.rankTv = null;
      target.recycleView = null;
      target.refreshLayout = null;
    }
  }
}
