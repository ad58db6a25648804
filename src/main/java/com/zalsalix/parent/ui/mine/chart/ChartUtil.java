/*
 * Turns study statistics into chart series. getThreeTypeData splits each dated entry's items into
 * three parallel lists of whole numbers, one per measure. getMaxValue gives the largest value of a
 * series, with a fallback when every value is zero.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.text.TextUtils;

import com.zalsalix.parent.bean.ChartBean;
import com.zalsalix.parent.bean.StatisticsStudy;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {


    /**
     * For each input entry, three ChartBeans share its date and take the units, times and average
     * scores of its items in item order, so index i in all three result lists refers to the same
     * entry. Result slots are 0 units, 1 times, 2 average scores; an empty input array gives three
     * empty lists.
     */
    public static List<ChartBean>[] getThreeTypeData(StatisticsStudy[] threeWeeks) {
        List<ChartBean>[] list = new List[3];
        List<ChartBean> learningUnits = new ArrayList<>();
        List<ChartBean> learningTimes = new ArrayList<>();
        List<ChartBean> learningAvgScores = new ArrayList<>();

        ChartBean chartBean1, chartBean2, chartBean3;

        for (StatisticsStudy statisticsStudy : threeWeeks) {
            chartBean1 = new ChartBean();
            chartBean2 = new ChartBean();
            chartBean3 = new ChartBean();

            chartBean1.setDate(statisticsStudy.getDate());
            chartBean2.setDate(statisticsStudy.getDate());
            chartBean3.setDate(statisticsStudy.getDate());

            List<Integer> units = new ArrayList<>();
            List<Integer> times = new ArrayList<>();
            List<Integer> scores = new ArrayList<>();
            for (StatisticsStudy.ItemsBean bean : statisticsStudy.getItems()) {
                String learningUnit = bean.getLearningUnits();
                String learningTime = bean.getLearningTimes();
                String learningScore = bean.getLearningAvgScores();

                // Null or empty strings count as 0, so a missing measure still keeps its slot and
                // the three lists stay aligned. A non-numeric string makes parseDouble throw
                // NumberFormatException.
                if (TextUtils.isEmpty(learningUnit)) {
                    learningUnit = "0";
                }
                if (TextUtils.isEmpty(learningTime)) {
                    learningTime = "0";
                }
                if (TextUtils.isEmpty(learningScore)) {
                    learningScore = "0";
                }

                // Parsing as a double and then casting truncates toward zero, for example "12.7"
                // becomes 12 and "-3.5" becomes -3.
                units.add((int) Double.parseDouble(learningUnit));
                times.add((int) Double.parseDouble(learningTime));
                scores.add((int) Double.parseDouble(learningScore));
            }

            chartBean1.setLists(units);
            chartBean2.setLists(times);
            chartBean3.setLists(scores);

            learningUnits.add(chartBean1);
            learningTimes.add(chartBean2);
            learningAvgScores.add(chartBean3);

        }
        list[0] = learningUnits;
        list[1] = learningTimes;
        list[2] = learningAvgScores;


        return list;
    }

    /**
     * Scans for the largest entry; the list must hold at least one element, because get(0) throws
     * on an empty list. When the maximum is 0, as for [0, 0, 0], 50 is returned instead, so zero
     * never comes back; negative maxima are returned unchanged.
     */
    public static int getMaxValue(List<Integer> lists) {
        int max = lists.get(0);
        for (int i = 1; i < lists.size(); i++) {

            if (lists.get(i) > max) {
                max = lists.get(i);
            }
        }

        if (max == 0) {
            return 50;
        } else {
            return max;

        }

    }

}
