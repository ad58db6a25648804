/*
 * Pairs one date string with a list of items, each giving study units, times and average score as
 * strings.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class StatisticsStudy {
    private String date;
    private List<ItemsBean> items;

    public String getDate() {
        return date;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String learningUnits;
        /**
         * The numbers are kept as text; parse them before summing or averaging across items.
         */
        private String learningTimes;
        private String learningAvgScores;

        public String getLearningUnits() {
            return learningUnits;
        }

        public String getLearningTimes() {
            return learningTimes;
        }

        public String getLearningAvgScores() {
            return learningAvgScores;
        }
    }
}
