/*
 * A Robolectric test that follows the inbox from MainActivity's mine tab: a red dot for unread
 * messages, clearing it on entry, then paged system messages in MessageActivity. The account is
 * set up first with signUp and eleven awaited addUserOpinion calls. Main is then built and polled
 * until the name and the "newMsg" flag have arrived. The click on the inbox entry is checked for
 * its immediate effect on the dot and the flag, and for the MessageActivity intent it starts. That
 * intent builds the inbox, whose system page must show ten messages and then twelve after
 * scrolling.
 */
package com.zalsalix.parent.ui.mine.message;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.mine.MessageActivity;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageFragmentTest {
    /**
     * The application context, used for SPUtils reads and writes and to build the expected
     * ComponentName.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Clicks one frame apart, as ButterKnife's click debouncing expects. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMineTabsInboxClearsTheRedDotAndSystemMessagesComeTenAtATimeAsTheListScrolls() {
        signUp("周同学", "4", null); // the stand-in greets a new account with a system message
        // Eleven feedbacks, with the greeting, add up to the twelve system messages expected at
        // the end.
        for (int i = 1; i <= 11; i++) await(UserApi.getUserApi().addUserOpinion("反馈" + i, "内容" + i, ""));
        SPUtils.saveString(app, "key_userType", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_mine));
        TextView name = main.findViewById(R.id.mine_name);
        idleUntil(() -> "周同学".equals(name.getText().toString())); // the account's details are in
        idleUntil(() -> SPUtils.getBoolean(app, "newMsg", false)); // Main heard of unread messages
        // Unread messages show the red dot and hide the no-message icon.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_redPoint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_msg_no).getVisibility());

        // performClick without idling: the dot, the icon and the flag are asserted at once, so
        // these updates must happen within the click.
        main.findViewById(R.id.ly_message).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.view_redPoint).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_msg_no).getVisibility());
        // The default true means this passes only if "newMsg" was written as false, not merely
        // absent.
        assertFalse(SPUtils.getBoolean(app, "newMsg", true));
        // A one-element array lets the polling lambda keep the intent it found; each poll consumes
        // one started intent, so launches other than MessageActivity are passed over.
        Intent[] open = {null};
        idleUntil(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null
                && new ComponentName(app, MessageActivity.class).equals(open[0].getComponent()));
        assertEquals("周同学", open[0].getStringExtra("userName"));

        // Building the inbox from the captured intent carries the "userName" extra into it.
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class, open[0]).setup().get();
        ((ViewPager) inbox.findViewById(R.id.message_view_pager)).setCurrentItem(2);
        // The page switch is applied only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        SystemMessageFragment page = NoticeFragmentTest.page(inbox, SystemMessageFragment.class);
        idleUntil(() -> page.recycle.getAdapter() != null);
        BaseQuickAdapter<Message.ItemsBean, ?> list = (BaseQuickAdapter<Message.ItemsBean, ?>) page.recycle.getAdapter();
        // The first page holds ten of the twelve messages.
        assertEquals(10, list.getData().size());

        // Each round scrolls to the last row and moves the clock on 100 ms until the second page
        // has been added.
        idleUntil(() -> {
            page.recycle.scrollToPosition(list.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page is added after a short delay
            return list.getData().size() == 12;
        });
        // Newest first: a feedback reply at the top and the sign-up greeting, the oldest message,
        // at index 11.
        assertEquals("反馈已收到", list.getData().get(0).getCommonTitle());
        assertEquals("注册成功", list.getData().get(11).getCommonTitle());
    }
}
