/*
 * Robolectric tests of a class task's list and detail screens. The setup creates a class of three
 * students and one task on unit m1u1, has two students hand it in with scores 70 and 95, and signs
 * the teacher back in. The tests open the task list and then the detail, both after delays they
 * wait out. They check the summary, the result order by time and by score, deletion, and that the
 * unit preview needs the unit to be downloaded.
 */
package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.teacher.Classroom.backTo;
import static com.zalsalix.parent.ui.teacher.Classroom.click;
import static com.zalsalix.parent.ui.teacher.Classroom.open;
import static com.zalsalix.parent.ui.teacher.Classroom.rows;
import static com.zalsalix.parent.ui.teacher.Classroom.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.FileDownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    /**
     * Both fields are set by classWithATaskTwoStudentsDid before each test.
     */
    private Classroom room;
    private Login chen;

    /** A class with three students and a task for all of them on Unit 1; 陈明 hands it in with 70, then 李华 with 95. */
    @Before
    public void classWithATaskTwoStudentsDid() {
        room = new Classroom(StandInBackend.signUp("冯老师", "3", null), "五年级三班", "m1", "Happy English Book 1");
        Login lihua = room.ask("李华", "1");
        chen = room.ask("陈明", "1");
        room.ask("王芳", "1");
        // Creates one task on unit m1u1 for the class with an empty named-student list.
        assertEquals("0000", await(new TeacherAPI().batchSetUpClassTask("m1", Collections.singletonList(new CurrIdBean("m1u1")),
                room.classId, "2099.1.1", "0", "熟读课文", "1", Collections.<StuListBean>emptyList(), "")).getReturnNo());
        // Reads the id of the only task on page 1 of 15.
        String taskId = await(new TeacherAPI().findClassTaskList(room.classId, 1, 15)).getTaskList().get(0).getTaskId();
        // Hands in the 70 before the 95, and the default detail order follows this.
        handIn(chen, taskId, "70");
        handIn(lihua, taskId, "95");
        // handIn leaves a student signed in, so the teacher signs back in before any screen opens.
        StandInBackend.signIn(room.teacher);
    }

    private static void handIn(Login student, String taskId, String score) {
        StandInBackend.signIn(student);
        // Commits the given score with an empty word list.
        assertEquals("0000", await(new ClassApi().taskCommit(taskId, "m1u1", score, new ArrayList<WordBean>())).getReturnNo());
    }

    /** The class's task list (the dashboard's 班级任务), loaded 2 s after it opens. */
    private TaskListActivity taskList() {
        // The list is opened with APPROVESTATUS "1".
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, new Intent()
                .putExtra("classId", room.classId).putExtra(TaskListActivity.APPROVESTATUS, "1")).setup().get();
        // Idles 2 s for the delayed load, then waits for the single task row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> rows(list.findViewById(R.id.recyclerView)).size() == 1);
        return list;
    }

    /** The detail of the listed task, its students loaded (1 s after it opens). */
    private static TaskDetailActivity detail(TaskListActivity list) {
        // Clicking the task row starts the detail screen, which open() builds from that intent.
        click(rows(list.findViewById(R.id.recyclerView)).get(0).findViewById(R.id.rlayout_taskitem));
        TaskDetailActivity detail = open(list, TaskDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns once all three students have rows.
        idleUntil(() -> results(detail).size() == 3);
        return detail;
    }

    private static List<String> results(TaskDetailActivity detail) {
        List<String> shown = new ArrayList<>();
        for (View r : rows(detail.findViewById(R.id.recycle_student))) { // the last row is the adapter's load-more footer
            if (r.findViewById(R.id.txtv_studentUserName) != null) shown.add(text(r.findViewById(R.id.txtv_studentUserName)) + " " // the score the row shows, else its 未完成 label
                    + text(r.findViewById(R.id.txtv_score).isShown() ? r.findViewById(R.id.txtv_score) : r.findViewById(R.id.txtv_taskFail)));
        }
        return shown;
    }

    @Test
    public void theTaskListLeadsToEachStudentsResultByTimeOrByScore() {
        View task = rows(taskList().findViewById(R.id.recyclerView)).get(0);
        assertEquals("Happy English Book 1 Unit 1 Hello", text(task.findViewById(R.id.txtv_materialName)));
        assertEquals("熟读课文", text(task.findViewById(R.id.txtv_taskContent)));
        assertEquals("1人未完成", text(task.findViewById(R.id.txtv_unFinishStuNum)));
        // The average counts only finished work: (70 + 95) / 2 = 82.50. Counting the third student
        // as 0 would give 55.00.
        assertEquals("班级平均分 82.50", text(task.findViewById(R.id.txtv_averageScore)));

        // A second list activity is built here, which repeats the 2 s load.
        TaskDetailActivity detail = detail(taskList());
        // The default order is hand-in order, and the student who did not finish comes last.
        assertEquals(Arrays.asList("陈明 70分", "李华 95分", "王芳 未完成"), results(detail));

        click(detail.findViewById(R.id.text_task_sort));
        // The sort menu is a popup window, found as the application's latest one.
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sort.findViewById(R.id.text_pop_sort_score));
        // Re-sorting is asynchronous, so the test waits until the 95 leads. The unfinished student
        // stays last.
        idleUntil(() -> results(detail).get(0).startsWith("李华"));
        assertEquals(Arrays.asList("李华 95分", "陈明 70分", "王芳 未完成"), results(detail));
        assertEquals("按分数", text(detail.findViewById(R.id.text_task_sort)));
    }

    @Test
    public void aConfirmedDeleteTakesTheTaskOffTheListAndFromTheStudents() {
        TaskListActivity list = taskList();
        TaskDetailActivity detail = detail(list);

        click(detail.findViewById(R.id.img_right));
        // The delete icon asks for confirmation in an AlertDialog, and its positive button
        // confirms.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The detail's result reaches the list, which drops the deleted task and then has no rows.
        backTo(list, detail);
        assertEquals(0, rows(list.findViewById(R.id.recyclerView)).size());

        // The task is gone for students too: chen sees none.
        StandInBackend.signIn(chen);
        assertEquals(0, await(new ClassApi().findStuClassTaskList(room.classId, "", 1, 1000)).getContent().getStuTaskList().size());
    }

    @Test
    public void theTaskDetailPreviewsItsUnitOnlyOnceItIsDownloaded() {
        TaskDetailActivity detail = detail(taskList());

        click(detail.findViewById(R.id.txtv_showTask));
        // Before download the button shows a dialog naming the unit instead of starting the
        // preview.
        assertEquals("当前Unit 1 Hello还未下载，请下载后再查看任务详情！",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_context)));

        download(detail);
        click(detail.findViewById(R.id.txtv_showTask));
        // After download the same click starts the preview with unit id "m1u1".
        Intent preview = Classroom.started(detail, PreviewUnitNewActivity.class);
        assertEquals("m1u1", preview.getStringExtra("currId"));
    }

    /** Downloads and unpacks Unit 1 the way the course screens do (FileDownloadUtils, from the stand-in). */
    private static void download(Activity screen) {
        // Uses an array so the anonymous Handler can set a flag the idleUntil lambda reads.
        final boolean[] done = {false};
        Handler progress = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The |= keeps done true once a message with what 8 has arrived, whatever follows.
                done[0] |= msg.what == 8;
            }
        };
        // Gets the download URL for the unit zip from CourseApi.
        String url = await(new CourseApi().getDownloadUrl("m1u1.zip")).getUrl();
        // The last FileInfo field "m1/m1u1" matches the material/unit folders that unitFile in
        // PreviewUnitNewActivityTest checks.
        FileDownloadUtils.INSTANCE.download(progress, screen, new FileInfo(0, url, "m1u1.zip", 0, 0, 0, "m1/m1u1"),
                "m1", "m1u1", "Happy English Book 1", "Unit 1 Hello");
        // Blocks until that message has been handled on the main looper.
        idleUntil(() -> done[0]);
    }
}
