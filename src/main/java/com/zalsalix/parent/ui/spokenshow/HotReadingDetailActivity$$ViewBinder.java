/*
 * Wires the detail activity's views to its fields by resource id and routes clicks on four of them
 * to onViewClicked. The bind method looks up each view with findRequiredView, which fails with the
 * quoted description when an id is absent from the inflated layout, then casts it into the
 * matching field. For every clickable view it also stores the view in an InnerUnbinder. Later,
 * when the fields may already be null, that unbinder can still detach the listeners. The returned
 * unbinder must be released once to drop both the listeners and the field references.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HotReadingDetailActivity$$ViewBinder<T extends com.zalsalix.parent.ui.spokenshow.HotReadingDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // DebouncingOnClickListener suppresses a second click arriving before the first one's handling
    // has been reset on the main thread, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.userAvatarCiv = finder.castView(finder.findRequiredView(source, R.id.user_avatar_civ, "field 'userAvatarCiv'"), R.id.user_avatar_civ, "field 'userAvatarCiv'");
    target.userNameTv = finder.castView(finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'"), R.id.user_name_tv, "field 'userNameTv'");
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
    view = finder.findRequiredView(source, R.id.thumbs_up, "field 'thumbsUp' and method 'onViewClicked'");
    target.thumbsUp = finder.castView(view, R.id.thumbs_up, "field 'thumbsUp'");
    unbinder.thumbsUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.bottomLl = finder.castView(finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'"), R.id.bottom_ll, "field 'bottomLl'");
    // This container gets no field on the activity; the unbinder's copy is the only reference that
    // lets its listener be cleared.
    view = finder.findRequiredView(source, R.id.play_n_pause_llayout, "method 'onViewClicked'");
    unbinder.playNPauseLlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder subclass that clears extra bindings from
   * its own unbind(T) override.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.spokenshow.HotReadingDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is what makes a second unbind call throw.
     */
    private T target;

    View imgBackView;

    View playNPauseBtnView;

    View thumbsUpView;

    View playNPauseLlayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against double release; the target reference is cleared only after the per-field
      // cleanup has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored here rather than through target fields. Those
     * fields are being nulled in the same pass, and one clickable view has no field at all.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.userAvatarCiv = null;
      target.userNameTv = null;
      playNPauseBtnView.setOnClickListener(null);
      target.playNPauseBtn = null;
      target.progressTv = null;
      thumbsUpView.setOnClickListener(null);
      target.thumbsUp = null;
      target.recycleView = null;
      target.progressBar = null;
      target.bottomLl = null;
      playNPauseLlayoutView.setOnClickListener(null);
    }
  }
}
