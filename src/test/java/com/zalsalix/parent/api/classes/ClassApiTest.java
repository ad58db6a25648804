/*
 * Runs two classroom flows against the local backend that StandInBackend starts, switching
 * accounts with signIn between steps so each request carries that user's stored token. In one flow
 * a teacher assigns a unit that a student commits and the teacher then reads the score; in the
 * other, one student challenges a classmate, who answers, and the challenger reads the result.
 * GradeFixture.classWith supplies the class id for the teacher and students passed to it.
 */
package com.zalsalix.parent.api.classes;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;

import com.zalsalix.parent.bean.ChallengeContent;
import com.zalsalix.parent.bean.ChallengeRecord;
import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.ui.grade.student.GradeFixture;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.bean.TaskDetailBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ClassApiTest {

    @Test
    public void anApprovedStudentDoesTheAssignedTaskAndTheTeacherSeesTheScore() {
        // Each signUp ends by signing in, so the account stored last is the one requests use until
        // signIn switches it.
        Login teacher = signUp("Ms Li", "3", null), bob = signUp("Bob", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, bob);
        // Due date one day ahead, 86,400,000 ms, formatted as year.month.day without leading
        // zeros.
        String tomorrow = new SimpleDateFormat("yyyy.M.d").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("0000", await(new TeacherAPI().batchSetUpClassTask("m1", Collections.singletonList(new CurrIdBean("m1u2")),
                classId, tomorrow, "0", "Read it twice", "1", Collections.<StuListBean>emptyList(), "")).getReturnNo());

        signIn(bob);
        ClassApi api = new ClassApi();
        // Page 1 with size 1000 fetches the student's tasks in one call; the first entry is
        // expected to be the unit just assigned.
        StudentTask.StuTaskListBean task = await(api.findStuClassTaskList(classId, "0", 1, 1000)).getContent().getStuTaskList().get(0);
        assertEquals("m1u2", task.getCurrId());
        // Commits "85" with no word results; the same list queried with "1" must then show the
        // task finished, and the teacher's view below must show this score.
        assertEquals("0000", await(api.taskCommit(task.getTaskId(), "m1u2", "85", Collections.emptyList())).getReturnNo());
        assertEquals("1", await(api.findStuClassTaskList(classId, "1", 1, 1000)).getContent().getStuTaskList().get(0).getIsFinish());

        signIn(teacher);
        // Switching back to the teacher first is needed because the task details are read with the
        // signed-in account's token.
        TaskDetailBean.ClassMessageListBean row = await(new TeacherAPI().taskDetailsQuery(task.getTaskId(), 1, 10, "1")).getStuTaskList().get(0);
        assertEquals("Bob", row.getStuName());
        assertEquals("1", row.getIsFinish());
        assertEquals("85", row.getTaskScore());
    }

    @Test
    public void aChallengedClassmateSeesTheChallengeAnswersItAndTheChallengerSeesTheResult() {
        Login teacher = signUp("Mr Wu", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);

        signIn(amy);
        // Amy's challenge ends with "0" and Ben's reply further down ends with "1"; the record Amy
        // reads at the end pairs her 70 with his 90.
        assertEquals("0000", await(new ClassApi().judgeChallengeCount(classId, ben.getUserId())).getReturnNo());
        await(new ClassApi().submitChallenge(ben.getUserId(), "m1", "Happy English Book 1", "m1u1", "Unit 1 Hello", classId, "70", "35", "0"));

        signIn(ben);
        ClassApi api = new ClassApi();
        // Ben must be signed in first: both the class list, where Amy appears flagged, and the
        // challenge content are read with his token.
        Student.StuListBean challenger = await(api.findStudentsByClassId(classId)).getContent().getStuList().get(0);
        assertEquals("Amy", challenger.getStuName());
        assertEquals("1", challenger.getChallengeFlag());
        ChallengeContent content = await(api.findChallengeContent(classId, amy.getUserId(), "m1", "Happy English Book 1", null, null, "1")).getContent();
        assertEquals("m1u1", content.getCurrId());
        await(api.submitChallenge(amy.getUserId(), "m1", content.getMaterialName(), "m1u1", content.getCurrName(), classId, "90", "30", "1"));

        signIn(amy);
        ChallengeRecord.ClassChallengeRecordListBean record = await(new ClassApi().findChallengedRecord(classId, 1, 10)).getContent().getClassChallengeRecordList().get(0);
        assertEquals("70", record.getMyScore());
        assertEquals("90", record.getOpponentScore());
        // Amy's 70 against Ben's 90 is expected to give isWin "0".
        assertEquals("0", record.getIsWin());
    }
}
