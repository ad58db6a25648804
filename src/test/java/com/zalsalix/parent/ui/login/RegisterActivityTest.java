/*
 * Walks the sign-up flow from LoginActivity's register link, through RegisterActivity's code step,
 * to CompleteActivity, which creates the account and opens MainActivity; it also checks that a
 * wrong code is refused. @Before opens the register screen from a real login screen, types a fresh
 * mobile and asks for a code, waiting for the sent toast. Both tests then continue with next(),
 * which types a code and the shared password and presses next.
 */
package com.zalsalix.parent.ui.login;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity register;
    /**
     * A fresh mobile per test: JUnit makes a new instance for each test, so no two tests register
     * the same number.
     */
    private final String mobile = StandInBackend.newMobile();

    @Before
    public void openRegisterFromLogin() {
        StandInBackend.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // Register is reached through the intent the login screen starts, not built on its own.
        register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(register, R.id.et_phoneNum, mobile);
        register.findViewById(R.id.tv_confirm_verificationSent).performClick();
        // Waits for the code to be acknowledged, so codeSentTo() has a value when the tests read
        // it.
        idleUntil(() -> "验证码已发送,请稍后".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls because the next screen opens only after a server answer; getNextStartedActivity
     * removes what it returns, hence the holder array.
     */
    private static Intent started(Activity from) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private void next(String code) {
        type(register, R.id.et_verificationNum, code);
        type(register, R.id.et_setPw, StandInBackend.PASSWORD);
        register.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void theTextedCodeLeadsToTheCompletionStepWhichCreatesTheAccountAndOpensMain() {
        next(StandInBackend.server().store().codeSentTo(mobile));
        Intent complete = started(register);
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());

        CompleteActivity info = Robolectric.buildActivity(CompleteActivity.class, complete).setup().get();
        Spinner provinces = (Spinner) info.findViewById(R.id.spinner_complete_province);
        // The province list comes from the server, so the adapter is set some time after setup().
        idleUntil(() -> provinces.getAdapter() != null);
        // Picks the last province; the stored Login's province must then equal this selection.
        provinces.setSelection(provinces.getAdapter().getCount() - 1);
        type(info, R.id.et_complete_dtrNo, "D1001");
        // Looks up the organisation by the typed number D1001; the name shown comes back from the
        // server.
        info.findViewById(R.id.btn_complete_find_org).performClick();
        TextView org = (TextView) info.findViewById(R.id.tv_complete_org_name);
        idleUntil(() -> "Sunshine Primary School".equals(org.getText().toString()));
        type(info, R.id.et_complete_name, "周同学");
        info.findViewById(R.id.btn_complete).performClick();

        assertEquals(MainActivity.class.getName(), started(info).getComponent().getClassName());
        Login stored = GreenDaoManager.getInstance().getSession().getLoginDao().loadAll().get(0);
        assertEquals(mobile, stored.getMobile());
        assertEquals(provinces.getSelectedItem(), stored.getProvince());
        assertFalse(stored.getToken().isEmpty());
        // The new account signs in with the mobile, the chosen name and the password, and gets the
        // same user id that was stored on the device.
        assertEquals(stored.getUserId(), StandInBackend.signIn(mobile, "周同学", StandInBackend.PASSWORD).getUserId());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysHere() {
        // Picks a code that cannot be the one sent: "111111" if the sent code happens to be
        // "000000", otherwise "000000".
        next("000000".equals(StandInBackend.server().store().codeSentTo(mobile)) ? "111111" : "000000");
        idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing launched, so the flow stays on the register screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
