/*
 * Robolectric tests of SpokenShowRankActivity, the class and school rankings by likes. The first
 * test sets up school D1001 with Ms Fox's class 5B holding Pia, Rex and Quin, and Sam in the same
 * school but not the class; the likes give Sam 3 (teacher, Rex, Quin), Pia 2 (teacher, Rex), Rex 1
 * (Quin) and Quin 0. Viewed as Quin, the class ranking lists Pia then Rex, with a header row for
 * Quin, and the 7-day school ranking puts Sam above Pia; tapping Pia's row opens her works. The
 * second test checks that the school ranking loads an eleventh entry after a first page of ten.
 */
package com.zalsalix.parent.ui.spokenshow;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.publish;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.createClass;
import static com.zalsalix.parent.ui.spokenshow.Screens.join;
import static com.zalsalix.parent.ui.spokenshow.Screens.row;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.SpokenShowRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpokenShowRankActivityTest {

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (SpokenShowRank.ItemsBean item : ((BaseQuickAdapter<SpokenShowRank.ItemsBean, ?>) list.getAdapter()).getData()) {
            names.add(item.getUserName());
        }
        return names;
    }

    @Test
    public void classmatesRankByTheLikesTheirRecordingsGotAndTheSchoolRankingReachesBeyondTheClass() {
        Login teacher = signUp("Ms Fox", "3", "D1001");
        String classId = createClass("Class 5B");
        Login pia = signUp("Pia", "4", "D1001");
        String pias = publish("m1u2", "m1u2s1");
        Login rex = signUp("Rex", "4", "D1001");
        String rexs = publish("m1u2", "m1u2s2");
        signUp("Sam", "4", "D1001"); // same school, not in the class
        String sams = publish("m1u3", "m1u3s1");
        Login quin = signUp("Quin", "4", "D1001");
        join(teacher, classId, pia, rex, quin);
        // join ends signed in as the teacher, so these two likes are the teacher's.
        await(new ClassApi().voteCurrSound(pias, 1)); // the teacher likes Pia's and Sam's
        await(new ClassApi().voteCurrSound(sams, 1));
        signIn(rex);
        await(new ClassApi().voteCurrSound(pias, 1));
        await(new ClassApi().voteCurrSound(sams, 1));
        signIn(quin);
        await(new ClassApi().voteCurrSound(rexs, 1));
        await(new ClassApi().voteCurrSound(sams, 1));

        SpokenShowRankActivity rank = Robolectric.buildActivity(SpokenShowRankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.rank_recycler_view);
        runUntil(() -> names(list).size() == 2); // the class, last 30 days: Sam is not in it, nor is Quin, unliked
        assertEquals("Pia", names(list).get(0));
        assertEquals("Rex", names(list).get(1));
        // Row 0 is a header for the viewer, Quin, who is signed in last; ranked rows start at 1.
        View header = row(list, 0);
        assertEquals("Quin", text(header, R.id.user_name_tv));
        assertEquals("暂无排名", text(header, R.id.user_rank_tv));
        assertEquals("0", text(header, R.id.user_thumb_number_tv));
        // Row 1 is Pia, with her 2 likes from the teacher and Rex.
        assertEquals("2", text(row(list, 1), R.id.user_thumb_number_tv));

        tap(rank.findViewById(R.id.filter_tv));
        View days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(days.findViewById(R.id.seven_day));
        assertEquals("近7天", text(rank, R.id.filter_tv));
        tap(rank.findViewById(R.id.school_rank));
        runUntil(() -> names(list).contains("Sam"));
        // In the school ranking Sam, with 3 likes, comes before Pia, with 2.
        assertTrue(names(list).indexOf("Sam") < names(list).indexOf("Pia"));

        // One is added to Pia's index in the data to skip the header row.
        tap(row(list, names(list).indexOf("Pia") + 1).findViewById(R.id.content_rl));
        Intent works = shadowOf(rank).getNextStartedActivity();
        assertEquals(PersonalWorksActivity.class.getName(), works.getComponent().getClassName());
        assertEquals(pia.getUserId(), works.getStringExtra("userId"));
        assertEquals("Pia", works.getStringExtra("userName"));
    }

    @Test
    public void theSchoolRankingLoadsItsNextPage() {
        List<String> works = new ArrayList<>();
        // Eleven accounts in D2002 each publish one work, and Val, signed up last, likes all
        // eleven, so each has one like.
        for (int i = 0; i < 11; i++) {
            signUp("Kid " + i, "4", "D2002");
            works.add(publish("m1u2", "m1u2s1"));
        }
        signUp("Val", "4", "D2002");
        for (String work : works) await(new ClassApi().voteCurrSound(work, 1));

        SpokenShowRankActivity rank = Robolectric.buildActivity(SpokenShowRankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.rank_recycler_view);
        tap(rank.findViewById(R.id.school_rank));
        // The first page holds ten entries; scrolling to the last row makes the screen fetch the
        // eleventh.
        runUntil(() -> names(list).size() == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runUntil(() -> names(list).size() == 11);
        for (String work : works) await(new ClassApi().voteCurrSound(work, 0)); // the school's ranking as the other tests left it
    }
}
