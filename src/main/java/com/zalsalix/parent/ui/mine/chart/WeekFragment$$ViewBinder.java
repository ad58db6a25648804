/*
 * Binds WeekFragment's pager and its three tab labels from a view tree, and wires each label's
 * clicks to the fragment's onClick. bind returns an unbinder that keeps the clickable views, so
 * that unbind can remove their listeners and null the fragment's fields; unbind may run only once.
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

public class WeekFragment$$ViewBinder<T extends WeekFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails with the given description when the id is missing, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_studyAmount, "field 'tvStudyAmount' and method 'onClick'");
    target.tvStudyAmount = (TextView) finder.castView(view, R.id.tv_studyAmount, "field 'tvStudyAmount'");
    // Kept so unbind can detach the listener even after the fragment's field is cleared.
    unbinder.tvStudyAmountView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then forwards the
    // rest to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_onlineTime, "field 'tvOnlineTime' and method 'onClick'");
    target.tvOnlineTime = (TextView) finder.castView(view, R.id.tv_onlineTime, "field 'tvOnlineTime'");
    unbinder.tvOnlineTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onClick'");
    target.tvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    unbinder.tvGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WeekFragment> implements Unbinder {
    private T target;

    View tvStudyAmountView;
    View tvOnlineTimeView;
    View tvGradeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared afterwards, a second call fails here instead of touching nulled
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;

      // Listeners are removed before the fields are nulled, so the label views no longer hold a
      // reference back to the fragment.
      tvStudyAmountView.setOnClickListener(null);
      target.tvStudyAmount = null;

      tvOnlineTimeView.setOnClickListener(null);
      target.tvOnlineTime = null;

      tvGradeView.setOnClickListener(null);
      target.tvGrade = null;

    }
  }
}
