/*
 * Binds the views and click handlers of ChangePhoneActivity2 from its layout and returns an
 * unbinder that later releases them. bind looks up each required view by id through the Finder and
 * casts it into the matching activity field. For three clickable views it installs a debouncing
 * listener that forwards to one of the activity's onClick methods, and it records those views in
 * the unbinder. InnerUnbinder holds the target until unbind is called once, and a second call
 * throws.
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

public class ChangePhoneActivity2$$ViewBinder<T extends ChangePhoneActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.imgBack = finder.castView(finder.<View>findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvPhoneNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'"), R.id.tv_phoneNum, "field 'tvPhoneNum'");
    target.etThirdLoginVerificationNum = finder.castView(finder.<View>findRequiredView(source, R.id.et_third_login_verificationNum, "field 'etThirdLoginVerificationNum'"), R.id.et_third_login_verificationNum, "field 'etThirdLoginVerificationNum'");
    target.tvCountTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_countTime, "field 'tvCountTime'"), R.id.tv_countTime, "field 'tvCountTime'");
    target.sendVioceLy = finder.castView(finder.<View>findRequiredView(source, R.id.send_voice_ly, "field 'sendVioceLy'"), R.id.send_voice_ly, "field 'sendVioceLy'");
    View view;
    // The description names both the field and the method, so an error about a missing view
    // reports both of its uses.
    view = finder.findRequiredView(source, R.id.txtv_verificationSent, "field 'textVerificationSent' and method 'onClick'");
    target.textVerificationSent = finder.castView(view, R.id.txtv_verificationSent, "field 'textVerificationSent'");
    unbinder.verificationSentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    unbinder.nextView = view;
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
        // Calls the no-argument overload, so the clicked view is not passed and the voice-code
        // path runs instead of the switch in onClick(View).
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass of this binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePhoneActivity2> implements Unbinder {
    private T target;

    View verificationSentView;

    View nextView;

    View sendVoiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null after the first unbind, so calling unbind again throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.tvPhoneNum = null;
      target.etThirdLoginVerificationNum = null;
      target.tvCountTime = null;
      target.sendVioceLy = null;
      // Listeners are removed through the stored views because the activity has no fields for
      // btn_next or send_vioce.
      verificationSentView.setOnClickListener(null);
      target.textVerificationSent = null;
      nextView.setOnClickListener(null);
      sendVoiceView.setOnClickListener(null);
    }
  }
}
