/*
 * Exercises ReSetPwActivity in two modes. In the first it is reached from LoginActivity's
 * forgotten-password link and the account is picked by phone and name. In the second it is opened
 * with type 2 for the signed-in account and shows the phone masked. Both paths end in
 * setNewPassword, which requests a code, reads it back from the StandInBackend store, submits the
 * new password and waits for the confirmation toast. onlyTheNewPasswordLogsIn then checks the
 * change against the server directly.
 */
package com.zalsalix.parent.ui.login;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReSetPwActivityTest {

    /**
     * Differs from StandInBackend.PASSWORD, the password the accounts here are signed up with, so
     * a login attempt with either one tells the two apart.
     */
    private static final String NEW_PASSWORD = "new654321";
    private ReSetPwActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Sends the code, types it and the new password; the screen closes once the server took it. */
    private void setNewPassword(String mobile) {
        screen.findViewById(R.id.tv_confirm_verificationSent).performClick();
        idleUntil(() -> "验证码已发送,请稍后".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from what the backend recorded as sent to this mobile, so the send step
        // must come first.
        type(R.id.et_verificationNum, StandInBackend.server().store().codeSentTo(mobile));
        type(R.id.et_setPw, NEW_PASSWORD);
        screen.findViewById(R.id.btn_next).performClick();
        // The reset is confirmed only after the server answers, so the toast is awaited before
        // checking that the screen closed.
        idleUntil(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    /**
     * Checks against the server, not the UI: the old password now gets the wrong-password return
     * info, and the new one signs in as the same user id.
     */
    private static void onlyTheNewPasswordLogsIn(Login who) {
        assertEquals("密码错误", StandInBackend.await(
                UserApi.getUserApi().phoneLogin(who.getName(), who.getMobile(), StandInBackend.PASSWORD)).getReturnInfo());
        assertEquals(who.getUserId(), StandInBackend.signIn(who.getMobile(), who.getName(), NEW_PASSWORD).getUserId());
    }

    @Test
    public void aForgottenPasswordIsResetForTheAccountPickedUnderThePhone() {
        Login parent = StandInBackend.signUp("吴家长", "4", null);
        // A second account under the same phone, so the screen must ask which name to reset.
        StandInBackend.signUp(parent.getMobile(), "吴老师", "3", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgetPw).performClick();
        // The intent the login link started opens the reset screen, so its extras are the ones
        // LoginActivity sends.
        screen = Robolectric.buildActivity(ReSetPwActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("忘记密码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        type(R.id.tv_phoneNum, parent.getMobile());
        PopupWindow[] popup = new PopupWindow[1];
        idleUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        ListView names = (ListView) popup[0].getContentView().findViewById(R.id.listv_pop);
        shadowOf(names).populateItems();
        // Position 0 is the first account signed up, the parent, as the next assertion confirms.
        shadowOf(names).performItemClick(0);
        assertEquals("吴家长", ((TextView) screen.findViewById(R.id.tv_nick_name)).getText().toString());

        setNewPassword(parent.getMobile());
        onlyTheNewPasswordLogsIn(parent);
    }

    @Test
    public void theSignedInAccountChangesItsPasswordFromAccountSafety() {
        Login me = StandInBackend.signUp("郑同学", "4", null);
        // Remembering this account's name and phone is what lets the change-password mode show its
        // number without typing.
        GreenDaoManager.getInstance().getSession().getLoginInfoDao().insert(new LoginInfo(null, me.getName(), me.getMobile()));
        screen = Robolectric.buildActivity(ReSetPwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReSetPwActivity.class).putExtra("type", 2)).setup().get();
        assertEquals("修改密码", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The middle four digits are hidden: 13812345678 shows as 138****5678, that is, the first
        // three digits, four stars, then the digits from index 7 on.
        assertEquals(me.getMobile().substring(0, 3) + "****" + me.getMobile().substring(7),
                ((TextView) screen.findViewById(R.id.tv_phoneNum)).getText().toString());

        setNewPassword(me.getMobile());
        onlyTheNewPasswordLogsIn(me);
    }
}
