package com.zalsalix.parent.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.course.CourseFragment;
import com.zalsalix.parent.ui.grade.student.StudentFragment;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.main.MineFragment;
import com.zalsalix.parent.ui.main.SpokenShowFragment;
import com.zalsalix.parent.ui.setting.AccountSafeActivity;
import com.zalsalix.parent.ui.teacher.ClassTeacherFragment;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds the splash screen and moves the main looper forward by 1600 ms, so the splash's
     * delayed start has run. It returns the activity that start opened, or null if none was
     * started by then.
     */
    private Intent startedBySplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withNoStoredSessionTheAppOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startedBySplash().getComponent().getClassName());
    }

    @Test
    public void aStoredSessionOpensMainWhoseFourTabsShowTheirFragments() {
        // With an account signed up and user type "3" saved, the splash goes to MainActivity
        // instead of login, and the grade tab shows ClassTeacherFragment.
        StandInBackend.signUp("李老师", "3", null);
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "key_userType", "3");
        Intent main = startedBySplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof CourseFragment);
        activity.findViewById(R.id.tab_grade).performClick();
        assertTrue(shown(activity) instanceof ClassTeacherFragment);
        activity.findViewById(R.id.tab_spokenshow).performClick();
        assertTrue(shown(activity) instanceof SpokenShowFragment);
        activity.findViewById(R.id.tab_mine).performClick();
        assertTrue(shown(activity) instanceof MineFragment);
    }

    /** The account signs in on another phone: the session this phone holds is ended there (the stand-in answers "0031"). */
    private static void signedInElsewhere(Login who) {
        StandInBackend.await(UserApi.getUserApi().phoneLogin(who.getName(), who.getMobile(), StandInBackend.PASSWORD));
    }

    /** After a "0031" the app has opened the login screen, which shows the server's tip; the session is gone. */
    private static void forcedToLogInAgain() {
        // The next started activity is read from the application's shadow, not from the screen
        // that made the request.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("0031", login.getStringExtra("flag"));
        // The Login table of the greenDAO session must be empty, which shows the stored account
        // was deleted.
        assertTrue(GreenDaoManager.getInstance().getSession().getLoginDao().loadAll().isEmpty());
        // Building LoginActivity with the captured intent lets it read the flag and show the tip
        // as a toast.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a0031AnswerThroughCommonSubscriber2EndsAllScreensAndOpensLoginWithItsTip() {
        Login student = StandInBackend.signUp("冯同学", "4", null);
        // The intent the splash started is used directly to build MainActivity on the session the
        // sign-up left.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startedBySplash()).setup().get();
        signedInElsewhere(student);

        // Opening the grade tab makes a request, and the "0031" answer to it goes through
        // CommonSubscriber2.
        main.findViewById(R.id.tab_grade).performClick();
        // Queued work keeps running until the main screen finishes; a finished main screen is how
        // the end of every screen is seen here.
        StandInBackend.idleUntil(main::isFinishing);
        forcedToLogInAgain();
    }

    @Test
    public void a0031AnswerThroughCommonSubscriberDoesTheSame() {
        Login student = StandInBackend.signUp("陈同学", "4", null);
        AccountSafeActivity safety = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        signedInElsewhere(student);

        // The QQ icon on the account-safety screen makes the request whose answer goes through
        // CommonSubscriber.
        safety.findViewById(R.id.qq_img).performClick();
        StandInBackend.idleUntil(safety::isFinishing);
        forcedToLogInAgain();
    }

    /**
     * Idles the main looper, then returns the visible fragment held in the R.id.content container,
     * or null if there is none. The id check skips fragments placed anywhere else.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.content) return f;
        }
        return null;
    }
}
