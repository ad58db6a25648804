/*
 * Attaches a LessonDetailNewActivity's view fields to the views with matching ids found in the
 * given source, and routes clicks on eight of those views to the activity's single onViewClicked
 * method. bind fills every field and returns an InnerUnbinder holding the eight clickable views.
 * Calling unbind on it later detaches those listeners and sets every bound field back to null.
 * Each lookup is required, so a missing id makes bind fail instead of leaving a field null.
 */
package com.zalsalix.parent.ui.lesson;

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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Works for the activity type or any subclass of it, so a subclass can reuse these bindings.
 */
public class LessonDetailNewActivity$$ViewBinder<T extends LessonDetailNewActivity> implements ViewBinder<T> {
  /**
   * The string passed with each lookup and cast names the field, and for clickable views also the
   * method, so a missing or wrongly typed view produces a readable error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The same View is cast into the activity field and also kept raw on the unbinder, because
    // unbind needs it to clear the listener even after the field is nulled.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // The debouncing listener filters rapid repeat clicks, and it passes the clicked view on to
    // onViewClicked so one handler serves all eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are cast straight into their field and are not kept on the
    // unbinder, since nothing needs detaching from them.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = finder.castView(view, R.id.img_setting, "field 'imgSetting'");
    unbinder.imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The role text, role image and title layout that follow are bound only as fields.
    target.textRole = finder.castView(finder.findRequiredView(source, R.id.txtv_role_id, "field 'textRole'"), R.id.txtv_role_id, "field 'textRole'");
    target.imgvRole = finder.castView(finder.findRequiredView(source, R.id.imgv_role_id, "field 'imgvRole'"), R.id.imgv_role_id, "field 'imgvRole'");
    target.titleRl = finder.castView(finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
    // The cast target comes from the field's declared type, here the lesson content RecyclerView.
    target.recyclerviewContent = finder.castView(finder.findRequiredView(source, R.id.recyclerview_lesson_detail_new_content_id, "field 'recyclerviewContent'"), R.id.recyclerview_lesson_detail_new_content_id, "field 'recyclerviewContent'");
    target.lLayoutRepeat = finder.castView(finder.findRequiredView(source, R.id.llayout_lesson_detail_bengin_repeat_id, "field 'lLayoutRepeat'"), R.id.llayout_lesson_detail_bengin_repeat_id, "field 'lLayoutRepeat'");
    // The begin-repeat button is both a field and a click source, so it follows the same find,
    // cast, store and listen steps as the back image.
    view = finder.findRequiredView(source, R.id.btn_lesson_detail_bengin_repeat_id, "field 'btnBeginRepeat' and method 'onViewClicked'");
    target.btnBeginRepeat = finder.castView(view, R.id.btn_lesson_detail_bengin_repeat_id, "field 'btnBeginRepeat'");
    unbinder.beginRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lLayoutVoice = finder.castView(finder.findRequiredView(source, R.id.llayout_lesson_detail_new_voice_id, "field 'lLayoutVoice'"), R.id.llayout_lesson_detail_new_voice_id, "field 'lLayoutVoice'");
    target.textNowPorgress = finder.castView(finder.findRequiredView(source, R.id.txtv_lesson_detail_new_progress_id, "field 'textNowPorgress'"), R.id.txtv_lesson_detail_new_progress_id, "field 'textNowPorgress'");
    // The play, start and repeat audio images are three separate click sources, each kept under
    // its own unbinder field.
    view = finder.findRequiredView(source, R.id.imgv_lesson_audio_mediaplay_id, "field 'imageAudioPlay' and method 'onViewClicked'");
    target.imageAudioPlay = finder.castView(view, R.id.imgv_lesson_audio_mediaplay_id, "field 'imageAudioPlay'");
    unbinder.audioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgv_lesson_audio_start_id, "field 'imageAudioStart' and method 'onViewClicked'");
    target.imageAudioStart = finder.castView(view, R.id.imgv_lesson_audio_start_id, "field 'imageAudioStart'");
    unbinder.audioStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgv_lesson_audio_repeat_id, "field 'imageAudioRepeat' and method 'onViewClicked'");
    target.imageAudioRepeat = finder.castView(view, R.id.imgv_lesson_audio_repeat_id, "field 'imageAudioRepeat'");
    unbinder.audioRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.ratingbar_lesson_detail_new_id, "field 'ratingBar'"), R.id.ratingbar_lesson_detail_new_id, "field 'ratingBar'");
    // The complete button is wired like the other clickable views.
    view = finder.findRequiredView(source, R.id.btn_lesson_detail_complete_id, "field 'buttonComplete' and method 'onViewClicked'");
    target.buttonComplete = finder.castView(view, R.id.btn_lesson_detail_complete_id, "field 'buttonComplete'");
    unbinder.completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lLayoutRecord = finder.castView(finder.findRequiredView(source, R.id.llayout_lesson_detail_new_record_id, "field 'lLayoutRecord'"), R.id.llayout_lesson_detail_new_record_id, "field 'lLayoutRecord'");
    target.chronometerTime = finder.castView(finder.findRequiredView(source, R.id.chronometer_lesson_audio_record_time_id, "field 'chronometerTime'"), R.id.chronometer_lesson_audio_record_time_id, "field 'chronometerTime'");
    target.textRecordTime = finder.castView(finder.findRequiredView(source, R.id.txtv_lesson_audio_record_time_id, "field 'textRecordTime'"), R.id.txtv_lesson_audio_record_time_id, "field 'textRecordTime'");
    // The record-stop image is the last clickable view. The record layout, chronometer and
    // record-time text around it are plain fields.
    view = finder.findRequiredView(source, R.id.imgv_lesson_audio_record_stop_id, "field 'imageRecord' and method 'onViewClicked'");
    target.imageRecord = finder.castView(view, R.id.imgv_lesson_audio_record_stop_id, "field 'imageRecord'");
    unbinder.recordStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.diffuseView = finder.castView(finder.findRequiredView(source, R.id.diffuseview_lesson_audio_record_stop_id, "field 'diffuseView'"), R.id.diffuseview_lesson_audio_record_stop_id, "field 'diffuseView'");
    // The last four fields have no listeners. After them every field of the activity listed here
    // is set.
    target.root_layout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'"), R.id.root_layout, "field 'root_layout'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.llayout_content = finder.castView(finder.findRequiredView(source, R.id.llayout_content, "field 'llayout_content'"), R.id.llayout_content, "field 'llayout_content'");
    // The caller keeps this object and calls unbind on it when the views are torn down.
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return its own unbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the eight clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends LessonDetailNewActivity> implements Unbinder {
    /**
     * Set to null once bindings are cleared, and this is how a second unbind call is detected.
     */
    private T target;

