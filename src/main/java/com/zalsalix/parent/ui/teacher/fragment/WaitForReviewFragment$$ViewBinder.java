/*
 * Binds WaitForReviewFragment's list view and refresh layout fields by id from source, and returns
 * an unbinder that nulls both fields on its single allowed call.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.RefreshLayout;

public class WaitForReviewFragment$$ViewBinder<T extends WaitForReviewFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is absent, and castView fails if the view is not a
        // ListView, so a layout change surfaces here.
        target.listViewContent = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listv_teacher_cm_id, "field 'listViewContent'"), R.id.listv_teacher_cm_id, "field 'listViewContent'");
        target.ccSwipeRefreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.ccswipeRefreshLayout_teacher_cm_id, "field 'ccSwipeRefreshLayout'"), R.id.ccswipeRefreshLayout_teacher_cm_id, "field 'ccSwipeRefreshLayout'");
        return unbinder;
    }

    /**
     * Protected factory so a subclass can return its own unbinder.
     */
    protected WaitForReviewFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new WaitForReviewFragment$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WaitForReviewFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind twice throws, because the first call sets target to null.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Override point that clears the two bound fields.
         */
        protected void unbind(T target) {
            target.listViewContent = null;
            target.ccSwipeRefreshLayout = null;
        }
    }
}
