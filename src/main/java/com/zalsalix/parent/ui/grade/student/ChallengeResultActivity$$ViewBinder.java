/*
 * Binds ChallengeResultActivity's view fields and click handling to a layout. bind looks up each
 * required view by id in the given source, casts it into the matching field on the target, and
 * returns an unbinder that undoes that work. The back image and the share button both send
 * debounced clicks to the target's single onClick(View), which tells them apart by id. Their views
 * are kept in the unbinder so their listeners can be detached later. Each unbinder can be used
 * only once.
 */
package com.zalsalix.parent.ui.grade.student;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChallengeResultActivity$$ViewBinder<T extends ChallengeResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source. The description string names
    // both the field and the handler method, so that failure shows which binding needed the view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Kept so that unbind can remove this listener. Nulling the target's field alone would leave
    // the listener attached to the view.
    unbinder.imgBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one step. No reference is kept in
    // the unbinder, because nulling the field is all their cleanup needs.
    target.tvChallengeScore1 = finder.castView(finder.findRequiredView(source, R.id.tv_challenge_score_1, "field 'tvChallengeScore1'"), R.id.tv_challenge_score_1, "field 'tvChallengeScore1'");
    target.imgChallengeHead1 = finder.castView(finder.findRequiredView(source, R.id.img_challenge_head_1, "field 'imgChallengeHead1'"), R.id.img_challenge_head_1, "field 'imgChallengeHead1'");
    target.tvChallengeScore2 = finder.castView(finder.findRequiredView(source, R.id.tv_challenge_score_2, "field 'tvChallengeScore2'"), R.id.tv_challenge_score_2, "field 'tvChallengeScore2'");
    target.imgChallengeHead2 = finder.castView(finder.findRequiredView(source, R.id.img_challenge_head_2, "field 'imgChallengeHead2'"), R.id.img_challenge_head_2, "field 'imgChallengeHead2'");
    target.tvRemainTime = finder.castView(finder.findRequiredView(source, R.id.tv_remain_time, "field 'tvRemainTime'"), R.id.tv_remain_time, "field 'tvRemainTime'");
    view = finder.findRequiredView(source, R.id.btn_challenge_share, "field 'btnChallengeShare' and method 'onClick'");
    target.btnChallengeShare = finder.castView(view, R.id.btn_challenge_share, "field 'btnChallengeShare'");
    unbinder.btnChallengeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bgChallengeResult = finder.castView(finder.findRequiredView(source, R.id.bg_challenge_result, "field 'bgChallengeResult'"), R.id.bg_challenge_result, "field 'bgChallengeResult'");
    target.tvRemainTimeAbove = finder.castView(finder.findRequiredView(source, R.id.tv_remain_time_above, "field 'tvRemainTimeAbove'"), R.id.tv_remain_time_above, "field 'tvRemainTimeAbove'");
    target.imgVs = finder.castView(finder.findRequiredView(source, R.id.img_vs, "field 'imgVs'"), R.id.img_vs, "field 'imgVs'");
    return unbinder;
  }

  /**
   * A separate protected step, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the two views that received click listeners.
   */
  protected static class InnerUnbinder<T extends ChallengeResultActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View btnChallengeShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call fails at once
      // instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches both click listeners and nulls every field in the order bind set them, so the
     * activity no longer refers to its views.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvChallengeScore1 = null;
      target.imgChallengeHead1 = null;
      target.tvChallengeScore2 = null;
      target.imgChallengeHead2 = null;
      target.tvRemainTime = null;
      btnChallengeShareView.setOnClickListener(null);
      target.btnChallengeShare = null;
      target.bgChallengeResult = null;
      target.tvRemainTimeAbove = null;
      target.imgVs = null;
    }
  }
}
