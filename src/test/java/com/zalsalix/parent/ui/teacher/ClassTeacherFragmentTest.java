/*
 * Robolectric tests of the teacher's class tab. Each test signs up a teacher through
 * StandInBackend and may create classes with Classroom. It then opens ClassTab and drives the
 * tab's views, checking what they show and what the backend then records. The tests cover the
 * empty tab and creating a class, paging between two classes, three authorization outcomes that
 * depend on the teacher's binding, and the refusal to assign a task in a class without students.
 */
package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.teacher.Classroom.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassTeacherFragmentTest {

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoClassTheDefaultPageShowsAndACreatedClassAppearsInThePager() {
        // A null third argument signs the teacher up bound to no school, as in
        // aTeacherBoundToNoSchoolIsToldHowToGetAuthorized.
        StandInBackend.signUp("张老师", "3", null);
        ClassTab tab = new ClassTab();
        // With no class, the fragment shows its default child fragment, and the class info area
        // stays GONE until a class exists.
        idleUntil(() -> tab.fragment.mFragmentDefault.isVisible());
        assertEquals(View.GONE, tab.view(R.id.llayout_classInfo).getVisibility());

        click(tab.view(R.id.txtv_createClass));
        // Robolectric records started activities but does not launch them, so the create screen is
        // built from the intent the main screen started.
        CreateClassActvitiy screen = Robolectric.buildActivity(CreateClassActvitiy.class,
                Classroom.started(tab.main.get(), CreateClassActvitiy.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_create_class_name)).setText("三年级一班");
        click(screen.findViewById(R.id.tv_create_class_material));
        TaskForTeachingMaterialSelectActivity books = Classroom.open(screen, TaskForTeachingMaterialSelectActivity.class);
        // Picks the textbook from its row's button, and backTo then hands that screen's result to
        // the create screen so the name fills in.
        click(Classroom.textbookRow(books, "Fun Phonics Starter").findViewById(R.id.btn_ict_setting_id));
        Classroom.backTo(screen, books);
        assertEquals("Fun Phonics Starter", Classroom.text(screen.findViewById(R.id.tv_create_class_material)));
        click(screen.findViewById(R.id.btn_create_class));
        // The create screen finishes once the backend has accepted the class, and the success
        // toast is checked after that.
        idleUntil(screen::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        tab.main.pause().resume(); // back on the main screen: it reloads the class tab
        // The pause and resume make the tab fetch classes again, so the new class replaces the
        // default page.
        tab.loaded();
        assertTrue(tab.fragment.mFragmentDefault.isHidden());
        // The pager's first child is the page for the only class.
        View page = ((ViewGroup) tab.view(R.id.viewPager)).getChildAt(0);
        assertEquals("三年级一班", text(page, R.id.txtv_bigTitle));
        // The small title is position and count: first page of one class gives "第1个,共1个".
        assertEquals("第1个,共1个", text(page, R.id.txtv_smallTitle));
        assertEquals("Fun Phonics Starter", text(tab.view(R.id.item_classmaterials), R.id.rightHintText));
    }

    @Test
    public void theTeachersClassesArePagedWithTheirPlaceCountAndTextbook() {
        Login teacher = StandInBackend.signUp("林老师", "3", null);
        new Classroom(teacher, "一年级一班", "m1", "Happy English Book 1");
        new Classroom(teacher, "一年级二班", "m2", "Fun Phonics Starter");
        // Classes are created before the tab opens, so the first load already has both.
        ClassTab tab = new ClassTab().loaded();
        ViewPager pager = (ViewPager) tab.view(R.id.viewPager);
        // The first of two classes gives "第1个,共2个", and the left arrow stays GONE on the first
        // page.
        assertEquals("第1个,共2个", text(pager.getChildAt(0), R.id.txtv_smallTitle));
        assertEquals(View.GONE, tab.view(R.id.imgv_left).getVisibility());
        // The textbook row follows the current page, so it shows the first class's textbook.
        assertEquals("Happy English Book 1", text(tab.view(R.id.item_classmaterials), R.id.rightHintText));

        // The right arrow moves from page 0 to page 1, the last of two, so the left arrow appears
        // and the right arrow hides.
        click(tab.view(R.id.imgv_right));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.view(R.id.imgv_left).getVisibility());
        assertEquals(View.GONE, tab.view(R.id.imgv_right).getVisibility());
        assertEquals("Fun Phonics Starter", text(tab.view(R.id.item_classmaterials), R.id.rightHintText));
    }

    @Test
    public void aTeacherBoundToASchoolAuthorizesTheClassForIt() {
        // A teacher signed up with a school code gets a class with empty material id and name,
        // which means no textbook yet.
        new Classroom(StandInBackend.signUp("王老师", "3", "D1001"), "四年级二班", "", "");
        ClassTab tab = new ClassTab().loaded();
        assertEquals(View.VISIBLE, tab.view(R.id.txtv_authorClass).getVisibility());

        click(tab.view(R.id.txtv_authorClass));
        // Authorization answers asynchronously, so the test waits for the toast naming the school.
        idleUntil(() -> "班级已认证为 Sunshine Primary School 的班级".equals(ShadowToast.getTextOfLatestToast()));
        // The backend now marks the teacher's only class as official.
        assertEquals("1", Classroom.classes().getClassList().get(0).getIsOfficialClass());
    }

    @Test
    public void aTeacherBoundOnlyAsAStudentBindsThatSchoolFirst() {
        // Signs up with role "4" and a school code, then switches the user to role "3" before
        // creating the class.
        Login user = StandInBackend.signUp("赵老师", "4", "D2002");
        // "0000" is the return code that every successful call in these tests asserts.
        assertEquals("0000", await(UserApi.getUserApi().userIdentityChange("3")).getReturnNo());
        new Classroom(user, "五年级一班", "", "");
        ClassTab tab = new ClassTab().loaded();

        click(tab.view(R.id.txtv_authorClass));
        // For this user the click first binds the school from the signup, and the toast names it.
        idleUntil(() -> "绑定成功：Riverside English Centre".equals(ShadowToast.getTextOfLatestToast()));
        // The teacher profile now carries the school code given at signup.
        assertEquals("D2002", await(new TeacherAPI().findUserMessage()).getTeacherDistributorNo());
    }

    @Test
    public void aTeacherBoundToNoSchoolIsToldHowToGetAuthorized() {
        new Classroom(StandInBackend.signUp("钱老师", "3", null), "一年级三班", "", "");
        ClassTab tab = new ClassTab().loaded();

        click(tab.view(R.id.txtv_authorClass));
        // With no school bound, the click shows a dialog fragment tagged TipDialogFragment rather
        // than a toast.
        idleUntil(() -> tab.main.get().getSupportFragmentManager().findFragmentByTag("TipDialogFragment") != null);
        // The class stays unofficial, unlike the bound teacher's class.
        assertEquals("0", Classroom.classes().getClassList().get(0).getIsOfficialClass());
    }

    @Test
    public void aTaskCannotBeAssignedInAClassWithoutStudents() {
        // No one is asked in, so the class has a textbook but no students.
        new Classroom(StandInBackend.signUp("孙老师", "3", null), "二年级一班", "m1", "Happy English Book 1");
        ClassTab tab = new ClassTab().loaded();

        click(tab.view(R.id.item_createClassTask));
        // The task item opens an alert instead of the task screen.
        assertEquals("当前班级无学生", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
