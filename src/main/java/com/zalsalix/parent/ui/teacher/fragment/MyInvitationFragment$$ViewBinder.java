/*
 * Binds MyInvitationFragment's recycler and swipeRefresh fields to views found by id in source,
 * and returns an unbinder that nulls those fields once.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.RefreshLayout;

public class MyInvitationFragment$$ViewBinder<T extends MyInvitationFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails instead of leaving the field null when the id is missing, and
        // castView checks the view's type.
        target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
        target.swipeRefresh = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder.
     */
    protected MyInvitationFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new MyInvitationFragment$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MyInvitationFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, since the first one cleared target.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Overridable hook that clears the bound fields; it is called once, with the target still
         * set.
         */
        protected void unbind(T target) {
            target.recycler = null;
            target.swipeRefresh = null;
        }
    }
}
