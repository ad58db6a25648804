/*
 * Wires the change-phone screen's layout views into the activity's fields and sends their clicks
 * to the activity's click handlers, then undoes that wiring on request. bind looks up each
 * required view in the source and casts it into the matching target field. For each clickable view
 * it also installs a debouncing listener and records the view in the unbinder. The returned
 * InnerUnbinder holds the target and those recorded views. Its first unbind call nulls the fields
 * and detaches the listeners, and any later call throws.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ChangePhoneActivity1$$ViewBinder<T extends ChangePhoneActivity1>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as it is bound;
    // unbind can then detach listeners even from views that have no field on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails, using the given description in its message, when the id is absent
    // from the layout, so a layout missing any of these ids makes binding fail instead of leaving
    // a null field.
    target.imgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.tvPhoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'"), R.id.tv_phoneNum, "field 'tvPhoneNum'");
    target.etThirdLoginVerificationNum = finder.castView(finder.findRequiredView(source, R.id.et_third_login_verificationNum, "field 'etThirdLoginVerificationNum'"), R.id.et_third_login_verificationNum, "field 'etThirdLoginVerificationNum'");
    View view;
    view = finder.findRequiredView(source, R.id.img_verificationSent, "field 'imgVerificationSent' and method 'onClick'");
    target.imgVerificationSent = finder.castView(view, R.id.img_verificationSent, "field 'imgVerificationSent'");
    unbinder.imgVerificationSentView = view;
    // The debouncing listener ignores further clicks until the main thread has run once more after
    // this one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountTime = finder.castView(finder.findRequiredView(source, R.id.tv_countTime, "field 'tvCountTime'"), R.id.tv_countTime, "field 'tvCountTime'");
    target.sendVioceLy = finder.castView(finder.findRequiredView(source, R.id.send_voice_ly, "field 'sendVioceLy'"), R.id.send_voice_ly, "field 'sendVioceLy'");
    target.textUname = finder.castView(finder.findRequiredView(source, R.id.txtv_change_phone_uname_id, "field 'textUname'"), R.id.txtv_change_phone_uname_id, "field 'textUname'");
    target.editPwd = finder.castView(finder.findRequiredView(source, R.id.editv_change_phone_pwd_id, "field 'editPwd'"), R.id.editv_change_phone_pwd_id, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.llayout_change_phone_eye_id, "field 'lLayoutEyeisShow' and method 'onClick'");
    target.lLayoutEyeisShow = finder.castView(view, R.id.llayout_change_phone_eye_id, "field 'lLayoutEyeisShow'");
    unbinder.eyeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgv_change_phone_eye_id, "field 'imgVEyeisShow' and method 'onClick'");
    target.imgVEyeisShow = finder.castView(view, R.id.imgv_change_phone_eye_id, "field 'imgVEyeisShow'");
    unbinder.eyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button and the account appeal entry have no field on the target; only the view is
    // kept in the unbinder, so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_appeal, "method 'onClick'");
    unbinder.accountAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_vioce, "method 'onClick'");
    unbinder.sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // send_vioce goes to the no-argument onClick overload, which requests a voice code; every
        // other clickable view here goes to onClick(View).
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a binder for a subclass of the activity can return its own
   * unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePhoneActivity1> implements Unbinder {
    private T target;

    /**
     * These views are set only by bind, and unbind dereferences all six without null checks, so it
     * relies on bind having completed.
     */
    View imgVerificationSentView;

    View eyeView;

    View eyeLayoutView;

    View btnNextView;

    View accountAppealView;

    View sendVoiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the unbound flag: it is nulled after the first unbind, so a second call
      // throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.tvPhoneNum = null;
      target.etThirdLoginVerificationNum = null;
      // The listener is cleared through the stored view because the target field for that view is
      // nulled right after.
      imgVerificationSentView.setOnClickListener(null);
      target.imgVerificationSent = null;
      target.tvCountTime = null;
      target.sendVioceLy = null;
      target.textUname = null;
      target.editPwd = null;
      eyeLayoutView.setOnClickListener(null);
      target.lLayoutEyeisShow = null;
      eyeView.setOnClickListener(null);
      target.imgVEyeisShow = null;
      btnNextView.setOnClickListener(null);
      accountAppealView.setOnClickListener(null);
      sendVoiceView.setOnClickListener(null);
    }
  }
}
