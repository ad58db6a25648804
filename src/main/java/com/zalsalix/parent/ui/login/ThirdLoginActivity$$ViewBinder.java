/*
 * Connects the phone-binding screen's views to the activity's fields and wires up its click
 * handling. bind looks up each required view in the source by resource id and casts it into the
 * matching field on the target. For each clickable view, it records the view in the unbinder and
 * attaches a DebouncingOnClickListener that forwards to the activity. The returned InnerUnbinder
 * keeps the target and those clickable views, so unbind can remove every listener and null every
 * field. unbind works only once; a second call throws IllegalStateException.
 */
package com.zalsalix.parent.ui.login;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * The bound type T lets the same binder serve any subclass of the activity, since it only touches
 * fields and methods declared on ThirdLoginActivity.
 */
public class ThirdLoginActivity$$ViewBinder<T extends ThirdLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method, for that error message.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    // castView converts the found View to the field's declared type, here ImageView.
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The view is kept on the unbinder because unbind clears listeners through these stored
    // references, not through the target's fields.
    unbinder.view2131231078 = view;
    // The debouncing listener suppresses repeated taps that arrive in quick succession, so one
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_third_login_verificationNum, "field 'etThirdLoginVerificationNum'");
    target.etThirdLoginVerificationNum = finder.castView(view, R.id.et_third_login_verificationNum, "field 'etThirdLoginVerificationNum'");
    view = finder.findRequiredView(source, R.id.tv_countTime, "field 'tvCountTime'");
    target.tvCountTime = finder.castView(view, R.id.tv_countTime, "field 'tvCountTime'");
    view = finder.findRequiredView(source, R.id.img_verificationSent, "field 'imgVerificationSent' and method 'onClick'");
    target.imgVerificationSent = finder.castView(view, R.id.img_verificationSent, "field 'imgVerificationSent'");
    unbinder.view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // send_voice_ly gets a field but no listener; the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.send_voice_ly, "field 'sendVioceLy'");
    target.sendVioceLy = finder.castView(view, R.id.send_voice_ly, "field 'sendVioceLy'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tvly_password, "field 'tvlyPassword'");
    target.tvlyPassword = finder.castView(view, R.id.tvly_password, "field 'tvlyPassword'");
    view = finder.findRequiredView(source, R.id.img_seePW, "field 'imgSeePW' and method 'onClick'");
    target.imgSeePW = finder.castView(view, R.id.img_seePW, "field 'imgSeePW'");
    unbinder.view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_ll, "field 'passwordLl'");
    target.passwordLl = finder.castView(view, R.id.password_ll, "field 'passwordLl'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    unbinder.view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other clickable views, send_vioce forwards to the no-argument onClick, so it
    // skips the id switch in onClick(View).
    view = finder.findRequiredView(source, R.id.send_vioce, "field 'sendVioce' and method 'onClick'");
    target.sendVioce = finder.castView(view, R.id.send_vioce, "field 'sendVioce'");
    unbinder.view2131231589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The caller must keep this unbinder to release the views and listeners later.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ThirdLoginActivity> implements Unbinder {
    private T target;

    View view2131231078;

    View view2131231103;

    View view2131231097;

    View view2131230839;

    View view2131231589;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks the bindings as released and drops the reference to the activity.
      target = null;
    }

    /**
     * Each listener is removed through the stored view before the matching field is nulled; the
     * overridable form lets subclasses clear their own fields too.
     */
    protected void unbind(T target) {
      view2131231078.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvPhoneNum = null;
      target.etThirdLoginVerificationNum = null;
      target.tvCountTime = null;
      view2131231103.setOnClickListener(null);
      target.imgVerificationSent = null;
      target.sendVioceLy = null;
      target.tvRight = null;
      target.etPassword = null;
      target.tvlyPassword = null;
      view2131231097.setOnClickListener(null);
      target.imgSeePW = null;
      target.passwordLl = null;
      view2131230839.setOnClickListener(null);
      target.btnNext = null;
      view2131231589.setOnClickListener(null);
      target.sendVioce = null;
    }
  }
}
