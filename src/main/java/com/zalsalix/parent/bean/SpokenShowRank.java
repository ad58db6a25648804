/*
 * Holds a ranking result: the current user's votes, rank, name and head image, plus a list of
 * other users' entries. objectFromData parses the whole result from JSON with Gson, and
 * ItemsBean.objectFromData parses one entry alone. Every value, votes and rankings included, is a
 * String, so numeric sorting or comparison needs parsing first.
 */
package com.zalsalix.parent.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取爆款秀排名数据
 */
public class SpokenShowRank {

    /**
     * As text "10" sorts before "9", so parse with Integer.parseInt before ordering by votes.
     */
    private String myVoteNum;
    private String myRanking;
    private String myName;
    private String myHead;
    /**
     * Null when the JSON has no "items" key; check before iterating.
     */
    private List<ItemsBean> items;

    public static SpokenShowRank objectFromData(String str) {

        return new Gson().fromJson(str, SpokenShowRank.class);
    }

    public String getMyVoteNum() {
        return myVoteNum;
    }

    public void setMyVoteNum(String myVoteNum) {
        this.myVoteNum = myVoteNum;
    }

    public String getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(String myRanking) {
        this.myRanking = myRanking;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyHead() {
        return myHead;
    }

    public void setMyHead(String myHead) {
        this.myHead = myHead;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested for Gson; with no SerializedName annotations, each field name must match its
     * JSON key exactly.
     */
    public static class ItemsBean {
         private String userId;
         private String userHead;
         private String userName;
         private String userVoteNum;
         private String userRanking;

        public static ItemsBean objectFromData(String str) {

            return new Gson().fromJson(str, ItemsBean.class);
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserVoteNum() {
            return userVoteNum;
        }

        public void setUserVoteNum(String userVoteNum) {
            this.userVoteNum = userVoteNum;
        }

        public String getUserRanking() {
            return userRanking;
        }

        public void setUserRanking(String userRanking) {
            this.userRanking = userRanking;
        }
    }
}
