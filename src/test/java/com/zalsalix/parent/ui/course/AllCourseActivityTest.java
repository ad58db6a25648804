/*
 * Opens AllCourseActivity for a new student and checks its expandable list. The first child is the
 * group header F, followed by Fun Phonics Starter with an add count of 0. Adding that textbook
 * raises the count to 1, shows the success toast and icon, and makes m2 the current textbook.
 */
package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** All textbooks grouped by initial; adding one from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AllCourseActivityTest {

    @Test
    public void textbooksAreGroupedByInitialAndOneCanBeAdded() {
        CourseFixture.student("Eve");
        AllCourseActivity all = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        ExpandableListView list = all.findViewById(R.id.all_course_expandable);
        // Six visible children is the expected number of headers and rows once loading is done, so
        // the fixed indices below are reliable.
        idleUntil(() -> list.getChildCount() == 6);

        assertEquals("F", ((TextView) list.getChildAt(0).findViewById(R.id.parent_tv)).getText().toString());
        View fun = list.getChildAt(1);
        assertEquals("Fun Phonics Starter", ((TextView) fun.findViewById(R.id.course_name)).getText().toString());
        assertEquals("已添加0次", ((TextView) fun.findViewById(R.id.number_add)).getText().toString());

        fun.findViewById(R.id.add_1y).performClick();
        // The child is fetched again on each check, because the list may rebuild its views after
        // the add.
        idleUntil(() -> "已添加1次".equals(((TextView) list.getChildAt(1).findViewById(R.id.number_add)).getText().toString()));
        assertEquals("教材添加成功", ShadowToast.getTextOfLatestToast());
        ImageView added = list.getChildAt(1).findViewById(R.id.add_img);
        assertEquals(R.drawable.btn_add_success, shadowOf(added.getDrawable()).getCreatedFromResId());
        assertEquals("m2", CourseFixture.current().getMaterialId());
    }
}
