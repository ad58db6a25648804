/*
 * Robolectric tests for the help and feedback screen. Sending feedback without a title is refused
 * with a toast and the screen stays open. Once a title is added, the feedback is sent, the screen
 * finishes and a reply message appears on the server. The help entry opens HelpActivity, whose
 * expandable list is loaded asynchronously and shows each question's answer when expanded.
 */
package com.zalsalix.parent.ui.setting;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.setting.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackActivityTest {
    private HelpAndFeedbackActivity screen;

    @Before
    public void open() {
        signUp("吴同学", "4", null);
        screen = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackWithoutATitleIsHeldBackAndOnceTitledReachesTheServer() {
        ((EditText) screen.findViewById(R.id.help_feedback_content_et)).setText("录音后没有显示分数");
        View send = screen.findViewById(R.id.help_feedback_apply_btn);
        // With only content filled in, the send is refused before any request: the toast asks for
        // a title, the button stays enabled and the screen does not finish.
        tap(send);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.help_feedback_title_et)).setText("评分");
        tap(send);
        // After a successful send the screen finishes itself; the test waits for that instead of a
        // fixed delay.
        idleUntil(screen::isFinishing);

        assertEquals("衷心感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // Reads the first page, with up to 10 messages, of type "0"; the first item is the reply
        // quoting the feedback content.
        Message inbox = await(UserApi.getUserApi().findMessagePage(1, 10, "0"));
        assertEquals("感谢你的反馈：录音后没有显示分数", inbox.getItems().get(0).getContent());
    }

    @Test
    public void helpListsTheCommonQuestionsWhichOpenToTheirAnswers() {
        tap(screen.findViewById(R.id.help_feedback_help_btn));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ExpandableListView questions = help.findViewById(R.id.help_elv);
        // The adapter is set only once the questions have loaded, so null means not ready.
        idleUntil(() -> questions.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = questions.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // Views are created with a null convertView straight from the adapter, so no layout pass
        // is needed.
        assertEquals("如何下载单元？", text(adapter.getGroupView(0, false, null, questions), R.id.item_help_parent_tv));
        // The group is expanded before its child is read, just as a user would do.
        questions.expandGroup(0);
        assertEquals("在课程页点击单元右侧的下载按钮，下载完成后即可离线学习。",
                text(adapter.getChildView(0, 0, true, null, questions), R.id.item_help_child_content));
    }
}
