/*
 * Follows one class task from the student tab into StudentTaskActivity. The unit is downloaded and
 * a microphone source is set before the tab opens, so tapping the task opens it rather than the
 * download prompt. A sentence is recorded while the speech engine refuses to score, the task is
 * submitted anyway, and the score popup, the replay intent and the stored result are checked as
 * both the student and the teacher.
 */
package com.zalsalix.parent.ui.grade.student;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.idleUntil;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.ui.lesson.LessonCompleteRecordActivity;
import com.zalsalix.parent.ui.lesson.LessonFixture;
import com.zalsalix.parent.ui.teacher.bean.TaskDetailBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StudentTaskActivityTest {

    /**
     * Runs after each test so the recording loop left by the refused engine start is ended and the
     * AudioRecord source cleared before the next test.
     */
    @After
    public void endTheRefusedRecording() {
        LessonFixture.close();
    }

    @Test
    public void aTaskOnADownloadedUnitIsReadRecordedAndSubmittedAndThenCountsAsDone() {
        Login teacher = signUp("Ms Feng", "3", null), amy = signUp("Amy", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy);
        GradeFixture.assign(classId, "m1u2", "Read it with Tom");
        signIn(amy);
        // Downloads unit m1u2 for Amy; without it the task tap would show the download prompt
        // instead of opening the task.
        GradeFixture.download("m1", "m1u2");
        GradeFixture.microphone();

        StudentFragment tab = GradeFixture.classTab(amy);
        tab.getView().findViewById(R.id.fragment_student_grade_mission).performClick();
        row(tab, 1, 0).findViewById(R.id.student_mission_rl).performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(StudentTaskActivity.class.getName(), open.getComponent().getClassName());

        StudentTaskActivity task = Robolectric.buildActivity(StudentTaskActivity.class, open).setup().get();
        RecyclerView sentences = (RecyclerView) task.findViewById(R.id.recyclerview_lesson_detail_new_content_id);
        // Waits for the unit's four sentences to load before any button is used.
        idleUntil(() -> sentences.getAdapter().getItemCount() == 4);
        assertEquals("Unit 2 My Family-Family members", ((TextView) task.findViewById(R.id.text_student_top_title)).getText().toString());

        task.findViewById(R.id.btn_lesson_detail_bengin_repeat_id).performClick(); // 开始: listen from the first sentence
        idleUntil(() -> task.findViewById(R.id.llayout_lesson_detail_new_voice_id).getVisibility() == View.VISIBLE);
        task.findViewById(R.id.imgv_lesson_audio_start_id).performClick(); // record: the unlicensed engine refuses to score
        idleUntil(() -> "注册认证尚未通过，请购买注册码！".equals(ShadowToast.getTextOfLatestToast()));
        // The raw recording is written under the external "task/" files dir as
        // material/unit/sentence id, then the user id and "_voice.pcm"; here the sentence id is
        // m1u2s1.
        File recording = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("task/"),
                "m1/m1u2/" + "m1u2s1" + MyApplication.getUserId() + "_voice.pcm");
        // The file growing shows the recorder keeps writing although the engine refused to score.
        idleUntil(() -> recording.length() > 0);
        task.findViewById(R.id.imgv_lesson_audio_record_stop_id).performClick();
        // Stopping the recording brings up the complete button.
        idleUntil(() -> task.findViewById(R.id.btn_lesson_detail_complete_id).getVisibility() == View.VISIBLE);

        task.findViewById(R.id.btn_lesson_detail_complete_id).performClick(); // not every sentence was scored: asks first
        // The confirmation is the latest dialog shown by the complete button.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("任务没有完成，提交可能影响最终成绩哦\n是否继续提交？", ((TextView) ask.findViewById(R.id.dialog_context)).getText().toString());
        ask.findViewById(R.id.dialog_submit).performClick();
        // Confirming sends the task, and the score popup appears once that returns.
        idleUntil(() -> popup() != null);
        assertEquals("Amy的任务成绩", ((TextView) popup().findViewById(R.id.text_user_name_task)).getText().toString());
        // No sentence was scored, so the task score is 0.
        assertEquals("0分", ((TextView) popup().findViewById(R.id.txtv_complete_score_id)).getText().toString());

        popup().findViewById(R.id.imgv_complete_go_to_play_id).performClick(); // the replay
        // The replay is started from the task screen, so its intent is read from that activity.
        Intent replay = shadowOf(task).getNextStartedActivity();
        assertEquals(LessonCompleteRecordActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("student", replay.getStringExtra("pageFrom"));
        assertEquals("m1u2", replay.getStringExtra("currId"));

        // Still signed in as Amy, listing with the "1" filter returns the submitted task on m1u2.
        StudentTask.StuTaskListBean done = await(new ClassApi().findStuClassTaskList(classId, "1", 1, 1000)).getContent().getStuTaskList().get(0);
        assertEquals("m1u2", done.getCurrId());
        signIn(teacher);
        // The teacher's task detail for the same task id shows the submission as finished with
        // score "0".
        TaskDetailBean.ClassMessageListBean result = await(new TeacherAPI().taskDetailsQuery(done.getTaskId(), 1, 10, "1")).getStuTaskList().get(0);
        assertEquals("1", result.getIsFinish());
        assertEquals("0", result.getTaskScore());
        assertTrue(replay.hasExtra("taskInfo"));
    }

    /**
     * Returns the content of the application's latest PopupWindow only while it is showing, and
     * null otherwise.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }
}
