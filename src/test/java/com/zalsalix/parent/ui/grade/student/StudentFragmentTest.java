/*
 * Drives the student class tab end to end under Robolectric. Each test signs up a teacher and
 * students, builds a class and its tasks or challenges through GradeFixture and ClassApi, then
 * opens the tab for one student with classTab and clicks through its views. Results are read from
 * the screen (rows, popups, toasts, dialogs, started intents) and, after a signIn, from the API as
 * that user. Calls that act for a given user are made right after signIn of that user, so the
 * order of signIn calls decides whose data each request sees. Loading is asynchronous, so the
 * tests poll with idleUntil instead of asserting straight after a click.
 */
package com.zalsalix.parent.ui.grade.student;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.classTab;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.classWith;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.idleUntil;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.row;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.ui.commonview.TipsFragmentDialog;
import com.zalsalix.parent.ui.teacher.ClassSearchActivity;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StudentFragmentTest {

    /**
     * Casts the view found under root to TextView and returns its text; a missing id ends in a
     * NullPointerException and any other view type in a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the content of the application's latest PopupWindow only while it is showing, and
     * null otherwise, so a test can wait for a popup to close by polling until this returns null.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /**
     * Finds the task id for a unit by listing all the class's tasks with an empty filter, page 1
     * and page size 1000, as whoever is signed in. The first task whose currId matches wins, and
     * an AssertionError is thrown when none matches.
     */
    private static String taskOn(String classId, String currId) {
        for (StudentTask.StuTaskListBean t : await(new ClassApi().findStuClassTaskList(classId, "", 1, 1000)).getContent().getStuTaskList()) {
            if (t.getCurrId().equals(currId)) return t.getTaskId();
        }
        throw new AssertionError("no task on " + currId);
    }

    @Test
    public void theClassShowsItsMembersAndItsTasksSortedAllDoneUndone() {
        Login teacher = signUp("Ms Zhao", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String className = GradeFixture.uniqueName("Class");
        String classId = classWith(className, "m1", teacher, amy, ben);
        GradeFixture.assign(classId, "m1u1", "Read unit 1");
        GradeFixture.assign(classId, "m1u2", "Read unit 2");
        signIn(amy);
        // Amy submits the m1u1 task with "80" before the tab loads, so of the two tasks exactly
        // one is done and one is undone.
        await(new ClassApi().taskCommit(taskOn(classId, "m1u1"), "m1u1", "80", Collections.emptyList()));

        StudentFragment tab = classTab(amy);
        View root = tab.getView();
        // The tab is opened as Amy, so the first member row checked is her classmate Ben.
        assertEquals("Ben", text(row(tab, 1, 0), R.id.item_student_member_name)); // the classmates
        ViewPager classes = (ViewPager) root.findViewById(R.id.fragment_student_choose_grade_vp);
        assertEquals(className, text(classes.getChildAt(0), R.id.grade_name));
        // Amy belongs to this one class only, so the pager's position label is expected to count
        // one of one.
        assertEquals("第1个，共1个", text(classes.getChildAt(0), R.id.grade_count));

        // Switches the tab from the member list to the task list.
        root.findViewById(R.id.fragment_student_grade_mission).performClick();
        assertEquals("Happy English Book 1", text(row(tab, 2, 0), R.id.item_student_mission_material_name)); // undone first: newest
        // The tab title counts 1 while two tasks are assigned, one of them already done.
        assertEquals("班级任务 (1)", text(root, R.id.fragment_student_grade_mission));

        root.findViewById(R.id.text_student_task_sort).performClick();
        popup().findViewById(R.id.text_pop_sort_score).performClick(); // 已完成
        // The filtered list reloads asynchronously; waiting for exactly one row makes sure the
        // done filter has been applied before reading it.
        idleUntil(() -> rows(tab).getAdapter().getItemCount() == 1);
        // A done task's material name carries the done label after four spaces, and its unit line
        // still names Unit 1.
        assertEquals("Happy English Book 1    (已完成)", text(row(tab, 1, 0), R.id.item_student_mission_material_name));
        assertEquals("Unit 1 Hello", text(row(tab, 1, 0), R.id.item_student_mission_curr_name));

        root.findViewById(R.id.text_student_task_sort).performClick();
        popup().findViewById(R.id.text_pop_sort_three).performClick(); // 未完成
        // The previous list stays on screen until the reload ends, so the wait is on the first row
        // changing to the undone Unit 2 task.
        idleUntil(() -> "Unit 2 My Family".equals(text(row(tab, 1, 0), R.id.item_student_mission_curr_name)));
        assertEquals("Happy English Book 1", text(row(tab, 1, 0), R.id.item_student_mission_material_name));
        // The sort button shows the label of the filter last chosen.
        assertEquals("未完成", text(root, R.id.text_student_task_sort));
    }

    @Test
    public void anExpiredTaskIsRefusedAndOneOnAUnitNotDownloadedAsksForTheDownload() {
        Login teacher = signUp("Mr Qian", "3", null), amy = signUp("Amy", "4", null);
        String classId = classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy);
        GradeFixture.assign(classId, "m1u3", "Colours");
        GradeFixture.assign(classId, "m1u2", "Family");
        signIn(amy);
        // The m1u3 task is expired before the tab is opened, so the first load already shows it as
        // expired.
        GradeFixture.expire(taskOn(classId, "m1u3"));

        StudentFragment tab = classTab(amy);
        tab.getView().findViewById(R.id.fragment_student_grade_mission).performClick();
        // m1u3 was assigned before m1u2, and with the newest first order it sits at position 1,
        // after the Family task.
        View expired = row(tab, 2, 1);
        assertEquals("Happy English Book 1    (已过期)", text(expired, R.id.item_student_mission_material_name));
        expired.findViewById(R.id.student_mission_rl).performClick();
        // Tapping an expired task only shows a toast.
        assertEquals("任务已过期", ShadowToast.getTextOfLatestToast());

        // The Family task is on m1u2, which nothing in this test downloads, so the tap shows the
        // download prompt naming that unit.
        row(tab, 2, 0).findViewById(R.id.student_mission_rl).performClick();
        assertEquals("当前Unit 2 My Family还未下载，请下载后再完成任务！", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_context));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No activity is started while the download prompt is showing.
        assertEquals(null, shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    @Test
    public void challengingAClassmateChecksTheChallengeCountThenOpensTheUnitChoice() {
        Login teacher = signUp("Ms Sun", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);

        StudentFragment tab = classTab(amy);
        // Tapping Ben's member row opens the challenge popup, filled with his name, the class
        // textbook and his challenge figure.
        row(tab, 1, 0).findViewById(R.id.item_student_member_rl).performClick();
        assertEquals("Ben", text(popup(), R.id.pop_challenge_user_name));
        assertEquals("Happy English Book 1", text(popup(), R.id.pop_challenged_course_name_tv));
        assertEquals("0%", text(popup(), R.id.pop_challenge_his_chance_num));
        popup().findViewById(R.id.pop_challenged_btn).performClick();
        // The popup closes once the challenge check has come back, and only then is the next
        // activity started.
        idleUntil(() -> popup() == null);

        Intent unitChoice = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(StudentUnitSelectActivity.class.getName(), unitChoice.getComponent().getClassName());
        // The unit choice screen gets the challenged student, the class textbook m1 and the class
        // id as extras.
        assertEquals(ben.getUserId(), unitChoice.getStringExtra("stuId"));
        assertEquals("m1", unitChoice.getStringExtra("materialId"));
        assertEquals(classId, unitChoice.getStringExtra("classId"));
    }

    @Test
    public void aSecondChallengeToTheSameClassmateIsRefusedUntilTheFirstIsAnswered() {
        Login teacher = signUp("Ms Sun", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);
        signIn(amy);
        // Amy challenges Ben through the API before the tab opens, so the one from the screen is a
        // second challenge to him.
        await(new ClassApi().submitChallenge(ben.getUserId(), "m1", "Happy English Book 1", "m1u1", "Unit 1 Hello", classId, "70", "35", "0"));

        StudentFragment tab = classTab(amy);
        row(tab, 1, 0).findViewById(R.id.item_student_member_rl).performClick();
        popup().findViewById(R.id.pop_challenged_btn).performClick();
        // A second challenge ends in a toast and starts no unit choice screen.
        idleUntil(() -> "已向对方发起挑战，请等待对方应战".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    @Test
    public void inAClassWithoutATextbookNoChallengeCanStart() {
        Login teacher = signUp("Mr Li", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        // The class is created with an empty textbook id.
        classWith(GradeFixture.uniqueName("Class"), "", teacher, amy, ben);

        StudentFragment tab = classTab(amy);
        row(tab, 1, 0).findViewById(R.id.item_student_member_rl).performClick();
        // Idles the main looper so the queued dialog fragment is added before the fragment list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TipsFragmentDialog tips = null;
        // Keeps the last TipsFragmentDialog among the activity's fragments; if there is none, tips
        // stays null and the assertion below fails with a NullPointerException.
        for (Fragment f : tab.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof TipsFragmentDialog) tips = (TipsFragmentDialog) f;
        }
        assertEquals("当前老师还未设置班级教材，请联系老师重新设置班级教材", tips.getArguments().getString("tips"));
    }

    @Test
    public void aChallengedStudentSeesTheChallengeAndRefusesIt() {
        Login teacher = signUp("Ms Zhou", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);
        signIn(amy);
        // Amy challenges Ben, and the tab is then opened as Ben, so Amy is his first member row.
        await(new ClassApi().submitChallenge(ben.getUserId(), "m1", "Happy English Book 1", "m1u1", "Unit 1 Hello", classId, "70", "35", "0"));

        StudentFragment tab = classTab(ben);
        View amyRow = row(tab, 1, 0);
        // A challenged member's row shows how many days remain to answer, three for a fresh
        // challenge.
        assertEquals("剩3天", text(amyRow, R.id.item_student_member_remain));
        amyRow.findViewById(R.id.item_student_member_rl).performClick();
        // The popup for an incoming challenge differs from the one for starting a challenge, so
        // the wait is for one that has a refuse button.
        idleUntil(() -> popup() != null && popup().findViewById(R.id.refuse) != null);
        assertEquals("Unit 1 Hello", text(popup(), R.id.pop_challenged_lesson_name));
        popup().findViewById(R.id.refuse).performClick();
        idleUntil(() -> popup() == null);
        // After the refusal the remaining days label is hidden on Amy's row.
        idleUntil(() -> row(tab, 1, 0).findViewById(R.id.item_student_member_remain).getVisibility() == View.GONE); // no longer challenged

        signIn(amy);
        // As the challenger, Amy sees her latest challenge record marked refused with "1".
        assertEquals("1", await(new ClassApi().findChallengedRecord(classId, 1, 10)).getContent().getClassChallengeRecordList().get(0).getIsRefuse());
    }

    @Test
    public void withNoClassTheStudentSearchesOneAndAsksToJoinAndTheTeacherSeesTheRequest() {
        Login teacher = signUp("Ms Wu", "3", null), cai = signUp("Cai", "4", null);
        String className = GradeFixture.uniqueName("Join Class");
        String classId = classWith(className, "m1", teacher);

        StudentFragment tab = classTab(cai);
        // With no class the tab shows its empty state, which holds the join button.
        idleUntil(() -> tab.getView().findViewById(R.id.has_no_student_rl).getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.join_new_grade).performClick();
        Intent search = shadowOf(tab.getActivity()).getNextStartedActivity();
        // Builds the class search screen from the intent the join button started, since
        // Robolectric does not launch it.
        ClassSearchActivity screen = Robolectric.buildActivity(ClassSearchActivity.class, search).setup().get();
        EditText keyword = (EditText) screen.findViewById(R.id.edit_search);
        keyword.setText("no such class");
        // The search runs on the keyboard's search action, not on text change.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> "没有找到符合的班级".equals(ShadowToast.getTextOfLatestToast()));

        keyword.setText(className);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) screen.findViewById(R.id.recycerlayout);
        // Waits until the search for the real class name lists exactly one class.
        idleUntil(() -> GradeFixture.laidOut(found).getAdapter().getItemCount() == 1);
        TextView join = (TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grade_status);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        idleUntil(() -> "已申请".equals(ShadowToast.getTextOfLatestToast()));
        // After applying, the same row's status changes from join to pending review.
        assertEquals("审核中", text(GradeFixture.laidOut(found).findViewHolderForAdapterPosition(0).itemView, R.id.grade_status));

        signIn(teacher);
        // As the teacher, the first message of the class is Cai's join request, with apply state
        // "0".
        ClassMessageInfoBean.ClassMessageBean request = await(new TeacherAPI().messageQuery(classId, 1, 10)).getClassMessageList().get(0);
        assertEquals("Cai", request.getJoinnerName());
        assertEquals("0", request.getApplyState());
        // Applying to join keeps the search screen open.
        assertFalse(screen.isFinishing());
    }
}
