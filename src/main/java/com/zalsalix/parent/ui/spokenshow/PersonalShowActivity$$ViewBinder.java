/*
 * Binds the personal-show screen's views into the activity's fields and routes clicks on six of
 * them to the activity's onViewClicked(View), passing the clicked view so one handler can tell
 * them apart. bind() looks up each required view in the source, casts it to the field's type and
 * assigns it, and keeps each view that gets a click listener on an InnerUnbinder. unbind() later
 * detaches those listeners and nulls the fields. It may run only once per bind, since a second
 * call finds the target cleared and throws.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalShowActivity$$ViewBinder<T extends PersonalShowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found. createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source. The description string names
    // both the field and the method, so such a failure says which binding broke.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // DebouncingOnClickListener forwards the click to doClick, which hands the view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are found and cast in one expression. They are not kept on
    // the unbinder, because only listeners need detaching later.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    unbinder.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRl = finder.castView(finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
    target.userAvatarCiv = finder.castView(finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'"), R.id.user_avatar_civ, "field 'userAvatarCiv'");
    target.userNameTv = finder.castView(finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
    target.userInfoRl = finder.castView(finder.findRequiredView(source, R.id.user_info_rl, "field 'userInfoRl'"), R.id.user_info_rl, "field 'userInfoRl'");
    view = finder.findRequiredView(source, R.id.play_n_pause_btn, "field 'playNPauseBtn' and method 'onViewClicked'");
    target.playNPauseBtn = finder.castView(view, R.id.play_n_pause_btn, "field 'playNPauseBtn'");
    unbinder.playNPauseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressTv = finder.castView(finder.findRequiredView(source, R.id.progress_tv, "field 'progressTv'"), R.id.progress_tv, "field 'progressTv'");
    target.playerRl = finder.castView(finder.findRequiredView(source, R.id.player_rl, "field 'playerRl'"), R.id.player_rl, "field 'playerRl'");
    view = finder.findRequiredView(source, R.id.thumbs_up, "field 'thumbsUp' and method 'onViewClicked'");
    target.thumbsUp = finder.castView(view, R.id.thumbs_up, "field 'thumbsUp'");
    unbinder.thumbsUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hot_read, "field 'btnHotRead' and method 'onViewClicked'");
    target.btnHotRead = finder.castView(view, R.id.btn_hot_read, "field 'btnHotRead'");
    unbinder.btnHotReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLl = finder.castView(finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'"), R.id.bottom_ll, "field 'bottomLl'");
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    // This view is bound only for its click, so no activity field is set. The unbinder still holds
    // it so the listener can be cleared.
    view = finder.findRequiredView(source, R.id.play_n_pause_llayout, "method 'onViewClicked'");
    unbinder.playNPauseLlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller must keep this and call unbind() before the activity's views go away.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and every view that received a click listener, which is all the state unbind
   * needs to undo bind.
   */
  protected static class InnerUnbinder<T extends PersonalShowActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View imgRightView;

    View playNPauseBtnView;

    View thumbsUpView;

    View btnHotReadView;

    View playNPauseLlayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already released, so a second unbind fails at once
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the fields are reset is what makes the guard above trip on a
      // repeat call.
      target = null;
    }

    /**
     * Removing each listener drops the anonymous listener's reference to the target, and nulling
     * the fields lets the views be collected. Subclasses can override this to clear extra
     * bindings.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      imgRightView.setOnClickListener(null);
      target.imgRight = null;
      target.titleRl = null;
      target.userAvatarCiv = null;
      target.userNameTv = null;
      target.userInfoRl = null;
      playNPauseBtnView.setOnClickListener(null);
      target.playNPauseBtn = null;
      target.progressTv = null;
      target.playerRl = null;
      thumbsUpView.setOnClickListener(null);
      target.thumbsUp = null;
      btnHotReadView.setOnClickListener(null);
      target.btnHotRead = null;
      target.bottomLl = null;
      target.recycleView = null;
      target.progressBar = null;
      target.rootLayout = null;
      playNPauseLlayoutView.setOnClickListener(null);
    }
  }
}
