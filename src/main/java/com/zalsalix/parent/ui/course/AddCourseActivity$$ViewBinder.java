/*
 * Binds the views of AddCourseActivity's layout into its fields and wires up click handling. bind
 * looks up each required view through the Finder and casts it into the target field. For the five
 * clickable views it also records the view on the unbinder and attaches a
 * DebouncingOnClickListener that forwards to one of the activity's onClick overloads. The returned
 * InnerUnbinder holds the target and those five views, and unbind must be called at most once; it
 * detaches the listeners and nulls every bound field.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * ViewBinder for AddCourseActivity or any subclass of it.
 */
public class AddCourseActivity$$ViewBinder<T extends AddCourseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each clickable view can be recorded on it as it is bound, and its
        // listener removed later.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from source; the description string names
        // the field and method in that failure.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        unbinder.view2131231078 = view;
        // The back image calls the no-argument onClick, and the debouncing listener filters out
        // rapid repeat clicks.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick();
                    }
                });
        // These four views are bound as fields only, with no listener, so the unbinder does not
        // keep a reference to them.
        target.tvName1 = finder.castView(finder.findRequiredView(source, R.id.tv_name_1, "field 'tvName1'"), R.id.tv_name_1, "field 'tvName1'");
        target.list1 = finder.castView(finder.findRequiredView(source, R.id.list_1, "field 'list1'"), R.id.list_1, "field 'list1'");
        target.tvName2 = finder.castView(finder.findRequiredView(source, R.id.tv_name_2, "field 'tvName2'"), R.id.tv_name_2, "field 'tvName2'");
        target.list2 = finder.castView(finder.findRequiredView(source, R.id.list_2, "field 'list2'"), R.id.list_2, "field 'list2'");
        view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onClick'");
        target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
        unbinder.view2131231581 = view;
        // Search, both "more" links and the check-all button share onClick(View), which branches
        // on the view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_more_1, "field 'tvMore1' and method 'onClick'");
        target.tvMore1 = finder.castView(view, R.id.tv_more_1, "field 'tvMore1'");
        unbinder.view2131231731 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_more_2, "field 'tvMore2' and method 'onClick'");
        target.tvMore2 = finder.castView(view, R.id.tv_more_2, "field 'tvMore2'");
        unbinder.view2131231732 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_all_course, "field 'checkAllCourse' and method 'onClick'");
        target.checkAllCourse = finder.castView(view, R.id.check_all_course, "field 'checkAllCourse'");
        unbinder.view2131230870 = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        return unbinder;
    }

    /** Creates the unbinder for the given target. */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target and the clickable views so that the bindings can be torn down.
     */
    protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.course.AddCourseActivity> implements Unbinder {
        private T target;

        View view2131231078;

        View view2131231581;

        View view2131231731;

        View view2131231732;

        View view2131230870;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, so the bindings are cleared only
            // once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target drops this unbinder's reference to the activity and marks the
            // bindings as released.
            this.target = null;
        }

        /**
         * Listeners are removed through the stored views, not through the target's fields, and
         * each field that bind set is nulled; any field added to bind needs a matching line here.
         */
        protected void unbind(final T target) {
            view2131231078.setOnClickListener(null);
            target.imgBack = null;
            target.tvName1 = null;
            target.list1 = null;
            target.tvName2 = null;
            target.list2 = null;
            view2131231581.setOnClickListener(null);
            target.searchTv = null;
            view2131231731.setOnClickListener(null);
            target.tvMore1 = null;
            view2131231732.setOnClickListener(null);
            target.tvMore2 = null;
            view2131230870.setOnClickListener(null);
            target.checkAllCourse = null;
        }
    }
}
