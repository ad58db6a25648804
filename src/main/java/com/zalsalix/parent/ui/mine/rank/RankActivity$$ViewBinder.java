/*
 * Connects RankActivity's annotated view fields and its shared onClick handler to the inflated
 * layout, and undoes that on request. bind looks up twelve ids in a fixed order and assigns each
 * cast view to its field. For the seven clickable views it also stores the view in the unbinder
 * and attaches a debouncing listener that forwards to target.onClick. The returned InnerUnbinder
 * later removes those listeners and nulls every bound field, and it can be used only once.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error carrying this description when the id is absent from the
    // bound layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.rank_title_back, "field 'rankTitleBack' and method 'onClick'");
    target.rankTitleBack = finder.castView(view, R.id.rank_title_back, "field 'rankTitleBack'");
    // The view is kept in the unbinder because unbind nulls the field but still has to reach the
    // view to remove its listener.
    unbinder.rankTitleBackView = view;
    // Butter Knife's debouncing listener ignores further clicks on debounced views until the main
    // thread has handled the first one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_title_energy_spark, "field 'rankTitleEnergySpark' and method 'onClick'");
    target.rankTitleEnergySpark = finder.castView(view, R.id.rank_title_energy_spark, "field 'rankTitleEnergySpark'");
    unbinder.rankTitleEnergySparkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_title_total_point, "field 'rankTitleTotalPoint' and method 'onClick'");
    target.rankTitleTotalPoint = finder.castView(view, R.id.rank_title_total_point, "field 'rankTitleTotalPoint'");
    unbinder.rankTitleTotalPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_title_today, "field 'rankTitleToday' and method 'onClick'");
    target.rankTitleToday = finder.castView(view, R.id.rank_title_today, "field 'rankTitleToday'");
    unbinder.rankTitleTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_title_this_week, "field 'rankTitleThisWeek' and method 'onClick'");
    target.rankTitleThisWeek = finder.castView(view, R.id.rank_title_this_week, "field 'rankTitleThisWeek'");
    unbinder.rankTitleThisWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_area_tv, "field 'rankAreaTv' and method 'onClick'");
    target.rankAreaTv = finder.castView(view, R.id.rank_area_tv, "field 'rankAreaTv'");
    unbinder.rankAreaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_choose_book, "field 'rankChooseBook' and method 'onClick'");
    target.rankChooseBook = finder.castView(view, R.id.rank_choose_book, "field 'rankChooseBook'");
    unbinder.rankChooseBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining five views take no clicks, so they are only assigned and have no entry in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.rank_ranking_number, "field 'rankRankingNumber'");
    target.rankRankingNumber = finder.castView(view, R.id.rank_ranking_number, "field 'rankRankingNumber'");
    view = finder.findRequiredView(source, R.id.rank_info_bar, "field 'rankInfoBar'");
    target.rankInfoBar = finder.castView(view, R.id.rank_info_bar, "field 'rankInfoBar'");
    view = finder.findRequiredView(source, R.id.rank_list_view, "field 'rankListView'");
    target.rankListView = finder.castView(view, R.id.rank_list_view, "field 'rankListView'");
    view = finder.findRequiredView(source, R.id.rank_refresh_layout, "field 'rankRefreshLayout'");
    target.rankRefreshLayout = finder.castView(view, R.id.rank_refresh_layout, "field 'rankRefreshLayout'");
    view = finder.findRequiredView(source, R.id.my_energy_spark, "field 'myEnergySpark'");
    target.myEnergySpark = finder.castView(view, R.id.my_energy_spark, "field 'myEnergySpark'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the seven clickable views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends RankActivity> implements Unbinder {
    private T target;

    View rankTitleBackView;

    View rankTitleEnergySparkView;

    View rankTitleTotalPointView;

    View rankTitleTodayView;

    View rankTitleThisWeekView;

    View rankAreaTvView;

    View rankChooseBookView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each listener before nulling its field, then nulls the five plain view fields, which
     * leaves all twelve bound fields null.
     */
    protected void unbind(T target) {
      rankTitleBackView.setOnClickListener(null);
      target.rankTitleBack = null;
      rankTitleEnergySparkView.setOnClickListener(null);
      target.rankTitleEnergySpark = null;
      rankTitleTotalPointView.setOnClickListener(null);
      target.rankTitleTotalPoint = null;
      rankTitleTodayView.setOnClickListener(null);
      target.rankTitleToday = null;
      rankTitleThisWeekView.setOnClickListener(null);
      target.rankTitleThisWeek = null;
      rankAreaTvView.setOnClickListener(null);
      target.rankAreaTv = null;
      rankChooseBookView.setOnClickListener(null);
      target.rankChooseBook = null;
      target.rankRankingNumber = null;
      target.rankInfoBar = null;
      target.rankListView = null;
      target.rankRefreshLayout = null;
      target.myEnergySpark = null;
    }
  }
}
