/*
 * Binds RoleChooseActivity's back icon, title, "all" text and role grid to the views with matching
 * ids. The back icon and the "all" text also get click listeners that forward to
 * target.onViewClicked. The InnerUnbinder keeps its own references to those two clickable views so
 * unbind can detach their listeners before nulling the activity's fields. Only the first unbind
 * call succeeds, and a second one throws.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class RoleChooseActivity$$ViewBinder<T extends com.zalsalix.parent.ui.teacher.RoleChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description mentions both the field and the method because this view serves both. It
    // appears in the failure raised when the id is missing.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Stored on the unbinder so unbind can still reach the view and clear its listener.
    unbinder.imgBackView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks. doClick hands the view to the
    // activity's onViewClicked, which switches on the view id, so one handler serves both
    // clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.txtv_pop_role_choic_all_id, "field 'textRoleAll' and method 'onViewClicked'");
    target.textRoleAll = finder.castView(view, R.id.txtv_pop_role_choic_all_id, "field 'textRoleAll'");
    unbinder.textRoleAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.gridv_role_choic_id, "field 'gridViewRole'");
    target.gridViewRole = finder.castView(view, R.id.gridv_role_choic_id, "field 'gridViewRole'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.teacher.RoleChooseActivity> implements Unbinder {
    private T target;

    View imgBackView;

    View textRoleAllView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The anonymous listeners capture target, so removing them first stops the views from
      // holding the activity after unbind.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      textRoleAllView.setOnClickListener(null);
      target.textRoleAll = null;
      target.gridViewRole = null;
    }
  }
}
