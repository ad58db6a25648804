/*
 * Connects ReSetPwActivity's annotated fields and click handlers to its layout. bind looks up each
 * required view by id in the source and casts it into the matching target field. It gives the five
 * clickable views debouncing listeners that forward to the activity's onClick methods. The
 * returned InnerUnbinder keeps those five views so unbind can remove their listeners and then null
 * every field. It can be used once; a second unbind throws IllegalStateException.
 */
package com.zalsalix.parent.ui.login;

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

public class ReSetPwActivity$$ViewBinder<T extends com.zalsalix.parent.ui.login.ReSetPwActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView stops the bind if the id is absent from the layout, and the quoted text
    // names the field in that error.
    target.imgBack = finder.castView((View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvPhoneNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'"), R.id.tv_phoneNum, "field 'tvPhoneNum'");
    target.etVerificationNum = finder.castView((View) finder.findRequiredView(source, R.id.et_verificationNum, "field 'etVerificationNum'"), R.id.et_verificationNum, "field 'etVerificationNum'");
    target.etSetPw = finder.castView((View) finder.findRequiredView(source, R.id.et_setPw, "field 'etSetPw'"), R.id.et_setPw, "field 'etSetPw'");
    View view;
    // The looked-up view is held in a local so the same instance fills the field, the unbinder
    // slot, and the listener.
    view = finder.findRequiredView(source, R.id.img_visible, "field 'imgVisible' and method 'onClick'");
    target.imgVisible = finder.castView(view, R.id.img_visible, "field 'imgVisible'");
    unbinder.imgVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id btn_next fills the field btnRegister.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_next, "field 'btnRegister'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_countTime, "field 'tvCountTime'"), R.id.tv_countTime, "field 'tvCountTime'");
    target.sendVioceLy = finder.castView((View) finder.findRequiredView(source, R.id.send_voice_ly, "field 'sendVioceLy'"), R.id.send_voice_ly, "field 'sendVioceLy'");
    target.tvNickName = finder.castView((View) finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'"), R.id.tv_nick_name, "field 'tvNickName'");
    target.tilNickname = finder.castView((View) finder.findRequiredView(source, R.id.til_nickname, "field 'tilNickname'"), R.id.til_nickname, "field 'tilNickname'");
    view = finder.findRequiredView(source, R.id.send_vioce, "field 'sendVioce' and method 'onClick'");
    target.sendVioce = finder.castView(view, R.id.send_vioce, "field 'sendVioce'");
    unbinder.sendVioceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This view forwards to the no-argument onClick, which reads the phone itself, rather than
        // to onClick(View).
        target.onClick();
      }
    });
    target.tilPhone = finder.castView((View) finder.findRequiredView(source, R.id.til_phone, "field 'tilPhone'"), R.id.til_phone, "field 'tilPhone'");
    view = finder.findRequiredView(source, R.id.img_showmore_id, "field 'img_showmore_id' and method 'onClick'");
    target.img_showmore_id = finder.castView(view, R.id.img_showmore_id, "field 'img_showmore_id'");
    unbinder.imgShowmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm_verificationSent, "field 'tvConfirmVerificationSent' and method 'onClick'");
    target.tvConfirmVerificationSent = finder.castView(view, R.id.tv_confirm_verificationSent, "field 'tvConfirmVerificationSent'");
    unbinder.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This protected hook lets a subclass binder return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the five clickable views whose listeners must be removed
   * then.
   */
  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.login.ReSetPwActivity> implements Unbinder {
    private T target;

    View imgVisibleView;

    View btnNextView;

    View sendVioceView;

    View imgShowmoreView;

    View tvConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target doubles as the flag for an unbind that already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any later unbind call throw instead of running again.
      target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.tvPhoneNum = null;
      target.etVerificationNum = null;
      target.etSetPw = null;
      // Listeners are removed through the saved views, because the target fields are nulled in the
      // same pass.
      imgVisibleView.setOnClickListener(null);
      target.imgVisible = null;
      btnNextView.setOnClickListener(null);
      target.btnRegister = null;
      target.tvCountTime = null;
      target.sendVioceLy = null;
      target.tvNickName = null;
      target.tilNickname = null;
      sendVioceView.setOnClickListener(null);
      target.sendVioce = null;
      target.tilPhone = null;
      imgShowmoreView.setOnClickListener(null);
      target.img_showmore_id = null;
      tvConfirmView.setOnClickListener(null);
      target.tvConfirmVerificationSent = null;
    }
  }
}
