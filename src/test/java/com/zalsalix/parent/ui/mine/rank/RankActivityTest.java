/*
 * Robolectric tests of the ranking screen for a small class. The @Before method creates a
 * teacher's class, has two students record unit scores, joins them to it, signs the second student
 * back in and waits for the energy header to load. Two helpers drive the screen: choose follows a
 * startActivityForResult into a chooser screen, taps a tag and feeds the result back, while rows
 * renders every adapter position as a "name value" string. The single test narrows the ranking by
 * class, then by textbook, then switches to total score.
 */
package com.zalsalix.parent.ui.mine.rank;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signIn;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.createClass;
import static com.zalsalix.parent.ui.spokenshow.Screens.join;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.WordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    private RankActivity rank;

    /** Gus and I (Finn) study today in Class 6C: Gus 75 on a Happy English unit and 95 on a phonics one, I 95 on Happy English. */
    @Before
    public void classmatesStudyToday() {
        // Scores recorded after each signUp belong to the student signed up just before them, so
        // the order of these calls decides whose scores are whose.
        Login teacher = signUp("Mrs Ng", "3", "D2002");
        String classId = createClass("Class 6C");
        Login gus = signUp("Gus", "4", "D2002");
        CourseApi course = new CourseApi();
        await(course.recordCurrScore("m1u2", "75", Collections.<WordBean>emptyList()));
        await(course.recordCurrScore("m2u1", "95", Collections.<WordBean>emptyList()));
        Login finn = signUp("Finn", "4", "D2002");
        await(course.addMaterial("m1"));
        await(course.recordCurrScore("m1u1", "95", Collections.<WordBean>emptyList()));
        // Both students join the class only after their scores exist, so the class ranking has
        // data as soon as it is chosen.
        join(teacher, classId, gus, finn);
        // Signing in again makes the second student the current user, whose energy and rank the
        // screen reports.
        signIn(finn);
        rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // The header gains its prefix once the energy has loaded; until then the other views may
        // still be empty.
        runUntil(() -> text(rank, R.id.my_energy_spark).startsWith("我的能量块"));
    }

    /** The rows the ranking list shows: name and value. */
    private List<String> rows() {
        ListView list = rank.findViewById(R.id.rank_list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.rank_list_user_name) + " " + text(row, R.id.rank_list_energy_spark_count));
        }
        return rows;
    }

    /** Opens the chooser the entry starts, taps the tag labelled label and hands its answer back to the ranking. */
    private void choose(int entry, Class<? extends Activity> chooser, int tags, String label) {
        tap(rank.findViewById(entry));
        ShadowActivity.IntentForResult asked = shadowOf(rank).getNextStartedActivityForResult();
        assertEquals(chooser.getName(), asked.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(chooser, asked.intent).setup().get();
        ViewGroup flow = screen.findViewById(tags);
        runUntil(() -> tag(flow, label) != null);
        tap(tag(flow, label));
        assertEquals(true, screen.isFinishing());
        shadowOf(rank).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Casts every child to TextView, so any other kind of child throws. It returns null when no
     * label matches, which runUntil treats as tags not loaded yet.
     */
    private static View tag(ViewGroup flow, String label) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (label.equals(((TextView) flow.getChildAt(i)).getText().toString())) return flow.getChildAt(i);
        }
        return null;
    }

    @Test
    public void todaysEnergyRanksTheClassChosenAsAreaThenOneTextbookAndTheTotalScoreDoesToo() {
        assertEquals("我的能量块:3", text(rank, R.id.my_energy_spark)); // three blocks for a 95

        choose(R.id.rank_area_tv, RankChooseAreaActivity.class, R.id.classes_flow_layout, "Class 6C");
        assertEquals("Class 6C", text(rank, R.id.rank_area_tv));
        // A 75 earns 2 blocks and a 95 earns 3, so the second student has 2 + 3 = 5 and outranks
        // the signed-in student's 3, who is therefore placed 2.
        runUntil(() -> rows().equals(Arrays.asList("Gus 5", "Finn 3")));
        assertEquals("2", text(rank, R.id.rank_ranking_number));

        choose(R.id.rank_choose_book, RankChooseMaterialActivity.class, R.id.rank_choose_material_flow_layout, "Happy English Book 1");
        assertEquals("Happy English Book 1", text(rank, R.id.rank_choose_book));
        runUntil(() -> rows().equals(Arrays.asList("Finn 3", "Gus 2"))); // Gus's phonics unit no longer counts
        assertEquals("1", text(rank, R.id.rank_ranking_number));

        tap(rank.findViewById(R.id.rank_title_total_point));
        // The textbook filter still applies to the total-score view: the second student shows only
        // 75, not 75 + 95.
        runUntil(() -> rows().equals(Arrays.asList("Finn 95分", "Gus 75分")));
        assertEquals("我的总分:95", text(rank, R.id.my_energy_spark));
    }
}
