/*
 * Holds one page of class challenge records: a total page count and a list of per-match entries.
 * Each entry pairs the user's name, avatar and score with the opponent's, plus the outcome,
 * remaining challenge count, lesson names and a refusal flag. Both levels are plain mutable beans
 * with no validation, so every value, including scores and counts, stays a String as received.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class ChallengeRecord {

    /**
     * totalPage : 总页数
     * classChallengeRecordList : [{"myName":"我的姓名","myHeadImg":"我的头像","myScore":"我方总分","opponentName":"对方姓名","opponentHeadImg":"对方头像","opponentScore":"对方总分","isWin":"1/2","leftChallengeTime":"当前剩余挑战次数","currName":"位置/课时","materialName":"当前课程名","userChallengeFlag":"0/1","isRefuse":"Y(拒绝)/N（未拒绝）"}]
     */

    private int totalPage;
    /**
     * Null until setClassChallengeRecordList is called. The getter hands back this same list, so
     * changes made through it affect this record.
     */
    private List<ClassChallengeRecordListBean> classChallengeRecordList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ClassChallengeRecordListBean> getClassChallengeRecordList() {
        return classChallengeRecordList;
    }

    public void setClassChallengeRecordList(List<ClassChallengeRecordListBean> classChallengeRecordList) {
        this.classChallengeRecordList = classChallengeRecordList;
    }

    /**
     * Static nested, so an entry can be built without an enclosing ChallengeRecord. Its field
     * names follow the keys in the sample above.
     */
    public static class ClassChallengeRecordListBean {
        /**
         * myName : 我的姓名
         * myHeadImg : 我的头像
         * myScore : 我方总分
         * opponentName : 对方姓名
         * opponentHeadImg : 对方头像
         * opponentScore : 对方总分
         * isWin : 1/2
         * leftChallengeTime : 当前剩余挑战次数
         * materialName : 当前课程名
         * userChallengeFlag : 0/1
         * currName : 左一/今天
         * isRefuse : Y是/N不
         */

        private String myName;
        private String myHeadImg;
        /**
         * Scores are kept as Strings, so comparing myScore with opponentScore needs parsing first;
         * compared as text, "9" sorts after "10".
         */
        private String myScore;
        private String opponentName;
        private String opponentHeadImg;
        private String opponentScore;
        /**
         * isWin holds the raw value from the sample's 1/2 choice, and nothing here turns it into a
         * boolean.
         */
        private String isWin;
        /**
         * leftChallengeTime is a count stored as a String, so it can arrive empty or non-numeric
         * without this class noticing.
         */
        private String leftChallengeTime;
        private String materialName;
        /**
         * userChallengeFlag and isRefuse are also raw Strings, and their setters accept any value,
         * not only the ones listed above.
         */
        private String userChallengeFlag;
        private String currName;
        private String isRefuse;

        public String getIsRefuse() {
            return isRefuse;
        }
        public void setIsRefuse(String isRefuse) {
            this.isRefuse = isRefuse;
        }

        public String getMyName() {
            return myName;
        }

        public void setMyName(String myName) {
            this.myName = myName;
        }

        public String getMyHeadImg() {
            return myHeadImg;
        }

        public void setMyHeadImg(String myHeadImg) {
            this.myHeadImg = myHeadImg;
        }

        public String getMyScore() {
            return myScore;
        }

        public void setMyScore(String myScore) {
            this.myScore = myScore;
        }

        public String getOpponentName() {
            return opponentName;
        }

        public void setOpponentName(String opponentName) {
            this.opponentName = opponentName;
        }

        public String getOpponentHeadImg() {
            return opponentHeadImg;
        }

        public void setOpponentHeadImg(String opponentHeadImg) {
            this.opponentHeadImg = opponentHeadImg;
        }

        public String getOpponentScore() {
            return opponentScore;
        }

        public void setOpponentScore(String opponentScore) {
            this.opponentScore = opponentScore;
        }

        public String getIsWin() {
            return isWin;
        }

        public void setIsWin(String isWin) {
            this.isWin = isWin;
        }

        public String getLeftChallengeTime() {
            return leftChallengeTime;
        }

        public void setLeftChallengeTime(String leftChallengeTime) {
            this.leftChallengeTime = leftChallengeTime;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getCurrName() {
            return currName;
        }

        public void setCurrName(String currName) {
            this.currName = currName;
        }

        public String getUserChallengeFlag() {
            return userChallengeFlag;
        }

        public void setUserChallengeFlag(String userChallengeFlag) {
            this.userChallengeFlag = userChallengeFlag;
        }
    }
}
