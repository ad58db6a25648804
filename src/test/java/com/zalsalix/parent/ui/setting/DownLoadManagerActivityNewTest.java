/*
 * Robolectric tests for the download manager, reached from the Mine tab of MainActivity. The
 * @Before method uses CourseFixture to create a student with textbook m1, enable wifi and mark
 * units 0 and 1 as downloaded before opening the manager. The first screen lists textbooks;
 * clicking a textbook opens a second instance listing its units. open rebinds the shared list
 * field each time, so text always reads the screen opened most recently. Deletions are checked on
 * disk with unitDir and in the CourseTable rows.
 */
package com.zalsalix.parent.ui.setting;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.add;
import static com.zalsalix.parent.ui.course.CourseFixture.unitDir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CourseTable;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.course.CourseFixture;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Downloaded unit packages, opened from the Mine tab: textbooks, their units, sizes, select all, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownLoadManagerActivityNewTest {
    private DownLoadManagerActivityNew textbooks;
    /**
     * Reassigned by every call to open, so it belongs to the latest screen, not necessarily to
     * textbooks.
     */
    private ListView list;

    @Before
    public void twoUnitsDownloadedThenTheManagerOpenedFromMine() {
        CourseFixture.student("Ivy");
        add("m1");
        CourseFixture.wifi();
        CourseFixture.downloaded(0);
        CourseFixture.downloaded(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Idling the main looper lets the tab switch finish before the download entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.item_download).performClick();
        textbooks = open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Builds the screen from the given intent, points list at its ListView and idles the looper so
     * rows are laid out before they are read.
     */
    private DownLoadManagerActivityNew open(Intent intent) {
        DownLoadManagerActivityNew screen = Robolectric.buildActivity(DownLoadManagerActivityNew.class, intent).setup().get();
        list = screen.findViewById(R.id.download_manage_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Reads a laid-out child view; getChildAt only returns rows the ListView has actually created,
     * which the tall h1200dp configuration provides.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void click(DownLoadManagerActivityNew screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visit's guide (delete, then storage) is read before managing. */
    private static void readGuide(DownLoadManagerActivityNew screen) {
        click(screen, R.id.img_delete_know);
        click(screen, R.id.img_memory_know);
        // Both guide steps must be dismissed, delete first and then storage, for the overlay to
        // disappear.
        assertEquals(View.GONE, screen.findViewById(R.id.rlayout_guid).getVisibility());
    }

    /**
     * Loads every CourseTable row straight from greenDAO, independently of what the screen shows.
     */
    private static List<CourseTable> rows() {
        return GreenDaoManager.getInstance().getSession().getCourseTableDao().loadAll();
    }

    @Test
    public void textbooksAndTheirUnitsShowWhatTheyTakeOnDisk() {
        // Only the format is checked, because total and free space depend on the machine running
        // the test.
        assertTrue(((TextView) textbooks.findViewById(R.id.txtv_progress)).getText().toString().matches("总空间.+，剩余.+"));
        assertEquals(1, list.getCount());
        assertEquals("Happy English Book 1", text(0, R.id.item_download_manage_tv_course_name));
        assertEquals("共下载了2个单元", text(0, R.id.item_download_manage_tv_total));
        // The textbook's size is the sum of its two units: 2 × 6.42KB = 12.84KB.
        assertEquals("12.84KB", text(0, R.id.item_download_manage_tv_size));

        readGuide(textbooks);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The returned screen is not kept; open still rebinds list to the units screen.
        open(shadowOf(textbooks).getNextStartedActivity());
        assertEquals(2, list.getCount());
        assertEquals("Unit 2 My Family", text(1, R.id.item_download_manage_tv_course_name));
        assertEquals("6.42KB", text(1, R.id.item_download_manage_tv_size));
        // Outside edit mode the row checkbox stays hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_checked).getVisibility());
    }

    @Test
    public void deletingAUnitRemovesItsFilesAndItsRow() {
        readGuide(textbooks);
        list.performItemClick(list.getChildAt(0), 0, 0);
        DownLoadManagerActivityNew units = open(shadowOf(textbooks).getNextStartedActivity());

        // base_img_right enters edit mode; row 1 is Unit 2, whose id is m1u2.
        click(units, R.id.base_img_right);
        list.getChildAt(1).findViewById(R.id.img_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除 ( 1 )", ((TextView) units.findViewById(R.id.txtv_delete)).getText().toString());
        click(units, R.id.txtv_delete);
        // Deleting asks for confirmation first; text_btn is the dialog's confirming button.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the checked unit's files and row go away; m1u1 stays on disk and in the table.
        assertFalse(unitDir("m1", "m1u2").exists());
        assertTrue(unitDir("m1", "m1u1").exists());
        assertEquals(1, rows().size());
        assertEquals("m1u1", rows().get(0).getCurrId());
        assertEquals(1, list.getCount());
    }

    @Test
    public void selectAllThenDeleteEmptiesTheManager() {
        readGuide(textbooks);
        click(textbooks, R.id.base_img_right);
        // Select all marks every textbook, and the selector's label flips to its cancel form.
        click(textbooks, R.id.txtv_selector);
        assertEquals("取消全选", ((TextView) textbooks.findViewById(R.id.txtv_selector)).getText().toString());
        click(textbooks, R.id.txtv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting the whole textbook removes the directory that holds its units, not just the
        // unit folders.
        assertFalse(unitDir("m1", "m1u1").getParentFile().exists());
        assertEquals(0, rows().size());
        assertEquals(View.GONE, list.getVisibility());
        // With no rows left, the ListView hides itself in favour of its empty view.
        assertEquals(textbooks.findViewById(R.id.empty_view), list.getEmptyView());
    }

    @Test
    public void managingWaitsUntilTheGuideIsRead() {
        // Without readGuide, entering edit mode leaves the checkboxes hidden.
        click(textbooks, R.id.base_img_right);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_checked).getVisibility());
    }
}
