/*
 * Wires the challenge-record screen's views into the activity's fields and releases them later.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. The back button also gets a debounced click listener that calls the activity's
 * onClick. The returned unbinder keeps that button so unbind can detach its listener and null
 * every field bind set, and it may be used only once.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ChallengeRecordActivity$$ViewBinder<T extends ChallengeRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is passed so that a view missing from the layout fails with a message
    // naming the field and method that needed it, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Kept on the unbinder because unbind still has to clear this listener after target.imgBack
    // has been set to null.
    unbinder.imgBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onClick, and so finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.titleRl = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
    target.challengeRecordRv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.challenge_record_rv, "field 'challengeRecordRv'"), R.id.challenge_record_rv, "field 'challengeRecordRv'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'"), R.id.swipeRefresh, "field 'swipeRefresh'");
    target.hasNoRecordTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.has_no_record_tv, "field 'hasNoRecordTv'"), R.id.has_no_record_tv, "field 'hasNoRecordTv'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder that also clears fields it
   * added.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChallengeRecordActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than silently touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed first so the back view no longer holds a callback that reaches the
      // activity.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.titleRl = null;
      target.challengeRecordRv = null;
      target.swipeRefresh = null;
      target.hasNoRecordTv = null;
    }
  }
}
