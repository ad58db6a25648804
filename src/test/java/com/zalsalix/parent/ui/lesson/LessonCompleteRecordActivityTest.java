/*
 * Checks the finished unit's replay screen. Setup records one sentence in a LessonFixture lesson,
 * finishes the unit, taps replay, then pauses and stops the lesson and builds
 * LessonCompleteRecordActivity from the intent the lesson started. The single test lets the replay
 * run and checks, through the fixture's record of MediaPlayer sources, that it plays each
 * sentence's unit audio in order. After each test, LessonFixture.close ends the recording left
 * running.
 */
package com.zalsalix.parent.ui.lesson;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.unitDir;
import static com.zalsalix.parent.ui.lesson.LessonFixture.click;
import static com.zalsalix.parent.ui.lesson.LessonFixture.popup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalix.parent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The finished unit's replay (from the lesson's "complete" panel). The engine refused the recording, so no WAV of it
 * was kept: nothing of mine to play, publish or share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonCompleteRecordActivityTest {
    private LessonFixture f;
    private LessonCompleteRecordActivity replay;
    private RecyclerView sentences;

    @Before
    public void oneSentenceRecordedThenTheUnitFinished() {
        f = new LessonFixture().open();
        f.record();
        click(f.lesson.findViewById(R.id.btn_lesson_detail_complete_id));
        click(popup().getContentView().findViewById(R.id.imgv_complete_go_to_play_id));
        // The lesson is paused and stopped before the replay screen is built, the way an activity
        // is when a new one covers it.
        f.controller.pause().stop();
        replay = Robolectric.buildActivity(LessonCompleteRecordActivity.class,
                shadowOf(f.lesson).getNextStartedActivity()).setup().get();
        sentences = replay.findViewById(R.id.recyclerview_lesson_complete_content_id);
        // Waits until more than one sentence row is laid out.
        idleUntil(() -> sentences.getChildCount() > 1);
    }

    @After
    public void quiet() {
        LessonFixture.close();
    }

    /**
     * The DataSource MediaPlayer would be given for a sentence's audio file in the unpacked m1u1
     * directory, matching what the fixture records in played.
     */
    private DataSource unitAudio(int sentence) {
        return DataSource.toDataSource(new File(unitDir("m1", "m1u1"), f.words.get(sentence).getUrlKey()).getPath());
    }

    @Test
    public void theReplayPlaysTheUnitAudioOfEverySentenceAsTheRefusedRecordingLeftNoWave() {
        for (int row = 0; row < sentences.getChildCount(); row++) {
            assertEquals(View.GONE, sentences.getChildAt(row).findViewById(R.id.llayout_item_lesson_detail_right_id).getVisibility());
        }
        // Drops what the lesson and the replay setup played, so only what the replay plays from
        // here is checked.
        f.played.clear();

        // Each clip reports 300 ms to MediaPlayer, so four seconds of looper time leave room for
        // all four sentences to play through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        List<DataSource> order = new ArrayList<>();
        // Collapses repeats in a row, so sources played a, a, b, c, c, d become a, b, c, d.
        for (DataSource d : f.played) if (order.isEmpty() || !order.get(order.size() - 1).equals(d)) order.add(d);
        // Only the last four distinct entries must be sentences 0 to 3 in order; fewer than four
        // entries makes subList throw.
        assertEquals(Arrays.asList(unitAudio(0), unitAudio(1), unitAudio(2), unitAudio(3)), order.subList(order.size() - 4, order.size()));
    }
}
