/*
 * A Robolectric test for NoticeFragment inside MessageActivity, using a class invitation sent
 * through TeacherAPI as the notice. The teacher signs up and creates a class, the student signs
 * up, and the teacher signs back in to invite the student before the student signs in. The inbox
 * is then opened twice: first the invitation is expected in the unread header list, then in the
 * read list with the header empty. page is shared with SystemMessageFragmentTest to find a
 * fragment by type.
 */
package com.zalsalix.parent.ui.mine.message;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.ui.mine.MessageActivity;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {

    private static NoticeFragment noticesShown() {
        // A new MessageActivity on every call, so the second call shows the notices as they stand
        // after the first viewing.
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
        NoticeFragment page = page(inbox, NoticeFragment.class);
        // The notice list gets its adapter only once the notices have loaded, which this waits
        // for.
        idleUntil(() -> page.noticeRecycler.getAdapter() != null);
        return page;
    }

    /**
     * The first fragment of the given type, or an AssertionError naming it when the inbox holds
     * none.
     */
    static <T extends Fragment> T page(MessageActivity inbox, Class<T> kind) {
        for (Fragment f : inbox.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError(kind.getSimpleName() + " is not shown");
    }

    @Test
    public void aClassInvitationIsFirstAnUnreadNoticeAtTheTopAndThenARead() {
        Login teacher = signUp("李老师", "3", null);
        TeacherAPI classes = new TeacherAPI();
        await(classes.createClass("三年级一班", "", ""));
        // The teacher has just created this one class, so the first class in the list is it.
        String classId = await(classes.findUserclasses("0")).getContent().getClassList().get(0).getClassId();
        Login student = signUp("周同学", "4", null);
        // The invitation is sent as the teacher, then the student signs in to read it.
        signIn(teacher);
        await(classes.inviteUser(classId, "4", student.getUserId(), student.getName(), student.getMobile()));
        signIn(student);

        NoticeFragment page = noticesShown();
        RecyclerView unread = page.getView().findViewById(R.id.notice_header_recycler);
        assertEquals(1, unread.getAdapter().getItemCount());
        // On the first viewing the only notice is in the unread header list, and the read list is
        // still empty.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) page.noticeRecycler.getAdapter()).getData().size());
        View row = unread.getLayoutManager().findViewByPosition(0);
        assertEquals("班级邀请", ((TextView) row.findViewById(R.id.item_notice_title)).getText().toString());
        assertEquals("李老师 邀请你加入 三年级一班", ((TextView) row.findViewById(R.id.item_notice_content)).getText().toString());
        // The unread row shows its new marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_notice_new).getVisibility());

        // Opening the inbox again, the test expects the first viewing to have marked the
        // invitation read.
        NoticeFragment again = noticesShown();
        BaseQuickAdapter<Message.ItemsBean, ?> read = (BaseQuickAdapter<Message.ItemsBean, ?>) again.noticeRecycler.getAdapter();
        assertEquals(1, read.getData().size());
        assertEquals("班级邀请", read.getData().get(0).getCommonTitle());
        // With the invitation read, the unread header list is empty.
        assertEquals(0, ((RecyclerView) again.getView().findViewById(R.id.notice_header_recycler)).getAdapter().getItemCount());
    }
}
