/*
 * Binds the referrer-binding screen's views to the activity's fields by resource id and returns an
 * unbinder that later releases them. bind looks up each view through the finder, casts it and
 * stores it on the target. For the five clickable views it also keeps the view in the unbinder and
 * attaches a listener that forwards to target.onClick. The unbinder's unbind detaches those
 * listeners and nulls every bound field, and may run only once.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * Generic over the activity type so that subclasses of BindReferrerActivity can reuse the same
 * bindings.
 */
public class BindReferrerActivity$$ViewBinder<T extends BindReferrerActivity> implements ViewBinder<T> {
    /**
     * The description strings are used only in the error raised when a required view is missing or
     * has the wrong type, so a layout without any of these ids fails here and not later.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // Kept so the unbinder can remove this listener later, since the target's field is nulled
        // during unbind.
        unbinder.imgBackView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are only cast and assigned, and the unbinder does not track
        // them.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.bind_rl, "field 'bindRl' and method 'onClick'");
        target.bindRl = finder.castView(view, R.id.bind_rl, "field 'bindRl'");
        unbinder.bindRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bindReferrerImg = finder.castView(finder.findRequiredView(source, R.id.bind_referrer_img, "field 'bindReferrerImg'"), R.id.bind_referrer_img, "field 'bindReferrerImg'");
        target.bindReferrerName = finder.castView(finder.findRequiredView(source, R.id.bind_referrer_name, "field 'bindReferrerName'"), R.id.bind_referrer_name, "field 'bindReferrerName'");
        target.bindReferrerInfoRl = finder.castView(finder.findRequiredView(source, R.id.bind_referrer_info_rl, "field 'bindReferrerInfoRl'"), R.id.bind_referrer_info_rl, "field 'bindReferrerInfoRl'");
        view = finder.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onClick'");
        target.bindBtn = finder.castView(view, R.id.bind_btn, "field 'bindBtn'");
        unbinder.bindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etDtrNo = finder.castView(finder.findRequiredView(source, R.id.et_dtr_no, "field 'etDtrNo'"), R.id.et_dtr_no, "field 'etDtrNo'");
        view = finder.findRequiredView(source, R.id.btn_saoyisao, "field 'btnSaoyisao' and method 'onClick'");
        target.btnSaoyisao = finder.castView(view, R.id.btn_saoyisao, "field 'btnSaoyisao'");
        unbinder.saoyisaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The overlay is bound like the other views but stays hidden until bindSuccess makes it
        // visible.
        target.blur = finder.castView(finder.findRequiredView(source, R.id.blur, "field 'blur'"), R.id.blur, "field 'blur'");
        // The caller keeps this unbinder and must call unbind to drop the references to the views.
        return unbinder;
    }

    /**
     * Protected factory so a subclass binder can return its own unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target and the clickable views so listeners can be removed after the target's
     * fields are gone.
     */
    protected static class InnerUnbinder<T extends BindReferrerActivity> implements Unbinder {
        private T target;

        View imgBackView;

        View bindRlView;

        View bindBtnView;

        View saoyisaoView;

        View confirmView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * A null target marks bindings as already cleared, so a second unbind call throws and does
         * not touch the views again.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * For each clickable view the listener is removed before the field is nulled, and the view
         * is reached through the stored reference, which stays valid throughout.
         */
        protected void unbind(T target) {
            imgBackView.setOnClickListener(null);
            target.imgBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            bindRlView.setOnClickListener(null);
            target.bindRl = null;
            target.bindReferrerImg = null;
            target.bindReferrerName = null;
            target.bindReferrerInfoRl = null;
            bindBtnView.setOnClickListener(null);
            target.bindBtn = null;
            target.etDtrNo = null;
            saoyisaoView.setOnClickListener(null);
            target.btnSaoyisao = null;
            confirmView.setOnClickListener(null);
            target.tvConfirm = null;
            target.blur = null;
        }
    }
}
