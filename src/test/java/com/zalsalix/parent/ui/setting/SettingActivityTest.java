/*
 * Robolectric tests that drive SettingActivity as a user does and check what each action leaves
 * behind: stored preferences, cache files, the user type on the device and in the account, the
 * Login table, and the screen opened next. Each test builds the screen with open(), clicks through
 * tap() so the work a click posts runs before the next click, and confirms dialogs by their
 * fragment tag with confirm(). The identity and logout tests first sign an account up and store
 * its type under key_userType, because the screens read the type from preferences. shown() reports
 * which fragment MainActivity's content area displays.
 */
package com.zalsalix.parent.ui.setting;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.grade.student.StudentFragment;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.teacher.ClassTeacherFragment;
import com.zalsalix.parent.ui.teacher.dialog.AreSureDialogFragment;
import com.zalsalix.parent.ui.welcome.SplashActivity;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The application context reads the same SharedPreferences the screens write, so the
     * assertions see what the activity stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs create, start and resume (setup), so views are bound and the saved switch states are
     * drawn; each call builds a new instance that has to read preferences again.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Presses 确定 in the AreSureDialogFragment the screen showed under tag. */
    private static void confirm(SettingActivity screen, String tag) {
        // Idling lets any pending fragment transaction commit, so the tag lookup can find the
        // dialog the click asked to show.
        shadowOf(Looper.getMainLooper()).idle();
        AreSureDialogFragment dialog = (AreSureDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks as a user does, one frame apart: ButterKnife's click debouncing is lifted on the next main-loop turn. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the drawable resource id the ImageView was created from, so a switch's state can be
     * compared with an R.drawable value.
     */
    private static int drawableOf(SettingActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theAnimationAndAutoCleanTogglesAreKeptInPreferences() {
        SettingActivity screen = open();
        tap(screen.findViewById(R.id.animation_switch_switch));
        assertEquals("已关闭", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.clean_crouse_switch));

        // The default here is true, so these checks pass only if a false was actually stored under
        // each key.
        assertFalse(SPUtils.getBoolean(app, "civaAnim", true));
        assertFalse(SPUtils.getBoolean(app, "cleanCurr", true));
        SettingActivity again = open();
        // A freshly built screen draws btn_huada for both switches, so the off state was read back
        // from preferences.
        assertEquals(R.drawable.btn_huada, drawableOf(again, R.id.animation_switch_switch));
        assertEquals(R.drawable.btn_huada, drawableOf(again, R.id.clean_crouse_switch));
        tap(again.findViewById(R.id.clean_crouse_switch));
        assertEquals("已开启", ShadowToast.getTextOfLatestToast());
        // The default is false this time, so only a stored true passes.
        assertTrue(SPUtils.getBoolean(app, "cleanCurr", false));
    }

    @Test
    public void clearingTheCacheEmptiesBothCacheFoldersOnceTheDialogIsConfirmed() throws Exception {
        // With external storage marked mounted, getExternalCacheDir gives a folder, so both the
        // internal and the external cache can be filled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity screen = open();
        File inner = new File(screen.getCacheDir(), "glide/a.bin");
        File outer = new File(screen.getExternalCacheDir(), "b.bin");
        // Creates each empty file and its folders; the internal one sits in a glide subfolder to
        // check that subfolders are removed as well.
        for (File f : new File[]{inner, outer}) {
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
        }

        tap(screen.findViewById(R.id.clean_cache));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The file still exists after the first tap, so nothing is deleted before the dialog is
        // confirmed.
        assertTrue(inner.exists());
        assertEquals("即将清理系统使用中产生的文件缓存，不包括说下载的课程，是否清理？",
                ((TextView) dialog.findViewById(R.id.dialog_context)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_submit));

        assertFalse(inner.exists());
        // The glide subfolder is gone too, but the next check requires the cache root itself to
        // remain.
        assertFalse(inner.getParentFile().exists());
        assertFalse(outer.exists());
        assertTrue(screen.getCacheDir().exists());
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        // Submitting both clears the files and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchingIdentityMakesTheStudentATeacherAndMainShowsTheTeachersClassTab() {
        // The account starts as type 4, a student, so the grade tab shows StudentFragment.
        Login me = signUp("赵同学", "4", null);
        SPUtils.saveString(app, "key_userType", "4");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.tab_grade));
        assertTrue(shown(main.get()) instanceof StudentFragment);

        SettingActivity screen = open();
        tap(screen.findViewById(R.id.change_identity_tv));
        confirm(screen, "AreSureDialogFragment");
        // A one-slot array lets the lambda keep the intent it found; each poll takes the next
        // started intent, so intents for other screens are passed over until one names
        // MainActivity.
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && new ComponentName(app, MainActivity.class).equals(next[0].getComponent()));

        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("3", SPUtils.getUserType(app));
        // Signing the same account in again also reports type 3, not only the value stored on the
        // device.
        assertEquals("3", signIn(me).getUserType());
        // Hands the intent to the MainActivity that is already running; it then shows
        // CourseFragment, and the grade tab now holds ClassTeacherFragment.
        main.newIntent(next[0]);
        assertTrue(shown(main.get()) instanceof com.zalsalix.parent.ui.course.CourseFragment);
        tap(main.get().findViewById(R.id.tab_grade));
        assertTrue(shown(main.get()) instanceof ClassTeacherFragment);
    }

    @Test
    public void loggingOutSendsTheSessionTimeClearsTheSessionAndTheAppThenOpensLogin() {
        Login me = signUp("钱同学", "4", null);
        SPUtils.saveString(app, "key_userType", "4");
        // Records the session start at the current uptime, then moves the clock on 90 s, so the
        // online time sent at logout is 90 seconds.
        app.getSharedPreferences(SplashActivity.TIME_KEY, 0).edit()
                .putLong(SplashActivity.TIME_KEY_NAME, SystemClock.uptimeMillis()).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // The app's GreenDao LoginDao, kept so the table can be checked after logout.
        LoginDao logins = GreenDaoManager.getInstance().getSession().getLoginDao();

        SettingActivity screen = open();
        tap(screen.findViewById(R.id.btn_exit));
        confirm(screen, "eixtLogin");

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The stored user type is cleared to an empty string.
        assertEquals("", SPUtils.getUserType(app));
        // The Login rows are removed asynchronously, so the test waits until the table is empty.
        idleUntil(() -> logins.loadAll().isEmpty());
        // A SplashActivity built now, idled 1.6 s so its posted work runs, goes to LoginActivity
        // because no session is left.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        logins.insert(me); // the old session is over on the server; the one signed in next counted 90 s online
        // A call made with the old session answers 您已退出登录, so logout also ended the session
        // outside the device.
        assertEquals("您已退出登录", await(UserApi.getUserApi().userIdentityChange("3")).getReturnInfo());
        signIn(me);
        // The reply's total ends in 累计 90 秒, the 90 s the clock was moved on before logout.
        assertTrue(await(UserApi.getUserApi().recordUserOnlineTime("0")).getReturnInfo().endsWith("累计 90 秒"));
    }

    /**
     * Idles first so pending tab switches commit, then returns the visible fragment in
     * R.id.content, or null if there is none.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.content) return f;
        }
        return null;
    }
}
