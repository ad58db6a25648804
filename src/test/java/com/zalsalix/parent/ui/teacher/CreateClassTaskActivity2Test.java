/*
 * Robolectric tests of assigning a class task. The full test chooses each part of a task on its
 * own screen. Each screen is built by Classroom.open from the intent the task screen started, and
 * backTo returns its result to the task screen, which shows the choice. It then previews and
 * releases the task and signs in as each student to see who received it. The second test checks
 * that previewing without a textbook is refused and the screen stays open.
 */
package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.teacher.Classroom.backTo;
import static com.zalsalix.parent.ui.teacher.Classroom.click;
import static com.zalsalix.parent.ui.teacher.Classroom.open;
import static com.zalsalix.parent.ui.teacher.Classroom.row;
import static com.zalsalix.parent.ui.teacher.Classroom.rows;
import static com.zalsalix.parent.ui.teacher.Classroom.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.ui.course.AlreadyCourseActivity;
import com.zalsalix.parent.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateClassTaskActivity2Test {

    /**
     * Chosen values appear as hints. String.valueOf turns a null hint into "null" instead of
     * throwing.
     */
    private static String hint(View v) {
        return String.valueOf(((TextView) v).getHint());
    }

    /**
     * Leaves the student signed in afterwards. Page 1 of size 1000 reads the whole list in one
     * call.
     */
    private static List<StudentTask.StuTaskListBean> tasksOf(Login student, String classId) {
        StandInBackend.signIn(student);
        return await(new ClassApi().findStuClassTaskList(classId, "", 1, 1000)).getContent().getStuTaskList();
    }

    @Test
    public void aTaskForOneUnitRoleAndStudentReachesThatStudentOnly() {
        Login teacher = StandInBackend.signUp("吴老师", "3", null);
        // Adds textbook m1 to the teacher's own textbooks, which AlreadyCourseActivity lists below
        // as its single row.
        assertEquals("0000", await(new CourseApi().addMaterial("m1")).getReturnNo());
        Classroom room = new Classroom(teacher, "六年级一班", "m1", "Happy English Book 1");
        // Each ask with "1" signs a new student up, lets them in and signs the teacher back in.
        Login lihua = room.ask("李华", "1");
        Login chen = room.ask("陈明", "1");
        ClassTab tab = new ClassTab().loaded(); // the class has students and an approved textbook: tasks can be assigned
        click(tab.view(R.id.item_createClassTask));
        CreateClassTaskActivity2 screen = open(tab.main.get(), CreateClassTaskActivity2.class);

        click(screen.findViewById(R.id.choose_material_rl)); // textbook: one of the teacher's textbooks
        AlreadyCourseActivity books = open(screen, AlreadyCourseActivity.class);
        View list = books.findViewById(R.id.already_course_list);
        idleUntil(() -> rows(list).size() == 1);
        ((AbsListView) list).performItemClick(rows(list).get(0), 0, 0);
        backTo(screen, books);
        assertEquals("Happy English Book 1", hint(screen.findViewById(R.id.choose_material_tv)));

        click(screen.findViewById(R.id.choose_unit_fl)); // unit: ticked in the textbook's unit list
        TaskUnitSelectActivity units = open(screen, TaskUnitSelectActivity.class);
        RecyclerView unitList = (RecyclerView) units.findViewById(R.id.rvList);
        // The textbook has three units, and only the named one is ticked, so the hint reads "1个"
        // for one unit.
        idleUntil(() -> rows(unitList).size() == 3);
        click(row(unitList, R.id.txtv_unit, "Unit 1 Hello").findViewById(R.id.checkbox_id));
        click(units.findViewById(R.id.txtv_submit));
        backTo(screen, units);
        assertEquals("1个", hint(screen.findViewById(R.id.choose_unit_tv)));

        // The role row shows only after the unit's roles arrive, so the test waits for it.
        idleUntil(() -> screen.findViewById(R.id.choose_role_rl).getVisibility() == View.VISIBLE); // the unit has roles
        click(screen.findViewById(R.id.choose_role_rl));
        RoleChooseActivity roles = open(screen, RoleChooseActivity.class);
        View grid = roles.findViewById(R.id.gridv_role_choic_id);
        ((AbsListView) grid).performItemClick(row(grid, R.id.txtv_pop_role_choic_item_name_id, "To"), 0, 0);
        backTo(screen, roles);
        assertEquals("Tom", text(screen.findViewById(R.id.choose_role_tv)));

        click(screen.findViewById(R.id.choose_time_seven_days)); // deadline: a week from today
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_YEAR, 7);
        // Builds the deadline the screen should show: seven days from now in yyyy.M.d, with month
        // and day unpadded.
        String end = new SimpleDateFormat("yyyy.M.d").format(week.getTime());
        assertEquals(end, hint(screen.findViewById(R.id.choose_time_tv)));

        click(screen.findViewById(R.id.choose_student_fl)); // students: 李华 only
        StudentUserSelectActivity students = open(screen, StudentUserSelectActivity.class);
        View studentList = students.findViewById(R.id.listv_student);
        // Waits until at least the two approved students are listed before ticking one.
        idleUntil(() -> rows(studentList).size() >= 2);
        click(row(studentList, R.id.txtv_name, "李华").findViewById(R.id.checkbox));
        click(students.findViewById(R.id.base_right_btn));
        backTo(screen, students);
        // The hint counts the chosen students.
        assertEquals("1", hint(screen.findViewById(R.id.choose_student_tv)));

        click(screen.findViewById(R.id.remarks_fl)); // remarks, written on their own page
        RemarksActivity remarks = open(screen, RemarksActivity.class);
        ((EditText) remarks.findViewById(R.id.edit_remarks)).setText("熟读并分角色表演");
        click(remarks.findViewById(R.id.base_right_btn));
        backTo(screen, remarks);
        assertEquals("熟读并分角色表演", text(screen.findViewById(R.id.remarks_et)));

        click(screen.findViewById(R.id.btn_preview_task));
        ReleasePreviewActivity preview = open(screen, ReleasePreviewActivity.class);
        assertEquals("Happy English Book 1", text(preview.findViewById(R.id.material_name_tv)));
        assertEquals(end, text(preview.findViewById(R.id.end_time_tv)));
        assertEquals("Tom", text(preview.findViewById(R.id.text_role_name_choose)));
        FlowLayout chosen = (FlowLayout) preview.findViewById(R.id.student_flow_layout);
        assertEquals(1, chosen.getChildCount());
        assertEquals("李华", text(chosen.getChildAt(0)));
        assertEquals("熟读并分角色表演", text(preview.findViewById(R.id.remarks_content_tv)));

        click(preview.findViewById(R.id.release_tv));
        idleUntil(preview::isFinishing);
        assertEquals("任务布置成功", ShadowToast.getTextOfLatestToast());
        // Releasing opens the class's task list with the class id as the "classId" extra.
        assertEquals(room.classId, Classroom.started(preview, TaskListActivity.class).getStringExtra("classId"));
        // Handing the preview's result back makes the task screen finish too.
        backTo(screen, preview);
        assertTrue(screen.isFinishing());

        List<StudentTask.StuTaskListBean> seen = tasksOf(lihua, room.classId);
        assertEquals(1, seen.size());
        assertEquals("Unit 1 Hello", seen.get(0).getCurrName());
        assertEquals("熟读并分角色表演", seen.get(0).getTaskContent());
        // The task carries the role id that CourseApi gives "Tom" in unit m1u1.
        assertEquals(Classroom.roleId("m1u1", "Tom"), seen.get(0).getRoleId());
        // The other student gets nothing, since only one student was chosen.
        assertEquals(0, tasksOf(chen, room.classId).size());
    }

    @Test
    public void previewingBeforeChoosingATextbookAsksForOne() {
        Classroom room = new Classroom(StandInBackend.signUp("郑老师", "3", null), "六年级二班", "m1", "Happy English Book 1");
        // Built directly with only a class id, so no textbook is chosen.
        CreateClassTaskActivity2 screen = Robolectric.buildActivity(CreateClassTaskActivity2.class,
                new Intent().putExtra("classId", room.classId)).setup().get();

        click(screen.findViewById(R.id.btn_preview_task));
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast());
        // Preview is refused with a toast and the screen stays open.
        assertFalse(screen.isFinishing());
    }
}
