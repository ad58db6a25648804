/*
 * Binds MyInfoActivity's views and clicks. bind looks up each required view by id in source, casts
 * it into the matching field of the target, and for the sex, head image and name rows also
 * attaches a debounced listener that forwards to target.onClick. The returned InnerUnbinder keeps
 * those three row views so that unbind can detach their listeners and null every bound field. It
 * holds the target only until unbind, and a second unbind call throws.
 */
package com.zalsalix.parent.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    target.mImgSex = finder.castView(finder.findRequiredView(source, R.id.img_sex, "field 'mImgSex'"), R.id.img_sex, "field 'mImgSex'");
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_sex_click, "field 'mRlayoutSexClick' and method 'onClick'");
    target.mRlayoutSexClick = finder.castView(view, R.id.rlayout_sex_click, "field 'mRlayoutSexClick'");
    // The row view is kept on the unbinder because unbind needs it to clear the listener, after
    // which the target field is nulled.
    unbinder.sexClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap opens one popup, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler only get the find-and-cast step.
    target.mTxtvQuyu = finder.castView(finder.findRequiredView(source, R.id.txtv_quyu, "field 'mTxtvQuyu'"), R.id.txtv_quyu, "field 'mTxtvQuyu'");
    target.mTxtvUserType = finder.castView(finder.findRequiredView(source, R.id.txtv_userType, "field 'mTxtvUserType'"), R.id.txtv_userType, "field 'mTxtvUserType'");
    target.mTxtvSex = finder.castView(finder.findRequiredView(source, R.id.txtv_sex, "field 'mTxtvSex'"), R.id.txtv_sex, "field 'mTxtvSex'");
    target.imgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.imgYou = finder.castView(finder.findRequiredView(source, R.id.img_you, "field 'imgYou'"), R.id.img_you, "field 'imgYou'");
    target.headImg = finder.castView(finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.rl_head_img, "field 'rlHeadImg' and method 'onClick'");
    target.rlHeadImg = finder.castView(view, R.id.rl_head_img, "field 'rlHeadImg'");
    unbinder.headImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nickNameTv = finder.castView(finder.findRequiredView(source, R.id.nick_name_tv, "field 'nickNameTv'"), R.id.nick_name_tv, "field 'nickNameTv'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    unbinder.nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder and call unbind once the views are no longer used.
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyInfoActivity> implements Unbinder {
    private T target;

    /**
     * The three row views are set by bind, so unbind cannot be called on an unbinder built without
     * bind.
     */
    View sexClickView;

    View headImgClickView;

    View nameClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes a repeated call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each row's listener is cleared through the stored view, and the field that references the
     * same view is then nulled.
     */
    protected void unbind(T target) {
      target.mImgSex = null;
      sexClickView.setOnClickListener(null);
      target.mRlayoutSexClick = null;
      target.mTxtvQuyu = null;
      target.mTxtvUserType = null;
      target.mTxtvSex = null;
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.imgYou = null;
      target.headImg = null;
      headImgClickView.setOnClickListener(null);
      target.rlHeadImg = null;
      target.nickNameTv = null;
      target.tvName = null;
      nameClickView.setOnClickListener(null);
      target.rlName = null;
    }
  }
}
