/*
 * Gives a student textbooks m1, m2 and m3. m1 is added first, so it is current. Setup waits until
 * MainActivity's course title shows Happy English Book 1, then follows the my-textbooks button
 * into AlreadyCourseActivity and waits for three rows. The tests choose row 1 to make m2 current,
 * delete row 2, or try to delete the current row 0. Each checks the toast and reads my textbooks
 * again through CourseApi.
 */
package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.add;
import static com.zalsalix.parent.ui.course.CourseFixture.current;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.UserMaterial;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My textbooks, opened from the course tab's "my textbooks": switch the current one, delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AlreadyCourseActivityTest {
    private MainActivity main;
    private TextView courseTitle;
    private AlreadyCourseActivity mine;
    private ListView list;

    @Before
    public void myTextbooksFromTheCourseTab() {
        CourseFixture.student("Bob");
        add("m1", "m2", "m3");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        courseTitle = main.findViewById(R.id.txtv_course_title);
        idleUntil(() -> "Happy English Book 1".equals(courseTitle.getText().toString()));
        main.findViewById(R.id.tv_mycourse).performClick();
        mine = Robolectric.buildActivity(AlreadyCourseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = mine.findViewById(R.id.already_course_list);
        idleUntil(() -> list.getChildCount() == 3);
    }

    /**
     * Reads the ids of my textbooks straight from findUserMaterial, so the deletion checks do not
     * depend on what the list shows.
     */
    private static List<String> myTextbooks() {
        List<String> ids = new ArrayList<>();
        for (UserMaterial.ItemsBean b : await(new CourseApi().findUserMaterial("")).getItems()) ids.add(b.getMaterialId());
        return ids;
    }

    private void deleteRow(int position) {
        // Expects each row's second child to be its menu with the delete action first; clicking it
        // directly skips opening the menu.
        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(1);
        menu.getChildAt(0).performClick();
    }

    @Test
    public void choosingAnotherTextbookMakesItCurrentOnTheCourseTab() {
        assertEquals("Fun Phonics Starter",
                ((TextView) list.getChildAt(1).findViewById(R.id.item_already_course_name)).getText().toString());
        // Position and id 1 select the second row, m2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Waiting for the screen to finish means the choice has been handled before the toast and
        // current textbook are checked.
        idleUntil(mine::isFinishing);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("m2", current().getMaterialId());
        // Main is still alive under the closed screen, and its course tab must switch its title to
        // the new textbook.
        idleUntil(() -> "Fun Phonics Starter".equals(courseTitle.getText().toString()));
    }

    @Test
    public void aTextbookOfMineThatIsNotCurrentCanBeDeleted() {
        deleteRow(2);
        idleUntil(() -> list.getChildCount() == 2);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Arrays.asList("m1", "m2"), myTextbooks());
    }

    @Test
    public void theCurrentTextbookCannotBeDeleted() {
        deleteRow(0);

        assertEquals("不能删除当前教材", ShadowToast.getTextOfLatestToast());
        // All three remain because deleting the current one, m1, is refused.
        assertEquals(3, myTextbooks().size());
    }
}
