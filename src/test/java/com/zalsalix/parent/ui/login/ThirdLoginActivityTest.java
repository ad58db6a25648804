/*
 * Drives the QQ sign-in screens under Robolectric against the backend that StandInBackend.server()
 * gives. In the first test, a QQ account with no bound phone goes from LoginActivity to
 * ThirdLoginActivity, binds a fresh number with the code the server recorded, finishes in
 * CompleteActivity and reaches MainActivity. A second QQ login then goes straight to MainActivity.
 * Each screen is built from the Intent the previous one started, read through started(). The
 * second test shows that a mistyped code is refused only when the account is made, and that no
 * Login row is left for that number.
 */
package com.zalsalix.parent.ui.login;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {

    /**
     * The app's stored Login rows. The first test reads the row written by each sign-in and clears
     * the table between the two logins.
     */
    private final LoginDao loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();

    @Before
    public void startStandIn() {
        StandInBackend.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // a phone of its own: the QQ / WeChat accounts the ShareSDK stand-in gives it are bound by no other test
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                StandInBackend.newMobile());
    }

    /**
     * Idles until the screen has started another Activity. getNextStartedActivity consumes the
     * Intent, so the one-cell array carries it out of the lambda, which may not assign to a
     * captured local.
     */
    private static Intent started(Activity from) {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the QQ icon on a fresh LoginActivity. The Intent that follows shows whether the QQ
     * account was already bound (MainActivity) or not (ThirdLoginActivity).
     */
    private static Intent qqLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_qqLogin).performClick();
        return started(login);
    }

    @Test
    public void aNewQqUserBindsAPhoneRegistersAndAfterwardsLogsStraightIn() {
        Intent bind = qqLogin();
        assertEquals(ThirdLoginActivity.class.getName(), bind.getComponent().getClassName());
        // This is the message the login.do route refuses a type "1" login with when no user has
        // that openId and openType.
        assertEquals("该账号尚未绑定手机号，请先绑定", ShadowToast.getTextOfLatestToast());

        ThirdLoginActivity third = Robolectric.buildActivity(ThirdLoginActivity.class, bind).setup().get();
        String mobile = StandInBackend.newMobile();
        type(third, R.id.tv_phoneNum, mobile);
        third.findViewById(R.id.img_verificationSent).performClick();
        // The code is read from the server's store only after the app toasts that it was sent, so
        // the send request has been served by then.
        idleUntil(() -> "验证码已发送,请稍后".equals(ShadowToast.getTextOfLatestToast()));
        type(third, R.id.et_third_login_verificationNum, StandInBackend.server().store().codeSentTo(mobile));
        type(third, R.id.et_password, StandInBackend.PASSWORD);
        third.findViewById(R.id.btn_next).performClick();
        Intent complete = started(third);
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        // openType must reach CompleteActivity as "QQ", because login.do later matches a QQ login
        // by openId and the same openType.
        assertEquals("QQ", complete.getStringExtra("openType"));
        // The openId the app kept in SharedPreferences must be the one handed on, or the second
        // login would find no bound account.
        assertEquals(SPUtils.getString(third, "openId", ""), complete.getStringExtra("openId"));

        CompleteActivity info = Robolectric.buildActivity(CompleteActivity.class, complete).setup().get();
        Spinner provinces = (Spinner) info.findViewById(R.id.spinner_complete_province);
        // The province spinner gets its adapter only after the province list arrives, so the form
        // is filled after that.
        idleUntil(() -> provinces.getAdapter() != null);
        type(info, R.id.et_complete_name, "钱同学");
        info.findViewById(R.id.btn_complete).performClick();
        assertEquals(MainActivity.class.getName(), started(info).getComponent().getClassName());
        Login registered = loginDao.loadAll().get(0);
        assertEquals(mobile, registered.getMobile());

        // Clearing the table makes the second QQ tap a real sign-in. An equal userId and a
        // non-empty token show that login.do found the account through its bound openId.
        loginDao.deleteAll();
        assertEquals(MainActivity.class.getName(), qqLogin().getComponent().getClassName());
        Login loggedIn = loginDao.loadAll().get(0);
        assertEquals(registered.getUserId(), loggedIn.getUserId());
        assertFalse(loggedIn.getToken().isEmpty());
    }

    @Test
    public void aCodeOtherThanTheOneSentIsRefused() {
        ThirdLoginActivity third = Robolectric.buildActivity(ThirdLoginActivity.class, qqLogin()).setup().get();
        String mobile = StandInBackend.newMobile();
        type(third, R.id.tv_phoneNum, mobile);
        third.findViewById(R.id.img_verificationSent).performClick();
        idleUntil(() -> "验证码已发送,请稍后".equals(ShadowToast.getTextOfLatestToast()));
        // Prefixing "x" makes the typed code differ from the sent one, whatever its digits.
        type(third, R.id.et_third_login_verificationNum, "x" + StandInBackend.server().store().codeSentTo(mobile));
        type(third, R.id.et_password, StandInBackend.PASSWORD);
        third.findViewById(R.id.btn_next).performClick();

        // the server checks the code when the account is made
        CompleteActivity info = Robolectric.buildActivity(CompleteActivity.class, started(third)).setup().get();
        Spinner provinces = (Spinner) info.findViewById(R.id.spinner_complete_province);
        idleUntil(() -> provinces.getAdapter() != null);
        type(info, R.id.et_complete_name, "周同学");
        info.findViewById(R.id.btn_complete).performClick();
        // This is the text needCode in BackendServer fails with when the code does not match.
        idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // No screen follows and no row is stored for the number, so the refusal left no account
        // behind.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
        assertEquals(0, loginDao.queryBuilder().where(LoginDao.Properties.Mobile.eq(mobile)).count());
    }
}
