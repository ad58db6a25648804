/*
 * Robolectric test of the teacher's join requests. Two students ask to join and get no answer. The
 * test then opens the requests screen from the class tab's message item, lets one student in and
 * refuses the other, and checks each row's label and the class's final member list from the
 * backend.
 */
package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.teacher.Classroom.click;
import static com.zalsalix.parent.ui.teacher.Classroom.row;
import static com.zalsalix.parent.ui.teacher.Classroom.rows;
import static com.zalsalix.parent.ui.teacher.Classroom.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerActivityTest {

    /**
     * Member names in the order stuManagerQuery returns them, reading page 1 with up to 100
     * students.
     */
    private static List<String> members(String classId) {
        List<String> names = new ArrayList<>();
        for (StuManagerListBean.StudentManagerBean s : await(new TeacherAPI().stuManagerQuery(classId, "", 1, 100)).getStuList()) {
            names.add(s.getStuName());
        }
        return names;
    }

    @Test
    public void theTeacherLetsOneAskingStudentInAndTurnsTheOtherAway() {
        Classroom room = new Classroom(StandInBackend.signUp("何老师", "3", null), "三年级四班", "m1", "Happy English Book 1");
        // A null answer leaves the request pending, so it shows on the requests screen.
        room.ask("刘洋", null);
        room.ask("张伟", null);
        ClassTab tab = new ClassTab().loaded(); // the dashboard marks the class's messages, which lead here
        // The red point marks unread requests and hides once the item is clicked.
        assertEquals(View.VISIBLE, tab.view(R.id.item_msg).findViewById(R.id.redPoint).getVisibility());
        click(tab.view(R.id.item_msg));
        assertEquals(View.GONE, tab.view(R.id.item_msg).findViewById(R.id.redPoint).getVisibility());
        MessageManagerActivity screen = Classroom.open(tab.main.get(), MessageManagerActivity.class);
        View requests = screen.findViewById(R.id.listv_teacher_cm_id);
        // Both pending requests load asynchronously as two rows.
        idleUntil(() -> rows(requests).size() == 2);
        View liu = row(requests, R.id.txtv_teacher_cm_item_cname_id, "刘洋");
        // The row's message names the applicant and the class, and the type label marks a student.
        assertEquals("刘洋 申请加入 三年级四班", text(liu.findViewById(R.id.txtv_teacher_cm_item_message_id)));
        assertEquals("学", text(liu.findViewById(R.id.txtv_teacher_cm_item_user_type_id)));

        click(liu.findViewById(R.id.btn_teacher_cm_item_agree_id));
        // Each answer is confirmed by a toast, awaited before the next click so the two answers do
        // not overlap.
        idleUntil(() -> "已同意加入".equals(ShadowToast.getTextOfLatestToast()));
        click(row(requests, R.id.txtv_teacher_cm_item_cname_id, "张伟").findViewById(R.id.btn_teacher_cm_item_agree_no_id));
        idleUntil(() -> "已拒绝加入".equals(ShadowToast.getTextOfLatestToast()));

        // The refused row switches to its refused label once the list updates, and the accepted
        // row to its agreed label.
        idleUntil(() -> row(requests, R.id.txtv_teacher_cm_item_cname_id, "张伟")
                .findViewById(R.id.txtv_teacher_cm_item_agree_no_id).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(requests, R.id.txtv_teacher_cm_item_cname_id, "刘洋")
                .findViewById(R.id.txtv_teacher_cm_item_agree_id).getVisibility());
        // Only the accepted student becomes a member, and the refused one is not added.
        assertEquals(Collections.singletonList("刘洋"), members(room.classId));
    }
}
