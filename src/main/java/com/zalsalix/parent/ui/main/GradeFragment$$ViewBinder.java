/*
 * Butter Knife binder for GradeFragment. bind finds the hint layout, the frame layout and the
 * search button in the source view, casts them into the fragment's fields, and routes debounced
 * clicks on the button to the fragment's onClick. It returns an unbinder that holds the button
 * view, so unbind can clear the listener and null every bound field.
 */
package com.zalsalix.parent.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zhy.autolayout.AutoLinearLayout;

public class GradeFragment$$ViewBinder<T extends GradeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.courseHint = (AutoLinearLayout) finder.castView(finder.findRequiredView(source, R.id.course_hint, "field 'courseHint'"), R.id.course_hint, "field 'courseHint'");
    target.replaceFrameLayout = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.replace_frame_layout, "field 'replaceFrameLayout'"), R.id.replace_frame_layout, "field 'replaceFrameLayout'");
    // The button view is kept in a local so the unbinder can remove its click listener later.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = (TextView) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GradeFragment> implements Unbinder {
    private T target;

    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.courseHint = null;
      target.replaceFrameLayout = null;
      btnSearchView.setOnClickListener(null);
      target.btnSearch = null;
    }
  }
}
