/*
 * Runs both sides of a reading challenge through the real screens. In the first test Amy picks a
 * unit for Ben, records one sentence, reads through and submits. Ben's student list then carries
 * challengeFlag "1" and the challenge content names Unit 1. In the second test Amy's challenge on
 * Unit 3 is sent through the API, and Ben accepts it from the popup on his class tab. He reads the
 * unit and sees the result; afterwards Amy's record shows a win. open waits until the first
 * sentence is shown, and readThrough steps to the last sentence and submits. The two helpers must
 * run in that order on one challenge screen.
 */
package com.zalsalix.parent.ui.grade.student;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.idleUntil;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.ChallengeRecord;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.ui.lesson.LessonFixture;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StudentChallengeActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sentences load after the screen starts, so the wait ends only when the first sentence's
     * English text is shown.
     */
    private static StudentChallengeActivity open(Intent open, String firstSentence) {
        StudentChallengeActivity challenge = Robolectric.buildActivity(StudentChallengeActivity.class, open).setup().get();
        idleUntil(() -> firstSentence.equals(text(challenge, R.id.tv_challenge_en)));
        return challenge;
    }

    /** Goes on sentence by sentence to the last one and submits the challenge. */
    private static Intent readThrough(StudentChallengeActivity challenge, int sentences) {
        // The first sentence is shown at start, so sentences - 1 clicks reach the last; for 4
        // sentences, 3 clicks give "4/4".
        for (int i = 1; i < sentences; i++) challenge.findViewById(R.id.btn_challenge_next).performClick();
        assertEquals(sentences + "/" + sentences, text(challenge, R.id.tv_challenge_progress));
        // On the last sentence the next button becomes the submit button, and one more click
        // submits the challenge.
        assertEquals("提交挑战", text(challenge, R.id.btn_challenge_next));
        challenge.findViewById(R.id.btn_challenge_next).performClick();
        // After submitting, the challenge screen finishes and starts ChallengeResultActivity; its
        // intent is returned for the caller to build.
        idleUntil(challenge::isFinishing);
        Intent result = shadowOf(challenge).getNextStartedActivity();
        assertEquals(ChallengeResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void endTheRefusedRecording() {
        LessonFixture.close();
    }

    @Test
    public void theChallengerPicksAUnitReadsItAndWaitsForTheAnswer() {
        Login teacher = signUp("Ms He", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);
        signIn(amy);
        // The microphone delivers audio in real time, and the record and storage permissions are
        // granted.
        GradeFixture.microphone();

        // The intent carries the opponent's id (Ben), the textbook and the class.
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), StudentUnitSelectActivity.class) // as the class tab opens it
                .putExtra("stuId", ben.getUserId()).putExtra("materialId", "m1").putExtra("materialName", "Happy English Book 1")
                .putExtra("classId", classId);
        StudentUnitSelectActivity units = Robolectric.buildActivity(StudentUnitSelectActivity.class, choose).setup().get();
        RecyclerView list = (RecyclerView) units.findViewById(R.id.recycle_select_unit);
        // Textbook m1 has three units.
        idleUntil(() -> GradeFixture.laidOut(list).getAdapter().getItemCount() == 3);
        assertEquals("Unit 1 Hello", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unit_name)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(units).getNextStartedActivity();
        assertEquals("m1u1", open.getStringExtra("currId"));
        // isActive true marks the challenger's side; the challenged side gets false (see the
        // second test).
        assertTrue(open.getBooleanExtra("isActive", false));

        StudentChallengeActivity challenge = open(open, "Hello! I'm Tom.");
        challenge.findViewById(R.id.btn_challenge_record).performClick();
        // The registration toast appears, yet recording goes on and writes a PCM file named after
        // the sentence and the user id.
        idleUntil(() -> "注册认证尚未通过，请购买注册码！".equals(ShadowToast.getTextOfLatestToast()));
        File recording = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "m1/m1u1/m1u1s1" + MyApplication.getUserId() + "_voice.pcm");
        idleUntil(() -> recording.length() > 0);
        // The second click stops the recording; no score is given, so the score field stays "--".
        challenge.findViewById(R.id.btn_challenge_record).performClick(); // stop: no score comes
        assertEquals("--", text(challenge, R.id.tv_challenge_score));
        Intent resultIntent = readThrough(challenge, 4);

        ChallengeResultActivity result = Robolectric.buildActivity(ChallengeResultActivity.class, resultIntent).setup().get();
        // Amy's score is 0 and the opponent's is "--" until Ben answers; he has three days left to
        // do so.
        assertEquals("0", text(result, R.id.tv_challenge_score_1));
        assertEquals("--", text(result, R.id.tv_challenge_score_2));
        assertEquals("剩余应战时间3天...", text(result, R.id.tv_remain_time));
        // The back button returns to MainActivity on tab 1, the class tab.
        result.findViewById(R.id.img_back).performClick(); // back to the class tab
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("com.action.tab", back.getAction());
        assertEquals(1, back.getIntExtra("tab", 0));

        signIn(ben); // Ben is now challenged by Amy on Unit 1
        // Ben's student list has Amy first, and her challengeFlag "1" means she has challenged
        // him.
        Student.StuListBean challenger = await(new ClassApi().findStudentsByClassId(classId)).getContent().getStuList().get(0);
        assertEquals("1", challenger.getChallengeFlag());
        assertEquals("Unit 1 Hello", await(new ClassApi().findChallengeContent(classId, amy.getUserId(), "m1", "Happy English Book 1", null, null, "1")).getContent().getCurrName());
    }

    @Test
    public void theChallengedStudentEntersTheChallengeReadsTheSameUnitAndGetsTheResult() {
        Login teacher = signUp("Mr Ma", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben);
        signIn(amy);
        // Amy sends a challenge on Unit 3 with score 70 and flag "0", without going through the
        // screens.
        await(new ClassApi().submitChallenge(ben.getUserId(), "m1", "Happy English Book 1", "m1u3", "Unit 3 Colours", classId, "70", "35", "0"));

        StudentFragment tab = GradeFixture.classTab(ben);
        // Ben's tab lists one member row; clicking it opens the challenge popup once the challenge
        // content arrives.
        row(tab, 1, 0).findViewById(R.id.item_student_member_rl).performClick();
        idleUntil(() -> popup() != null);
        assertEquals("Unit 3 Colours", ((TextView) popup().findViewById(R.id.pop_challenged_lesson_name)).getText().toString());
        popup().findViewById(R.id.pop_challenged_btn).performClick(); // 应战
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(StudentChallengeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("m1u3", open.getStringExtra("currId"));
        // The challenged side opens the same screen with isActive false and the challenger's unit.
        assertFalse(open.getBooleanExtra("isActive", false));

        // Unit 3 has three sentences; Ben records none, so he scores 0.
        ChallengeResultActivity result = Robolectric.buildActivity(ChallengeResultActivity.class, readThrough(open(open, "What colour is it?"), 3)).setup().get();
        assertEquals("0", text(result, R.id.tv_challenge_score_1));
        assertEquals("70", text(result, R.id.tv_challenge_score_2));
        // With both scores in and Ben losing 0 to 70, the button reads "分享".
        assertEquals("分享", text(result, R.id.btn_challenge_share)); // lost, with both scores in

        signIn(amy);
        ChallengeRecord.ClassChallengeRecordListBean record = await(new ClassApi().findChallengedRecord(classId, 1, 10)).getContent().getClassChallengeRecordList().get(0);
        // Amy's record shows a win ("1") and Ben's score as "0".
        assertEquals("1", record.getIsWin());
        assertEquals("0", record.getOpponentScore());
    }

    /**
     * Returns the content of the latest popup window only while it is showing, and null otherwise.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }
}
