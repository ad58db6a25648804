/*
 * Tests the unit search reached from the course tab with Robolectric, using the same path a user
 * takes. Setup signs a student in through CourseFixture and adds textbook m1. It opens the main
 * screen, waits for its three unit rows, clicks the search bar and builds the search screen from
 * the intent that click started. The screen, its search box and its result list are kept in fields
 * for the tests. Results arrive asynchronously, so each test polls with idleUntil until the list
 * reaches the expected row count before it asserts anything.
 */
package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.add;
import static com.zalsalix.parent.ui.course.CourseFixture.current;
import static com.zalsalix.parent.ui.course.CourseFixture.unitDir;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.lesson.LessonDetailNewActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching the units of my current textbook (opened from the course tab's search bar), with a search history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseSeachActivityTest {
    private CourseSeachActivity search;
    private EditText box;
    private RecyclerView hits;

    @Before
    public void searchFromTheCourseTab() {
        CourseFixture.student("Fay");
        add("m1");
        CourseFixture.wifi();
        CourseFixture.downloaded(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView units = main.findViewById(R.id.recycerlayout_id);
        // The search bar is clicked only after the tab has shown the three units of m1, so the
        // textbook is in place when the search screen opens.
        idleUntil(() -> units.getChildCount() == 3);
        main.findViewById(R.id.search_frame).performClick();
        // The search screen is built from the intent the click started, so it gets exactly the
        // extras the course tab passes.
        Intent intent = shadowOf(main).getNextStartedActivity();
        search = Robolectric.buildActivity(CourseSeachActivity.class, intent).setup().get();
        box = search.findViewById(R.id.edit_search_key);
        hits = search.findViewById(R.id.listv_search_result);
    }

    /**
     * The IME search action runs the search just as the keyboard's search key would.
     */
    private void searchFor(String key) {
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * getChildAt returns a laid-out child, so this only works for rows already on screen (the tall
     * h1200dp qualifier leaves room for all of them).
     */
    private String hit(int position) {
        return ((TextView) hits.getChildAt(position).findViewById(R.id.course_name)).getText().toString();
    }

    @Test
    public void unitsAreFilteredAndTheKeywordsKept() {
        // The lower-case "colour" finds "Unit 3 Colours", so the match ignores case.
        searchFor("colour");
        idleUntil(() -> hits.getChildCount() == 1);
        assertEquals("Unit 3 Colours", hit(0));
        searchFor("family");
        // The row count is 1 both before and after this search, so the wait also checks the title
        // to be sure the new results have arrived.
        idleUntil(() -> hits.getChildCount() == 1 && "Unit 2 My Family".equals(hit(0)));
        // The history is kept in SPUtils under "course_search" as a JSON array with the newest
        // keyword first.
        assertEquals("[\"family\",\"colour\"]", SPUtils.getString(search, "course_search", ""));

        // Clicking the search box shows the history panel; item 1 is "colour" because the later
        // "family" sits at index 0.
        box.performClick();
        ListView history = search.findViewById(R.id.listv_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlayout_search_history).getVisibility());
        assertEquals("colour", history.getAdapter().getItem(1));
        // getView builds a fresh row from the adapter, and clicking its name runs that keyword's
        // search again.
        history.getAdapter().getView(1, null, history).findViewById(R.id.txtv_name).performClick();
        idleUntil(() -> hits.getChildCount() == 1 && "Unit 3 Colours".equals(hit(0)));
    }

    @Test
    public void aDownloadedHitOpensItsLessonAndAnotherDownloadsHere() {
        // "unit" is in every title, so all three units are listed.
        searchFor("unit");
        idleUntil(() -> hits.getChildCount() == 3);

        // Row 2 is Unit 3; clicking it opens the lesson detail with currId m1u3.
        hits.getChildAt(2).findViewById(R.id.grade_item).performClick();
        Intent lesson = shadowOf(search).getNextStartedActivity();
        assertEquals(LessonDetailNewActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("m1u3", lesson.getStringExtra("currId"));

        // Row 0 (m1u1) is downloaded from the search screen itself; the wait ends when the current
        // textbook's first item reaches status 1 and its unit folder holds four entries.
        hits.getChildAt(0).findViewById(R.id.course_download_rl).performClick();
        idleUntil(() -> current().getItems().get(0).getStatus() == 1);
        assertEquals(4, unitDir("m1", "m1u1").list().length);
    }

    @Test
    public void aWordNoUnitHasShowsTheEmptyPage() {
        searchFor("zebra");
        // When nothing matches, the result list is hidden (GONE) and the empty page is shown in
        // its place.
        idleUntil(() -> hits.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlayout_empty).getVisibility());
    }
}
