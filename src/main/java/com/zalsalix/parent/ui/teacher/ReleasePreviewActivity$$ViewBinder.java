/*
 * Connects each view that ReleasePreviewActivity needs to its field by resource id, and gives
 * three of them a click handler that calls onViewClicked: the back image, the re-edit text and the
 * release text. bind looks up each view through the Finder and casts it into the target's field.
 * It also records the three clickable views in the unbinder so their listeners can be removed
 * later. The unbinder reverses all of this and refuses to run twice.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ReleasePreviewActivity$$ViewBinder<T extends ReleasePreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method tied to this id, and the Finder uses it to
    // report a missing view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Kept so unbind can remove this listener through the view itself rather than the target's
    // field.
    unbinder.imgBackView = view;
    // A debouncing listener merges a burst of taps into one call, so finish or release is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // The re-edit text gets the same onViewClicked handler as the back image; the activity tells
    // the two apart by view id.
    view = finder.findRequiredView(source, R.id.re_edit_tv, "field 'reEditTv' and method 'onViewClicked'");
    target.reEditTv = finder.castView(view, R.id.re_edit_tv, "field 'reEditTv'");
    // Recorded for the same reason as the back image view: its listener is removed in unbind.
    unbinder.reEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Release is the third and last clickable view; onViewClicked sends the task when this view is
    // tapped.
    view = finder.findRequiredView(source, R.id.release_tv, "field 'releaseTv' and method 'onViewClicked'");
    target.releaseTv = finder.castView(view, R.id.release_tv, "field 'releaseTv'");
    // Without this reference, unbind could not remove the release listener after the target's
    // fields are nulled.
    unbinder.releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on, views are only cast into fields and get no listener, so nothing about them is
    // recorded in the unbinder.
    view = finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'");
    target.titleRl = finder.castView(view, R.id.title_rl, "field 'titleRl'");
    view = finder.findRequiredView(source, R.id.material_name_tv, "field 'materialNameTv'");
    target.materialNameTv = finder.castView(view, R.id.material_name_tv, "field 'materialNameTv'");
    view = finder.findRequiredView(source, R.id.material_ll, "field 'materialLl'");
    target.materialLl = finder.castView(view, R.id.material_ll, "field 'materialLl'");
    view = finder.findRequiredView(source, R.id.unit_ll, "field 'unitLl'");
    target.unitLl = finder.castView(view, R.id.unit_ll, "field 'unitLl'");
    view = finder.findRequiredView(source, R.id.unit_recycler, "field 'unitRecycler'");
    target.unitRecycler = finder.castView(view, R.id.unit_recycler, "field 'unitRecycler'");
    view = finder.findRequiredView(source, R.id.unit_recycler_ll, "field 'unitRecyclerLl'");
    target.unitRecyclerLl = finder.castView(view, R.id.unit_recycler_ll, "field 'unitRecyclerLl'");
    view = finder.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.end_time_tv, "field 'endTimeTv'");
    view = finder.findRequiredView(source, R.id.time_ll, "field 'timeLl'");
    target.timeLl = finder.castView(view, R.id.time_ll, "field 'timeLl'");
    view = finder.findRequiredView(source, R.id.student_ll, "field 'studentLl'");
    target.studentLl = finder.castView(view, R.id.student_ll, "field 'studentLl'");
    // The cast target type comes from the field's declared type, here the app's FlowLayout, so a
    // layout element of another type fails at this cast.
    view = finder.findRequiredView(source, R.id.student_flow_layout, "field 'studentFlowLayout'");
    target.studentFlowLayout = finder.castView(view, R.id.student_flow_layout, "field 'studentFlowLayout'");
    view = finder.findRequiredView(source, R.id.student_list_ll, "field 'studentListLl'");
    target.studentListLl = finder.castView(view, R.id.student_list_ll, "field 'studentListLl'");
    view = finder.findRequiredView(source, R.id.remarks_ll, "field 'remarksLl'");
    target.remarksLl = finder.castView(view, R.id.remarks_ll, "field 'remarksLl'");
    view = finder.findRequiredView(source, R.id.remarks_content_tv, "field 'remarksContentTv'");
    target.remarksContentTv = finder.castView(view, R.id.remarks_content_tv, "field 'remarksContentTv'");
    view = finder.findRequiredView(source, R.id.remarks_content_ll, "field 'remarksContentLl'");
    target.remarksContentLl = finder.castView(view, R.id.remarks_content_ll, "field 'remarksContentLl'");
    view = finder.findRequiredView(source, R.id.btn_more_student, "field 'btnMoreStudent'");
    target.btnMoreStudent = finder.castView(view, R.id.btn_more_student, "field 'btnMoreStudent'");
    view = finder.findRequiredView(source, R.id.flowLayout_parent_rl, "field 'flowLayoutParentRl'");
    target.flowLayoutParentRl = finder.castView(view, R.id.flowLayout_parent_rl, "field 'flowLayoutParentRl'");
    view = finder.findRequiredView(source, R.id.button_ll, "field 'buttonLl'");
    target.buttonLl = finder.castView(view, R.id.button_ll, "field 'buttonLl'");
    view = finder.findRequiredView(source, R.id.small_point_flow_layout, "field 'smallPointFlowLayout'");
    target.smallPointFlowLayout = finder.castView(view, R.id.small_point_flow_layout, "field 'smallPointFlowLayout'");
    // The id more_rl is bound to the field morell; the activity hides it to stop further student
    // page loads.
    view = finder.findRequiredView(source, R.id.more_rl, "field 'morell'");
    target.morell = finder.castView(view, R.id.more_rl, "field 'morell'");
    view = finder.findRequiredView(source, R.id.role_ll, "field 'lLayoutRole'");
    target.lLayoutRole = finder.castView(view, R.id.role_ll, "field 'lLayoutRole'");
    view = finder.findRequiredView(source, R.id.text_role_name_choose, "field 'textRoleName'");
    target.textRoleName = finder.castView(view, R.id.text_role_name_choose, "field 'textRoleName'");
    // The returned unbinder holds the target until unbind is called.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus the three clickable views; a null target means bindings are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ReleasePreviewActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View reEditView;

    View releaseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the field reset makes the guard above trip on any repeat call.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed just before its field is nulled, using the view captured in bind.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.imgRight = null;
      // The re-edit listener is removed through reEditView, recorded during bind.
      reEditView.setOnClickListener(null);
      target.reEditTv = null;
      // The release listener is removed through releaseView, recorded during bind.
      releaseView.setOnClickListener(null);
      target.releaseTv = null;
      // The remaining fields had no listener, so only their references are dropped.
      target.titleRl = null;
      target.materialNameTv = null;
      target.materialLl = null;
      target.unitLl = null;
      target.unitRecycler = null;
      target.unitRecyclerLl = null;
      target.endTimeTv = null;
      target.timeLl = null;
      target.studentLl = null;
      target.studentFlowLayout = null;
      target.studentListLl = null;
      target.remarksLl = null;
      target.remarksContentTv = null;
      target.remarksContentLl = null;
      target.btnMoreStudent = null;
      target.flowLayoutParentRl = null;
      target.buttonLl = null;
      target.smallPointFlowLayout = null;
      target.morell = null;
      target.lLayoutRole = null;
      target.textRoleName = null;
    }
  }
}
