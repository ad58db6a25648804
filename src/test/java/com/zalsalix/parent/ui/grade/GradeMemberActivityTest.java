/*
 * Checks the class member screen opened from a student's class tab. The test builds a class with
 * one teacher and two students, sets a task on m1u1 and has Amy commit it with score 85. It then
 * opens the member screen from the tab's info button and reads the rows. The rows helper advances
 * the main looper clock in 100 ms steps, rebuilding a name-to-row map on each pass, until exactly
 * the expected names are shown. The list first shows the students with their latest scores, then
 * the teachers after the teacher button is pressed.
 */
package com.zalsalix.parent.ui.grade;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.ui.grade.student.GradeFixture;
import com.zalsalix.parent.ui.grade.student.StudentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GradeMemberActivityTest {

    /** The screen shows a new list half a second after it arrives: lets the clock run until it does. */
    private static Map<String, View> rows(RecyclerView list, String... names) {
        // The deadline uses real time: 20 seconds, however much time the looper clock has been
        // advanced.
        long end = System.currentTimeMillis() + 20000;
        Map<String, View> rows = new HashMap<>();
        // The loop goes on until the set of shown names equals the expected set exactly; an extra
        // or a missing name keeps it waiting.
        while (!rows.keySet().equals(new HashSet<>(Arrays.asList(names)))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("shown: " + rows.keySet());
            // Each pass moves the looper clock 100 ms, so the screen's half-second delay runs out
            // after about five passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The map is cleared on every pass, so rows from an earlier list (the students, before
            // the teacher button) cannot satisfy the check.
            rows.clear();
            // laidOut measures and lays out the list on each pass, so every position has a bound
            // view holder and findViewHolderForAdapterPosition does not return null.
            for (int i = 0; i < GradeFixture.laidOut(list).getAdapter().getItemCount(); i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                rows.put(text(row, R.id.name_tv), row);
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theClassInfoListsTheStudentsWithTheirLastScoreAndTheTeachers() {
        // User type "3" is passed for the teacher and "4" for the students.
        Login teacher = signUp("Ms Tang", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);
        GradeFixture.assign(classId, "m1u1", "Greetings");
        signIn(amy);
        // Amy finds the only task in her task list (page 1, up to 1000 items) to get its taskId.
        String taskId = await(new ClassApi().findStuClassTaskList(classId, "", 1, 1000)).getContent().getStuTaskList().get(0).getTaskId();
        await(new ClassApi().taskCommit(taskId, "m1u1", "85", Collections.emptyList()));

        StudentFragment tab = GradeFixture.classTab(amy);
        tab.getView().findViewById(R.id.grade_info).performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        GradeMemberActivity members = Robolectric.buildActivity(GradeMemberActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recycler_view);
        Map<String, View> students = rows(list, "Amy", "Ben");
        // Amy's row shows the 85 she committed.
        assertEquals("最近得分85分", text(students.get("Amy"), R.id.score_tv));
        assertEquals("最近得分00分", text(students.get("Ben"), R.id.score_tv)); // no score yet

        // The teacher button switches the same RecyclerView to the teacher list.
        members.findViewById(R.id.btn_teacher).performClick();
        View teacherRow = rows(list, "Ms Tang").get("Ms Tang");
        // A teacher row shows the mobile number in the login-time field and hides the score
        // (INVISIBLE, so the row keeps its layout).
        assertEquals(teacher.getMobile(), text(teacherRow, R.id.login_time_tv));
        assertEquals(View.INVISIBLE, teacherRow.findViewById(R.id.score_tv).getVisibility());
    }
}
