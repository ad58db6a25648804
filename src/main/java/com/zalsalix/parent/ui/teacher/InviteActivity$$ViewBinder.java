/*
 * Binds InviteActivity's search box and list to their fields and sends a debounced tap on the back
 * image to onClick. The returned unbinder nulls those two fields and removes that listener, and it
 * can be used only once.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.editSearch = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
    target.recycerlayout = finder.castView(finder.findRequiredView(source, R.id.recycerlayout, "field 'recycerlayout'"), R.id.recycerlayout, "field 'recycerlayout'");
    View view;
    // The back image has no field, only a handler, so its view is kept only in the unbinder so the
    // listener can be detached later.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InviteActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds the target already nulled and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      target.editSearch = null;
      target.recycerlayout = null;
      imgBackView.setOnClickListener(null);
    }
  }
}
