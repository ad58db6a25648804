/*
 * Exercises the account-safety settings screen against the backend through three flows. The phone
 * number is changed in two steps: the password first, then a code sent to the new number. The
 * password is reset with a code sent to the account's own number. WeChat is bound, but only once
 * its package is installed. The @Before signs up a student and stores that user as the remembered
 * account, so AccountSafeActivity opens as that user. next() checks which screen each tap started
 * and builds it from that Intent, so the flows follow the order in which the app opens its
 * screens.
 */
package com.zalsalix.parent.ui.setting;

import static com.zalsalix.parent.api.StandInBackend.PASSWORD;
import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.api.StandInBackend.newMobile;
import static com.zalsalix.parent.api.StandInBackend.server;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.setting.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginInfoDao;
import com.zalsalix.parent.ui.login.ReSetPwActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {
    private Login me;
    private LoginInfoDao lastAccount;
    private AccountSafeActivity screen;

    @Before
    public void signedIn() {
        // "4" is the student identity, as in the userIdentityChange route ("3" teacher, "4"
        // student).
        me = signUp("孙同学", "4", null);
        lastAccount = GreenDaoManager.getInstance().getSession().getLoginInfoDao();
        lastAccount.deleteAll(); // the account LoginActivity remembers after signing in
        // A single row, so later loadAll().get(0) reads this account.
        lastAccount.insert(new LoginInfo(null, me.getName(), me.getMobile()));
        screen = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    }

    /**
     * Consumes the next started Intent, asserts its target class, then builds and sets up that
     * screen with it. If nothing was started, the Intent is null and getComponent throws.
     */
    private <T extends Activity> T next(Activity from, Class<T> screenClass) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screenClass, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theNumberIsChangedInTwoStepsAndTheNewNumberLogsIn() {
        tap(screen.findViewById(R.id.change_phone));
        ChangePhoneActivity1 step1 = next(screen, ChangePhoneActivity1.class);
        // The number is shown with digits four to seven masked: 13812345678 shows as 138****5678.
        assertEquals(me.getMobile().substring(0, 3) + "****" + me.getMobile().substring(7),
                ((TextView) step1.findViewById(R.id.tv_phoneNum)).getText().toString());
        type(step1, R.id.editv_change_phone_pwd_id, "wrong-pass");
        step1.findViewById(R.id.tv_right).performClick();
        // This is modifyMobileFirstStep's refusal of a wrong password; no next screen may start
        // after it.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step1).getNextStartedActivity());
        type(step1, R.id.editv_change_phone_pwd_id, PASSWORD);
        step1.findViewById(R.id.tv_right).performClick();
        // The first step finishing is the sign that the password was accepted.
        idleUntil(step1::isFinishing);

        ChangePhoneActivity2 step2 = next(step1, ChangePhoneActivity2.class);
        String newMobile = newMobile();
        type(step2, R.id.tv_phoneNum, newMobile);
        tap(step2.findViewById(R.id.txtv_verificationSent));
        // The send button is hidden while the countdown runs, which shows that the code request
        // went out.
        idleUntil(() -> step2.findViewById(R.id.txtv_verificationSent).getVisibility() == View.GONE); // counting down
        type(step2, R.id.et_third_login_verificationNum, server().store().codeSentTo(newMobile));
        tap(step2.findViewById(R.id.btn_next));
        idleUntil(step2::isFinishing);

        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        // The remembered account now holds the new number.
        assertEquals(newMobile, lastAccount.loadAll().get(0).getPhone());
        // Signing in by the new number returns the same userId. The old number has no account
        // left, because modifyMobileSecondStep overwrote the user's mobile.
        assertEquals(me.getUserId(), signIn(newMobile, me.getName(), PASSWORD).getUserId());
        assertEquals("该手机号尚未注册", await(UserApi.getUserApi().phoneLogin(me.getName(), me.getMobile(), PASSWORD)).getReturnInfo());
    }

    @Test
    public void thePasswordIsChangedWithACodeSentToTheAccountsOwnNumber() {
        tap(screen.findViewById(R.id.reset_password));
        // peek leaves the Intent queued, so next() can still consume it.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        // Type 2 matches forgetPassword's branch that picks the signed-in account without a name.
        assertEquals(2, intent.getIntExtra("type", 0));
        ReSetPwActivity reset = next(screen, ReSetPwActivity.class);

        tap(reset.findViewById(R.id.tv_confirm_verificationSent));
        idleUntil(() -> reset.findViewById(R.id.tv_confirm_verificationSent).getVisibility() == View.GONE);
        type(reset, R.id.et_verificationNum, server().store().codeSentTo(me.getMobile()));
        type(reset, R.id.et_setPw, "newpass8");
        tap(reset.findViewById(R.id.btn_next));
        idleUntil(reset::isFinishing);

        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // "0000" is the success returnNo of the server's envelope, so the new password is
        // accepted.
        assertEquals("0000", await(UserApi.getUserApi().phoneLogin(me.getName(), me.getMobile(), "newpass8")).getReturnNo());
    }

    @Test
    public void weChatIsBoundOnceItsAppIsInstalled() {
        // a phone of its own: the WeChat account the ShareSDK stand-in gives it is bound by no other test
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, newMobile());
        // Without the com.tencent.mm package, the tap only toasts and binds nothing.
        tap(screen.findViewById(R.id.wecaht_img));
        assertEquals("请先安装微信再登录", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tap(screen.findViewById(R.id.wecaht_img));
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The icon switching to icon_xwx_set is the screen's sign of a bound WeChat account.
        assertEquals(R.drawable.icon_xwx_set,
                shadowOf(((ImageView) screen.findViewById(R.id.wecaht_img)).getDrawable()).getCreatedFromResId());
        Login again = signIn(me);
        // thirdLoginUpdate stores the request's type as openType, so the app must have sent
        // "Wechat".
        assertEquals("Wechat", again.getOpenType());
        assertFalse(again.getOpenId().isEmpty());

        // A fresh screen shows the bound icon too, so the state survives beyond the tapped
        // instance.
        AccountSafeActivity reopened = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        assertEquals(R.drawable.icon_xwx_set,
                shadowOf(((ImageView) reopened.findViewById(R.id.wecaht_img)).getDrawable()).getCreatedFromResId());
    }
}
