/*
 * Robolectric tests for the spoken-show tab's two feeds, using StandInBackend's helpers to create
 * accounts and publish works before MainActivity opens. openSpokenShow waits only for the
 * SpokenShowFragment view; each test then polls the adapter's data, read through shown and ids,
 * until the expected items arrive. The school feed test covers newest-first order, the ten-item
 * first page, loading more on scroll and a like reaching the backend. The class feed test covers
 * that only classmates appear, that a user's own work cannot be liked, and that a row opens
 * PersonalShowActivity.
 */
package com.zalsalix.parent.ui.main;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.publish;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.createClass;
import static com.zalsalix.parent.ui.spokenshow.Screens.join;
import static com.zalsalix.parent.ui.spokenshow.Screens.openMain;
import static com.zalsalix.parent.ui.spokenshow.Screens.row;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.ui.spokenshow.PersonalShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpokenShowFragmentTest {

    /** MainActivity on the spoken-show tab, after the fragment's delayed first load (the class feed). */
    private static RecyclerView openSpokenShow() {
        MainActivity main = openMain("4");
        tap(main.findViewById(R.id.tab_spokenshow));
        // Only the fragment view is awaited here; the feed data arrives later, so callers poll for
        // the item count they expect.
        runUntil(() -> tab(main) != null);
        // The feed toggle school_work_tv sits in the recycler's grandparent view, which is how
        // both tests reach it.
        return tab(main).findViewById(R.id.recycle_view);
    }

    /**
     * Same lookup as in the mine-tab tests: the first SpokenShowFragment with a created view, or
     * null before then.
     */
    private static View tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpokenShowFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<SpokenShowWorks.ItemsBean> shown(RecyclerView list) {
        // Unchecked cast: it assumes the adapter is a BaseQuickAdapter of ItemsBean and fails with
        // ClassCastException otherwise; getData is the list the rows are bound from.
        return ((BaseQuickAdapter<SpokenShowWorks.ItemsBean, ?>) list.getAdapter()).getData();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Maps the shown items to their currSoundId in display order, so membership checks work
        // whatever page an item landed on.
        for (SpokenShowWorks.ItemsBean item : shown(list)) ids.add(item.getCurrSoundId());
        return ids;
    }

    @Test
    public void theSchoolFeedListsNewestFirstLoadsMoreAndTakesALike() {
        signUp("Ann", "4", "D1001");
        List<String> works = new ArrayList<>();
        // Eleven works, one more than a page, so that the first page cannot hold all of them and a
        // second load is needed.
        for (int i = 0; i < 11; i++) works.add(publish("m1u1", "m1u1s1", "m1u1s2"));
        // Ben shares the "D1001" argument with Ann; his school id is used at the end to query the
        // feed directly.
        Login ben = signUp("Ben", "4", "D1001");

        RecyclerView feed = openSpokenShow();
        tap(((View) feed.getParent().getParent()).findViewById(R.id.school_work_tv));
        // The first page stops at 10 of the 11 works.
        runUntil(() -> shown(feed).size() == 10);
        View first = row(feed, 0);
        // works.get(10) is the last one published, so finding it at the top shows newest-first
        // order.
        assertEquals(works.get(10), shown(feed).get(0).getCurrSoundId());
        assertEquals("Ann", text(first, R.id.user_name_tv));
        assertEquals("Happy English Book 1  Unit 1 Hello", text(first, R.id.material_name_tv));
        assertEquals("2/4", text(first, R.id.has_practice_tv));
        assertEquals("0", text(first, R.id.thumb_num_tv));

        feed.scrollToPosition(10); // down to the load-more row: the next page comes
        // works.get(0), the oldest, can only come from the second page.
        runUntil(() -> ids(feed).contains(works.get(0)));

        // Liking the first row; the poll waits for the refreshed data rather than the view, since
        // the rows are rebound from it.
        tap(row(feed, 0).findViewById(R.id.thumbs_up_rl));
        runUntil(() -> "1".equals(shown(feed).get(0).getVoteNum())); // the feed comes again with the like in
        assertEquals("1", text(row(feed, 0), R.id.thumb_num_tv));
        // The thumb icon must come from the blue drawable once liked.
        assertEquals(R.drawable.thumbs_up_blue, shadowOf(((ImageView) row(feed, 0).findViewById(R.id.thumbs_iv)).getDrawable()).getCreatedFromResId());
        // Asking ClassApi directly for the school feed under Ben's school id confirms the like was
        // stored by the backend, not only shown on screen.
        assertEquals("1", await(new ClassApi().listSchoolCurrSound(ben.getSchoolId(), 1, 1)).getContent().getItems().get(0).getStatus());
    }

    @Test
    public void theClassFeedShowsClassmatesOnlyAndOwnWorksCannotBeLiked() {
        Login teacher = signUp("Mr Lee", "3", "D2002");
        // The class is created while the teacher, the last account signed up, is the current
        // account.
        String classId = createClass("Class 3A");
        Login mate = signUp("Cara", "4", "D2002");
        String mateWork = publish("m3u1", "m3u1s1");
        signUp("Otto", "4", "D2002");
        // Otto signs up with the same "D2002" argument but is never added to the class, so his
        // work tests the class filter.
        String outsiderWork = publish("m3u2", "m3u2s1");
        Login me = signUp("Dan", "4", "D2002");
        String myWork = publish("m3u1", "m3u1s2");
        // Adds Cara and Dan to the class; signIn then makes Dan the viewing account.
        join(teacher, classId, mate, me);
        signIn(me);

        RecyclerView feed = openSpokenShow();
        // The class feed is the first load, so no toggle is tapped; two items are expected, Dan's
        // and Cara's.
        runUntil(() -> shown(feed).size() == 2);
        // Dan published after Cara, so newest-first puts his own work at row 0.
        assertEquals(myWork, shown(feed).get(0).getCurrSoundId());
        assertEquals(mateWork, shown(feed).get(1).getCurrSoundId());
        assertFalse(ids(feed).contains(outsiderWork));
        assertEquals("Cara", text(row(feed, 1), R.id.user_name_tv));
        // Dan's own row is the one whose like area must not be clickable.
        assertFalse(row(feed, 0).findViewById(R.id.thumbs_up_rl).isClickable());
        tap(row(feed, 1).findViewById(R.id.content_rl));
        // The feed's context is the hosting activity, so its shadow records the launch.
        Intent show = shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        assertEquals(PersonalShowActivity.class.getName(), show.getComponent().getClassName());
        // The row's item travels as a Serializable extra under "itemBean"; its id must be Cara's
        // work.
        assertEquals(mateWork, ((SpokenShowWorks.ItemsBean) show.getSerializableExtra("itemBean")).getCurrSoundId());

        tap(((View) feed.getParent().getParent()).findViewById(R.id.school_work_tv));
        // Switching to the school feed brings back Otto's work, and Cara's must still be there.
        runUntil(() -> ids(feed).contains(outsiderWork));
        assertTrue(ids(feed).contains(mateWork));
    }
}
