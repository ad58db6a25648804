/*
 * Robolectric tests for the student's own spoken-show list and the detail screen it opens. Each
 * test publishes works through the backend helpers, starts MySpokenShowActivity with an empty
 * avatar extra, and polls the RecyclerView's adapter data until the server's items arrive. Further
 * taps drive deletion, opening a work, sharing it and moving on to hot reading. Assertions check
 * both what the screen shows and, where it matters, what the server now holds.
 */
package com.zalsalix.parent.ui.mine.myshow;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.publish;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.row;
import static com.zalsalix.parent.ui.spokenshow.Screens.close;
import static com.zalsalix.parent.ui.spokenshow.Screens.start;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.ui.spokenshow.HotReadingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySpokenShowActivityTest {

    /**
     * Screens.close runs after every test, pairing with the Screens.start calls the tests make.
     */
    @After
    public void closeScreens() {
        close();
    }

    /**
     * Reads the adapter's own data list, so runUntil polls see items as soon as the screen adds
     * them. The cast is unchecked because of the wildcard type argument, and it throws
     * ClassCastException if the adapter is not a BaseQuickAdapter.
     */
    @SuppressWarnings("unchecked")
    private static List<PersonalWork.ItemsBean> works(RecyclerView list) {
        return ((BaseQuickAdapter<PersonalWork.ItemsBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void myShowsAreListedAndADeletedOneLeavesTheShow() {
        Login yan = signUp("Yan", "4", null);
        // Two works are published in order; the later one, held in dropped, is expected at row 0,
        // so the list shows the most recent work first.
        String kept = publish("m2u1", "m2u1s1", "m2u1s2");
        String dropped = publish("m2u1", "m2u1s1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySpokenShowActivity.class).putExtra("avatar", "");
        MySpokenShowActivity mine = start(MySpokenShowActivity.class, intent);
        RecyclerView list = mine.findViewById(R.id.my_show_recycler_view);
        // Loading is asynchronous, so the test polls until both works are in the adapter before
        // reading any rows.
        runUntil(() -> works(list).size() == 2);
        assertEquals(dropped, works(list).get(0).getCurrSoundId());
        assertEquals("Fun Phonics Starter  Lesson 1 Letters A to D", text(row(list, 0), R.id.curr_name_tv));
        assertEquals("本课已练习 2", text(row(list, 0), R.id.practice_times_tv));

        // Deletes row 0, the later work, leaving only the one published first.
        tap(row(list, 0).findViewById(R.id.btn_delete));
        runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, works(list).size());
        // Queries page 1, with up to 10 items, straight from the server, so the deletion is
        // confirmed on the backend and not only in the adapter.
        PersonalWork left = await(new ClassApi().listpersonalCurrSound(yan.getUserId(), 1, 10)).getContent();
        assertEquals("1", left.getTotalCommitNum());
        assertEquals(kept, left.getItems().get(0).getCurrSoundId());
    }

    @Test
    public void myShowOpensIntoItsRecordingWhichIShareToWeChat() {
        Login zoe = signUp("Zoe", "4", null);
        String work = publish("m2u1", "m2u1s1", "m2u1s2");
        // Installing a package named com.tencent.mm lets the screen find the WeChat app when it
        // checks for it before sharing.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySpokenShowActivity.class).putExtra("avatar", "");
        MySpokenShowActivity mine = start(MySpokenShowActivity.class, intent);
        RecyclerView list = mine.findViewById(R.id.my_show_recycler_view);
        runUntil(() -> works(list).size() == 1);
        tap(row(list, 0).findViewById(R.id.content_rl));
        // The started intent is reused to build the detail screen, so whatever extras the list put
        // in it reach MySpokenShowDetailActivity unchanged.
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(MySpokenShowDetailActivity.class.getName(), opened.getComponent().getClassName());

        MySpokenShowDetailActivity detail = start(MySpokenShowDetailActivity.class, opened);
        runUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 4);
        assertEquals("我的口语练习", text(detail, R.id.user_name_tv));
        tap(detail.findViewById(R.id.img_right));
        // The share sheet is the latest popup window the application has shown, opened by the tap
        // on img_right.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.txtv_lesson_share_friend_id));
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Scans every ShareSDK log entry; with |= a single entry carrying both this work's
        // currSoundId and this user's userId is enough to pass.
        boolean sharedTheLink = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            sharedTheLink |= item.msg.contains("currSoundId=" + work) && item.msg.contains("userId=" + zoe.getUserId());
        }
        assertTrue(sharedTheLink);

        // Hot reading must carry the lesson id, the first argument given to publish, as the currId
        // extra.
        tap(detail.findViewById(R.id.btn_hot_read));
        Intent hot = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotReadingActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("m2u1", hot.getStringExtra("currId"));
    }
}
