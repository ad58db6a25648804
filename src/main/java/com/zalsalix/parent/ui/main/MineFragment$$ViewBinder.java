/*
 * Connects a MineFragment to its inflated layout. bind looks up each required view by id, casts it
 * into the matching fragment field and, for clickable views, installs a debouncing listener that
 * forwards to the fragment's single onClick. Each clickable view is also stored in an
 * InnerUnbinder so that unbind can detach its listener later. The unbinder keeps the target until
 * unbind runs once; it then clears the view fields and listeners and drops the target, so a second
 * unbind throws.
 */
package com.zalsalix.parent.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the ButterKnife ViewBinder contract for MineFragment or any subclass of it.
 */
public class MineFragment$$ViewBinder<T extends com.zalsalix.parent.ui.main.MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as it is
    // found; bind returns it at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from source, and
    // castView does the same when the view has the wrong type. A layout that drops or retypes one
    // of these views therefore fails during bind rather than at first use.
    target.mineName = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_name, "field 'mineName'"), R.id.mine_name, "field 'mineName'");
    target.mineEnergy = (TextView) finder.castView(finder.findRequiredView(source, R.id.mine_energy, "field 'mineEnergy'"), R.id.mine_energy, "field 'mineEnergy'");
    target.tvLocation = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.imgMsgHave = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_msg_have, "field 'imgMsgHave'"), R.id.img_msg_have, "field 'imgMsgHave'");
    target.imgMsgNo = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_msg_no, "field 'imgMsgNo'"), R.id.img_msg_no, "field 'imgMsgNo'");
    target.mainHeadIcon = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.main_head_icon, "field 'mainHeadIcon'"), R.id.main_head_icon, "field 'mainHeadIcon'");
    // A view that is both a field and a click target is looked up once into view. That same
    // instance is then cast into the field, saved in the unbinder and given the listener.
    view = finder.findRequiredView(source, R.id.robot_background, "field 'imageHeadBg' and method 'onClick'");
    target.imageHeadBg = (ImageView) finder.castView(view, R.id.robot_background, "field 'imageHeadBg'");
    unbinder.robotBackgroundView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap opens only one screen. Every listener in this method calls the
    // same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cImgOrgLogo = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.cimgv_recommend_icon_id, "field 'cImgOrgLogo'"), R.id.cimgv_recommend_icon_id, "field 'cImgOrgLogo'");
    view = finder.findRequiredView(source, R.id.item_rank, "field 'itemRank' and method 'onClick'");
    target.itemRank = (AutoRelativeLayout) finder.castView(view, R.id.item_rank, "field 'itemRank'");
    unbinder.itemRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_charts, "field 'itemCharts' and method 'onClick'");
    target.itemCharts = (AutoRelativeLayout) finder.castView(view, R.id.item_charts, "field 'itemCharts'");
    unbinder.itemChartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtvUsertype = (TextView) finder.castView(finder.findRequiredView(source, R.id.txtv_usertype, "field 'mTxtvUsertype'"), R.id.txtv_usertype, "field 'mTxtvUsertype'");
    target.mImgSex = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_sex, "field 'mImgSex'"), R.id.img_sex, "field 'mImgSex'");
    target.rlayout_valid_period = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlayout_valid_period, "field 'rlayout_valid_period'"), R.id.rlayout_valid_period, "field 'rlayout_valid_period'");
    target.txtv_valid_period = (TextView) finder.castView(finder.findRequiredView(source, R.id.txtv_valid_period, "field 'txtv_valid_period'"), R.id.txtv_valid_period, "field 'txtv_valid_period'");
    view = finder.findRequiredView(source, R.id.item_my_spoken_show, "field 'itemMySpokenShow' and method 'onClick'");
    target.itemMySpokenShow = (AutoRelativeLayout) finder.castView(view, R.id.item_my_spoken_show, "field 'itemMySpokenShow'");
    unbinder.itemSpokenShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the ones after it have a click binding but no field, so the unbinder's
    // reference is the only one kept for them.
    view = finder.findRequiredView(source, R.id.ly_location, "method 'onClick'");
    unbinder.lyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_message, "method 'onClick'");
    unbinder.lyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_img_edit, "method 'onClick'");
    unbinder.lyImgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_download, "method 'onClick'");
    unbinder.itemDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_setting, "method 'onClick'");
    unbinder.itemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_mark_score_id, "method 'onClick'");
    unbinder.itemMarkScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_recommend_id, "method 'onClick'");
    unbinder.itemRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_help_feedback_id, "method 'onClick'");
    unbinder.itemHelpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller owns this unbinder and must call unbind exactly once, when the views go away.
    return unbinder;
  }

  /**
   * A binder for a MineFragment subclass can override this hook to return an unbinder that also
   * clears that subclass's extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and each clickable view. bind fills these package-private view fields
   * directly after construction.
   */
  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.main.MineFragment> implements Unbinder {
    private T target;

    /**
     * These references are kept only so that unbind can remove the listeners set in bind.
     */
    View lyLocationView;

    View lyMessageView;

    View lyImgEditView;

    View robotBackgroundView;

    View itemRankView;

    View itemDownloadView;

    View itemChartsView;

    View itemSettingView;

    View itemMarkScoreView;

    View itemRecommendView;

    View itemHelpFeedbackView;

    View itemSpokenShowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so this check makes any later call fail with
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set and removes every click listener, so the fragment holds no
     * dead views and no detached view can reach onClick. It relies on bind having filled every
     * view field of this unbinder.
     */
    protected void unbind(T target) {
      target.mineName = null;
      target.mineEnergy = null;
      target.tvLocation = null;
      target.imgMsgHave = null;
      target.imgMsgNo = null;
      target.mainHeadIcon = null;
      robotBackgroundView.setOnClickListener(null);
      target.imageHeadBg = null;
      target.cImgOrgLogo = null;
      itemRankView.setOnClickListener(null);
      target.itemRank = null;
      itemChartsView.setOnClickListener(null);
      target.itemCharts = null;
      target.mTxtvUsertype = null;
      target.mImgSex = null;
      target.rlayout_valid_period = null;
      target.txtv_valid_period = null;
      itemSpokenShowView.setOnClickListener(null);
      target.itemMySpokenShow = null;
      lyLocationView.setOnClickListener(null);
      lyMessageView.setOnClickListener(null);
      lyImgEditView.setOnClickListener(null);
      itemDownloadView.setOnClickListener(null);
      itemSettingView.setOnClickListener(null);
      itemMarkScoreView.setOnClickListener(null);
      itemRecommendView.setOnClickListener(null);
      itemHelpFeedbackView.setOnClickListener(null);
    }
  }
}
