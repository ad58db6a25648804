/*
 * Binds CommCourseFragment's three views by resource id and clears them again when unbound. bind
 * looks up each view as required and casts it to the field's type, and the returned InnerUnbinder
 * sets those fields back to null.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

public class CommCourseFragment$$ViewBinder<T extends CommCourseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws if the layout has no view with this id; the string names the
        // field in that error.
        target.mRecycerlayoutId = finder.castView(finder.findRequiredView(source, R.id.recycerlayout, "field 'mRecycerlayoutId'"),
                R.id.recycerlayout, "field 'mRecycerlayoutId'");
        target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"),
                R.id.swipeRefresh, "field 'mSwipeRefresh'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view_s, "field 'mEmptyView'"),
                R.id.empty_view_s, "field 'mEmptyView'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CommCourseFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because target is set to null after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.mRecycerlayoutId = null;
            target.mSwipeRefresh = null;
            target.mEmptyView = null;
        }
    }
}
