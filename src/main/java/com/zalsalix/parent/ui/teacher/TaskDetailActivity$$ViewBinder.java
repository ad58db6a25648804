/*
 * Binds the view fields of a TaskDetailActivity to the views found by id in the given source, and
 * sends clicks on three of those views to the activity's onClick. bind looks up each required view
 * through the Finder, casts it to the field's type and assigns it on the target. The three
 * clickable views are also recorded on the InnerUnbinder so their listeners can be detached later.
 * The returned unbinder keeps the target until unbind is called once; a second call throws.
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

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored on it as soon as
        // that view is bound.
        TaskDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the field in the error the Finder reports when the id is
        // missing from the source or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.img_back, "field \'mImgBack\'");
        target.mImgBack = (ImageView) finder.castView(view, R.id.img_back, "field \'mImgBack\'");
        view = (View) finder.findRequiredView(source, R.id.txtv_title, "field \'mTvTitle\'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.txtv_title, "field \'mTvTitle\'");
        view = (View) finder.findRequiredView(source, R.id.txtv_mechanismName, "field \'mTxtvMechanismName\'");
        target.mTxtvMechanismName = (TextView) finder.castView(view, R.id.txtv_mechanismName, "field \'mTxtvMechanismName\'");
        view = (View) finder.findRequiredView(source, R.id.txtv_unitName, "field \'mTxtvUnitName\'");
        target.mTxtvUnitName = (TextView) finder.castView(view, R.id.txtv_unitName, "field \'mTxtvUnitName\'");
        view = (View) finder.findRequiredView(source, R.id.txtv_averageScore, "field \'mTxtvAverageScore\'");
        target.mTxtvAverageScore = (TextView) finder.castView(view, R.id.txtv_averageScore, "field \'mTxtvAverageScore\'");
        view = (View) finder.findRequiredView(source, R.id.txtv_showTask, "field \'txtv_showTask\' and method \'onClick\'");
        target.txtv_showTask = (TextView) finder.castView(view, R.id.txtv_showTask, "field \'txtv_showTask\'");
        // The raw view is kept on the unbinder because unbind clears this listener through it,
        // independent of the activity field that is nulled in the same pass.
        unbinder.txtvShowTaskView = view;
        // DebouncingOnClickListener drops a further click that arrives before the first one's
        // frame has finished, so a double tap triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views share this one handler, and the activity tells them
                // apart by view id.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recycle_student, "field \'mRecycleStudent\'");
        target.mRecycleStudent = (RecyclerView) finder.castView(view, R.id.recycle_student, "field \'mRecycleStudent\'");
        view = (View) finder.findRequiredView(source, R.id.activity_task_detail, "field \'mActivityTaskDetail\'");
        target.mActivityTaskDetail = (LinearLayout) finder.castView(view, R.id.activity_task_detail, "field \'mActivityTaskDetail\'");
        view = (View) finder.findRequiredView(source, R.id.swipeRefresh, "field \'swipeRefresh\'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field \'swipeRefresh\'");
        view = (View) finder.findRequiredView(source, R.id.img_right, "field \'img_right\' and method \'onClick\'");
        target.img_right = (ImageView) finder.castView(view, R.id.img_right, "field \'img_right\'");
        unbinder.imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_task_sort, "field \'textTaskSort\' and method \'onClick\'");
        target.textTaskSort = (TextView) finder.castView(view, R.id.text_task_sort, "field \'textTaskSort\'");
        unbinder.textTaskSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        return unbinder;
    }

    /**
     * Creates a unbinder for the bound object.
     *
     * @param target
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        // Each bind call gets its own unbinder tied to that target.
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound target and the three views that received click listeners, so the bindings
     * can be cleared in one call.
     */
    protected static class InnerUnbinder<T extends TaskDetailActivity> implements Unbinder {
        private T target;

        View txtvShowTaskView;
        View imgRightView;
        View textTaskSortView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so a repeated unbind fails
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference marks this unbinder as used and stops it from keeping the
            // activity alive.
            target = null;
        }

        /**
         * Unbinds from the bound object.
         *
         * @param target
         */
        protected void unbind(T target) {
            target.mImgBack = null;
            target.mTvTitle = null;
            target.mTxtvMechanismName = null;
            target.mTxtvUnitName = null;
            target.mTxtvAverageScore = null;
            // Each listener is removed before its field is nulled, through the view stored at bind
            // time.
            txtvShowTaskView.setOnClickListener(null);
            target.txtv_showTask = null;
            target.mRecycleStudent = null;
            target.mActivityTaskDetail = null;
            target.swipeRefresh = null;
            imgRightView.setOnClickListener(null);
            target.img_right = null;
            textTaskSortView.setOnClickListener(null);
            target.textTaskSort = null;

        }
    }
}
