/*
 * Butter Knife binder for SelectHeadPopupWindow. bind finds the three buttons and the layout in
 * source, stores them in the target's fields, and routes clicks on the buttons through debounced
 * listeners to target.onClick. It returns an InnerUnbinder that keeps the clicked views, so unbind
 * can detach the listeners and clear the fields. unbind works once; a second call throws.
 */
package com.zalsalix.parent.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SelectHeadPopupWindow$$ViewBinder<T extends SelectHeadPopupWindow> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view1;

    // findRequiredView fails when the id is absent; the description names the field and method for
    // that error.
    view1 = finder.findRequiredView(source, R.id.item_select_head_popup_take_photo, "field 'itemSelectHeadPopupTakePhoto' and method 'onClick'");
    target.itemSelectHeadPopupTakePhoto = finder.castView(view1, R.id.item_select_head_popup_take_photo, "field 'itemSelectHeadPopupTakePhoto'");
    // Kept so unbind can remove this listener later.
    unbinder.takePhotoView = view1;
    // Filters out rapid repeat clicks before forwarding to the popup's onClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view1 = finder.findRequiredView(source, R.id.item_select_head_popup_btn_pick_photo, "field 'itemSelectHeadPopupBtnPickPhoto' and method 'onClick'");
    target.itemSelectHeadPopupBtnPickPhoto = finder.castView(view1, R.id.item_select_head_popup_btn_pick_photo, "field 'itemSelectHeadPopupBtnPickPhoto'");
    unbinder.pickPhotoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view1 = finder.findRequiredView(source, R.id.item_select_head_popup_btn_cancel, "field 'itemSelectHeadPopupBtnCancel' and method 'onClick'");
    target.itemSelectHeadPopupBtnCancel = finder.castView(view1, R.id.item_select_head_popup_btn_cancel, "field 'itemSelectHeadPopupBtnCancel'");
    unbinder.cancelView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The layout has no click binding, so no view is kept for it.
    view1 = finder.findRequiredView(source, R.id.item_select_head_popup_layout, "field 'itemSelectHeadPopupLayout'");
    target.itemSelectHeadPopupLayout = finder.castView(view1, R.id.item_select_head_popup_layout, "field 'itemSelectHeadPopupLayout'");
    return unbinder;
  }

  /**
   * Kept separate so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectHeadPopupWindow> implements Unbinder {
    private T target;

    View takePhotoView;
    View pickPhotoView;
    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target afterwards marks the bindings as released, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching listeners stops the views from calling back into the popup; nulling fields drops
     * its references to them.
     */
    protected void unbind(T target) {
      takePhotoView.setOnClickListener(null);
      target.itemSelectHeadPopupTakePhoto = null;

      pickPhotoView.setOnClickListener(null);
      target.itemSelectHeadPopupBtnPickPhoto = null;

      cancelView.setOnClickListener(null);
      target.itemSelectHeadPopupBtnCancel = null;

      target.itemSelectHeadPopupLayout = null;
    }
  }
}
