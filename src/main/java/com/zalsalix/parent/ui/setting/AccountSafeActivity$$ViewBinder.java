/*
 * Connects the account screen's fields to views in a layout source and routes four clicks to one
 * handler. The back image and title are bound as fields only, the QQ and WeChat icons as fields
 * with click listeners, and the change-phone and reset-password rows as listeners only. Every
 * listener calls target.onClick with the clicked view, which dispatches by id. The unbinder keeps
 * the four clickable views so it can later remove their listeners.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AccountSafeActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // No click listener is attached to the back image by this binder.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wecaht_img, "field 'wecahtImg' and method 'onClick'");
    target.wecahtImg = finder.castView(view, R.id.wecaht_img, "field 'wecahtImg'");
    unbinder.wecahtImgView = view;
    // Debouncing filters rapid repeat taps before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_img, "field 'qqImg' and method 'onClick'");
    target.qqImg = finder.castView(view, R.id.qq_img, "field 'qqImg'");
    unbinder.qqImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row has no field on the activity, so the unbinder's reference is the only way to reach
    // it later.
    view = finder.findRequiredView(source, R.id.change_phone, "method 'onClick'");
    unbinder.changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the change-phone row: listener only, reference kept for unbind.
    view = finder.findRequiredView(source, R.id.reset_password, "method 'onClick'");
    unbinder.resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AccountSafeActivity> implements Unbinder {
    private T target;

    View wecahtImgView;

    View qqImgView;

    View changePhoneView;

    View resetPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Refuses a second unbind, since target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The two listener-only rows have just their listeners cleared, as they have no fields to
     * null.
     */
    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      wecahtImgView.setOnClickListener(null);
      target.wecahtImg = null;
      qqImgView.setOnClickListener(null);
      target.qqImg = null;
      changePhoneView.setOnClickListener(null);
      resetPasswordView.setOnClickListener(null);
    }
  }
}
