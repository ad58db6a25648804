/*
 * Binds StudentUndoneTaskActivity's views for Butter Knife: bind looks up each required view by id
 * in source, casts it to the target field's type and assigns it, and for clickable views also
 * registers a debounced listener that forwards to target.onClick. Each clickable view is recorded
 * in an InnerUnbinder so unbind can detach listeners and null every field. bind must run once
 * after the layout exists; the returned Unbinder must then be unbound exactly once.
 */
package com.zalsalix.parent.ui.grade.student;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * Fields are written directly, so every bound field on the activity must be non-private; the T
 * bound lets subclasses of the activity reuse this binder.
 */
public class StudentUndoneTaskActivity$$ViewBinder<T extends com.zalsalix.parent.ui.grade.student.StudentUndoneTaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, and castView throws when the
    // view's class does not match the field type; both messages use the description string to name
    // the field.
    target.activityLessonSliceLeft = finder.castView(finder.<View>findRequiredView(source, R.id.activity_lesson_slice_left, "field 'activityLessonSliceLeft'"), R.id.activity_lesson_slice_left, "field 'activityLessonSliceLeft'");
    target.activityLessonSliceRight = finder.castView(finder.<View>findRequiredView(source, R.id.activity_lesson_slice_right, "field 'activityLessonSliceRight'"), R.id.activity_lesson_slice_right, "field 'activityLessonSliceRight'");
    target.lessonDetailCourse = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_course, "field 'lessonDetailCourse'"), R.id.lesson_detail_course, "field 'lessonDetailCourse'");
    target.lessonDetailCourseName = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_course_name, "field 'lessonDetailCourseName'"), R.id.lesson_detail_course_name, "field 'lessonDetailCourseName'");
    target.lessonDetailSeekbar = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_seekbar, "field 'lessonDetailSeekbar'"), R.id.lesson_detail_seekbar, "field 'lessonDetailSeekbar'");
    target.lessonDetailProgressTv = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_progress_tv, "field 'lessonDetailProgressTv'"), R.id.lesson_detail_progress_tv, "field 'lessonDetailProgressTv'");
    target.lessonDetailPlayRlBlue = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_play_rl_blue, "field 'lessonDetailPlayRlBlue'"), R.id.lesson_detail_play_rl_blue, "field 'lessonDetailPlayRlBlue'");
    // One local is reused for every clickable view, because each view must be both assigned to the
    // target and kept in the unbinder.
    View view;
    // The description names both the field and onClick, so a missing view reports both bindings.
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_play_control, "field 'lessonDetailPlayControl' and method 'onClick'");
    target.lessonDetailPlayControl = finder.castView(view, R.id.lesson_detail_play_control, "field 'lessonDetailPlayControl'");
    // Kept so unbind can clear this listener, even after the activity field is nulled.
    unbinder.lessonDetailPlayControlView = view;
    // The debouncing listener ignores further clicks until it is re-enabled after the current one,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick, so the activity must tell them apart
        // by the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_close, "field 'lessonDetailClose' and method 'onClick'");
    target.lessonDetailClose = finder.castView(view, R.id.lesson_detail_close, "field 'lessonDetailClose'");
    unbinder.lessonDetailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; only views whose description mentions onClick get one.
    target.lessonDetailRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_recycler_view, "field 'lessonDetailRecyclerView'"), R.id.lesson_detail_recycler_view, "field 'lessonDetailRecyclerView'");
    target.lessonDetailRecordBtn = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_record_btn, "field 'lessonDetailRecordBtn'"), R.id.lesson_detail_record_btn, "field 'lessonDetailRecordBtn'");
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_record_play, "field 'lessonDetailRecordPlay' and method 'onClick'");
    target.lessonDetailRecordPlay = finder.castView(view, R.id.lesson_detail_record_play, "field 'lessonDetailRecordPlay'");
    unbinder.lessonDetailRecordPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_rerecord, "field 'lessonDetailRerecord' and method 'onClick'");
    target.lessonDetailRerecord = finder.castView(view, R.id.lesson_detail_rerecord, "field 'lessonDetailRerecord'");
    unbinder.lessonDetailRerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_record_rl, "field 'lessonDetailRecordRl' and method 'onClick'");
    target.lessonDetailRecordRl = finder.castView(view, R.id.lesson_detail_record_rl, "field 'lessonDetailRecordRl'");
    unbinder.lessonDetailRecordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit text and score views are plain fields, while their container
    // lesson_detail_commit_rl is the clickable one.
    target.lessonDetailCommitTv = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_commit_tv, "field 'lessonDetailCommitTv'"), R.id.lesson_detail_commit_tv, "field 'lessonDetailCommitTv'");
    target.lessonDetailCommitScore = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_commit_score, "field 'lessonDetailCommitScore'"), R.id.lesson_detail_commit_score, "field 'lessonDetailCommitScore'");
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_commit_rl, "field 'lessonDetailCommitRl' and method 'onClick'");
    target.lessonDetailCommitRl = finder.castView(view, R.id.lesson_detail_commit_rl, "field 'lessonDetailCommitRl'");
    unbinder.lessonDetailCommitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lessonDetailRedoTv = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_redo_tv, "field 'lessonDetailRedoTv'"), R.id.lesson_detail_redo_tv, "field 'lessonDetailRedoTv'");
    // Redo follows the same pattern: field, unbinder record, then listener.
    view = finder.<View>findRequiredView(source, R.id.lesson_detail_redo, "field 'lessonDetailRedo' and method 'onClick'");
    target.lessonDetailRedo = finder.castView(view, R.id.lesson_detail_redo, "field 'lessonDetailRedo'");
    unbinder.lessonDetailRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like every lookup here, a missing bubble view makes bind throw rather than leave the field
    // null.
    target.bubble = finder.castView(finder.<View>findRequiredView(source, R.id.bubble, "field 'bubble'"), R.id.bubble, "field 'bubble'");
    view = finder.<View>findRequiredView(source, R.id.word_context, "field 'wordContext' and method 'onClick'");
    target.wordContext = finder.castView(view, R.id.word_context, "field 'wordContext'");
    unbinder.wordContextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These item_lesson_detail ids are looked up in source too, so those views must be in the
    // activity's own hierarchy.
    target.itemLessonDetailPos = finder.castView(finder.<View>findRequiredView(source, R.id.item_lesson_detail_pos, "field 'itemLessonDetailPos'"), R.id.item_lesson_detail_pos, "field 'itemLessonDetailPos'");
    target.itemLessonDetailScore = finder.castView(finder.<View>findRequiredView(source, R.id.item_lesson_detail_score, "field 'itemLessonDetailScore'"), R.id.item_lesson_detail_score, "field 'itemLessonDetailScore'");
    target.itemLessonDetailEnglishWords = finder.castView(finder.<View>findRequiredView(source, R.id.item_lesson_detail_english_words, "field 'itemLessonDetailEnglishWords'"), R.id.item_lesson_detail_english_words, "field 'itemLessonDetailEnglishWords'");
    target.lessonDetailTranslation = finder.castView(finder.<View>findRequiredView(source, R.id.lesson_detail_translation, "field 'lessonDetailTranslation'"), R.id.lesson_detail_translation, "field 'lessonDetailTranslation'");
    target.voiceWave = finder.castView(finder.<View>findRequiredView(source, R.id.voice_wave, "field 'voiceWave'"), R.id.voice_wave, "field 'voiceWave'");
    view = finder.<View>findRequiredView(source, R.id.iv_pre_word, "field 'ivPreWord' and method 'onClick'");
    target.ivPreWord = finder.castView(view, R.id.iv_pre_word, "field 'ivPreWord'");
    unbinder.ivPreWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Previous and next word controls share onClick, which receives the view to tell them apart.
    view = finder.<View>findRequiredView(source, R.id.iv_next_word, "field 'ivNextWord' and method 'onClick'");
    target.ivNextWord = finder.castView(view, R.id.iv_next_word, "field 'ivNextWord'");
    unbinder.ivNextWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gray_view is assigned without castView, so its field type must accept a plain View.
    view = finder.<View>findRequiredView(source, R.id.gray_view, "field 'gray_view' and method 'onClick'");
    target.gray_view = view;
    // The unbinder's field is grayView while the activity's is gray_view; unbind uses the
    // unbinder's.
    unbinder.grayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; the unbinder returned now holds all eleven clickable views.
    target.lyWordContorl = finder.castView(finder.<View>findRequiredView(source, R.id.ly_word_contorl, "field 'lyWordContorl'"), R.id.ly_word_contorl, "field 'lyWordContorl'");
    return unbinder;
  }

  /**
   * Protected hook so a binder for a subclass can return a larger unbinder that also clears its
   * own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the eleven views that got listeners, which is all unbind needs.
   */
  protected static class InnerUnbinder<T extends com.zalsalix.parent.ui.grade.student.StudentUndoneTaskActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private T target;

    View lessonDetailPlayControlView;

    View lessonDetailCloseView;

    View lessonDetailRecordPlayView;

    View lessonDetailRerecordView;

    View lessonDetailRecordRlView;

    View lessonDetailCommitRlView;

    View lessonDetailRedoView;

    View wordContextView;

    View ivPreWordView;

    View ivNextWordView;

    View grayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still set, and target is dropped only afterward.
      unbind(target);
      target = null;
    }

    /**
     * Clears fields in binding order; for clickable views the listener is removed before the field
     * is nulled.
     */
    protected void unbind(T target) {
      target.activityLessonSliceLeft = null;
      target.activityLessonSliceRight = null;
      target.lessonDetailCourse = null;
      target.lessonDetailCourseName = null;
      target.lessonDetailSeekbar = null;
      target.lessonDetailProgressTv = null;
      target.lessonDetailPlayRlBlue = null;
      // Each listener holds the activity through target, so removing it stops the view from
      // keeping the activity alive.
      lessonDetailPlayControlView.setOnClickListener(null);
      target.lessonDetailPlayControl = null;
      lessonDetailCloseView.setOnClickListener(null);
      target.lessonDetailClose = null;
      target.lessonDetailRecyclerView = null;
      target.lessonDetailRecordBtn = null;
      lessonDetailRecordPlayView.setOnClickListener(null);
      target.lessonDetailRecordPlay = null;
      lessonDetailRerecordView.setOnClickListener(null);
      target.lessonDetailRerecord = null;
      lessonDetailRecordRlView.setOnClickListener(null);
      target.lessonDetailRecordRl = null;
      target.lessonDetailCommitTv = null;
      target.lessonDetailCommitScore = null;
      lessonDetailCommitRlView.setOnClickListener(null);
      target.lessonDetailCommitRl = null;
      target.lessonDetailRedoTv = null;
      lessonDetailRedoView.setOnClickListener(null);
      target.lessonDetailRedo = null;
      target.bubble = null;
      // The word context view's listener is dropped through the reference kept at bind time.
      wordContextView.setOnClickListener(null);
      target.wordContext = null;
      target.itemLessonDetailPos = null;
      target.itemLessonDetailScore = null;
      target.itemLessonDetailEnglishWords = null;
      target.lessonDetailTranslation = null;
      target.voiceWave = null;
      ivPreWordView.setOnClickListener(null);
      target.ivPreWord = null;
      ivNextWordView.setOnClickListener(null);
      target.ivNextWord = null;
      // Uses the unbinder's own grayView reference, not the activity field, to remove the
      // listener.
      grayView.setOnClickListener(null);
      target.gray_view = null;
      // Last field; after this the activity holds no bound views.
      target.lyWordContorl = null;
    }
  }
}
