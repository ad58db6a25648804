/*
 * Binds AddBookActivity's six annotated views from source into the activity's fields and wires the
 * add_course view to the activity's onClick. The returned unbinder keeps its own reference to that
 * view so it can remove the click listener. It clears every bound field, and a second unbind
 * throws.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class AddBookActivity$$ViewBinder<T extends AddBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted description if the id is missing, so a layout
    // without one of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.tv_nengliangkuai, "field 'tvNengliangkuai'");
    target.tvNengliangkuai = finder.castView(view, R.id.tv_nengliangkuai, "field 'tvNengliangkuai'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.recycle, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv'");
    target.addTv = finder.castView(view, R.id.add_tv, "field 'addTv'");
    view = finder.findRequiredView(source, R.id.add_course, "field 'addCourse' and method 'onClick'");
    target.addCourse = finder.castView(view, R.id.add_course, "field 'addCourse'");
    // The view is kept on the unbinder so the listener can be removed in unbind without relying on
    // the activity's field.
    unbinder.view2131230773 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick forwards to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddBookActivity> implements Unbinder {
    private T target;

    View view2131230773;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.courseName = null;
      target.tvNengliangkuai = null;
      target.recycle = null;
      target.imgAdd = null;
      target.addTv = null;
      view2131230773.setOnClickListener(null);
      target.addCourse = null;
    }
  }
}
