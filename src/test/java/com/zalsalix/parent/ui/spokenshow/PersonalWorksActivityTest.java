/*
 * Robolectric test of PersonalWorksActivity, which lists one user's published works, opened as the
 * ranking opens it with avatar, userName and userId extras. Uma publishes three works, two of them
 * in unit m3u1; Wes likes the first, and Vic, signed up last, views the list and likes the newest.
 * Row 0 of the RecyclerView is a header with Uma's totals and the adapter data starts at row 1, so
 * works(list).get(0) belongs with row(list, 1). The test ends by opening that work in
 * MySpokenShowDetailActivity.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.ui.mine.myshow.MySpokenShowDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalWorksActivityTest {

    @After
    public void closeScreens() {
        close();
    }

    @SuppressWarnings("unchecked")
    private static List<PersonalWork.ItemsBean> works(RecyclerView list) {
        return ((BaseQuickAdapter<PersonalWork.ItemsBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void oneUsersWorksShowTheirTotalsTakeALikeAndOpenIntoTheRecording() {
        Login uma = signUp("Uma", "4", null);
        String first = publish("m3u1", "m3u1s1");
        publish("m3u2", "m3u2s1", "m3u2s2");
        String last = publish("m3u1", "m3u1s1", "m3u1s3");
        signUp("Wes", "4", null);
        await(new ClassApi().voteCurrSound(first, 1));
        signUp("Vic", "4", null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalWorksActivity.class)
                .putExtra("avatar", "").putExtra("userName", "Uma").putExtra("userId", uma.getUserId()); // as the ranking opens it
        PersonalWorksActivity screen = start(PersonalWorksActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Waits for Uma's three works to load.
        runUntil(() -> works(list).size() == 3);
        View header = row(list, 0);
        assertEquals("Uma", text(header, R.id.user_name_tv));
        // Three works in total, and one like, which is Wes's.
        assertEquals("3", text(header, R.id.total_practice_num));
        assertEquals("1", text(header, R.id.thumbs_up_num));
        View newest = row(list, 1);
        // The work published last comes first.
        assertEquals(last, works(list).get(0).getCurrSoundId());
        assertEquals("Oral English for Kids  Unit 1 At School", text(newest, R.id.curr_name_tv));
        assertEquals("2/4", text(newest, R.id.progress_tv));
        // The count 2 matches the two works Uma published in m3u1.
        assertEquals("本课已练习  2", text(newest, R.id.practice_times_tv));
        assertEquals("今天", text(newest, R.id.day_tv));

        tap(newest.findViewById(R.id.thumbs_iv));
        // Vic's like raises the header total from 1 to 2, so the header is re-read after the like.
        runUntil(() -> "2".equals(text(row(list, 0), R.id.thumbs_up_num)));
        // The liked item's status becomes "1" and its row shows one like.
        assertEquals("1", works(list).get(0).getStatus());
        assertEquals("1", text(row(list, 1), R.id.thumb_num_tv));

        tap(row(list, 1).findViewById(R.id.root_layout));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MySpokenShowDetailActivity.class.getName(), opened.getComponent().getClassName());
        MySpokenShowDetailActivity detail = start(MySpokenShowDetailActivity.class, opened);
        // The detail loads asynchronously; 4 items are expected for this work.
        runUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycle_view)).getAdapter().getItemCount() == 4);
        assertEquals("Uma的口语练习", text(detail, R.id.user_name_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.img_right).getVisibility()); // only the author shares
    }
}
