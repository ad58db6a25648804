/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes clicks back
 * to the activity. bind looks up each required view by id and casts it into the matching target
 * field. For the four clickable views, it installs a DebouncingOnClickListener that calls the
 * target's onClick. Those views are also kept on an InnerUnbinder, which later nulls the target's
 * fields and removes the listeners; it can be used only once.
 */
package com.zalsalix.parent.ui.login;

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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error; castView uses it the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_verificationNum, "field 'etVerificationNum'");
    target.etVerificationNum = finder.castView(view, R.id.et_verificationNum, "field 'etVerificationNum'");
    view = finder.findRequiredView(source, R.id.et_setPw, "field 'etSetPw'");
    target.etSetPw = finder.castView(view, R.id.et_setPw, "field 'etSetPw'");
    view = finder.findRequiredView(source, R.id.img_visible, "field 'imgVisible' and method 'onClick'");
    target.imgVisible = finder.castView(view, R.id.img_visible, "field 'imgVisible'");
    // The view is kept on the unbinder so that its listener can still be removed after the target
    // field has been set to null.
    unbinder.imgVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The btn_next id fills the field named btnRegister, so the id and the field name differ and
    // both must stay in step with the activity and layout.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_next, "field 'btnRegister'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_countTime, "field 'tvCountTime'");
    target.tvCountTime = finder.castView(view, R.id.tv_countTime, "field 'tvCountTime'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.send_voice_ly, "field 'sendVioceLy'");
    target.sendVioceLy = finder.castView(view, R.id.send_voice_ly, "field 'sendVioceLy'");
    view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_confirm_verificationSent, "field 'tvConfirmVerificationSent' and method 'onClick'");
    target.tvConfirmVerificationSent = finder.castView(view, R.id.tv_confirm_verificationSent, "field 'tvConfirmVerificationSent'");
    unbinder.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // send_vioce has no field on the target; only its listener is kept, and it calls the
    // activity's no-argument onClick rather than the one taking a View.
    view = finder.findRequiredView(source, R.id.send_vioce, "method 'onClick'");
    unbinder.sendVioceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View imgVisibleView;

    View btnNextView;

    View tvConfirmView;

    View sendVioceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the target is set to null once the first call has
      // cleared the bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and detaches the four click listeners in the same order that bind
     * set them up.
     */
    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.etVerificationNum = null;
      target.etSetPw = null;
      imgVisibleView.setOnClickListener(null);
      target.imgVisible = null;
      btnNextView.setOnClickListener(null);
      target.btnRegister = null;
      target.tvCountTime = null;
      target.tvRight = null;
      target.sendVioceLy = null;
      target.etPhoneNum = null;
      tvConfirmView.setOnClickListener(null);
      target.tvConfirmVerificationSent = null;
      sendVioceView.setOnClickListener(null);
    }
  }
}
