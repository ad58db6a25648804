/*
 * Looks up each required view of ClassDetailActivity by resource id, casts it into the matching
 * field of the target, and gives the clickable views debounced listeners that all forward to the
 * target's single onClick method. bind must run once the activity's views exist, and it returns an
 * InnerUnbinder that keeps the four clickable views so their listeners can be removed later.
 * Calling unbind on that object nulls the fields and listeners. A second call throws, because the
 * target reference is cleared after the first.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class ClassDetailActivity$$ViewBinder<T extends ClassDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that failure message.
    target.mImgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'"), R.id.img_back, "field 'mImgBack'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.txtv_title, "field 'mTvTitle'"), R.id.txtv_title, "field 'mTvTitle'");
    target.mTxtvMechanismName = finder.castView(finder.findRequiredView(source, R.id.txtv_mechanismName, "field 'mTxtvMechanismName'"), R.id.txtv_mechanismName, "field 'mTxtvMechanismName'");
    target.mTxtvClassNo = finder.castView(finder.findRequiredView(source, R.id.txtv_classNo, "field 'mTxtvClassNo'"), R.id.txtv_classNo, "field 'mTxtvClassNo'");
    // One local is reused for the four clickable views, since each must be cast into a field and
    // also kept on the unbinder.
    View view;
    view = finder.findRequiredView(source, R.id.rlayout_studentManager, "field 'mRlayoutStudentManager' and method 'onClick'");
    target.mRlayoutStudentManager = finder.castView(view, R.id.rlayout_studentManager, "field 'mRlayoutStudentManager'");
    unbinder.studentManagerView = view;
    // DebouncingOnClickListener drops a rapid repeat tap, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_closeClass, "field 'mRlayoutCloseClass' and method 'onClick'");
    target.mRlayoutCloseClass = finder.castView(view, R.id.rlayout_closeClass, "field 'mRlayoutCloseClass'");
    unbinder.closeClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relieve = finder.castView(finder.findRequiredView(source, R.id.relieve, "field 'relieve'"), R.id.relieve, "field 'relieve'");
    target.llayout_teacherContent = finder.castView(finder.findRequiredView(source, R.id.llayout_teacherContent, "field 'llayout_teacherContent'"), R.id.llayout_teacherContent, "field 'llayout_teacherContent'");
    view = finder.findRequiredView(source, R.id.rlayout_qrcode, "field 'rlayout_qrcode' and method 'onClick'");
    target.rlayout_qrcode = finder.castView(view, R.id.rlayout_qrcode, "field 'rlayout_qrcode'");
    unbinder.qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up only to attach a click listener; the target has no field for it, so
    // nothing is cast.
    view = finder.findRequiredView(source, R.id.rlayout_teacherManger, "method 'onClick'");
    unbinder.teacherMangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the clickable views, whose listeners must be removed here
   * because the target loses its own references to them.
   */
  protected static class InnerUnbinder<T extends ClassDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, and that null is what the guard below checks on a second
     * call.
     */
    private T target;

    View studentManagerView;

    View closeClassView;

    View qrcodeView;

    View teacherMangerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared through the overridable hook before the target reference is
      // dropped.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mTxtvMechanismName = null;
      target.mTxtvClassNo = null;
      // The listener is removed through the stored view, so the anonymous listener no longer
      // refers to the target.
      studentManagerView.setOnClickListener(null);
      target.mRlayoutStudentManager = null;
      closeClassView.setOnClickListener(null);
      target.mRlayoutCloseClass = null;
      target.relieve = null;
      target.llayout_teacherContent = null;
      qrcodeView.setOnClickListener(null);
      target.rlayout_qrcode = null;
      // The teacher-management view only loses its listener, since the target holds no field for
      // it.
      teacherMangerView.setOnClickListener(null);
    }
  }
}
