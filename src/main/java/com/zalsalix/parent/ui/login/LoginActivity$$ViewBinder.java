/*
 * Connects LoginActivity's annotated view fields to the views of its layout, sends clicks on seven
 * of those views to the activity's onClick, and later undoes all of it. bind looks up each id
 * through the Finder, casts the view and stores it on the target. It also records each clickable
 * view in an InnerUnbinder. That unbinder's unbind may run only once; it removes every click
 * listener bind set and nulls every bound field. Unbinders are built only through createUnbinder,
 * so a subclass can supply its own.
 */
package com.zalsalix.parent.ui.login;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatEditText;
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
 * Binder for LoginActivity or any subclass of it. It fills the target's package-visible fields, so
 * those fields must not be private.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Views are bound in a fixed order. A required id missing from the layout fails the whole bind,
   * and the quoted description names the field, plus the method where a click is also wanted.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded as
    // soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_tomain, "field 'tvTomain' and method 'onClick'");
    target.tvTomain = finder.castView(view, R.id.tv_tomain, "field 'tvTomain'");
    unbinder.tvTomainView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks and passes the rest to the
    // shared onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.et_phoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tvly_password, "field 'tvlyPassword'");
    target.tvlyPassword = finder.castView(view, R.id.tvly_password, "field 'tvlyPassword'");
    view = finder.findRequiredView(source, R.id.img_seePW, "field 'imgSeePW' and method 'onClick'");
    target.imgSeePW = finder.castView(view, R.id.img_seePW, "field 'imgSeePW'");
    unbinder.imgSeePWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPw, "field 'tvForgetPw' and method 'onClick'");
    target.tvForgetPw = finder.castView(view, R.id.tv_forgetPw, "field 'tvForgetPw'");
    unbinder.tvForgetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button gets only a field and no click listener here. The activity attaches its own
    // double-click guard to it.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    unbinder.tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_third_login, "field 'tvThirdLogin'");
    target.tvThirdLogin = finder.castView(view, R.id.tv_third_login, "field 'tvThirdLogin'");
    view = finder.findRequiredView(source, R.id.img_qqLogin, "field 'imgQqLogin' and method 'onClick'");
    target.imgQqLogin = finder.castView(view, R.id.img_qqLogin, "field 'imgQqLogin'");
    unbinder.imgQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wechatLogin, "field 'imgWechatLogin' and method 'onClick'");
    target.imgWechatLogin = finder.castView(view, R.id.img_wechatLogin, "field 'imgWechatLogin'");
    unbinder.imgWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname field is bound like the other inputs. Only its listener setup in the activity
    // makes it read-only.
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.img_showmore_id, "field 'img_showmore_id' and method 'onClick'");
    target.img_showmore_id = finder.castView(view, R.id.img_showmore_id, "field 'img_showmore_id'");
    unbinder.imgShowmoreIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlayout and rootView are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.rlayout, "field 'rlayout'");
    target.rlayout = view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    // The returned unbinder keeps the target until unbind is called.
    return unbinder;
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Holds the bound activity until the first unbind. After that it is null and marks the
     * bindings as cleared.
     */
    private T target;

    /**
     * The seven clickable views are kept here because unbind nulls the target's fields, and their
     * listeners still have to be removed through these references.
     */
    View tvTomainView;

    View imgSeePWView;

    View tvForgetPwView;

    View tvRegisterView;

    View imgQqLoginView;

    View imgWechatLoginView;

    View imgShowmoreIdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are released before target is cleared, so the overridable unbind(T) still gets a
      // live target.
      unbind(target);
      target = null;
    }

    /**
     * For each clickable view, the listener is removed before its field is nulled. The remaining
     * fields are just nulled. A subclass that overrides this should call super so that nothing
     * stays bound.
     */
    protected void unbind(T target) {
      tvTomainView.setOnClickListener(null);
      target.tvTomain = null;
      target.etPhoneNum = null;
      target.etPassword = null;
      target.tvlyPassword = null;
      imgSeePWView.setOnClickListener(null);
      target.imgSeePW = null;
      tvForgetPwView.setOnClickListener(null);
      target.tvForgetPw = null;
      target.btnLogin = null;
      tvRegisterView.setOnClickListener(null);
      target.tvRegister = null;
      target.tvThirdLogin = null;
      imgQqLoginView.setOnClickListener(null);
      target.imgQqLogin = null;
      imgWechatLoginView.setOnClickListener(null);
      target.imgWechatLogin = null;
      target.etNickName = null;
      imgShowmoreIdView.setOnClickListener(null);
      target.img_showmore_id = null;
      target.rlayout = null;
      target.rootView = null;
    }
  }

  /**
   * The single place where bind's unbinder is constructed. Overriding it lets a subclass return an
   * extended InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
