/*
 * Walks a student through the app on a simulated 360 by 740 dp xxhdpi screen, driving each step
 * with real touch events at a control's laid-out centre rather than calling click handlers. touch
 * scrolls to, checks and taps one control. opened waits for the intent a tap started, checks its
 * target class and builds that activity from it. opens joins the two and finishes the new screen.
 * The single test seeds a student and a course and clears saved logins, then goes from splash to
 * login to main and every tab, asserting that each control reaches its expected activity.
 */
package com.zalsalix.parent.ui.welcome;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.course.AddCourseActivity;
import com.zalsalix.parent.ui.course.AlreadyCourseActivity;
import com.zalsalix.parent.ui.course.CourseFixture;
import com.zalsalix.parent.ui.course.CourseSeachActivity;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.mine.MessageActivity;
import com.zalsalix.parent.ui.mine.MyInfoActivity;
import com.zalsalix.parent.ui.mine.chart.ChartActivity;
import com.zalsalix.parent.ui.mine.myshow.MySpokenShowActivity;
import com.zalsalix.parent.ui.mine.rank.RankActivity;
import com.zalsalix.parent.ui.setting.DownLoadManagerActivityNew;
import com.zalsalix.parent.ui.setting.HelpAndFeedbackActivity;
import com.zalsalix.parent.ui.setting.SettingActivity;
import com.zalsalix.parent.ui.spokenshow.SpokenShowRankActivity;
import com.zalsalix.parent.ui.teacher.ClassSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A student's way in on a phone of 360 by 740 dp, drawn as a device draws it: from the start through the sign-in
 * to each tab and what each tab opens, every step a touch at the middle of the control as laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneWalkTest {

    /** Scrolls the control into view, checks it has a size and lies on the screen, and touches its middle. */
    private static void touch(Activity screen, int id) {
        View control = screen.findViewById(id);
        String name = screen.getResources().getResourceEntryName(id);
        // The immediate flag asks scrolling ancestors to jump rather than animate, so the control
        // is in place once the looper has idled.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        // Idling runs the pending layout and scroll before any position is read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        // Targets the middle in window coordinates: a 300 by 144 px control at (30, 200) is
        // touched at (180, 272).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // The point must fall inside the decor view, which spans the window.
        assertTrue(name + " is off the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        // Sending the event to the decor view makes hit testing run through the whole hierarchy,
        // so a view lying over the control would take the touch as it would on a device.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down 50 ms later at the same point, which the framework treats
        // as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances 600 ms so the click and anything it posts, such as a started screen or a toast,
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The screen a touch opened, started as the system would start it. */
    private static Activity opened(Activity from, Class<? extends Activity> expected) {
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // Polls until a started intent with an explicit component appears; getNextStartedActivity
        // also takes it off the queue, so each intent is checked only once.
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // setup drives the new activity through create, start and resume with the very intent that
        // started it.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    private static void opens(Activity from, int id, Class<? extends Activity> expected) {
        touch(from, id);
        // Finishing the opened screen keeps the next touch aimed at from.
        opened(from, expected).finish();
    }

    @Test
    public void aStudentReachesEveryTabAndWhatItOpensByTouch() {
        Login student = CourseFixture.student("林同学");
        CourseFixture.add("m1");
        // With no saved login, the splash is expected to lead to the login screen.
        GreenDaoManager.getInstance().getSession().getLoginDao().deleteAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets 1.6 s of clock pass so the splash can move on by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Activity login = opened(splash, LoginActivity.class);
        touch(login, R.id.et_phoneNum);
        ((EditText) login.findViewById(R.id.et_phoneNum)).setText(student.getMobile());
        // Entering the phone number fills the nickname field from the backend, and this waits for
        // that lookup to finish.
        idleUntil(() -> "林同学".equals(((EditText) login.findViewById(R.id.et_nick_name)).getText().toString()));
        touch(login, R.id.et_password);
        ((EditText) login.findViewById(R.id.et_password)).setText(StandInBackend.PASSWORD);
        EditText password = login.findViewById(R.id.et_password);
        touch(login, R.id.img_seePW);
        // The layout's text is what is drawn, so it equals the plain password only once the eye
        // toggle has unmasked the field.
        assertEquals(StandInBackend.PASSWORD, password.getLayout().getText().toString());
        touch(login, R.id.check_view);
        assertTrue(((CheckBox) login.findViewById(R.id.check_view)).isChecked());
        touch(login, R.id.btn_login);
        Activity main = opened(login, MainActivity.class);

        CourseFixture.wifi();
        // Course rows load asynchronously after the wifi setting, so the walk waits until the list
        // has at least one child before tapping one.
        idleUntil(() -> ((RecyclerView) main.findViewById(R.id.recycerlayout_id)).getChildCount() > 0);
        touch(main, R.id.grade_item);
        // Tapping a course row here yields this toast instead of opening a new screen.
        assertEquals("请先下载", ShadowToast.getTextOfLatestToast());
        opens(main, R.id.tv_mycourse, AlreadyCourseActivity.class);
        opens(main, R.id.search_frame, CourseSeachActivity.class);
        opens(main, R.id.course_add, AddCourseActivity.class);

        touch(main, R.id.tab_grade);
        // touch asserts that a control is shown, so the menu must be opened before join_new_grade
        // can be touched.
        touch(main, R.id.fragment_student_menu);
        opens(main, R.id.join_new_grade, ClassSearchActivity.class);

        touch(main, R.id.tab_spokenshow);
        opens(main, R.id.rank_tv, SpokenShowRankActivity.class);

        // Each entry below is touched on main again, since opens finishes the screen it reached.
        touch(main, R.id.tab_mine);
        opens(main, R.id.item_rank, RankActivity.class);
        opens(main, R.id.item_charts, ChartActivity.class);
        opens(main, R.id.item_my_spoken_show, MySpokenShowActivity.class);
        opens(main, R.id.ly_message, MessageActivity.class);
        opens(main, R.id.ly_img_edit, MyInfoActivity.class);
        opens(main, R.id.item_download, DownLoadManagerActivityNew.class);
        opens(main, R.id.item_setting, SettingActivity.class);
        opens(main, R.id.item_help_feedback_id, HelpAndFeedbackActivity.class);
    }
}
