/*
 * Lists students with id, name, avatar and challenge data. setWinProbability is the only setter,
 * so the win probability is the one field callers can overwrite after the object exists.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class Student {
    private List<StuListBean> stuList;

    public List<StuListBean> getStuList() {
        return stuList;
    }

    public static class StuListBean {
        private String stuId;
        private String stuName;
        private String headImg;
        private String challengeFlag;
        /**
         * All values, including the remaining challenge time, are strings, and a missing field
         * reads as null.
         */
        private String leftChallengeTime;
        private String winProbability;

        public String getStuId() {
            return stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getChallengeFlag() {
            return challengeFlag;
        }

        public String getLeftChallengeTime() {
            return leftChallengeTime;
        }

        public String getWinProbability() {
            return winProbability;
        }

        /**
         * Replaces the stored value without any check.
         */
        public void setWinProbability(String winProbability) {
            this.winProbability = winProbability;
        }
    }
}
