package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.AddCourseActivityTest.row;
import static com.zalsalix.parent.ui.course.AddCourseActivityTest.shownAsAdded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zalsalix.parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching the catalogue by textbook name while typing, and adding a hit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SearchCourseActivityTest {
    private EditText box;
    private RecyclerView hits;

    @Before
    public void searchPage() {
        CourseFixture.student("Dan");
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        box = search.findViewById(R.id.et_search);
        hits = search.findViewById(R.id.recycle);
    }

    @Test
    public void typingListsTheMatchingTextbooksAndOneCanBeAdded() {
        // setText alone starts the search, without any keyboard action.
        box.setText("english");
        idleUntil(() -> hits.getChildCount() == 2);
        assertNotNull(row(hits, "Happy English Book 1"));

        // Adding "Oral English for Kids" makes m3 the student's current textbook.
        row(hits, "Oral English for Kids").findViewById(R.id.add_1y).performClick();
        idleUntil(() -> shownAsAdded(hits, "Oral English for Kids"));
        assertEquals("m3", CourseFixture.current().getMaterialId());
    }

    @Test
    public void aNameNoTextbookHasListsNothing() {
        box.setText("english");
        // Waiting for the two rows of the first query first means the later count of 0 comes from
        // "englishx", not from a list that had not loaded yet.
        idleUntil(() -> hits.getChildCount() == 2);
        box.setText("englishx");
        idleUntil(() -> hits.getChildCount() == 0);
    }
}
