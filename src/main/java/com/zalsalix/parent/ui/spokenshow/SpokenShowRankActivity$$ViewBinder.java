/*
 * Binds the rank screen's views to the activity's fields and sends clicks on the back arrow, the
 * two tab labels and the filter text to onViewClicked. bind looks up each view, casts it into its
 * field and records the four clickable views in an InnerUnbinder. The returned unbinder later
 * removes those listeners and nulls every field, and it can be used only once.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class SpokenShowRankActivity$$ViewBinder<T extends SpokenShowRankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.rank_title_back, "field 'rankTitleBack' and method 'onViewClicked'");
    target.rankTitleBack = finder.castView(view, R.id.rank_title_back, "field 'rankTitleBack'");
    // Kept only so unbind can remove the listener; views without a click handler are not stored.
    unbinder.rankTitleBackView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_rank, "field 'classRank' and method 'onViewClicked'");
    target.classRank = finder.castView(view, R.id.class_rank, "field 'classRank'");
    unbinder.classRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider only gets a field; it has no listener and needs no unbinder entry.
    view = finder.findRequiredView(source, R.id.rank_title_cutting_line, "field 'rankTitleCuttingLine'");
    target.rankTitleCuttingLine = finder.castView(view, R.id.rank_title_cutting_line, "field 'rankTitleCuttingLine'");
    view = finder.findRequiredView(source, R.id.school_rank, "field 'schoolRank' and method 'onViewClicked'");
    target.schoolRank = finder.castView(view, R.id.school_rank, "field 'schoolRank'");
    unbinder.schoolRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_tv, "field 'filterTv' and method 'onViewClicked'");
    target.filterTv = finder.castView(view, R.id.filter_tv, "field 'filterTv'");
    unbinder.filterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_recycler_view, "field 'rankRecyclerView'");
    target.rankRecyclerView = finder.castView(view, R.id.rank_recycler_view, "field 'rankRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SpokenShowRankActivity> implements Unbinder {
    private T target;

    View rankTitleBackView;

    View classRankView;

    View schoolRankView;

    View filterTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener before nulling the fields, covering every field bind set, so the
     * activity holds no views after unbinding.
     */
    protected void unbind(T target) {
      rankTitleBackView.setOnClickListener(null);
      target.rankTitleBack = null;
      classRankView.setOnClickListener(null);
      target.classRank = null;
      target.rankTitleCuttingLine = null;
      schoolRankView.setOnClickListener(null);
      target.schoolRank = null;
      filterTvView.setOnClickListener(null);
      target.filterTv = null;
      target.rankRecyclerView = null;
      target.refreshLayout = null;
    }
  }
}
