/*
 * Wires the activity's views to its fields and routes clicks on three of them to its onClick
 * method, then returns an object that undoes that wiring. bind looks up each view in the given
 * source by resource id and casts it into the matching field of the target. It attaches a
 * debounced click listener to the three clickable views and records them in the returned unbinder.
 * That unbinder's unbind may run only once; it nulls every field set here and detaches the
 * listeners.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class TaskDetailNewActivity$$ViewBinder<T extends TaskDetailNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description in its message if the id is missing from
    // the layout, so a renamed or removed id breaks binding at startup rather than later.
    target.mImgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'"), R.id.img_back, "field 'mImgBack'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'"), R.id.tvTitle, "field 'mTvTitle'");
    target.mTxtvMechanismName = finder.castView(finder.findRequiredView(source, R.id.txtv_mechanismName, "field 'mTxtvMechanismName'"), R.id.txtv_mechanismName, "field 'mTxtvMechanismName'");
    target.mTxtvUnitName = finder.castView(finder.findRequiredView(source, R.id.txtv_unitName, "field 'mTxtvUnitName'"), R.id.txtv_unitName, "field 'mTxtvUnitName'");
    target.mTxtvAverageScore = finder.castView(finder.findRequiredView(source, R.id.txtv_averageScore, "field 'mTxtvAverageScore'"), R.id.txtv_averageScore, "field 'mTxtvAverageScore'");
    // One lookup serves the field, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.txtv_showTask, "field 'txtv_showTask' and method 'onClick'");
    target.txtv_showTask = finder.castView(view, R.id.txtv_showTask, "field 'txtv_showTask'");
    // Kept so unbind can later remove the listener attached next.
    unbinder.txtvShowTaskView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycleStudent = finder.castView(finder.findRequiredView(source, R.id.recycle_student, "field 'mRecycleStudent'"), R.id.recycle_student, "field 'mRecycleStudent'");
    target.mActivityTaskDetail = finder.castView(finder.findRequiredView(source, R.id.activity_task_detail, "field 'mActivityTaskDetail'"), R.id.activity_task_detail, "field 'mActivityTaskDetail'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'"), R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'onClick'");
    target.img_right = finder.castView(view, R.id.img_right, "field 'img_right'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_task_sort, "field 'textTaskSort' and method 'onClick'");
    target.textTaskSort = finder.castView(view, R.id.text_task_sort, "field 'textTaskSort'");
    unbinder.textTaskSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskDetailNewActivity> implements Unbinder {
    private T target;

    View txtvShowTaskView;

    View imgRightView;

    View textTaskSortView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbinding already ran, so a second call
      // throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind assigned, then removes the listeners, so the activity stops
     * holding these views.
     */
    protected void unbind(T target) {
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mTxtvMechanismName = null;
      target.mTxtvUnitName = null;
      target.mTxtvAverageScore = null;
      target.txtv_showTask = null;
      target.mRecycleStudent = null;
      target.mActivityTaskDetail = null;
      target.swipeRefresh = null;
      target.img_right = null;
      target.textTaskSort = null;

      txtvShowTaskView.setOnClickListener(null);
      imgRightView.setOnClickListener(null);
      textTaskSortView.setOnClickListener(null);
    }
  }
}
