/*
 * ButterKnife binder for ChartActivity. bind looks up each required view by id in the source,
 * casts it into the matching field of the target, and hooks the three tab labels to target.onClick
 * through debouncing listeners. The returned InnerUnbinder keeps the clickable views so unbind can
 * remove their listeners and null every bound field. It may be called only once, because a second
 * call throws.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ChartActivity$$ViewBinder<T extends ChartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so the layout and the fields must agree.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    // The view is also kept on the unbinder because unbind nulls the target's field but still has
    // to clear this view's listener.
    unbinder.viewWeek = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the clicked view to
    // the activity's onClick, which tells the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    unbinder.viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    unbinder.viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclass hook, so a binder for a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChartActivity> implements Unbinder {
    private T target;

    View viewWeek;

    View viewMonth;

    View viewYear;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, which marks the bindings as cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      viewWeek.setOnClickListener(null);
      target.tvWeek = null;
      viewMonth.setOnClickListener(null);
      target.tvMonth = null;
      viewYear.setOnClickListener(null);
      target.tvYear = null;
    }
  }
}
