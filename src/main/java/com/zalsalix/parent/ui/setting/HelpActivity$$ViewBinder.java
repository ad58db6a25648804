/*
 * Binds HelpActivity's four views by resource id and attaches a debounced click listener to the
 * back image that calls target.onClick(). The returned unbinder keeps that image in view2131231078
 * so it can detach the listener before nulling the fields. bind must come before any use of the
 * fields, and unbind may run only once.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // The description names both the field and the method because this one view feeds both; a
        // missing id fails with that text.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // Kept on the unbinder because the field on target is nulled during unbind, yet the
        // listener must still be removed from this same view.
        unbinder.view2131231078 = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast
        // double tap on the back image reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.help_elv, "field 'helpElv'");
        target.helpElv = finder.castView(view, R.id.help_elv, "field 'helpElv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends HelpActivity> implements Unbinder {
        private T target;
        View view2131231078;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is cleared at the end of the first unbind, so a second call lands here and
            // throws.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            // Clearing the listener first breaks the link from the view back to target, which the
            // anonymous listener captured.
            view2131231078.setOnClickListener(null);
            target.imgBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.helpElv = null;
        }
    }
}
