/*
 * Binds the views of a StudentTaskActivity to its fields by resource id and routes clicks on seven
 * of them to the activity's onViewClicked. bind looks up each required view, casts it to the
 * field's type and stores it on the target. For clickable views it also records the view in an
 * InnerUnbinder and attaches a debouncing listener. Calling the returned unbinder's unbind
 * detaches those listeners and nulls every bound field. bind needs a source that already contains
 * every listed id, and unbind may be called only once.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.DiffuseView;
import com.zalsalix.parent.widget.NewRatingBar;

public class StudentTaskActivity$$ViewBinder<T extends StudentTaskActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair carries a description naming the field, and for clickable
   * views the method too. Butter Knife uses it in its error when the id is missing or the view has
   * another type, and such a failure stops the whole bind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every clickable view so the same reference gets both the listener and the
    // unbinder slot.
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and then calls doClick. Every
    // listener here forwards the clicked view, so onViewClicked has to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Non-clickable views are looked up and cast in one expression because the unbinder needs no
    // reference to them; only the target field is set.
    target.textTopTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_student_top_title, "field 'textTopTitle'"), R.id.text_student_top_title, "field 'textTopTitle'");
    target.recyclerviewContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview_lesson_detail_new_content_id, "field 'recyclerviewContent'"), R.id.recyclerview_lesson_detail_new_content_id, "field 'recyclerviewContent'");
    target.lLayoutRepeat = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_lesson_detail_bengin_repeat_id, "field 'lLayoutRepeat'"), R.id.llayout_lesson_detail_bengin_repeat_id, "field 'lLayoutRepeat'");
    view = (View) finder.findRequiredView(source, R.id.btn_lesson_detail_bengin_repeat_id, "field 'btnBeginRepeat' and method 'onViewClicked'");
    target.btnBeginRepeat = (Button) finder.castView(view, R.id.btn_lesson_detail_bengin_repeat_id, "field 'btnBeginRepeat'");
    unbinder.btnBeginRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lLayoutVoice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_lesson_detail_new_voice_id, "field 'lLayoutVoice'"), R.id.llayout_lesson_detail_new_voice_id, "field 'lLayoutVoice'");
    target.textNowPorgress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_lesson_detail_new_progress_id, "field 'textNowPorgress'"), R.id.txtv_lesson_detail_new_progress_id, "field 'textNowPorgress'");
    // The audio play, start and repeat images are each clickable, and each gets its own listener
    // instance calling the same handler.
    view = (View) finder.findRequiredView(source, R.id.imgv_lesson_audio_mediaplay_id, "field 'imageAudioPlay' and method 'onViewClicked'");
    target.imageAudioPlay = (ImageView) finder.castView(view, R.id.imgv_lesson_audio_mediaplay_id, "field 'imageAudioPlay'");
    unbinder.imageAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imgv_lesson_audio_start_id, "field 'imageAudioStart' and method 'onViewClicked'");
    target.imageAudioStart = (ImageView) finder.castView(view, R.id.imgv_lesson_audio_start_id, "field 'imageAudioStart'");
    unbinder.imageAudioStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imgv_lesson_audio_repeat_id, "field 'imageAudioRepeat' and method 'onViewClicked'");
    target.imageAudioRepeat = (ImageView) finder.castView(view, R.id.imgv_lesson_audio_repeat_id, "field 'imageAudioRepeat'");
    unbinder.imageAudioRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ratingBar = (NewRatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingbar_lesson_detail_new_id, "field 'ratingBar'"), R.id.ratingbar_lesson_detail_new_id, "field 'ratingBar'");
    view = (View) finder.findRequiredView(source, R.id.btn_lesson_detail_complete_id, "field 'buttonComplete' and method 'onViewClicked'");
    target.buttonComplete = (Button) finder.castView(view, R.id.btn_lesson_detail_complete_id, "field 'buttonComplete'");
    unbinder.buttonCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lLayoutRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_lesson_detail_new_record_id, "field 'lLayoutRecord'"), R.id.llayout_lesson_detail_new_record_id, "field 'lLayoutRecord'");
    target.chronometerTime = (Chronometer) finder.castView((View) finder.findRequiredView(source, R.id.chronometer_lesson_audio_record_time_id, "field 'chronometerTime'"), R.id.chronometer_lesson_audio_record_time_id, "field 'chronometerTime'");
    target.textRecordTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_lesson_audio_record_time_id, "field 'textRecordTime'"), R.id.txtv_lesson_audio_record_time_id, "field 'textRecordTime'");
    view = (View) finder.findRequiredView(source, R.id.imgv_lesson_audio_record_stop_id, "field 'imageRecord' and method 'onViewClicked'");
    target.imageRecord = (ImageView) finder.castView(view, R.id.imgv_lesson_audio_record_stop_id, "field 'imageRecord'");
    unbinder.imageRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.diffuseView = (DiffuseView) finder.castView((View) finder.findRequiredView(source, R.id.diffuseview_lesson_audio_record_stop_id, "field 'diffuseView'"), R.id.diffuseview_lesson_audio_record_stop_id, "field 'diffuseView'");
    target.root_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'"), R.id.root_layout, "field 'root_layout'");
    target.loading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.llayout_content = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llayout_content, "field 'llayout_content'"), R.id.llayout_content, "field 'llayout_content'");
    // The caller must keep the unbinder returned here, since it is the only way to release the
    // listeners attached above.
    return unbinder;
  }

  /**
   * Overridable hook so a subclass of this binder can return its own InnerUnbinder subclass with
   * extra cleanup in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven clickable views, so their listeners can be removed
   * independently of the target's fields.
   */
  protected static class InnerUnbinder<T extends StudentTaskActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; a null here is how a repeated unbind is detected.
     */
    private T target;

    View imgBackView;

    View btnBeginRepeatView;

    View imageAudioPlayView;

    View imageAudioStartView;

    View imageAudioRepeatView;

    View buttonCompleteView;

    View imageRecordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes the unbinder single-use: a second call throws IllegalStateException rather than
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(T) returns, so if that call throws, the target stays set.
      target = null;
    }

    /**
     * Undoes bind in the same order. Each clickable view's listener is removed before its field is
     * nulled, and every field bound above is set to null so the activity no longer holds the
     * views. A subclass overriding this should call super to keep that cleanup.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.textTopTitle = null;
      target.recyclerviewContent = null;
      target.lLayoutRepeat = null;
      btnBeginRepeatView.setOnClickListener(null);
      target.btnBeginRepeat = null;
      target.lLayoutVoice = null;
      target.textNowPorgress = null;
      imageAudioPlayView.setOnClickListener(null);
      target.imageAudioPlay = null;
      imageAudioStartView.setOnClickListener(null);
      target.imageAudioStart = null;
      imageAudioRepeatView.setOnClickListener(null);
      target.imageAudioRepeat = null;
      target.ratingBar = null;
      buttonCompleteView.setOnClickListener(null);
      target.buttonComplete = null;
      target.lLayoutRecord = null;
      target.chronometerTime = null;
      target.textRecordTime = null;
      imageRecordView.setOnClickListener(null);
      target.imageRecord = null;
      target.diffuseView = null;
      target.root_layout = null;
      target.loading = null;
      target.llayout_content = null;
    }
  }
}
