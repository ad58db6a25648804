/*
 * ButterKnife binder for MonthFragment. bind resolves the view pager and the three measure labels
 * from the source view, assigns them to the fragment's fields and routes clicks on the labels to
 * the fragment's onClick. The returned InnerUnbinder keeps the clickable views so unbind can
 * detach their listeners while nulling the fragment's fields, and it may be called only once.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class MonthFragment$$ViewBinder<T extends MonthFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The pager has no click handler, so only its field is set and nothing is kept on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_studyAmount, "field 'tvStudyAmount' and method 'onClick'");
    target.tvStudyAmount = finder.castView(view, R.id.tv_studyAmount, "field 'tvStudyAmount'");
    // Stored separately because unbind nulls target.tvStudyAmount but still needs this view to
    // clear its listener.
    unbinder.viewStudyAmount = view;
    // Each label's listener forwards the clicked view, so onClick tells the labels apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_onlineTime, "field 'tvOnlineTime' and method 'onClick'");
    target.tvOnlineTime = finder.castView(view, R.id.tv_onlineTime, "field 'tvOnlineTime'");
    unbinder.viewOnlineTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onClick'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    unbinder.viewGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MonthFragment> implements Unbinder {
    private T target;

    View viewStudyAmount;

    View viewOnlineTime;

    View viewGrade;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a repeat call throws instead of touching the views
      // again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Each label's listener is cleared before its field is nulled, in the same order the fields
     * were bound.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      viewStudyAmount.setOnClickListener(null);
      target.tvStudyAmount = null;
      viewOnlineTime.setOnClickListener(null);
      target.tvOnlineTime = null;
      viewGrade.setOnClickListener(null);
      target.tvGrade = null;
    }
  }
}
