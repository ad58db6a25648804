/*
 * Records two unit scores for a new student and checks that the weekly study chart and today's
 * energy ranking both reflect them.
 */
package com.zalsalix.parent.api.statistics;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Rank;
import com.zalsalix.parent.bean.StatisticsStudy;
import com.zalsalix.parent.bean.WordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StatisticsApiTest {

    @Test
    public void todaysStudyShowsInTheWeekChartAndEarnsEnergyInTheRanking() {
        signUp("Eva", "4", null);
        CourseApi course = new CourseApi();
        await(course.recordCurrScore("m1u1", "70", Collections.<WordBean>emptyList()));
        await(course.recordCurrScore("m1u2", "80", Collections.<WordBean>emptyList()));
        StatisticsApi api = new StatisticsApi();

        StatisticsStudy week = await(api.statisticsStudy("1", 0));
        ArrayList<Rank> today = await(api.reportStatistics("0", "0000", "00", "10"));

        assertEquals(7, week.getItems().size());
        // The week list starts on Monday: Calendar counts Sunday 1 to Saturday 7, and (d + 5) % 7
        // maps Monday 2 to 0 and Sunday 1 to 6.
        StatisticsStudy.ItemsBean day = week.getItems().get((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
        assertEquals("2", day.getLearningUnits());
        // The average of 70 and 80 is 75, over the two units recorded above.
        assertEquals("75", day.getLearningAvgScores());
        // The new account is expected to come last in the ranking list.
        Rank mine = today.get(today.size() - 1);
        assertEquals("Eva", mine.getName());
        assertEquals("3", mine.getEnergyNum()); // one energy block for 70, two for 80
    }
}
