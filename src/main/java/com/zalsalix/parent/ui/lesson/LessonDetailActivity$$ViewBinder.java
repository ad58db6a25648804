/*
 * Binds the lesson detail screen's views to fields of LessonDetailActivity through ButterKnife and
 * later releases them. bind looks up each view by its resource id in the source, casts it to the
 * field's type and stores it on the target. Fourteen of these views also get a debounced click
 * listener that forwards to the target's single onClick. Each of those fourteen views is also
 * recorded on an InnerUnbinder, which bind returns. Calling unbind on it clears those listeners
 * and nulls every bound field, and a second call throws.
 */
package com.zalsalix.parent.ui.lesson;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * T is bounded by LessonDetailActivity, so a subclass of the activity can use this binder too. The
 * target's fields are written directly, so they must be accessible from this package.
 */
public class LessonDetailActivity$$ViewBinder<T extends LessonDetailActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is absent from the source, and the quoted text names
   * the field in that error, so the layout must contain every id used here. The unbinder is
   * created first so each clickable view can be recorded on it as soon as it is found.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each view that needs three things done with the same object: cast into a field,
    // kept on the unbinder, and given a listener.
    View view;
    // castView throws, naming the field, when the found view does not fit the field's declared
    // type. Otherwise the view is written straight into the target.
    target.activityLessonSliceLeft = finder.castView(finder.findRequiredView(source, R.id.activity_lesson_slice_left, "field 'activityLessonSliceLeft'"), R.id.activity_lesson_slice_left, "field 'activityLessonSliceLeft'");
    target.activityLessonSliceRight = finder.castView(finder.findRequiredView(source, R.id.activity_lesson_slice_right, "field 'activityLessonSliceRight'"), R.id.activity_lesson_slice_right, "field 'activityLessonSliceRight'");
    target.lessonDetailCourse = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_course, "field 'lessonDetailCourse'"), R.id.lesson_detail_course, "field 'lessonDetailCourse'");
    target.lessonDetailCourseName = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_course_name, "field 'lessonDetailCourseName'"), R.id.lesson_detail_course_name, "field 'lessonDetailCourseName'");
    target.lessonDetailWhiteLayer = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_white_layer, "field 'lessonDetailWhiteLayer'"), R.id.lesson_detail_white_layer, "field 'lessonDetailWhiteLayer'");
    target.lessonDetailSeekbar = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_seekbar, "field 'lessonDetailSeekbar'"), R.id.lesson_detail_seekbar, "field 'lessonDetailSeekbar'");
    target.lessonDetailProgressTv = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_progress_tv, "field 'lessonDetailProgressTv'"), R.id.lesson_detail_progress_tv, "field 'lessonDetailProgressTv'");
    // The description names both the field and onClick, so an error for a missing view points at
    // both bindings.
    view = finder.findRequiredView(source, R.id.lesson_detail_previous, "field 'lessonDetailPrevious' and method 'onClick'");
    target.lessonDetailPrevious = finder.castView(view, R.id.lesson_detail_previous, "field 'lessonDetailPrevious'");
    // Kept on the unbinder instead of read back from the target, so unbind can still detach the
    // listener from the exact view that received it.
    unbinder.previousView = view;
    // DebouncingOnClickListener drops any click that arrives after an accepted click and before
    // the re-enable that click posts has run. The flag behind this is shared by all such
    // listeners, so rapid taps on this view or any other bound view reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every clickable view calls the same onClick and passes itself, so onClick has to tell
        // the views apart from v, for example by its id.
        target.onClick(v);
      }
    });
    target.lessonDetailPlayRlBlue = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_play_rl_blue, "field 'lessonDetailPlayRlBlue'"), R.id.lesson_detail_play_rl_blue, "field 'lessonDetailPlayRlBlue'");
    view = finder.findRequiredView(source, R.id.lesson_detail_play_control, "field 'lessonDetailPlayControl' and method 'onClick'");
    target.lessonDetailPlayControl = finder.castView(view, R.id.lesson_detail_play_control, "field 'lessonDetailPlayControl'");
    unbinder.playControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_close, "field 'lessonDetailClose' and method 'onClick'");
    target.lessonDetailClose = finder.castView(view, R.id.lesson_detail_close, "field 'lessonDetailClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A view without a listener takes the one-line path: it is found, cast and stored. It gets no
    // unbinder entry because there is no listener to remove.
    target.lessonDetailRecyclerView = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_recycler_view, "field 'lessonDetailRecyclerView'"), R.id.lesson_detail_recycler_view, "field 'lessonDetailRecyclerView'");
    target.lessonDetailRecordBtn = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_record_btn, "field 'lessonDetailRecordBtn'"), R.id.lesson_detail_record_btn, "field 'lessonDetailRecordBtn'");
    view = finder.findRequiredView(source, R.id.lesson_detail_record_play, "field 'lessonDetailRecordPlay' and method 'onClick'");
    target.lessonDetailRecordPlay = finder.castView(view, R.id.lesson_detail_record_play, "field 'lessonDetailRecordPlay'");
    unbinder.recordPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_rerecord, "field 'lessonDetailRerecord' and method 'onClick'");
    target.lessonDetailRerecord = finder.castView(view, R.id.lesson_detail_rerecord, "field 'lessonDetailRerecord'");
    unbinder.rerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_record_rl, "field 'lessonDetailRecordRl' and method 'onClick'");
    target.lessonDetailRecordRl = finder.castView(view, R.id.lesson_detail_record_rl, "field 'lessonDetailRecordRl'");
    unbinder.recordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lessonDetailCommitTv = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_commit_tv, "field 'lessonDetailCommitTv'"), R.id.lesson_detail_commit_tv, "field 'lessonDetailCommitTv'");
    target.lessonDetailCommitScore = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_commit_score, "field 'lessonDetailCommitScore'"), R.id.lesson_detail_commit_score, "field 'lessonDetailCommitScore'");
    view = finder.findRequiredView(source, R.id.lesson_detail_commit_rl, "field 'lessonDetailCommitRl' and method 'onClick'");
    target.lessonDetailCommitRl = finder.castView(view, R.id.lesson_detail_commit_rl, "field 'lessonDetailCommitRl'");
    unbinder.commitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lessonDetailRedoTv = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_redo_tv, "field 'lessonDetailRedoTv'"), R.id.lesson_detail_redo_tv, "field 'lessonDetailRedoTv'");
    view = finder.findRequiredView(source, R.id.lesson_detail_redo, "field 'lessonDetailRedo' and method 'onClick'");
    target.lessonDetailRedo = finder.castView(view, R.id.lesson_detail_redo, "field 'lessonDetailRedo'");
    unbinder.redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bubble = finder.castView(finder.findRequiredView(source, R.id.bubble, "field 'bubble'"), R.id.bubble, "field 'bubble'");
    view = finder.findRequiredView(source, R.id.word_context, "field 'wordContext' and method 'onClick'");
    target.wordContext = finder.castView(view, R.id.word_context, "field 'wordContext'");
    unbinder.wordContextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.itemLessonDetailPos = finder.castView(finder.findRequiredView(source, R.id.item_lesson_detail_pos, "field 'itemLessonDetailPos'"), R.id.item_lesson_detail_pos, "field 'itemLessonDetailPos'");
    target.itemLessonDetailScore = finder.castView(finder.findRequiredView(source, R.id.item_lesson_detail_score, "field 'itemLessonDetailScore'"), R.id.item_lesson_detail_score, "field 'itemLessonDetailScore'");
    target.itemLessonDetailEnglishWords = finder.castView(finder.findRequiredView(source, R.id.item_lesson_detail_english_words, "field 'itemLessonDetailEnglishWords'"), R.id.item_lesson_detail_english_words, "field 'itemLessonDetailEnglishWords'");
    target.lessonDetailTranslation = finder.castView(finder.findRequiredView(source, R.id.lesson_detail_translation, "field 'lessonDetailTranslation'"), R.id.lesson_detail_translation, "field 'lessonDetailTranslation'");
    view = finder.findRequiredView(source, R.id.lesson_detail_after, "field 'lessonDetailAfter' and method 'onClick'");
    target.lessonDetailAfter = finder.castView(view, R.id.lesson_detail_after, "field 'lessonDetailAfter'");
    unbinder.afterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceWave = finder.castView(finder.findRequiredView(source, R.id.voice_wave, "field 'voiceWave'"), R.id.voice_wave, "field 'voiceWave'");
    // The description names the field gray_view as written, with its underscore, matching the
    // field on the target.
    view = finder.findRequiredView(source, R.id.gray_view, "field 'gray_view' and method 'onClick'");
    // Stored as the plain found View without castView, so the field must accept a View, and this
    // step does no type check.
    target.gray_view = view;
    unbinder.grayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pre_word, "field 'ivPreWord' and method 'onClick'");
    target.ivPreWord = finder.castView(view, R.id.iv_pre_word, "field 'ivPreWord'");
    unbinder.preWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next_word, "field 'ivNextWord' and method 'onClick'");
    target.ivNextWord = finder.castView(view, R.id.iv_next_word, "field 'ivNextWord'");
    unbinder.nextWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lesson_detail_course_rl, "field 'lessonDetailCourseRl' and method 'onClick'");
    target.lessonDetailCourseRl = finder.castView(view, R.id.lesson_detail_course_rl, "field 'lessonDetailCourseRl'");
    unbinder.courseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If any lookup or cast throws before this point, the fields assigned so far stay set and
    // their listeners stay attached, and no unbinder is returned to clear them.
    target.lyWordContorl = finder.castView(finder.findRequiredView(source, R.id.ly_word_contorl, "field 'lyWordContorl'"), R.id.ly_word_contorl, "field 'lyWordContorl'");
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    // The caller must keep this unbinder, because it is the only object besides the target that
    // holds the clickable views.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass, for
   * instance one whose unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the fourteen clickable views from the end of bind until unbind.
   */
  protected static class InnerUnbinder<T extends LessonDetailActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, and that null is what marks the bindings as cleared.
     */
    private T target;

    /**
     * Package-private so that bind, in the enclosing class, can set it. Each of these view fields
     * is written once in bind and read only in unbind(T).
     */
    View previousView;

    View playControlView;

    View closeView;

    View recordPlayView;

    View rerecordView;

    View recordRlView;

    View commitRlView;

    View redoView;

    View wordContextView;

    View afterView;

    View grayView;

    View preWordView;

    View nextWordView;

    View courseRlView;

    /**
     * Only the target is stored here. bind fills the view fields afterwards, so they stay null
     * until bind has reached them.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated call finds target null and throws instead of clearing the bindings a second
      // time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled only after unbind(T) returns normally. If unbind(T) throws, target stays set and a
      // later call runs the whole clearing again.
      target = null;
    }

    /**
     * For each clickable view, the listener is removed through the unbinder's own reference first,
     * and then the activity's field is nulled. Both references point at the same view.
     */
    protected void unbind(T target) {
      target.activityLessonSliceLeft = null;
      target.activityLessonSliceRight = null;
      target.lessonDetailCourse = null;
      target.lessonDetailCourseName = null;
      target.lessonDetailWhiteLayer = null;
      target.lessonDetailSeekbar = null;
      target.lessonDetailProgressTv = null;
      // Removing the listener drops the anonymous listener that captured the target, so the view
      // no longer keeps the activity reachable through it.
      previousView.setOnClickListener(null);
      target.lessonDetailPrevious = null;
      target.lessonDetailPlayRlBlue = null;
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
      // Fields without listeners are only nulled here, because bind attached nothing to them.
      target.bubble = null;
      wordContextView.setOnClickListener(null);
      target.wordContext = null;
      target.itemLessonDetailPos = null;
      target.itemLessonDetailScore = null;
      target.itemLessonDetailEnglishWords = null;
      target.lessonDetailTranslation = null;
      afterView.setOnClickListener(null);
      target.lessonDetailAfter = null;
      target.voiceWave = null;
      // Cleared through grayView; the target's field for this view is gray_view, which is nulled
      // next.
      grayView.setOnClickListener(null);
      target.gray_view = null;
      preWordView.setOnClickListener(null);
      target.ivPreWord = null;
      nextWordView.setOnClickListener(null);
      target.ivNextWord = null;
      courseRlView.setOnClickListener(null);
      target.lessonDetailCourseRl = null;
      target.lyWordContorl = null;
      // After the last field is nulled, the public unbind sets target to null, so no bound view is
      // still referenced from either side.
      target.loading = null;
    }
  }
}
