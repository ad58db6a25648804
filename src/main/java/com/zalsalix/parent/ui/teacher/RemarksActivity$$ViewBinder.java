/*
 * Binds RemarksActivity's remark text field and root layout to the views with matching ids, and
 * returns an unbinder that later clears both fields. bind finds each view through the Finder,
 * casts it to the field's type and stores it on the target. The InnerUnbinder keeps the target
 * until unbind nulls the two fields.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class RemarksActivity$$ViewBinder<T extends com.zalsalix.parent.ui.teacher.RemarksActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.edit_remarks, "field 'mEditRemarks'");
    target.mEditRemarks = finder.castView(view, R.id.edit_remarks, "field 'mEditRemarks'");
    view = finder.findRequiredView(source, R.id.activity_remarks, "field 'mActivityRemarks'");
    target.mActivityRemarks = finder.castView(view, R.id.activity_remarks, "field 'mActivityRemarks'");
    return unbinder;
  }

  /**
   * Protected and overridable, so a subclass can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.teacher.RemarksActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as a bound flag: nulling it after the first unbind makes any
      // repeated call throw instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEditRemarks = null;
      target.mActivityRemarks = null;
    }
  }
}
