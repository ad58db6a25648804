/*
 * Binds the student selection screen's views into the activity's fields and connects the
 * all-select button's click to the activity's onClick. bind looks up each required view by id,
 * casts it to the field's type and assigns it. It also records the button view in the unbinder it
 * returns. Calling unbind later clears those fields and detaches the click listener; the unbinder
 * works once, and a second call throws because its target has already been nulled.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

public class StudentUserSelectActivity$$ViewBinder<T extends StudentUserSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the button view can be stored in it before the click
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mListvStudent = finder.castView(finder.findRequiredView(source, R.id.listv_student, "field 'mListvStudent'"), R.id.listv_student, "field 'mListvStudent'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_allselect, "field 'mBtnAllselect' and method 'onClick'");
    target.mBtnAllselect = finder.castView(view, R.id.btn_allselect, "field 'mBtnAllselect'");
    // The raw button view is kept here so unbind can still detach its listener even though the
    // target's field is nulled in the same pass.
    unbinder.btnAllselectView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives in quick succession, so
    // onClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtv_empty = finder.castView(finder.findRequiredView(source, R.id.txtv_empty, "field 'txtv_empty'"), R.id.txtv_empty, "field 'txtv_empty'");
    target.mActivityStudentUserSelect = finder.castView(finder.findRequiredView(source, R.id.activity_student_user_select, "field 'mActivityStudentUserSelect'"), R.id.activity_student_user_select, "field 'mActivityStudentUserSelect'");
    target.refreshLayoutId = finder.castView(finder.findRequiredView(source, R.id.refreshLayoutId, "field 'refreshLayoutId'"), R.id.refreshLayoutId, "field 'refreshLayoutId'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder while reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StudentUserSelectActivity> implements Unbinder {
    private T target;

    View btnAllselectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" marker: a non-null value means unbind has not run yet.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the per-field reset, so a second unbind hits the check above instead of
      // touching fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.mListvStudent = null;
      btnAllselectView.setOnClickListener(null);
      target.mBtnAllselect = null;
      target.txtv_empty = null;
      target.mActivityStudentUserSelect = null;
      target.refreshLayoutId = null;
    }
  }
}
