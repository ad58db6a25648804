package com.zalsalix.parent.ui.grade.student;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.grade.student.GradeFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.SubmitChallenge;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChallengeRecordActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Signs in as who and submits a challenge against the opponent on Happy English Book 1 with
     * the given unit and score. In these tests flag "0" starts a challenge and "1" answers one.
     */
    private static void challenge(Login who, Login opponent, String classId, String currId, String currName, String score, String flag) {
        signIn(who);
        await(new ClassApi().submitChallenge(opponent.getUserId(), "m1", "Happy English Book 1", currId, currName, classId, score, "30", flag));
    }

    @Test
    public void theRecordsShowLostRefusedAndWaitingChallengesAndALostOneIsSharedBackToTheClassTab() {
        Login teacher = signUp("Ms Lin", "3", null), amy = signUp("Amy", "4", null), ben = signUp("Ben", "4", null), cai = signUp("Cai", "4", null);
        String classId = GradeFixture.classWith(GradeFixture.uniqueName("Class"), "m1", teacher, amy, ben, cai);
        // Amy scores 70 against Ben on Unit 1, and Ben's answer of 90 makes it a loss for Amy.
        challenge(amy, ben, classId, "m1u1", "Unit 1 Hello", "70", "0");
        challenge(ben, amy, classId, "m1u1", "Unit 1 Hello", "90", "1"); // Ben answers with 90
        // Amy challenges Cai on Unit 2, and Cai refuses through updateChallengeFlag with flag "1".
        challenge(amy, cai, classId, "m1u2", "Unit 2 My Family", "80", "0");
        signIn(cai);
        await(new ClassApi().updateChallengeFlag(classId, amy.getUserId(), "1")); // Cai refuses
        challenge(ben, amy, classId, "m1u3", "Unit 3 Colours", "60", "0"); // waits for Amy's answer

        StudentFragment tab = GradeFixture.classTab(amy);
        tab.getView().findViewById(R.id.challenge_record).performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        // The click passes the classId on to the record screen.
        assertEquals(classId, open.getStringExtra("classId"));
        ChallengeRecordActivity records = Robolectric.buildActivity(ChallengeRecordActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.challenge_record_rv);
        // The adapter is null until the records arrive, so the check guards against that before
        // counting three rows.
        idleUntil(() -> list.getAdapter() != null && GradeFixture.laidOut(list).getAdapter().getItemCount() == 3);
        // The rows come in reverse order of creation: the waiting challenge, then the refused one,
        // then the lost one.
        View waiting = list.findViewHolderForAdapterPosition(0).itemView, refused = list.findViewHolderForAdapterPosition(1).itemView,
                lost = list.findViewHolderForAdapterPosition(2).itemView;
        // A challenge not yet answered shows "待3天" in place of a result.
        assertEquals("待3天", text(waiting, R.id.result_tv));
        assertEquals("Happy English Book 1   Unit 3 Colours", text(waiting, R.id.lesson_name));
        // A refused challenge shows "拒绝" in the opponent's score field and counts as a win ("胜")
        // for Amy.
        assertEquals("拒绝", text(refused, R.id.right_score));
        assertEquals("胜", text(refused, R.id.result_tv));
        assertEquals("败", text(lost, R.id.result_tv));
        // The left score is Amy's 70 and the right is Ben's 90, so the row shows "败".
        assertEquals("70", text(lost, R.id.left_score));
        assertEquals("90", text(lost, R.id.right_score));

        // Clicking a record opens the result screen with isRecord set and the challenge in a
        // serializable extra.
        lost.findViewById(R.id.item_challenge_record_rl).performClick();
        Intent show = shadowOf(records).getNextStartedActivity();
        assertTrue(show.getBooleanExtra("isRecord", false));
        ChallengeResultActivity result = Robolectric.buildActivity(ChallengeResultActivity.class, show).setup().get();
        assertEquals("Ben", ((SubmitChallenge) show.getSerializableExtra("submitChallenge")).getOpponentName());
        // The scores are read through the window's decor view.
        assertEquals("70", text(result.getWindow().getDecorView(), R.id.tv_challenge_score_1));
        assertEquals("90", text(result.getWindow().getDecorView(), R.id.tv_challenge_score_2));

        result.findViewById(R.id.btn_challenge_share).performClick(); // the share sheet: WeChat friends
        // Item 0 of the share dialog is picked; after that the result screen finishes and starts
        // MainActivity with the "com.action.tab" action and tab 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idleUntil(result::isFinishing);
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("com.action.tab", back.getAction());
        assertEquals(1, back.getIntExtra("tab", 0));
    }
}
