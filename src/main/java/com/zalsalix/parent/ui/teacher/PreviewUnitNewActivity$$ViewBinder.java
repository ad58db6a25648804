/*
 * Connects each view that PreviewUnitNewActivity needs to the matching field by resource id, and
 * gives the back image a click handler that calls onViewClicked. bind looks up every view through
 * the Finder, casts it into the target's field, and stores the back image view in the unbinder.
 * That stored view lets the unbinder remove the listener later. The unbinder removes that listener
 * and nulls each bound field, and a second unbind call throws instead of clearing again.
 */
package com.zalsalix.parent.ui.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class PreviewUnitNewActivity$$ViewBinder<T extends PreviewUnitNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that views given a listener can be recorded in
    // it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method tied to this id, and the Finder uses it
    // when it reports a missing view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // This exact view is kept so that unbind can remove its listener without going through the
    // target's field.
    unbinder.imgBackView = view;
    // DebouncingOnClickListener merges rapid repeated taps into one doClick, so onViewClicked runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textTopTitle'");
    target.textTopTitle = finder.castView(view, R.id.tv_title, "field 'textTopTitle'");
    view = finder.findRequiredView(source, R.id.recyclerview_lesson_detail_new_content_id, "field 'recyclerviewContent'");
    target.recyclerviewContent = finder.castView(view, R.id.recyclerview_lesson_detail_new_content_id, "field 'recyclerviewContent'");
    view = finder.findRequiredView(source, R.id.llayout_lesson_detail_bengin_repeat_id, "field 'lLayoutRepeat'");
    target.lLayoutRepeat = finder.castView(view, R.id.llayout_lesson_detail_bengin_repeat_id, "field 'lLayoutRepeat'");
    view = finder.findRequiredView(source, R.id.btn_lesson_detail_bengin_repeat_id, "field 'btnBeginRepeat'");
    target.btnBeginRepeat = finder.castView(view, R.id.btn_lesson_detail_bengin_repeat_id, "field 'btnBeginRepeat'");
    view = finder.findRequiredView(source, R.id.llayout_lesson_detail_new_voice_id, "field 'lLayoutVoice'");
    target.lLayoutVoice = finder.castView(view, R.id.llayout_lesson_detail_new_voice_id, "field 'lLayoutVoice'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.llayout_content, "field 'llayout_content'");
    target.llayout_content = finder.castView(view, R.id.llayout_content, "field 'llayout_content'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * A null target marks bindings that have already been cleared.
   */
  protected static class InnerUnbinder<T extends PreviewUnitNewActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Setting target to null makes any later unbind call hit the guard above.
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the view captured in bind, before the target's fields are
      // cleared.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.textTopTitle = null;
      target.recyclerviewContent = null;
      target.lLayoutRepeat = null;
      target.btnBeginRepeat = null;
      target.lLayoutVoice = null;
      target.loading = null;
      target.llayout_content = null;
    }
  }
}