    /**
     * Only views that received a click listener are stored here.
     */
    View imgBackView;

    View imgSettingView;

    View beginRepeatView;

    View audioPlayView;

    View audioStartView;

    View audioRepeatView;

    View completeView;

    View recordStopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the guard and the clearing of target always run around the overridable unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before target is nulled so the overridable method still receives a live activity
      // reference.
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener and nulls each field in the same order that bind set them.
     */
    protected void unbind(T target) {
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      imgSettingView.setOnClickListener(null);
      target.imgSetting = null;
      target.textRole = null;
      target.imgvRole = null;
      target.titleRl = null;
      target.recyclerviewContent = null;
      target.lLayoutRepeat = null;
      beginRepeatView.setOnClickListener(null);
      target.btnBeginRepeat = null;
      target.lLayoutVoice = null;
      target.textNowPorgress = null;
      audioPlayView.setOnClickListener(null);
      target.imageAudioPlay = null;
      audioStartView.setOnClickListener(null);
      target.imageAudioStart = null;
      audioRepeatView.setOnClickListener(null);
      target.imageAudioRepeat = null;
      target.ratingBar = null;
      completeView.setOnClickListener(null);
      target.buttonComplete = null;
      target.lLayoutRecord = null;
      target.chronometerTime = null;
      target.textRecordTime = null;
      recordStopView.setOnClickListener(null);
      target.imageRecord = null;
      target.diffuseView = null;
      target.root_layout = null;
      target.loading = null;
      target.llayout_content = null;
    }
  }
}
