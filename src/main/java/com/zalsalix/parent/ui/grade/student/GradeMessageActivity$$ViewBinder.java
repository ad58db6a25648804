/*
 * Wires GradeMessageActivity's annotated view fields to views from its layout and returns an
 * unbinder that undoes this. bind looks up each id through the Finder, casts the view into the
 * matching field, and sends back-button clicks through a debouncing listener to the activity's
 * onClick. The back view is kept in the unbinder so unbind can detach that listener later. unbind
 * may run only once, because a second call throws.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class GradeMessageActivity$$ViewBinder<T extends GradeMessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent and uses this description in its error, so
        // the message names both the field and the click method tied to img_back.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        unbinder.imgBackView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on back reaches
        // onClick, and therefore finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
        target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
        view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
        target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.has_no_grade_message_tv, "field 'hasNoGradeMessageTv'");
        target.hasNoGradeMessageTv = finder.castView(view, R.id.has_no_grade_message_tv, "field 'hasNoGradeMessageTv'");
        return unbinder;
    }

    /**
     * Kept as a separate factory so a subclass binder can return its own InnerUnbinder with extra
     * views to release.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends GradeMessageActivity> implements Unbinder {
        private T target;

        /**
         * Only the back view is stored, because it is the only one given a listener that must be
         * removed on unbind.
         */
        View imgBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings that are already cleared, so a repeated unbind fails
            // loudly instead of touching nulled fields.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            // The listener is removed before the fields are nulled, so the view no longer calls
            // back into the activity.
            imgBackView.setOnClickListener(null);
            target.imgBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.titleRl = null;
            target.recycle = null;
            target.swipeRefresh = null;
            target.hasNoGradeMessageTv = null;
        }
    }
}
