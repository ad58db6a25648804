/*
 * Robolectric tests for ChartActivity's week and year charts, with two units scored today through
 * CourseApi before the activity is built. The charts are checked by drawing their views into
 * Drawn, a Canvas that records the text and line calls made on it instead of painting. shown polls
 * until the fragment container holds the wanted fragment, and page finds the ViewPager child whose
 * drawing contains a given period label. The tests then poll until the animated chart has drawn
 * everything and check the labels, values and line shape.
 */
package com.zalsalix.parent.ui.mine.chart;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.WordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    /** A canvas that keeps the texts and lines a chart draws on it. */
    static final class Drawn extends Canvas {
        /**
         * Filled in call order during one draw pass, so indexes in the tests follow the order the
         * chart draws in.
         */
        final List<String> texts = new ArrayList<>();
        /**
         * Each line is stored as {startX, startY, stopX, stopY}.
         */
        final List<float[]> lines = new ArrayList<>();

        Drawn() {
            // The 100×100 bitmap only gives the canvas a backing; nothing drawn to it is examined.
            super(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Not calling super means only the string is kept; position and paint are ignored.
            texts.add(text);
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
        }

        static Drawn of(View chart) {
            // A new canvas on each call, so counts describe a single draw of the view.
            Drawn canvas = new Drawn();
            chart.draw(canvas);
            return canvas;
        }
    }

    private ChartActivity charts;

    @Before
    public void todaysStudy() {
        signUp("Eli", "4", "D1001");
        CourseApi course = new CourseApi();
        await(course.recordCurrScore("m1u1", "70", Collections.<WordBean>emptyList()));
        await(course.recordCurrScore("m1u2", "80", Collections.<WordBean>emptyList()));
        charts = Robolectric.buildActivity(ChartActivity.class).setup().get();
    }

    private <F extends Fragment> F shown(Class<F> type) {
        // Polls until the fragment in fl_fragment is of the given type, then looks it up again to
        // return it, cast.
        runUntil(() -> type.isInstance(charts.getSupportFragmentManager().findFragmentById(R.id.fl_fragment)));
        return type.cast(charts.getSupportFragmentManager().findFragmentById(R.id.fl_fragment));
    }

    /** The chart page whose background label is the date the stand-in gave the period. */
    private static View page(android.support.v4.view.ViewPager pager, String date) {
        // Only pages the ViewPager has created are children, so this returns null if the wanted
        // period is not loaded.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Drawn.of(pager.getChildAt(i)).texts.contains(date)) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theWeekChartDrawsTheUnitsStudiedTodayOnTodaysColumn() {
        WeekFragment week = shown(WeekFragment.class);
        // Five week periods, with the last one, index 4, showing.
        runUntil(() -> week.learningUnits.size() == 5 && week.viewPager.getCurrentItem() == 4);
        View thisWeek = page(week.viewPager, week.learningUnits.get(4).getDate()); // statisticsStudy(type 1, slideTimes 0)

        // Seven "0" values, one per weekday, and today's slot set to "2" for the two units
        // recorded in the @Before method.
        List<String> units = new ArrayList<>(Collections.nCopies(7, "0"));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday (2) gives 7 % 7 = 0 and
        // Sunday (1) gives 6 % 7 = 6.
        units.set((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, "2"); // Monday first
        // One background label, seven weekday names and seven values make 15 texts.
        runUntil(() -> Drawn.of(thisWeek).texts.size() == 1 + 7 + 7); // the values show once the points and line have grown
        List<String> texts = Drawn.of(thisWeek).texts;
        // Index 0 is the background label, so the day names occupy 1 to 7 and the values 8 to 14.
        assertEquals(Arrays.asList("一", "二", "三", "四", "五", "六", "日"), texts.subList(1, 8));
        assertEquals(units, texts.subList(8, 15));
    }

    @Test
    public void theYearChartOfScoresPeaksAtThisMonth() {
        WeekFragment week = shown(WeekFragment.class);
        runUntil(() -> week.learningUnits.size() == 5); // the week chart is in before the user turns to the year
        // Tapping tv_year swaps YearFragment into the container, which shown then waits for.
        tap(charts.findViewById(R.id.tv_year));
        YearFragment year = shown(YearFragment.class);
        // Four year periods, with the last one, index 3, showing.
        runUntil(() -> year.learningAvgScores.size() == 4 && year.viewPager.getCurrentItem() == 3);
        tap(year.getView().findViewById(R.id.tv_grade));
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The last period's label is the current year, which is also the label page searches for.
        assertEquals(thisYear, year.learningAvgScores.get(3).getDate());
        View scores = page(year.viewPager, thisYear);

        runUntil(() -> Drawn.of(scores).lines.size() == 11); // ten segments drawn, the eleventh grown to its end
        // Every endpoint's x goes into a sorted set, so twelve distinct x values mean twelve month
        // points.
        TreeSet<Float> xs = new TreeSet<>();
        float topX = 0, topY = Float.MAX_VALUE, bottomY = 0;
        for (float[] line : Drawn.of(scores).lines) {
            for (int end = 0; end < 4; end += 2) {
                xs.add(line[end]);
                // y grows downwards, so the smallest y is the highest point; strict < keeps the
                // first of any equal ones.
                if (line[end + 1] < topY) { topY = line[end + 1]; topX = line[end]; }
                bottomY = Math.max(bottomY, line[end + 1]);
            }
        }
        assertEquals(12, xs.size());
        // The count of x values left of the peak is the 0-based month, so in March (MONTH = 2)
        // exactly January and February lie before it.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), xs.headSet(topX).size()); // the highest point is this month's
        // The peak must sit above the lowest point, so the line is not flat.
        assertTrue(topY < bottomY);
    }
}
