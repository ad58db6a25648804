/*
 * Robolectric tests of previewing a unit. A media info provider records every file the player is
 * given, in order. Each test reaches the preview from a different screen: unit selection, or the
 * release preview of a hand-built task. It confirms the download dialog, builds the preview from
 * the intent started after download, and checks the sentences shown and the files played against
 * the unpacked unit folder.
 */
package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.teacher.Classroom.awaitStarted;
import static com.zalsalix.parent.ui.teacher.Classroom.click;
import static com.zalsalix.parent.ui.teacher.Classroom.row;
import static com.zalsalix.parent.ui.teacher.Classroom.rows;
import static com.zalsalix.parent.ui.teacher.Classroom.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.ui.teacher.bean.BatchTask;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewUnitNewActivityTest {

    /** What the screens' MediaPlayer was set to play, in order; every file plays for 0.2 s. */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void listenToThePlayer() {
        StandInBackend.signUp("冯老师", "3", null);
        // Robolectric asks this provider each time a data source is set. MediaInfo(200, 0) gives
        // 200 ms of media and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    /** Confirms FileDoesntExitDialog (the unit is not on the phone): the unit is downloaded, then previewed. */
    private static PreviewUnitNewActivity downloadAndPreview(Activity from) {
        // The latest alert must be the download question. Confirming it starts the download, and
        // awaitStarted waits until the preview is started after it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该单元的资源还没有下载，是否现在下载？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Robolectric.buildActivity(PreviewUnitNewActivity.class, awaitStarted(from, PreviewUnitNewActivity.class)).setup().get();
    }

    private static DataSource unitFile(Activity screen, String urlKey) {
        // Expects unpacked files under external files, in material folder m1 and unit folder m1u1.
        File f = new File(screen.getExternalFilesDir(""), "m1" + File.separator + "m1u1" + File.separator + urlKey);
        assertTrue(f + " unpacked", f.isFile());
        return DataSource.toDataSource(f.getPath());
    }

    @Test
    public void aUnitChosenForATaskIsDownloadedThenAllItsSentencesShowByRoleAndPlayInTurn() {
        // Built directly with the extras the unit chooser reads: material id and name.
        TaskUnitSelectActivity units = Robolectric.buildActivity(TaskUnitSelectActivity.class, new Intent()
                .putExtra("materialId", "m1").putExtra("materialName", "Happy English Book 1")).setup().get();
        View unitList = units.findViewById(R.id.rvList);
        idleUntil(() -> rows(unitList).size() == 3);
        // Clicking the row itself previews the unit, while its checkbox only selects it, as in
        // CreateClassTaskActivity2Test.
        click(row(unitList, R.id.txtv_unit, "Unit 1 Hello").findViewById(R.id.rlayout_id));

        PreviewUnitNewActivity screen = downloadAndPreview(units);
        View sentences = screen.findViewById(R.id.recyclerview_lesson_detail_new_content_id);
        // The unit has four sentences, each shown with a short role label and numbered text.
        idleUntil(() -> rows(sentences).size() == 4);
        List<String> shown = new ArrayList<>();
        for (View r : rows(sentences)) {
            shown.add(text(r.findViewById(R.id.txtv_item_lesson_role_name_id_1)) + " " + text(r.findViewById(R.id.txtv_item_lesson_en_id_1)));
        }
        assertEquals(Arrays.asList("To 1.Hello! I'm Tom.", "Li 2.Hi, Tom. I'm Lily.", "To 3.Nice to meet you.",
                "Li 4.Nice to meet you, too."), shown);

        // Two seconds of delay plus four files of 0.2 s each makes 2.8 s, so all four have played
        // within 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // it starts after 2 s and goes on sentence by sentence
        assertEquals(Arrays.asList(unitFile(screen, "m1u1s1.mp3"), unitFile(screen, "m1u1s2.mp3"),
                unitFile(screen, "m1u1s3.mp3"), unitFile(screen, "m1u1s4.mp3")), played);
    }

    @Test
    public void theReleasePreviewPreviewsTheUnitInTheTasksRole() {
        // Builds the task the release preview reads from its "batchTask" extra: the first unit of
        // m1 found by findCurriculum, with Lily as the role.
        BatchTask task = new BatchTask();
        Curriculum.ItemsBean unit = await(new TeacherAPI().findCurriculum("m1", "Unit 1", 1, 15)).getItems().get(0);
        task.setMaterialId("m1");
        task.setMaterialName("Happy English Book 1");
        task.setPreviewItemBean(Collections.singletonList(unit));
        task.setEndTime("2099.1.1");
        // Uses "0" for isAllStu with an empty student list, leaving no named students.
        task.setIsAllStu("0");
        task.setStuListBeen(Collections.<StuListBean>emptyList());
        task.setRoleId(Classroom.roleId("m1u1", "Lily"));
        task.setRoleName("Lily");
        ReleasePreviewActivity release = Robolectric.buildActivity(ReleasePreviewActivity.class,
                new Intent().putExtra("batchTask", task)).setup().get();
        assertEquals("Lily", text(release.findViewById(R.id.text_role_name_choose)));
        click(rows(release.findViewById(R.id.unit_recycler)).get(0).findViewById(R.id.preview));

        PreviewUnitNewActivity screen = downloadAndPreview(release);
        // The preview for Lily's role plays her first sentence straight away and none of the other
        // role's sentences.
        idleUntil(() -> played.size() == 1); // Lily's first sentence plays at once, on its own
        // Three more seconds pass and nothing else plays, so only sentence file s2 is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Collections.singletonList(unitFile(screen, "m1u1s2.mp3")), played);
    }
}
