/*
 * Binds the unit selection screen's back image, title text and unit list to the activity's fields
 * by view id, and returns an unbinder that later clears those fields. Each lookup is required, so
 * a layout missing one of the ids fails when bind runs rather than leaving a null field.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class StudentUnitSelectActivity$$ViewBinder <T extends StudentUnitSelectActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The string names the field in the error raised when the id is not found.
        target.imgBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        target.recycleSelectUnit = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycle_select_unit, "field 'recycleSelectUnit'"), R.id.recycle_select_unit, "field 'recycleSelectUnit'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends StudentUnitSelectActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, so a second call throws instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.imgBack = null;
            target.tvTitle = null;
            target.recycleSelectUnit = null;
        }
    }
}
