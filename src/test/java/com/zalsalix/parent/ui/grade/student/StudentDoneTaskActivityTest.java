/*
 * Checks the screen for a finished task, sentence by sentence. A teacher sets a task on m1u1, and
 * Amy commits it with scores for only the first two of its four sentences. The screen is then
 * opened from the task list on her class tab. Each sentence row shows a number of lit stars;
 * litStars counts them by the drawable resource each star image was created from. An unread
 * sentence has no lit star and grey text.
 */
package com.zalsalix.parent.ui.grade.student;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.idleUntil;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.WordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StudentDoneTaskActivityTest {

    /**
     * A star counts as lit when its image was created from icon_sx; any other drawable is counted
     * as unlit.
     */
    private static int litStars(View sentence) {
        ViewGroup stars = (ViewGroup) sentence.findViewById(R.id.ratingbar_already_show);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.icon_sx) lit++;
        }
        return lit;
    }

    @Test
    public void aFinishedTaskShowsTheResultOfEachSentence() {
        Login teacher = signUp("Mr Chen", "3", null), amy = signUp("Amy", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy);
        GradeFixture.assign(classId, "m1u1", "Greetings");
        signIn(amy);
        ClassApi api = new ClassApi();
        String taskId = await(api.findStuClassTaskList(classId, "", 1, 1000)).getContent().getStuTaskList().get(0).getTaskId();
        String me = MyApplication.getUserId();
        // The task is committed with an overall score of 41 and word scores of 92 for sentence s1
        // and 72 for s2; s3 and s4 have no entries.
        await(api.taskCommit(taskId, "m1u1", "41", Arrays.asList(new WordBean(null, "m1u1", "m1u1s1", "92", me, "m1", taskId, ""),
                new WordBean(null, "m1u1", "m1u1s2", "72", me, "m1", taskId, "")))); // the last two sentences were not read

        StudentFragment tab = GradeFixture.classTab(amy);
        // The mission button switches the tab's list to the tasks, and the single task row opens
        // StudentDoneTaskActivity.
        tab.getView().findViewById(R.id.fragment_student_grade_mission).performClick();
        row(tab, 1, 0).findViewById(R.id.student_mission_rl).performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(StudentDoneTaskActivity.class.getName(), open.getComponent().getClassName());

        StudentDoneTaskActivity screen = Robolectric.buildActivity(StudentDoneTaskActivity.class, open).setup().get();
        assertEquals("Unit 1 Hello", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The list is laid out before and during the wait so that its rows are bound and
        // findViewHolderForAdapterPosition can return them.
        RecyclerView sentences = GradeFixture.laidOut((RecyclerView) screen.findViewById(R.id.recycle_done_task));
        // Unit 1 has four sentences, and all four are listed, read or not.
        idleUntil(() -> GradeFixture.laidOut(sentences).getAdapter().getItemCount() == 4);
        View first = sentences.findViewHolderForAdapterPosition(0).itemView, fourth = sentences.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Hello! I'm Tom.", ((TextView) first.findViewById(R.id.item_lesson_detail_english_words)).getText().toString());
        // With these scores, 92 shows three lit stars and 72 shows two.
        assertEquals(3, litStars(first));
        assertEquals(2, litStars(sentences.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(0, litStars(fourth)); // not read: grey, no star
        // An unread sentence's English text uses the base_text_gray color.
        assertEquals(ContextCompat.getColor(screen, R.color.base_text_gray),
                ((TextView) fourth.findViewById(R.id.item_lesson_detail_english_words)).getCurrentTextColor());
    }
}
