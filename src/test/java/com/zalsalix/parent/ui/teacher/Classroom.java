package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A class made through the stand-in's own endpoints (the signed-in teacher creates it, students ask to join and are
 * let in), and the small steps the teacher-screen tests share: clicking, opening started screens, returning results, rows.
 */
final class Classroom {
    final Login teacher;
    final String classId;

    /** The signed-in teacher creates the class (materialId may be empty: no class textbook yet). */
    Classroom(Login teacher, String className, String materialId, String materialName) {
        this.teacher = teacher;
        // createClass returns no id, so the class is looked up by name afterwards.
        assertEquals("0000", await(new TeacherAPI().createClass(className, materialId, materialName)).getReturnNo());
        String id = null;
        // classId stays null if no class of that name comes back. If two classes share the name,
        // the last one listed wins.
        for (FindUserClasses.ClassListBean c : classes().getClassList()) if (className.equals(c.getClassName())) id = c.getClassId();
        classId = id;
    }

    /** The signed-in teacher's classes as the class tab loads them. */
    static FindUserClasses classes() {
        return await(new TeacherAPI().findUserclasses("")).getContent();
    }

    /** A new student asks to join (GradeApi.addClass); the teacher signs in again and answers (isAgree "1" let in, "2" refused). */
    Login ask(String name, String isAgree) {
        // Signing up also signs the student in, so the join request is the student's own.
        Login student = StandInBackend.signUp(name, "4", null);
        assertEquals("0000", await(new GradeApi().addClass(classId)).getReturnNo());
        StandInBackend.signIn(teacher);
        // A null isAgree leaves the request unanswered.
        if (isAgree != null) {
            assertEquals("0000", await(new TeacherAPI().isAgreeJoinClass(classId, student.getUserId(), "4", name, isAgree)).getReturnNo());
        }
        return student;
    }

    /** ButterKnife's click listeners take one click until a runnable they post re-enables them: let it run. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, skipping the permission requests screens make on the way. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // Each call takes intents off the started queue up to and including the match. The ones
        // skipped are gone for later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Builds the screen the activity just started, on the intent it was started with. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Hands what a finished screen set as its result back to the activity that started it for one. */
    static void backTo(Activity from, Activity finished) {
        // Passing the finished screen's own intent lets the shadow match it to the
        // startActivityForResult call that made it. The idle runs whatever handling the result
        // posts.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list (ListView, GridView, RecyclerView) shows, laid out on a phone-sized screen. */
    static List<View> rows(View list) {
        // A list has no child rows until it is measured and laid out. The fixed 480 by 1600 size
        // gives it room for a phone screen's worth of rows.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        // Only rows that fit in the 1600 pixels exist as children. Rows further down are not
        // returned.
        for (int i = 0; i < group.getChildCount(); i++) rows.add(group.getChildAt(i));
        return rows;
    }

    /** The row of a list showing the given text in its text view textId. */
    static View row(View list, int textId, String shown) {
        // Rows without textId, such as headers, are skipped rather than failing the cast.
        for (View r : rows(list)) if (r.findViewById(textId) != null && shown.equals(text(r.findViewById(textId)))) return r;
        throw new AssertionError(shown + " is not listed");
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Waits until the activity starts the screen (after an answer from the stand-in) and returns its intent. */
    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        idleUntil(() -> {
            // The found[0] check stops at the first match, so intents started after it stay queued
            // for later calls.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The id the stand-in gives a role of a unit (CourseApi.listCurrRole, as the screens read roles). */
    static String roleId(String currId, String roleName) {
        for (RoleRepeat.RoleRepeatBean r : await(new CourseApi().listCurrRole(currId)).getItems()) {
            if (roleName.equals(r.getRoleName())) return r.getRoleId();
        }
        throw new AssertionError(roleName + " is no role of " + currId);
    }

    /** The row of a textbook in TaskForTeachingMaterialSelectActivity's list, once the catalogue has loaded. */
    static View textbookRow(TaskForTeachingMaterialSelectActivity screen, String materialName) {
        View list = screen.findViewById(R.id.expandlistv_naterialList);
        idleUntil(() -> rows(list).size() > 0);
        return row(list, R.id.txtv_name, materialName);
    }
}
