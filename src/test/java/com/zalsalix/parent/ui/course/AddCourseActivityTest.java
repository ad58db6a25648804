/*
 * Covers adding textbooks. Setup signs in a new student, opens MainActivity and waits for the
 * empty course tab's add tip. It then follows the add button into AddCourseActivity and waits
 * until the first list has rows. One test adds a textbook from the recommended list and checks the
 * course tab shows it. The other opens MoreCourseActivity from the first list's more button, adds
 * a textbook there, and checks that the still-open add page marks it as added. row and
 * shownAsAdded find a row by course name and inspect its add icon.
 */
package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Adding textbooks: the two recommended lists, "more" (MoreCourseActivity) and its RefreshAddBookEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AddCourseActivityTest {
    private ActivityController<MainActivity> main;
    private AddCourseActivity add;

    @Before
    public void addPageFromTheEmptyCourseTab() {
        CourseFixture.student("Cat");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView tip = main.get().findViewById(R.id.txtv_tip);
        idleUntil(() -> "请添加教材".equals(tip.getText().toString()));
        main.get().findViewById(R.id.course_add).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped as if covered by the add page, so a later restart().resume()
        // follows a valid lifecycle.
        main.pause().stop();
        add = Robolectric.buildActivity(AddCourseActivity.class, intent).setup().get();
        RecyclerView first = add.findViewById(R.id.list_1);
        idleUntil(() -> first.getChildCount() > 0);
    }

    /** The row of a list showing the textbook, or null. */
    static View row(RecyclerView list, String textbook) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (textbook.equals(((TextView) row.findViewById(R.id.course_name)).getText().toString())) return row;
        }
        return null;
    }

    static boolean shownAsAdded(RecyclerView list, String textbook) {
        View row = row(list, textbook);
        // A missing row gives false; a present row counts as added only when its add_img drawable
        // was created from btn_add_success.
        return row != null && shadowOf(((ImageView) row.findViewById(R.id.add_img)).getDrawable()).getCreatedFromResId()
                == R.drawable.btn_add_success;
    }

    @Test
    public void bothListsComeFromTheStandInAndAnAddedTextbookBecomesMyCourse() {
        String first = ((TextView) add.findViewById(R.id.tv_name_1)).getText().toString();
        String second = ((TextView) add.findViewById(R.id.tv_name_2)).getText().toString();
        // The two list titles may come in either order, so they are joined in string order before
        // comparing.
        assertEquals("每周最热每月推荐", first.compareTo(second) < 0 ? first + second : second + first);
        // The list titled 每月推荐 is the one expected to hold Fun Phonics Starter, whichever slot it
        // landed in.
        RecyclerView recommended = add.findViewById("每月推荐".equals(first) ? R.id.list_1 : R.id.list_2);
        View fun = row(recommended, "Fun Phonics Starter");
        assertNotNull(fun);

        fun.findViewById(R.id.add_1y).performClick();
        idleUntil(() -> shownAsAdded(recommended, "Fun Phonics Starter"));
        assertEquals("教材添加成功", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.img_back).performClick();
        // Returning from the add page restarts the stopped main activity before its course title
        // is read.
        main.restart().resume();
        TextView title = main.get().findViewById(R.id.txtv_course_title);
        idleUntil(() -> "Fun Phonics Starter".equals(title.getText().toString()));
    }

    @Test
    public void addingUnderMoreRefreshesTheAddPage() {
        add.findViewById(R.id.tv_more_1).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(MoreCourseActivity.class.getName(), intent.getComponent().getClassName());
        MoreCourseActivity more = Robolectric.buildActivity(MoreCourseActivity.class, intent).setup().get();
        RecyclerView moreList = more.findViewById(R.id.recycle);
        idleUntil(() -> moreList.getChildCount() > 0);
        String textbook = ((TextView) moreList.getChildAt(0).findViewById(R.id.course_name)).getText().toString();

        moreList.getChildAt(0).findViewById(R.id.add_1y).performClick();
        idleUntil(() -> shownAsAdded(moreList, textbook));
        assertEquals("教材添加成功", ShadowToast.getTextOfLatestToast());

        // The add page was left open behind MoreCourseActivity, so this checks that its first list
        // updates without being reopened.
        RecyclerView first = add.findViewById(R.id.list_1);
        idleUntil(() -> shownAsAdded(first, textbook));
    }
}
