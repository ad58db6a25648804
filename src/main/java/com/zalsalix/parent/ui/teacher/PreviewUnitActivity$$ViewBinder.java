/*
 * Wires a PreviewUnitActivity to the views in its layout and removes that wiring on unbind. bind
 * looks up each required view by id, casts it to the field's type and stores it on the target. For
 * eleven of these views it also installs a debouncing click listener that forwards the click to
 * the activity's single onClick method, and keeps the raw view in the InnerUnbinder. unbind clears
 * those listeners through the kept views, nulls every field, and may run only once per binding.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.VoiceWave;

public class PreviewUnitActivity$$ViewBinder<T extends PreviewUnitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each view given a listener below can be stored on it right after its
    // cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws when the id is missing from source; the quoted text names the field, and
    // onClick where a listener is added, in that message, and fields bound earlier stay set.
    view = finder.findRequiredView(source, R.id.activity_lesson_slice_left, "field 'activityLessonSliceLeft'");
    target.activityLessonSliceLeft = finder.castView(view, R.id.activity_lesson_slice_left, "field 'activityLessonSliceLeft'");
    view = finder.findRequiredView(source, R.id.activity_lesson_slice_right, "field 'activityLessonSliceRight'");
    target.activityLessonSliceRight = finder.castView(view, R.id.activity_lesson_slice_right, "field 'activityLessonSliceRight'");
    view = finder.findRequiredView(source, R.id.lesson_detail_course, "field 'lessonDetailCourse'");
    target.lessonDetailCourse = finder.castView(view, R.id.lesson_detail_course, "field 'lessonDetailCourse'");
    view = finder.findRequiredView(source, R.id.lesson_detail_course_name, "field 'lessonDetailCourseName'");
    target.lessonDetailCourseName = finder.castView(view, R.id.lesson_detail_course_name, "field 'lessonDetailCourseName'");
    view = finder.findRequiredView(source, R.id.lesson_detail_seekbar, "field 'lessonDetailSeekbar'");
    target.lessonDetailSeekbar = finder.castView(view, R.id.lesson_detail_seekbar, "field 'lessonDetailSeekbar'");
    view = finder.findRequiredView(source, R.id.lesson_detail_progress_tv, "field 'lessonDetailProgressTv'");
    target.lessonDetailProgressTv = finder.castView(view, R.id.lesson_detail_progress_tv, "field 'lessonDetailProgressTv'");
    view = finder.findRequiredView(source, R.id.lesson_detail_play_rl_blue, "field 'lessonDetailPlayRlBlue'");
    target.lessonDetailPlayRlBlue = finder.castView(view, R.id.lesson_detail_play_rl_blue, "field 'lessonDetailPlayRlBlue'");
    // Views with a click handler are fetched once and used three ways: cast into the typed field,
    // kept raw in the unbinder, and given a listener.
    view = finder.findRequiredView(source, R.id.lesson_detail_play_control, "field 'lessonDetailPlayControl' and method 'onClick'");
    target.lessonDetailPlayControl = finder.castView(view, R.id.lesson_detail_play_control, "field 'lessonDetailPlayControl'");
    // The raw view is kept so unbind can remove the listener without going through the target's
    // field.
    unbinder.playControlView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all its instances
    // and turns it back on in a later main-thread pass, so a second tap on any of these views in
    // the same pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so this anonymous listener can capture it; every listener calls the same
        // onClick and passes the clicked view, which is what lets onClick tell them apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_close, "field 'lessonDetailClose' and method 'onClick'");
    target.lessonDetailClose = finder.castView(view, R.id.lesson_detail_close, "field 'lessonDetailClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_recycler_view, "field 'lessonDetailRecyclerView'");
    target.lessonDetailRecyclerView = finder.castView(view, R.id.lesson_detail_recycler_view, "field 'lessonDetailRecyclerView'");
    view = finder.findRequiredView(source, R.id.lesson_detail_record_btn, "field 'lessonDetailRecordBtn'");
    target.lessonDetailRecordBtn = finder.castView(view, R.id.lesson_detail_record_btn, "field 'lessonDetailRecordBtn'");
    // Same pattern for the recorded-audio controls: field, kept view, then listener, in that
    // order.
    view = finder.findRequiredView(source, R.id.lesson_detail_record_play, "field 'lessonDetailRecordPlay' and method 'onClick'");
    target.lessonDetailRecordPlay = finder.castView(view, R.id.lesson_detail_record_play, "field 'lessonDetailRecordPlay'");
    unbinder.recordPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_rerecord, "field 'lessonDetailRerecord' and method 'onClick'");
    target.lessonDetailRerecord = finder.castView(view, R.id.lesson_detail_rerecord, "field 'lessonDetailRerecord'");
    unbinder.rerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_record_rl, "field 'lessonDetailRecordRl' and method 'onClick'");
    target.lessonDetailRecordRl = finder.castView(view, R.id.lesson_detail_record_rl, "field 'lessonDetailRecordRl'");
    unbinder.recordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit text and score views get no listener; only their container,
    // lesson_detail_commit_rl, handles clicks.
    view = finder.findRequiredView(source, R.id.lesson_detail_commit_tv, "field 'lessonDetailCommitTv'");
    target.lessonDetailCommitTv = finder.castView(view, R.id.lesson_detail_commit_tv, "field 'lessonDetailCommitTv'");
    view = finder.findRequiredView(source, R.id.lesson_detail_commit_score, "field 'lessonDetailCommitScore'");
    target.lessonDetailCommitScore = finder.castView(view, R.id.lesson_detail_commit_score, "field 'lessonDetailCommitScore'");
    view = finder.findRequiredView(source, R.id.lesson_detail_commit_rl, "field 'lessonDetailCommitRl' and method 'onClick'");
    target.lessonDetailCommitRl = finder.castView(view, R.id.lesson_detail_commit_rl, "field 'lessonDetailCommitRl'");
    unbinder.commitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Likewise the redo text is bound without a listener, while lesson_detail_redo below receives
    // clicks.
    view = finder.findRequiredView(source, R.id.lesson_detail_redo_tv, "field 'lessonDetailRedoTv'");
    target.lessonDetailRedoTv = finder.castView(view, R.id.lesson_detail_redo_tv, "field 'lessonDetailRedoTv'");
    view = finder.findRequiredView(source, R.id.lesson_detail_redo, "field 'lessonDetailRedo' and method 'onClick'");
    target.lessonDetailRedo = finder.castView(view, R.id.lesson_detail_redo, "field 'lessonDetailRedo'");
    unbinder.redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bubble, "field 'bubble'");
    target.bubble = finder.castView(view, R.id.bubble, "field 'bubble'");
    // wordContext is the only clickable view in the word display group; bubble above and the
    // position, score, words and translation views below have fields only.
    view = finder.findRequiredView(source, R.id.word_context, "field 'wordContext' and method 'onClick'");
    target.wordContext = finder.castView(view, R.id.word_context, "field 'wordContext'");
    unbinder.wordContextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_lesson_detail_pos, "field 'itemLessonDetailPos'");
    target.itemLessonDetailPos = finder.castView(view, R.id.item_lesson_detail_pos, "field 'itemLessonDetailPos'");
    view = finder.findRequiredView(source, R.id.item_lesson_detail_score, "field 'itemLessonDetailScore'");
    target.itemLessonDetailScore = finder.castView(view, R.id.item_lesson_detail_score, "field 'itemLessonDetailScore'");
    view = finder.findRequiredView(source, R.id.item_lesson_detail_english_words, "field 'itemLessonDetailEnglishWords'");
    target.itemLessonDetailEnglishWords = finder.castView(view, R.id.item_lesson_detail_english_words, "field 'itemLessonDetailEnglishWords'");
    view = finder.findRequiredView(source, R.id.lesson_detail_translation, "field 'lessonDetailTranslation'");
    target.lessonDetailTranslation = finder.castView(view, R.id.lesson_detail_translation, "field 'lessonDetailTranslation'");
    // castView throws when the view at this id is not the VoiceWave type the field expects, so the
    // layout and the field type have to agree.
    view = finder.findRequiredView(source, R.id.voice_wave, "field 'voiceWave'");
    target.voiceWave = finder.castView(view, R.id.voice_wave, "field 'voiceWave'");
    view = finder.findRequiredView(source, R.id.iv_pre_word, "field 'ivPreWord' and method 'onClick'");
    target.ivPreWord = finder.castView(view, R.id.iv_pre_word, "field 'ivPreWord'");
    unbinder.preWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next_word, "field 'ivNextWord' and method 'onClick'");
    target.ivNextWord = finder.castView(view, R.id.iv_next_word, "field 'ivNextWord'");
    unbinder.nextWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gray_view, "field 'gray_view' and method 'onClick'");
    // Assigned without castView, since the field takes a plain View and no type check is needed.
    target.gray_view = view;
    unbinder.grayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup has no listener; the caller keeps the returned unbinder so it can clear all
    // of these bindings later.
    view = finder.findRequiredView(source, R.id.ly_word_contorl, "field 'lyWordContorl'");
    target.lyWordContorl = finder.castView(view, R.id.ly_word_contorl, "field 'lyWordContorl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PreviewUnitActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled after the first unbind; null here marks the bindings as
     * already cleared.
     */
    private T target;

    /**
     * This and the next ten fields hold the raw views that received click listeners in bind, one
     * per listener.
     */
    View playControlView;

    View closeView;

    View recordPlayView;

    View rerecordView;

    View recordRlView;

    View commitRlView;

    View redoView;

    View wordContextView;

    View preWordView;

    View nextWordView;

    View grayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call throws rather than running
      // the clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The kept views are used without null checks; bind sets all eleven before it returns this
     * unbinder, so they are present whenever the caller has one.
     */
    protected void unbind(T target) {
      target.activityLessonSliceLeft = null;
      target.activityLessonSliceRight = null;
      target.lessonDetailCourse = null;
      target.lessonDetailCourseName = null;
      target.lessonDetailSeekbar = null;
      target.lessonDetailProgressTv = null;
      target.lessonDetailPlayRlBlue = null;
      // Removing the listener drops the anonymous listener that captures target, so this view no
      // longer reaches the activity through it.
      playControlView.setOnClickListener(null);
      target.lessonDetailPlayControl = null;
      closeView.setOnClickListener(null);
      target.lessonDetailClose = null;
      target.lessonDetailRecyclerView = null;
      target.lessonDetailRecordBtn = null;
      recordPlayView.setOnClickListener(null);
      target.lessonDetailRecordPlay = null;
      rerecordView.setOnClickListener(null);
      target.lessonDetailRerecord = null;
      recordRlView.setOnClickListener(null);
      target.lessonDetailRecordRl = null;
      target.lessonDetailCommitTv = null;
      target.lessonDetailCommitScore = null;
      commitRlView.setOnClickListener(null);
      target.lessonDetailCommitRl = null;
      target.lessonDetailRedoTv = null;
      redoView.setOnClickListener(null);
      target.lessonDetailRedo = null;
      target.bubble = null;
      wordContextView.setOnClickListener(null);
      target.wordContext = null;
      target.itemLessonDetailPos = null;
      target.itemLessonDetailScore = null;
      target.itemLessonDetailEnglishWords = null;
      target.lessonDetailTranslation = null;
      target.voiceWave = null;
      preWordView.setOnClickListener(null);
      target.ivPreWord = null;
      nextWordView.setOnClickListener(null);
      target.ivNextWord = null;
      grayView.setOnClickListener(null);
      target.gray_view = null;
      // Fields are cleared in the same order bind sets them, so a field added there has a matching
      // place here.
      target.lyWordContorl = null;
    }
  }
}
