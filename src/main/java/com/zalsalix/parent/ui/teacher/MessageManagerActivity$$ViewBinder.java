/*
 * Connects a MessageManagerActivity to the views in its layout and later disconnects them. bind
 * looks up each required view by id through the Finder, casts it to the field's type and stores it
 * on the target, then returns an InnerUnbinder that holds that target. Calling unbind on that
 * object nulls every assigned field, and it works once only: a second call throws.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class MessageManagerActivity$$ViewBinder<T extends MessageManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass of this binder can return its own InnerUnbinder
    // subclass; it is created before any lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that message; a failure stops binding and leaves the fields set so far in place.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.class_message_tab_layout, "field 'classMessageTabLayout'");
    target.classMessageTabLayout = finder.castView(view, R.id.class_message_tab_layout, "field 'classMessageTabLayout'");
    view = finder.findRequiredView(source, R.id.class_message_view_pager, "field 'classMessageViewPager'");
    target.classMessageViewPager = finder.castView(view, R.id.class_message_view_pager, "field 'classMessageViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call throws instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the six fields that bind assigns; a field added to bind also needs clearing
     * here.
     */
    protected void unbind(T target) {
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.titleRl = null;
      target.classMessageTabLayout = null;
      target.classMessageViewPager = null;
    }
  }
}
