/*
 * Binds an AllCourseActivity's views to its fields and connects the back button's click, then
 * returns an unbinder that clears them later. bind finds each required view by id, casts it to the
 * field's type and stores it on the target. It keeps the back view in the unbinder so that its
 * listener can be removed. The unbinder works once: after it clears everything it drops the
 * target, so a second unbind call throws.
 */
package com.zalsalix.parent.ui.course;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class AllCourseActivity$$ViewBinder<T extends AllCourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.allCourseExpandable = finder.castView(finder.findRequiredView(source, R.id.all_course_expandable, "field 'allCourseExpandable'"), R.id.all_course_expandable, "field 'allCourseExpandable'");
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The view is kept so unbind can detach the click listener from this exact view.
    unbinder.imgBackView = view;
    // Clicks pass through ButterKnife's debouncing listener to the activity's onClick, which
    // finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, 2131231749, "field 'tvTitle'"), 2131231749, "field 'tvTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AllCourseActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the back button's listener and nulls every bound field; it is protected so a
     * subclass can extend the clearing.
     */
    protected void unbind(T target) {
      target.allCourseExpandable = null;
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
    }
  }
}
