/*
 * Binds the setting screen's views from the layout into the matching fields of SettingActivity and
 * wires its clickable rows to that activity's single onClick method. bind looks up fourteen views
 * by resource ID and assigns each one to a target field. Six of them also get a listener that
 * forwards the click to target.onClick, and each of those six is kept in an InnerUnbinder. Calling
 * unbind on that object later clears every field and removes the six listeners, and it can be
 * called once per bind.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * Typed to SettingActivity or a subclass, so every field written below must exist and be reachable
 * on that type.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as it
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A single variable is reused for every lookup, and each assignment replaces the previous
    // view.
    View view;
    // findRequiredView fails when the ID is absent from source, so a layout missing any of these
    // IDs breaks the whole bind; the quoted text only labels the error.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Clickable rows follow one pattern: look up, cast into the field, record the view in the
    // unbinder, then attach a listener.
    view = finder.findRequiredView(source, R.id.account_safe, "field 'accountSafe' and method 'onClick'");
    target.accountSafe = finder.castView(view, R.id.account_safe, "field 'accountSafe'");
    // Recording the view lets unbind remove the listener later even after the target field has
    // been set to null.
    unbinder.accountSafeView = view;
    // DebouncingOnClickListener drops a click that comes right after another, and doClick hands
    // the view to onClick, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_course_introduction, "field 'cleanCourseIntroduction'");
    target.cleanCourseIntroduction = finder.castView(view, R.id.clean_course_introduction, "field 'cleanCourseIntroduction'");
    // The ID clean_crouse_switch is bound to the field cleanGradeSwitch; the field name and the ID
    // spelling differ, and both must stay in step with the activity's annotations.
    view = finder.findRequiredView(source, R.id.clean_crouse_switch, "field 'cleanGradeSwitch' and method 'onClick'");
    target.cleanGradeSwitch = finder.castView(view, R.id.clean_crouse_switch, "field 'cleanGradeSwitch'");
    unbinder.cleanGradeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_course, "field 'cleanCourse'");
    target.cleanCourse = finder.castView(view, R.id.clean_course, "field 'cleanCourse'");
    view = finder.findRequiredView(source, R.id.animation_switch_introduction, "field 'animationSwitchIntroduction'");
    target.animationSwitchIntroduction = finder.castView(view, R.id.animation_switch_introduction, "field 'animationSwitchIntroduction'");
    view = finder.findRequiredView(source, R.id.animation_switch_switch, "field 'animationSwitchSwitch' and method 'onClick'");
    target.animationSwitchSwitch = finder.castView(view, R.id.animation_switch_switch, "field 'animationSwitchSwitch'");
    unbinder.animationSwitchSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.animation_switch_rl, "field 'animationSwitchRl'");
    target.animationSwitchRl = finder.castView(view, R.id.animation_switch_rl, "field 'animationSwitchRl'");
    view = finder.findRequiredView(source, R.id.clean_cache_introduction, "field 'cleanCacheIntroduction'");
    target.cleanCacheIntroduction = finder.castView(view, R.id.clean_cache_introduction, "field 'cleanCacheIntroduction'");
    view = finder.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'onClick'");
    target.cleanCache = finder.castView(view, R.id.clean_cache, "field 'cleanCache'");
    unbinder.cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnExit is bound with no listener here, because the activity attaches its own listener in
    // initUiAndListener.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view = finder.findRequiredView(source, R.id.change_identity_tv, "field 'changeIdentityTv' and method 'onClick'");
    target.changeIdentityTv = finder.castView(view, R.id.change_identity_tv, "field 'changeIdentityTv'");
    unbinder.changeIdentityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps the six views that carry listeners.
   */
  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View accountSafeView;

    View cleanGradeSwitchView;

    View animationSwitchSwitchView;

    View cleanCacheView;

    View aboutUsView;

    View changeIdentityTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each bind allows exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target afterwards is what makes a repeated call fail instead of clearing the
      // fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      // Each listener is removed through the stored view before its field is cleared, so the view
      // stops calling into the activity.
      accountSafeView.setOnClickListener(null);
      target.accountSafe = null;
      target.cleanCourseIntroduction = null;
      cleanGradeSwitchView.setOnClickListener(null);
      target.cleanGradeSwitch = null;
      target.cleanCourse = null;
      target.animationSwitchIntroduction = null;
      animationSwitchSwitchView.setOnClickListener(null);
      target.animationSwitchSwitch = null;
      target.animationSwitchRl = null;
      target.cleanCacheIntroduction = null;
      cleanCacheView.setOnClickListener(null);
      target.cleanCache = null;
      aboutUsView.setOnClickListener(null);
      target.aboutUs = null;
      target.btnExit = null;
      changeIdentityTvView.setOnClickListener(null);
      target.changeIdentityTv = null;
    }
  }
}
