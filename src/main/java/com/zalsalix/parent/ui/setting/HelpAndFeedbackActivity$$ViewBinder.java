/*
 * Binds the feedback screen's views into the activity's fields and wires four of them to the
 * activity's single click handler. bind looks up each view by id, casts it to the field's type and
 * assigns it; for each clickable view the found view is also stored on an InnerUnbinder so its
 * listener can be removed later. The returned unbinder reverses the binding: it clears the four
 * click listeners and nulls every bound field, and it can be used only once.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class HelpAndFeedbackActivity$$ViewBinder<T extends HelpAndFeedbackActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing from the
   * inflated layout, so every view bound here must exist in the screen's layout.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // All four clickable views forward to the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are bound in one expression and are not kept on the unbinder,
    // since only listeners need undoing.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.helpFeedbackTitleEt = finder.castView(finder.findRequiredView(source, R.id.help_feedback_title_et, "field 'helpFeedbackTitleEt'"), R.id.help_feedback_title_et, "field 'helpFeedbackTitleEt'");
    target.helpFeedbackContentEt = finder.castView(finder.findRequiredView(source, R.id.help_feedback_content_et, "field 'helpFeedbackContentEt'"), R.id.help_feedback_content_et, "field 'helpFeedbackContentEt'");
    target.helpFeedbackGridView = finder.castView(finder.findRequiredView(source, R.id.help_feedback_grid_view, "field 'helpFeedbackGridView'"), R.id.help_feedback_grid_view, "field 'helpFeedbackGridView'");
    view = finder.findRequiredView(source, R.id.help_feedback_apply_btn, "field 'helpFeedbackApplyBtn' and method 'onClick'");
    target.helpFeedbackApplyBtn = finder.castView(view, R.id.help_feedback_apply_btn, "field 'helpFeedbackApplyBtn'");
    unbinder.applyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_feedback_help_btn, "field 'helpFeedbackHelpBtn' and method 'onClick'");
    target.helpFeedbackHelpBtn = finder.castView(view, R.id.help_feedback_help_btn, "field 'helpFeedbackHelpBtn'");
    unbinder.helpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_feedback_help_tv, "field 'helpFeedbackHelpTv' and method 'onClick'");
    target.helpFeedbackHelpTv = finder.castView(view, R.id.help_feedback_help_tv, "field 'helpFeedbackHelpTv'");
    unbinder.helpTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sendPic = finder.castView(finder.findRequiredView(source, R.id.send_pic, "field 'sendPic'"), R.id.send_pic, "field 'sendPic'");
    target.sendCamera = finder.castView(finder.findRequiredView(source, R.id.sendCamera, "field 'sendCamera'"), R.id.sendCamera, "field 'sendCamera'");
    target.layoutSendMore = finder.castView(finder.findRequiredView(source, R.id.layout_send_more, "field 'layoutSendMore'"), R.id.layout_send_more, "field 'layoutSendMore'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type holding extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the four clickable views. The views are kept here because the target's
   * fields are nulled during unbinding.
   */
  protected static class InnerUnbinder<T extends HelpAndFeedbackActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View applyBtnView;

    View helpBtnView;

    View helpTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as a flag: it is nulled after the first unbind, so a second call throws
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener before nulling the matching field, and nulls every field set in bind,
     * so the activity keeps no view references afterward.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.helpFeedbackTitleEt = null;
      target.helpFeedbackContentEt = null;
      target.helpFeedbackGridView = null;
      applyBtnView.setOnClickListener(null);
      target.helpFeedbackApplyBtn = null;
      helpBtnView.setOnClickListener(null);
      target.helpFeedbackHelpBtn = null;
      helpTvView.setOnClickListener(null);
      target.helpFeedbackHelpTv = null;
      target.sendPic = null;
      target.sendCamera = null;
      target.layoutSendMore = null;
    }
  }
}
