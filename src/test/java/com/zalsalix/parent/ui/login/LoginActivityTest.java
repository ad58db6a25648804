/*
 * Drives LoginActivity under Robolectric against StandInBackend. It covers phone login with a name
 * picked from a popup, a refused password, the unticked agreement, an empty nick name, WeChat
 * login of an already bound account, and the privacy link. @Before opens a fresh screen, and the
 * helpers type into fields, tick the agreement, press login, and wait for the next launched
 * activity. Tests share the app's greenDAO session through loginDao. So each test clears stored
 * logins after signing accounts up, then reads back the row the screen itself saved.
 */
package com.zalsalix.parent.ui.login;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.SimpleWebViewActivity;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.LoginInfo;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Same greenDAO session the app writes to, so rows the screen saves on login are visible here
     * without reopening anything.
     */
    private final LoginDao loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
    private LoginActivity screen;

    @Before
    public void openLogin() {
        // Called before the screen is built, so the backend is up for any request the screen makes
        // while it starts.
        StandInBackend.server();
        // Granted before setup(), so the screen is created with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen launches an activity and returns that intent; the launch follows a
     * server answer, so a single idle may come too early.
     */
    private Intent started() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the condition stores it in the
        // one-element array instead of calling it a second time; a lambda can only write to a
        // local through such a holder.
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Types the password, ticks the agreement box and clicks login; the caller must already have
     * filled in the phone and the nick name.
     */
    private void logIn(String password) {
        type(R.id.et_password, password);
        ((CheckBox) screen.findViewById(R.id.check_view)).setChecked(true);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theTypedPhonesNamesPopUpAndTheChosenAccountLogsInAndIsRemembered() {
        // Two accounts under one new mobile, signed up in this order, so the popup lists two names
        // with the teacher at position 1.
        String mobile = StandInBackend.newMobile();
        StandInBackend.signUp(mobile, "王小明", "4", null);
        Login teacher = StandInBackend.signUp(mobile, "王老师", "3", null);
        // Clears logins saved while signing up, so loadAll().get(0) below can only be the row this
        // screen stores.
        loginDao.deleteAll();

        type(R.id.et_phoneNum, mobile);
        // Typing the phone makes the screen look up its names; wait until the popup offering them
        // is on screen.
        idleUntil(() -> popup() != null && popup().isShowing());
        ListView names = (ListView) popup().getContentView().findViewById(R.id.listv_pop);
        // populateItems makes the list create its rows; without it performItemClick has no child
        // views to click.
        shadowOf(names).populateItems();
        assertEquals(2, names.getCount());
        shadowOf(names).performItemClick(1);
        assertEquals("王老师", text(R.id.et_nick_name));

        logIn(StandInBackend.PASSWORD);
        // started() is needed because the MainActivity intent is only sent once the server's login
        // answer has been handled.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Login stored = loginDao.loadAll().get(0);
        assertEquals(teacher.getUserId(), stored.getUserId());
        assertFalse(stored.getToken().isEmpty());
        // The chosen account's role, "3" for the teacher, is kept in preferences.
        assertEquals("3", SPUtils.getString(screen, "key_userType", ""));
        // The download folder is per user: an account with user id 42 gets
        // "/Civaonline/downloads/42/".
        assertEquals("/Civaonline/downloads/" + teacher.getUserId() + "/", SPUtils.getString(screen, "download_path", ""));
        // the activation tip: on the account's first login (signUp's), not on this second one
        assertEquals("1", teacher.getActivateFlag());
        assertEquals("0", SPUtils.getString(screen, "activateFlag", ""));
        LoginInfo remembered = GreenDaoManager.getInstance().getSession().getLoginInfoDao().queryBuilder().unique();
        assertEquals("王老师", remembered.getName());
        assertEquals(mobile, remembered.getPhone());

        // A second LoginActivity reads the LoginInfo row just checked and pre-fills both fields.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(mobile, text(R.id.et_phoneNum));
        assertEquals("王老师", text(R.id.et_nick_name));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Login student = StandInBackend.signUp("李同学", "4", null);
        loginDao.deleteAll();
        type(R.id.et_phoneNum, student.getMobile());
        // With one account under the phone, the nick name fills in by itself without a popup, so
        // the test waits on the field instead.
        idleUntil(() -> "李同学".equals(text(R.id.et_nick_name)));

        logIn("wrong-password");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing stored and nothing launched: a refused login leaves the device as it was.
        assertTrue(loginDao.loadAll().isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutTheAgreementTickedNothingIsSent() {
        type(R.id.et_phoneNum, StandInBackend.newMobile());
        // A mobile nobody signed up with has no names to offer, so the screen says so and the nick
        // name is typed by hand.
        idleUntil(() -> "没有可选的用户名".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_nick_name, "王小明");
        type(R.id.et_password, StandInBackend.PASSWORD);
        screen.findViewById(R.id.btn_login).performClick();
        // One idle is enough, because the missing tick is caught on the click and there is no
        // answer to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读并勾选用户协议和隐私保护协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutANickNameNothingIsSent() throws InterruptedException {
        Login student = StandInBackend.signUp("周同学", "4", null);
        loginDao.deleteAll();
        type(R.id.et_phoneNum, student.getMobile());
        idleUntil(() -> "周同学".equals(text(R.id.et_nick_name)));
        // Empties the auto-filled name so the empty-name check is what stops the login.
        type(R.id.et_nick_name, "");
        logIn(StandInBackend.PASSWORD);
        // No event marks the absence of a request, so the looper gets 40 rounds of 5 ms, about 200
        // ms, for any stray answer to land before the test checks that nothing happened.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(loginDao.loadAll().isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWeChatAccountBoundInAccountSafetyLogsStraightIn() {
        Login student = StandInBackend.signUp("孙同学", "4", null);
        // a phone of its own: the QQ / WeChat accounts the ShareSDK stand-in gives it are bound by no other test
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                StandInBackend.newMobile());
        // showUser(null) makes the platform fill its db with this device's WeChat user; that name
        // and id are then bound to the account just signed up.
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.showUser(null);
        StandInBackend.await(UserApi.getUserApi().thirdLoginUpdate(weChat.getDb().getUserName(), weChat.getDb().getUserId(), Wechat.NAME));
        // Cleared after the binding, so the assertion below sees only the row written by the
        // WeChat login.
        loginDao.deleteAll();
        // Registers the WeChat package with the package manager, so the screen finds the WeChat
        // app installed.
        PackageInfo weChatApp = new PackageInfo();
        weChatApp.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChatApp);

        screen.findViewById(R.id.img_wechatLogin).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The bound account, not a new one, is the one logged in; openType records which platform
        // was used.
        assertEquals(student.getUserId(), loginDao.loadAll().get(0).getUserId());
        assertEquals(Wechat.NAME, SPUtils.getString(screen, "openType", ""));
    }

    @Test
    public void thePrivacyLinkOpensThePolicyPageWithItsTitle() {
        screen.findViewById(R.id.tv_privacy_xy).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The policy-page intent is fed into a real SimpleWebViewActivity to check what it shows.
        SimpleWebViewActivity web = Robolectric.buildActivity(SimpleWebViewActivity.class, page).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The page uses an X5 WebView; its getView() is the Android WebView whose shadow records
        // the loaded URL.
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) web.findViewById(R.id.web_view);
        assertEquals("https://docs.example/v1.0.0/#/privacy",
                shadowOf((android.webkit.WebView) x5.getView()).getLastLoadedUrl());
    }

    /**
     * The latest popup window shown anywhere in the app.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
