/*
 * Tests MainActivity's course tab for a signed-in student. It covers unit rows that show whether
 * they are downloaded and react to clicks, and a download on Wi-Fi that unpacks audio and writes a
 * CourseTable row. It also covers the consent dialog in front of a download on mobile data, and
 * the add tip when there is no textbook. openCourseTab starts MainActivity and waits for the
 * expected title and at least one unit row. row reaches a view inside the item at an adapter
 * position.
 */
package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.add;
import static com.zalsalix.parent.ui.course.CourseFixture.current;
import static com.zalsalix.parent.ui.course.CourseFixture.unitDir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CourseTable;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.lesson.LessonDetailNewActivity;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The course tab (MainActivity's first tab): the units of my current textbook and their download. A tall screen:
 * the generated main layout stacks the tab bar's views under the page, which leaves the list no height at 470dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseFragmentTest {
    private MainActivity main;
    private RecyclerView units;

    @Before
    public void signedIn() {
        CourseFixture.student("Amy");
    }

    private void openCourseTab(String expectedTitle) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.txtv_course_title);
        units = main.findViewById(R.id.recycerlayout_id);
        // Waiting for rows as well as the title keeps row() from meeting a view holder that has
        // not been laid out yet.
        idleUntil(() -> expectedTitle.equals(title.getText().toString()) && units.getChildCount() > 0);
    }

    private View row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // would throw here. The tall screen keeps all three units laid out.
        return units.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void unitsOfMyCurrentTextbookShowWhetherTheyAreDownloaded() {
        add("m1");
        CourseFixture.wifi();
        // Unit index 1 is downloaded before the tab opens, so it shows as downloaded from the
        // start while unit 0 does not.
        CourseFixture.downloaded(1);
        openCourseTab("Happy English Book 1");

        assertEquals(3, units.getAdapter().getItemCount());
        assertEquals("Unit 1 Hello", ((TextView) row(0, R.id.course_name)).getText().toString());
        assertEquals(View.VISIBLE, row(0, R.id.course_download_rl).getVisibility());
        assertEquals(View.GONE, row(1, R.id.course_download_rl).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.course_score).getVisibility());

        // The undownloaded unit only shows a toast. The downloaded one starts
        // LessonDetailNewActivity with its currId, m1u2.
        row(0, R.id.grade_item).performClick();
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
        row(1, R.id.grade_item).performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonDetailNewActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("m1u2", lesson.getStringExtra("currId"));
    }

    @Test
    public void aUnitDownloadedOnWifiIsUnpackedRecordedAndMarked() {
        add("m1");
        CourseFixture.wifi();
        openCourseTab("Happy English Book 1");

        row(1, R.id.course_download_rl).performClick();
        // The row's own download is done once CourseApi reports status 1 for that unit.
        idleUntil(() -> current().getItems().get(1).getStatus() == 1);

        List<String> audio = new ArrayList<>();
        for (WordSentence w : await(new CourseApi().findWordSentence("m1", "m1u2"))) audio.add(w.getUrlKey());
        // The unpacked file names must equal the urlKeys of the unit's words and sentences; both
        // lists are sorted because neither order is fixed.
        List<String> unpacked = new ArrayList<>(Arrays.asList(unitDir("m1", "m1u2").list()));
        Collections.sort(audio);
        Collections.sort(unpacked);
        assertEquals(audio, unpacked);
        List<CourseTable> rows = GreenDaoManager.getInstance().getSession().getCourseTableDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("m1u2", rows.get(0).getCurrId());
        assertEquals(View.GONE, row(1, R.id.course_download_rl).getVisibility());
        assertEquals(View.VISIBLE, row(0, R.id.course_download_rl).getVisibility());
    }

    @Test
    public void onMobileDataTheDownloadWaitsForConsent() {
        add("m1");
        openCourseTab("Happy English Book 1");

        row(0, R.id.course_download_rl).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("您当前正在使用移动网络，继续下载可能将会产生额外费用", dialog.getContent());
        dialog.findViewById(R.id.dialog_cancle).performClick();
        // The main looper is idled so the dismissal runs before the checks that the dialog closed
        // and nothing was unpacked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(unitDir("m1", "m1u1").exists());

        row(0, R.id.course_download_rl).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_submit).performClick();
        // After submitting, the download goes ahead and unit m1u1 is expected to unpack four
        // files.
        idleUntil(() -> unitDir("m1", "m1u1").exists() && unitDir("m1", "m1u1").list().length == 4);
    }

    @Test
    public void withoutATextbookTheTabAsksToAddOne() {
        // With no add() call the student has no textbook, so the tab shows the add tip, and its
        // add button must open AddCourseActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tip = main.findViewById(R.id.txtv_tip);
        idleUntil(() -> "请添加教材".equals(tip.getText().toString()));
        main.findViewById(R.id.course_add).performClick();
        assertEquals(AddCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
