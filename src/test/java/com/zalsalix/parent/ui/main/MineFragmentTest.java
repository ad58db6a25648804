/*
 * Robolectric tests for MainActivity's mine tab, driving a backend through StandInBackend's
 * helpers. Each test first seeds the account with signUp and awaited CourseApi or UserApi calls,
 * and only then opens the screen, so the profile the fragment loads already holds that data.
 * openMine taps the tab and polls until the MineFragment view shows a name. For a student, opens
 * taps a profile entry and reads back the activity that the tap launched; for a teacher, the test
 * checks which items are hidden.
 */
package com.zalsalix.parent.ui.main;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.openMain;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.ui.mine.MyInfoActivity;
import com.zalsalix.parent.ui.mine.chart.ChartActivity;
import com.zalsalix.parent.ui.mine.myshow.MySpokenShowActivity;
import com.zalsalix.parent.ui.mine.rank.RankActivity;
import com.zalsalix.parent.util.BitmapStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** MainActivity on the "mine" tab once the profile has come in. */
    private static View openMine(String userType) {
        // The user type string goes straight to openMain; the same value was given to signUp, so
        // both sides describe the same kind of account.
        MainActivity main = openMain(userType);
        tap(main.findViewById(R.id.tab_mine));
        // The null check comes first so that text is never called on a missing view; until the
        // fragment is attached and its profile request has filled the name, the poll keeps
        // running.
        runUntil(() -> tab(main) != null && !text(tab(main), R.id.mine_name).isEmpty());
        // Looked up again rather than kept from the poll, because the lambda cannot hand its
        // result back.
        return tab(main);
    }

    /**
     * Returns the view of the first MineFragment whose view exists, or null while none has one;
     * openMine treats null as not ready yet.
     */
    private static View tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    /**
     * Returns the class name of the activity the tap started; the view is tapped before the intent
     * is read.
     */
    private static String opens(View mine, int entry) {
        tap(mine.findViewById(entry));
        // getNextStartedActivity removes the intent it returns, so consecutive opens calls each
        // see only the launch caused by their own tap; if a tap starts nothing, next is null and
        // the test fails with a NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void aStudentsProfileShowsNameEnergyProvinceRoleAndAvatarAndLeadsToTheirPages() {
        signUp("Ada", "4", "D1001");
        CourseApi course = new CourseApi();
        // Both records are awaited before the screen opens; their blocks add up to the energy "4"
        // asserted below (three plus one).
        await(course.recordCurrScore("m1u1", "95", Collections.<WordBean>emptyList())); // three energy blocks
        await(course.recordCurrScore("m1u2", "65", Collections.<WordBean>emptyList())); // one
        // An 8×8 bitmap, encoded by BitmapStringUtils, is uploaded as the avatar so the head icon
        // is expected VISIBLE; the teacher test, which uploads none, expects GONE.
        await(UserApi.getUserApi().uploadHeadImg(BitmapStringUtils.bitmaptoString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));

        View mine = openMine("4");
        assertEquals("Ada", text(mine, R.id.mine_name));
        assertEquals("4", text(mine, R.id.mine_energy));
        assertEquals("广东", text(mine, R.id.tv_location));
        assertEquals("(学生)", text(mine, R.id.txtv_usertype));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.main_head_icon).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlayout_valid_period).getVisibility());

        // Each entry is checked in its own call, so one intent is consumed per tap and the four
        // targets cannot be confused.
        assertEquals(MyInfoActivity.class.getName(), opens(mine, R.id.ly_img_edit));
        assertEquals(MySpokenShowActivity.class.getName(), opens(mine, R.id.item_my_spoken_show));
        assertEquals(ChartActivity.class.getName(), opens(mine, R.id.item_charts));
        assertEquals(RankActivity.class.getName(), opens(mine, R.id.item_rank));
    }

    @Test
    public void aTeachersProfileSaysTeacherAndHasNoStudyChartsOrRanking() {
        // Nothing is recorded or uploaded for this account, which is why energy reads "0" and the
        // avatar stays hidden.
        signUp("Mr Bo", "3", "D2002");

        View mine = openMine("3");
        assertEquals("(老师)", text(mine, R.id.txtv_usertype));
        assertEquals("0", text(mine, R.id.mine_energy));
        assertEquals(View.GONE, mine.findViewById(R.id.main_head_icon).getVisibility()); // no avatar yet
        assertEquals(View.GONE, mine.findViewById(R.id.item_charts).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.item_rank).getVisibility());
    }
}
