/*
 * Tests MainActivity for a signed-in account. It covers tabs chosen by role and by incoming
 * actions, red dots from server counts, the notification prompt, the activation tip and
 * announcements, the update download and install, the push alias, the session-time report on exit,
 * and a refused storage permission. signedIn() signs a new account up and writes its role where
 * the login screen leaves it. The small helpers read fragments, dialogs and views, and answered()
 * waits on the app's RetrofitUtils HTTP log. Requests started by one test's activity can answer
 * after that test ends, so @After keeps idling until every logged request has a logged answer.
 */
package com.zalsalix.parent.ui.main;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalix.parent.ApplicationInitIntentService;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.ui.course.CourseFragment;
import com.zalsalix.parent.ui.grade.student.StudentFragment;
import com.zalsalix.parent.ui.main.dialog.UpdateDialogFrgment;
import com.zalsalix.parent.ui.teacher.ClassTeacherFragment;
import com.zalsalix.parent.ui.teacher.dialog.LoginTipsDialogFragment;
import com.zalsalix.parent.ui.welcome.SplashActivity;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.AnnouncementDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application under test, shared by every screen a test builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new account of that role, signed in as LoginPresenter leaves it (its role in key_userType); storage allowed. */
    private Login signedIn(String userType) {
        // Storage is granted by default; the refusal test revokes it after this call.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Login who = StandInBackend.signUp("小明", userType, null);
        // Tests change the role later by rewriting this same key, as the identity switch does.
        SPUtils.saveString(app, "key_userType", userType);
        return who;
    }

    /**
     * Idles the main looper so pending fragment transactions run, then returns the visible
     * fragment in the R.id.content container, or null if there is none.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.content) return f;
        }
        return null;
    }

    /**
     * Counts every dialog of that class shown since the test began, including ones already
     * dismissed.
     */
    private static <T extends Dialog> int shownDialogs(Class<T> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) n++;
        return n;
    }

    /** The AnnouncementDialogs this activity has shown: an answer to an earlier test's activity may still land in this test. */
    private static List<AnnouncementDialog> announcementsOn(Activity activity) {
        List<AnnouncementDialog> on = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps the activity, so its base context tells which activity
            // showed it.
            if (d instanceof AnnouncementDialog && ((ContextWrapper) d.getContext()).getBaseContext() == activity) on.add((AnnouncementDialog) d);
        }
        return on;
    }

    /**
     * The newest announcement from this activity if it is still on screen; null when there is none
     * or it was dismissed.
     */
    private static AnnouncementDialog latestAnnouncement(Activity activity) {
        List<AnnouncementDialog> on = announcementsOn(activity);
        AnnouncementDialog last = on.isEmpty() ? null : on.get(on.size() - 1);
        return last != null && last.isShowing() ? last : null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, under a root
     * such as a dialog's decor view; null if none is found.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The stand-in has answered this path (the app's HTTP log) and the answer has reached the screen. */
    private static void answered(String path, int times) {
        // Polls until at least times response lines starting "<-- 200" mention the path, then
        // gives the looper 40 rounds of 5 ms so the answer's callbacks reach the screen. With
        // times 0 the poll ends at once and only the idling remains.
        idleUntil(() -> ShadowLog.getLogsForTag("RetrofitUtils").stream()
                .filter(l -> l.msg.startsWith("<-- 200") && l.msg.contains(path)).count() >= times);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The start's requests (version, then announcements) end within the test: an answer landing in the next test would show its dialog there. */
    @After
    public void startRequestsEnd() {
        // Each round idles about 200 ms, then compares request lines ("--> " but not "--> END")
        // with response lines ("<-- " but not "<-- END"). Three equal rounds in a row end the
        // loop, and any mismatch starts the count again, so a request sent during the idling is
        // also waited for.
        for (int settled = 0; settled < 3; ) {
            answered("", 0);
            long sent = ShadowLog.getLogsForTag("RetrofitUtils").stream().filter(l -> l.msg.startsWith("--> ") && !l.msg.startsWith("--> END")).count();
            long ended = ShadowLog.getLogsForTag("RetrofitUtils").stream().filter(l -> l.msg.startsWith("<-- ") && !l.msg.startsWith("<-- END")).count();
            settled = sent == ended ? settled + 1 : 0;
        }
    }

    @Test
    public void theClassTabFollowsTheRoleAndTheIdentitySwitch() {
        signedIn("4");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_grade).performClick();
        assertTrue(shown(main.get()) instanceof StudentFragment);

        // SettingActivity switched the account to teacher and sends Main this action
        SPUtils.saveString(app, "key_userType", "3");
        main.newIntent(new Intent("com.action.switch.usertype"));
        assertTrue(shown(main.get()) instanceof CourseFragment);
        main.get().findViewById(R.id.tab_grade).performClick();
        assertTrue(shown(main.get()) instanceof ClassTeacherFragment);
    }

    @Test
    public void aTabActionOpensThatTab() {
        signedIn("4");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Extra tab 3 selects the mine tab.
        main.newIntent(new Intent("com.action.tab").putExtra("tab", 3));
        assertTrue(shown(main.get()) instanceof MineFragment);
    }

    @Test
    public void theRedDotsFollowTheServersCountsOnResume() {
        signedIn("4"); // the stand-in greets a new account with an unread message; no challenge waits for it
        // A stale class count that the counts answer overwrites with 0, which hides the class dot.
        SPUtils.saveInt(app, "classMsg", 5); // left from an earlier session
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View messages = main.findViewById(R.id.view_redPoint);
        View classes = main.findViewById(R.id.view_class_redPoint);
        // The message dot appears once the counts answer lands, while the class dot stays hidden.
        idleUntil(() -> messages.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, classes.getVisibility());
        assertEquals(0, SPUtils.getInt(app, "classMsg"));
        assertEquals("2", SPUtils.getString(app, "sdkType", ""));
    }

    @Test
    public void theNotificationPromptComesAtMostOnceInSevenDays() {
        signedIn("4");
        // With notifications off, the start shows the settings prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, shownDialogs(AlertDialog.class));
        AlertDialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) prompt = (AlertDialog) d;
        assertEquals("检查到接收通知功能未开启,是否前往设置开启设置?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zalsalix.parent", settings.getDataString());

        // A second Main within the seven days leaves the count at one, so no new prompt appeared.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shownDialogs(AlertDialog.class));
    }

    @Test
    public void theActivationTipComesFirstThenTheAnnouncements() {
        signedIn("4");
        SPUtils.saveString(app, "activateFlag", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tip fragment is added with an empty tag.
        LoginTipsDialogFragment tip = (LoginTipsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        AlertDialog dialog = (AlertDialog) tip.getDialog();
        assertEquals("您的账号已激活，欢迎使用！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No announcement yet: announcements wait until the tip is closed.
        assertEquals(0, announcementsOn(main).size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the tip is what brings the announcement up.
        idleUntil(() -> latestAnnouncement(main) != null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anAnnouncementIsShownOncePerUser() {
        signedIn("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> latestAnnouncement(main) != null);
        AnnouncementDialog announcement = latestAnnouncement(main);
        View root = announcement.getWindow().getDecorView();
        assertNotNull(withText(root, "欢迎使用口语机器人"));
        assertNotNull(withText(root, "新学期新气象，快来跟读第一课吧！"));
        // No update dialog, because the backend's released version matches this app.
        assertNull("the stand-in's version is this one: no update", main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFrgment"));
        withText(root, "知道了").performClick();
        assertFalse(announcement.isShowing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the second announcements answer, the one to this new screen, before checking
        // that it showed nothing.
        answered("user/v3/announcement.do", 2);
        assertEquals(0, announcementsOn(again).size());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        signedIn("4");
        // A 30000-byte apk filled with the value 7, so the saved file can be compared byte for
        // byte.
        byte[] apk = new byte[30000];
        Arrays.fill(apk, (byte) 7);
        // release() returns the earlier release data, which withdraw() puts back in finally, so
        // later tests see no update.
        Map<String, String> before = StandInBackend.server().store().release("28", "2.5.0", apk);
        try {
            // The downloads folder is created first, since the app saves the apk there.
            new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFrgment") != null);
            UpdateDialogFrgment update = (UpdateDialogFrgment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFrgment");
            TextView button = update.getDialog().findViewById(R.id.btn_update);
            button.performClick();
            // The button is disabled while downloading, and its text then shows progress.
            assertFalse(button.isEnabled());

            // the download ends with the size read so far over the whole, then Android O+ asks for unknown sources
            idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null || shownDialogs(AlertDialog.class) > 0);
            String size = Formatter.formatFileSize(main, apk.length);
            // The progress text reads as amount so far over total; at the end both are the
            // formatted 30000 bytes.
            assertEquals(size + "/" + size, button.getText().toString());
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button of this dialog is the one that opens the unknown-sources
            // settings.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent sources = shadowOf(main).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, sources.getAction());

            // the user allows it and comes back
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            // Returning from settings with RESULT_CANCELED is enough: the screen rechecks the
            // install permission, now allowed, and starts the installer.
            shadowOf(main).receiveResult(sources, Activity.RESULT_CANCELED, null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk is handed to the installer through the app's FileProvider.
            assertEquals("com.zalsalix.parent.fileprovider", install.getData().getAuthority());
            File saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/sorbot_2.5.11.apk");
            assertTrue(install.getData().getPath().endsWith(saved.getName()));
            assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
        } finally {
            StandInBackend.server().store().withdraw(before);
        }
    }

    @Test
    public void pushStartsWithTheAppAndTheUserIdBecomesTheAlias() {
        Login who = signedIn("4");
        // MyApplication started the init service when the app came up; the system now runs it
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(ApplicationInitIntentService.class.getName(), init.getComponent().getClassName());
        Robolectric.buildIntentService(ApplicationInitIntentService.class, init).create().startCommand(0, 1);
        idleUntil(() -> ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.startsWith("init com.zalsalix.parent")));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Building Main binds the signed-in user's id as the push alias.
        assertTrue(ShadowLog.getLogsForTag("JPush").stream()
                .anyMatch(l -> l.msg.equals("alias " + who.getUserId() + " bound for com.zalsalix.parent")));
    }

    @Test
    public void leavingThroughTheExitSnackbarReportsTheSessionTime() {
        Login who = signedIn("4");
        Robolectric.buildActivity(SplashActivity.class).setup(); // the session starts
        // 90 seconds of looper time pass between the splash and leaving, and that is the value the
        // server must receive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The back press shows an exit confirmation, whose confirm button is found by its text in
        // the window.
        View confirm = withText(main.getWindow().getDecorView(), "确定");
        assertNotNull(withText(main.getWindow().getDecorView(), "确定要退出吗?"));
        confirm.performClick();
        assertTrue(main.isFinishing());
        // Waits for the report to reach the server: 90 online seconds for this user.
        idleUntil(() -> StandInBackend.server().store().onlineSeconds(who.getUserId()) == 90);
    }

    @Test
    public void refusingStorageIsToldToTheUser() {
        signedIn("4");
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start asks for storage; the test answers denied directly through
        // onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("写入硬盘权限被关闭，请开启", ShadowToast.getTextOfLatestToast());
    }
}
