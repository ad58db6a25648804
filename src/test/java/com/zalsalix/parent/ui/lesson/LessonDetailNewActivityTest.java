/*
 * Checks studying a downloaded unit in LessonDetailNewActivity, opened from the course tab by
 * LessonFixture before each test and cleaned up with LessonFixture.close after it. Tests read
 * sentence rows straight from the RecyclerView, follow audio through the fixture's list of
 * MediaPlayer sources, and drive popups with click, which idles the main looper after each tap.
 * Recording runs with the refusing engine, so the checks cover what happens without a score: no
 * WAV, no stored word results, and a unit score of 0.
 */
package com.zalsalix.parent.ui.lesson;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.current;
import static com.zalsalix.parent.ui.course.CourseFixture.unitDir;
import static com.zalsalix.parent.ui.lesson.LessonFixture.click;
import static com.zalsalix.parent.ui.lesson.LessonFixture.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.component.greendao.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Studying a downloaded unit: sentences, language and role choices, listening, recording with the refusing speech
 * engine, finishing. Scoring and what needs the scored recording's WAV (playing it back, publishing, sharing) stop at
 * the engine's licence check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonDetailNewActivityTest {
    private LessonFixture f;
    private LessonDetailNewActivity lesson;
    private RecyclerView sentences;

    @Before
    public void aDownloadedUnitOpenedFromTheCourseTab() {
        f = new LessonFixture().open();
        lesson = f.lesson;
        sentences = f.sentences;
    }

    @After
    public void quiet() {
        LessonFixture.close();
    }

    /**
     * Reads a TextView in a laid-out row; the index is a child position, so only rows on screen
     * can be read, which the tall h1200dp screen makes room for.
     */
    private String text(int row, int id) {
        return ((TextView) sentences.getChildAt(row).findViewById(id)).getText().toString();
    }

    private DataSource unitAudio(int sentence) {
        return DataSource.toDataSource(new File(unitDir("m1", "m1u1"), f.words.get(sentence).getUrlKey()).getPath());
    }

    /**
     * The last source handed to MediaPlayer; throws when nothing has played yet.
     */
    private DataSource lastPlayed() {
        return f.played.get(f.played.size() - 1);
    }

    @Test
    public void sentencesAreListedAndKeptAndTheLanguageCanBeChosen() {
        assertEquals(4, f.words.size());
        assertEquals("1.Hello! I'm Tom.", text(0, R.id.txtv_item_lesson_en_id));
        assertEquals("你好！我是汤姆。", text(0, R.id.txtv_item_lesson_China_id));

        click(lesson.findViewById(R.id.img_setting));
        // Choosing English only in the settings popup hides each row's Chinese line and keeps the
        // English one.
        click(popup().getContentView().findViewById(R.id.txtv_pop_language_en_id));
        assertEquals(View.GONE, sentences.getChildAt(0).findViewById(R.id.txtv_item_lesson_China_id).getVisibility());
        assertEquals(View.VISIBLE, sentences.getChildAt(0).findViewById(R.id.txtv_item_lesson_en_id).getVisibility());
    }

    @Test
    public void aSentencePlaysFromTheUnpackedUnitAndARoleCanBeRead() {
        click(lesson.findViewById(R.id.imgv_lesson_audio_mediaplay_id));
        // The play button plays the first sentence's file from the unpacked unit.
        assertEquals(unitAudio(0), lastPlayed());

        for (int i = 0; i < 50 && popup() == null; i++) { // the role popup comes once the screen takes the tap
            click(lesson.findViewById(R.id.btn_lesson_detail_bengin_repeat_id));
        }
        GridView roles = popup().getContentView().findViewById(R.id.gridv_pop_role_choic_id);
        assertEquals(2, roles.getAdapter().getCount());
        // Picking the second of the two roles names Lily as the role and moves playback to
        // sentence 1.
        roles.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lily", ((TextView) lesson.findViewById(R.id.txtv_role_id)).getText().toString());
        assertEquals(unitAudio(1), lastPlayed());
    }

    @Test
    public void aRecordingIsRefusedAndUnscoredAndFinishingRecordsTheUnitScoreTheCodeComputes() {
        f.record();
        assertFalse(f.voice(0, "mp3").exists()); // the WAV comes with a score: nothing to play back, publish or share
        // Nothing was scored, so no word results or word colour entries are stored.
        assertEquals(0, GreenDaoManager.getInstance().getSession().getWordBeanDao().count());
        assertEquals(0, GreenDaoManager.getInstance().getSession().getWordColorInfoDao().count());

        click(lesson.findViewById(R.id.btn_lesson_detail_complete_id));
        View complete = popup().getContentView();
        assertEquals("0分", ((TextView) complete.findViewById(R.id.txtv_complete_score_id)).getText().toString());
        // Finishing stores the unit's score on the course, checked as "0" on the first course unit
        // once the save has run.
        idleUntil(() -> "0".equals(current().getItems().get(0).getCurrScore()));

        click(complete.findViewById(R.id.imgv_complete_go_to_play_id));
        Intent replay = shadowOf(lesson).getNextStartedActivity();
        assertEquals(LessonCompleteRecordActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("m1u1", replay.getStringExtra("currId"));
        // The replay intent carries the unit id and the summed score "0".
        assertEquals("0", replay.getStringExtra("sumScore"));
    }
}
