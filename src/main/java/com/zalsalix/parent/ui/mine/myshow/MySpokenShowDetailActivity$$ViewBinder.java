/*
 * Connects a MySpokenShowDetailActivity to its inflated views. bind looks up each required view by
 * id and casts it into the matching activity field. For the four clickable views it also installs
 * a debounced listener that forwards to onViewClicked. The returned InnerUnbinder keeps those four
 * clickable views so that unbind can later detach their listeners and null every field bound here.
 * bind must run before unbind, and unbind may succeed only once.
 */
package com.zalsalix.parent.ui.mine.myshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class MySpokenShowDetailActivity$$ViewBinder<T extends MySpokenShowDetailActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * every view listed here must exist in the layout. castView then converts the view to the
   * field's declared type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, 2131231749, "field 'tvTitle'"), 2131231749, "field 'tvTitle'");
    target.userAvatarCiv = finder.castView((View) finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'"), R.id.user_avatar_civ, "field 'userAvatarCiv'");
    target.userNameTv = finder.castView((View) finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    View view;
    // One local view variable is reused for each clickable control, because that view is needed
    // three times: as the field value, as the listener host, and as the reference kept in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.play_n_pause_btn, "field 'playNPauseBtn' and method 'onViewClicked'");
    target.playNPauseBtn = finder.castView(view, R.id.play_n_pause_btn, "field 'playNPauseBtn'");
    unbinder.playNPauseView = view;
    // All four clickable views share this same target method, and onViewClicked tells them apart
    // by switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressTv = finder.castView((View) finder.findRequiredView(source, R.id.progress_tv, "field 'progressTv'"), R.id.progress_tv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.btn_hot_read, "field 'btnHotRead' and method 'onViewClicked'");
    target.btnHotRead = finder.castView(view, R.id.btn_hot_read, "field 'btnHotRead'");
    unbinder.btnHotReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.play_progress_bar, "field 'playProgressBar'"), R.id.play_progress_bar, "field 'playProgressBar'");
    target.rootLayout = finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the clickable views whose listeners must be cleared on unbind. The
   * fields that have no listener need no extra reference, since unbind only nulls them on the
   * target.
   */
  protected static class InnerUnbinder<T extends MySpokenShowDetailActivity> implements Unbinder  {
    private T target;

    View playNPauseView;

    View btnHotReadView;

    View imgBackView;

    View imgRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after the first call, so a second unbind throws IllegalStateException
     * instead of touching the views twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so the anonymous listeners, which
     * capture target, no longer leave the activity reachable through the views.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.userAvatarCiv = null;
      target.userNameTv = null;
      playNPauseView.setOnClickListener(null);
      target.playNPauseBtn = null;
      target.progressTv = null;
      btnHotReadView.setOnClickListener(null);
      target.btnHotRead = null;
      target.recycleView = null;
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      imgRightView.setOnClickListener(null);
      target.imgRight = null;
      target.playProgressBar = null;
      target.rootLayout = null;
    }
  }
}
