package com.zalsalix.parent.ui.lesson;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.unitDir;
import static com.zalsalix.parent.ui.lesson.LessonFixture.awaitShareSuccess;
import static com.zalsalix.parent.ui.lesson.LessonFixture.click;
import static com.zalsalix.parent.ui.lesson.LessonFixture.popup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;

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

/** The finished unit's replay (from the lesson's "complete" panel): my recordings in sentence order, publish, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LessonCompleteRecordActivityTest {
    private LessonFixture f;
    private LessonCompleteRecordActivity replay;
    private RecyclerView sentences;

    @Before
    public void oneSentenceRecordedThenTheUnitFinished() throws Exception {
        f = new LessonFixture().open();
        f.record();
        idleUntil(f.voice(0)::exists);
        click(f.lesson.findViewById(R.id.btn_lesson_detail_complete_id));
        click(popup().getContentView().findViewById(R.id.imgv_complete_go_to_play_id));
        f.controller.pause().stop();
        replay = Robolectric.buildActivity(LessonCompleteRecordActivity.class,
                shadowOf(f.lesson).getNextStartedActivity()).setup().get();
        sentences = replay.findViewById(R.id.recyclerview_lesson_complete_content_id);
        idleUntil(() -> sentences.getChildCount() > 1);
    }

    @After
    public void quiet() {
        LessonFixture.close();
    }

    private DataSource unitAudio(int sentence) {
        return DataSource.toDataSource(new File(unitDir("m1", "m1u1"), f.words.get(sentence).getUrlKey()).getPath());
    }

    @Test
    public void theReplayPlaysMyRecordingAndTheUnitAudioWhereIRecordedNothing() {
        assertEquals(View.VISIBLE, sentences.getChildAt(0).findViewById(R.id.llayout_item_lesson_detail_right_id).getVisibility());
        assertEquals(View.GONE, sentences.getChildAt(1).findViewById(R.id.llayout_item_lesson_detail_right_id).getVisibility());
        f.played.clear();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        List<DataSource> order = new ArrayList<>();
        for (DataSource d : f.played) if (order.isEmpty() || !order.get(order.size() - 1).equals(d)) order.add(d);
        assertEquals(Arrays.asList(DataSource.toDataSource(f.voice(0).getPath()), unitAudio(1), unitAudio(2), unitAudio(3)),
                order.subList(order.size() - 4, order.size()));
    }

    @Test
    public void publishingAndSharingToQQFromTheReplay() {
        click(replay.findViewById(R.id.img_setting));
        View share = popup().getContentView();
        click(share.findViewById(R.id.txtv_lesson_share_spoken_id));
        awaitShareSuccess();
        assertEquals(1, await(new ClassApi().listpersonalCurrSound(MyApplication.getUserId(), 1, 10)).getContent().getItems().size());

        LessonFixture.install("com.tencent.mobileqq");
        click(replay.findViewById(R.id.img_setting));
        click(popup().getContentView().findViewById(R.id.txtv_lesson_share_qq_id));
        idleUntil(() -> await(new ClassApi().listpersonalCurrSound(MyApplication.getUserId(), 1, 10)).getContent().getItems().size() == 2);
        awaitShareSuccess();
    }
}
