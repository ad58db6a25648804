/*
 * Butter Knife binder that links MySpokenShowActivity's back button, title text and list fields to
 * views in its layout. bind finds each required view, casts it into the target field and gives the
 * back image a debounced click that calls onViewClicked. The returned unbinder keeps that view, so
 * unbind can detach the listener and null the fields.
 */
package com.zalsalix.parent.ui.mine.myshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class MySpokenShowActivity$$ViewBinder<T extends MySpokenShowActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // Kept so the unbinder can later remove the click listener from this same view; it is the
        // only view the unbinder holds.
        unbinder.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.myShowRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.my_show_recycler_view, "field 'myShowRecyclerView'"), R.id.my_show_recycler_view, "field 'myShowRecyclerView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MySpokenShowActivity> implements Unbinder {
        private T target;

        View view;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is set to null after the first unbind, so a second call fails here and
            // bindings are cleared at most once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            view.setOnClickListener(null);
            target.imgBack = null;
            target.tvTitle = null;
            target.myShowRecyclerView = null;
        }
    }
}
