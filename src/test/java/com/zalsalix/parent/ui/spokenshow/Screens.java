package com.zalsalix.parent.ui.spokenshow;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.AnnouncementDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Small helpers the spoken-show, profile, chart and ranking screen tests share. */
public final class Screens {
    /**
     * Every controller start() builds stays here until close() runs. The list is static, so a test
     * that skips close() leaves its screens running into the next test.
     */
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Screens() {
    }

    /** Starts a screen that close() later takes through pause, stop and destroy (its players and timers end there). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        open.add(controller);
        return controller.get();
    }

    public static void close() {
        // Follows the real lifecycle order. Destroying without pause and stop first would skip the
        // teardown those callbacks do.
        for (ActivityController<?> controller : open) controller.pause().stop().destroy();
        // Cleared so a second close() does not destroy the same screens again.
        open.clear();
    }

    /**
     * Clicks, then runs what the click posted: ButterKnife's click listeners ignore further clicks until their
     * posted "enable again" runs, so a click left unidled would swallow the next test's clicks.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * MainActivity as the signed-in user of userType opens it, once its start-up talk with the server has ended:
     * that ends with the announcement a new account has not seen yet, which the user closes.
     */
    public static MainActivity openMain(String userType) {
        // MainActivity reads the user type while it starts, so the type is saved before the screen
        // is built.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "key_userType", userType);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AnnouncementDialog);
        ShadowDialog.getLatestDialog().dismiss();
        return main;
    }

    /** Makes a class of the signed-in teacher's (TeacherAPI.createClass) and returns its id. */
    public static String createClass(String name) {
        await(new TeacherAPI().createClass(name, "m1", "Happy English Book 1"));
        // Takes the last class listed as the one just made. This holds only while the list comes
        // back in creation order.
        List<FindUserClasses.ClassListBean> mine = await(new TeacherAPI().findUserclasses("1")).getContent().getClassList();
        return mine.get(mine.size() - 1).getClassId();
    }

    /** Each student asks to join (GradeApi.addClass), then the teacher agrees (isAgreeJoinClass); ends signed in as the teacher. */
    public static void join(Login teacher, String classId, Login... students) {
        for (Login s : students) {
            signIn(s);
            await(new GradeApi().addClass(classId));
        }
        signIn(teacher);
        // isAgree "1" lets each student in, as in Classroom.ask.
        for (Login s : students) await(new TeacherAPI().isAgreeJoinClass(classId, s.getUserId(), "4", s.getName(), "1"));
    }

    /** The row at position, scrolled to as the user would. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView has no holder for a position until it has scrolled there and laid out.
        // The wait below covers that posted work.
        list.scrollToPosition(position);
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
