/*
 * Robolectric test of HotReadingActivity, the list of readings published for one unit, and of the
 * HotReadingDetailActivity that a row opens. Four accounts are signed up in turn; Kim and Leo each
 * publish in unit m2u2, and each like goes out as the account signed up last, so Mia likes both
 * works and Nat likes only Leo's (Leo 2 likes, Kim 1). The test checks that the list puts the
 * more-liked reading first and what its row shows, then opens Kim's reading and likes it twice.
 * Screens.start builds each screen and closeScreens destroys them after the test.
 */
package com.zalsalix.parent.ui.spokenshow;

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
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.HotReading;
import com.zalsalix.parent.bean.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotReadingActivityTest {

    @After
    public void closeScreens() {
        close();
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (HotReading.ItemsBean item : ((BaseQuickAdapter<HotReading.ItemsBean, ?>) list.getAdapter()).getData()) {
            ids.add(item.getCurrSoundId());
        }
        return ids;
    }

    @Test
    public void theUnitsReadingsComeMostLikedFirstAndOpenIntoADetailThatTakesALikeOnce() {
        Login kim = signUp("Kim", "4", null);
        String kims = publish("m2u2", "m2u2s1", "m2u2s2");
        signUp("Leo", "4", null);
        String leos = publish("m2u2", "m2u2s1");
        signUp("Mia", "4", null);
        await(new ClassApi().voteCurrSound(leos, 1));
        await(new ClassApi().voteCurrSound(kims, 1));
        signUp("Nat", "4", null);
        await(new ClassApi().voteCurrSound(leos, 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotReadingActivity.class)
                .putExtra("currId", "m2u2").putExtra("currName", "Fun Phonics Starter  Lesson 2 Short Vowels").putExtra("progress", "2/3");
        HotReadingActivity hot = start(HotReadingActivity.class, intent);
        RecyclerView list = hot.findViewById(R.id.recycle_view);
        // The list fills from an asynchronous request, so the test waits until Kim's work is
        // present before reading positions.
        runUntil(() -> ids(list).contains(kims));
        int leoAt = ids(list).indexOf(leos), kimAt = ids(list).indexOf(kims);
        // Leo's reading, with 2 likes, has to come before Kim's, with 1.
        assertTrue(leoAt < kimAt);
        assertEquals("Leo", text(row(list, leoAt), R.id.user_name_tv));
        // The 2 in the text comes from Mia's like and Nat's like on Leo's reading.
        assertEquals("已有2人觉得很赞", text(row(list, leoAt), R.id.thumb_num_tv));

        tap(row(list, kimAt).findViewById(R.id.content));
        Intent opened = shadowOf(hot).getNextStartedActivity();
        assertEquals(HotReadingDetailActivity.class.getName(), opened.getComponent().getClassName());
        HotReadingDetailActivity detail = start(HotReadingDetailActivity.class, opened);
        // The detail loads its items asynchronously; Kim's work is expected to give 3.
        runUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 3);
        assertEquals("Kim的口语练习", text(detail, R.id.user_name_tv));
        assertEquals("Fun Phonics Starter  Lesson 2 Short Vowels", text(detail, R.id.tv_title));
        assertEquals("点赞", text(detail, R.id.thumbs_up));

        tap(detail.findViewById(R.id.thumbs_up));
        runUntil(() -> "已赞".equals(text(detail, R.id.thumbs_up)));
        tap(detail.findViewById(R.id.thumbs_up)); // the button stays live, but the like counts once
        runUntil(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        // The total is 2: Mia's earlier like plus Nat's first tap, while the second tap adds
        // nothing.
        assertEquals("2", await(new ClassApi().listpersonalCurrSound(kim.getUserId(), 1, 10)).getContent().getTotalVoteNum());
    }
}
