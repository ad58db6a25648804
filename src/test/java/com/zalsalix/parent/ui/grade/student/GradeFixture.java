package com.zalsalix.parent.ui.grade.student;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.ui.lesson.LessonFixture;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.FileDownloadUtils;
import com.zalsalix.parent.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A class made through the stand-in's own endpoints, as the teacher and the students would make it: the teacher
 * creates it (with a textbook, or none), each student asks to join (GradeApi.addClass, as SearchClassAdapter does)
 * and the teacher approves; tasks are set with batchSetUpClassTask.
 */
public final class GradeFixture {

    private GradeFixture() {
    }

    /** Creates the class and brings the students in; returns its classId (the teacher is signed in at the end). */
    public static String classWith(String name, String materialId, Login teacher, Login... students) {
        signIn(teacher);
        // An empty materialId creates a class with no textbook and an empty textbook name.
        await(new TeacherAPI().createClass(name, materialId, materialId.isEmpty() ? "" : "Happy English Book 1"));
        for (Login s : students) {
            signIn(s);
            GradeApi grades = new GradeApi();
            // Each student searches by the exact class name among classes they have not joined and
            // takes the first hit. A uniqueName keeps that hit the class just created. The join
            // request must answer "0000".
            assertEquals("0000", await(grades.addClass(await(grades.findClassInfo(name, 1, 10, "noJoinClass")).getItems().get(0).getClassId())).getReturnNo());
        }
        // The teacher signs back in to approve the requests and stays signed in on return.
        signIn(teacher);
        TeacherAPI api = new TeacherAPI();
        String classId = null;
        // If several classes share the name, the last one listed wins; with none, classId stays
        // null.
        for (FindUserClasses.ClassListBean c : await(api.findUserclasses("0")).getContent().getClassList()) {
            if (c.getClassName().equals(name)) classId = c.getClassId();
        }
        // Reads page 1 with 10 messages per page. Each request must still be pending ("0") and is
        // approved with "1".
        for (ClassMessageInfoBean.ClassMessageBean m : await(api.messageQuery(classId, 1, 10)).getClassMessageList()) {
            assertEquals("0", m.getApplyState());
            await(api.isAgreeJoinClass(classId, m.getJoinnerId(), m.getJoinnerType(), m.getJoinnerName(), "1"));
        }
        return classId;
    }

    /** The teacher (signed in) sets a task on a unit of Happy English Book 1 for all students, due tomorrow. */
    public static void assign(String classId, String currId, String remark) {
        // Now plus 86400000 ms (24 hours), formatted in the default time zone with month and day
        // unpadded.
        String tomorrow = new SimpleDateFormat("yyyy.M.d").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals("0000", await(new TeacherAPI().batchSetUpClassTask("m1", Collections.singletonList(new CurrIdBean(currId)),
                classId, tomorrow, "0", remark, "1", Collections.<StuListBean>emptyList(), "")).getReturnNo());
    }

    /** Downloads a unit package from the stand-in the way the course tab does (FileDownloadUtils: fetch, unzip). */
    public static File download(String materialId, String currId) {
        // The package key is currId plus ".zip".
        String url = await(new CourseApi().getDownloadUrl(currId + ".zip")).getUrl();
        // The handler has no callback, so its messages are dropped; completion is judged by the
        // folder's contents instead.
        FileDownloadUtils.INSTANCE.download(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication(),
                new FileInfo(0, url, currId + ".zip", 0, 0, 0, ""), materialId, currId, "Happy English Book 1", currId);
        final File unit = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(
                SPUtils.getDOWNLOAD_PATH(RuntimeEnvironment.getApplication())), materialId + File.separator + currId);
        // Stops waiting as soon as the folder exists and holds at least one entry.
        idleUntil(() -> unit.isDirectory() && unit.list().length > 0);
        return unit;
    }

    /**
     * Gives Robolectric's AudioRecord a microphone that delivers audio in real time, as a device's does;
     * its default one fills the recorder's queue at once.
     */
    public static void microphone() {
        ShadowAudioRecord.setSource(new LessonFixture.Microphone());
        // Storage write permission is granted as well as the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs the student in and opens the class tab of the main screen. */
    public static StudentFragment classTab(Login student) {
        signIn(student);
        // Stores userType "4", the same value CourseFixture.student stores.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "key_userType", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_grade).performClick();
        // Runs the tab switch that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started intent, so later getNextStartedActivity calls see only what the
        // test's own clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start itself opened (the storage permission request)
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof StudentFragment)) continue;
            View tab = f.getView(); // the student's classes (or none) have arrived: the tab answers clicks now
            // Ready once either the class pager has an adapter (the student has classes) or the
            // has-student layout is gone (the student has none).
            idleUntil(() -> ((ViewPager) tab.findViewById(R.id.fragment_student_choose_grade_vp)).getAdapter() != null
                    || tab.findViewById(R.id.fragment_has_student_ll).getVisibility() == View.GONE);
            return (StudentFragment) f;
        }
        // Reached only when no StudentFragment is among the main screen's fragments.
        throw new AssertionError("no class tab");
    }

    /** The tab's list (members or tasks), laid out so that its rows are bound. */
    public static RecyclerView rows(StudentFragment tab) {
        return laidOut((RecyclerView) tab.getView().findViewById(R.id.student_recycler_view));
    }

    public static RecyclerView laidOut(RecyclerView rv) {
        // An exact 1080x1920 size. Only rows that fit are bound, and positions beyond them have no
        // view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Waits until the tab's list shows n rows; returns row i's view. */
    public static View row(StudentFragment tab, int n, int i) {
        // Checks the adapter for null before reading its count.
        idleUntil(() -> rows(tab).getAdapter() != null && rows(tab).getAdapter().getItemCount() == n);
        return rows(tab).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lets the task's due date pass: moves it back three days in the stand-in (as if the days had gone by). */
    public static void expire(String taskId) {
        try {
            Object store = StandInBackend.server().store();
            Field tasks = store.getClass().getDeclaredField("tasks");
            tasks.setAccessible(true);
            Object task = ((Map<?, ?>) tasks.get(store)).get(taskId);
            Field end = task.getClass().getDeclaredField("endMs");
            end.setAccessible(true);
            // Subtracts 3 × 86400000 = 259200000 ms, which is three days.
            end.setLong(task, end.getLong(task) - 3 * 86400000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idles the main looper at least once, then until the condition holds (answers from the stand-in arrive on
     * background threads). Idling first also runs what a click posted (ButterKnife re-enables clicks by a post).
     */
    public static void idleUntil(BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idle();
        StandInBackend.idleUntil(condition);
    }

    public static String uniqueName(String prefix) {
        // Drops the first five characters of a fresh mobile number, so names differ as long as the
        // numbers do.
        return prefix + " " + StandInBackend.newMobile().substring(5);
    }
}
