/*
 * Holds a query result for the user's submitted show entries: a total submission count and a list
 * of per-unit items. objectFromData builds the whole tree from a JSON string with Gson, which
 * fills the nested ItemsBean list from the "items" array by matching field names, while
 * ItemsBean.objectFromData parses a single item on its own. Both classes are Serializable, so a
 * parsed result can be passed on whole.
 */
package com.zalsalix.parent.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MySpokenShow implements Serializable{

    /**
     * totalCommitNum : 2
     * items : [{"soundNum":1,"totalNum":7,"voteNum":0,"status":"0","currCommitNum":1,"currName":"Unit1","commitDate":"2017-11-15","currId":"ba30f5b6956846678a2cff87970146b4"},{"soundNum":1,"totalNum":7,"voteNum":5,"status":"0","currCommitNum":1,"currName":"Unit2","commitDate":"2017-11-22","currId":"6b557b7099e94cf9b8b29eb9af748375"}]
     */
    /**
     * 获取我的爆款秀
     */
    private int totalCommitNum;
    /**
     * Stays null, not empty, when the JSON has no "items" key, because Gson leaves absent fields
     * at their defaults; callers that iterate it must check for null first.
     */
    private List<ItemsBean> items;

    /**
     * Creates a new Gson for each call; a null or empty string returns null instead of an object,
     * and malformed JSON makes fromJson throw JsonSyntaxException.
     */
    public static MySpokenShow objectFromData(String str) {

        return new Gson().fromJson(str, MySpokenShow.class);
    }

    public int getTotalCommitNum() {
        return totalCommitNum;
    }

    public void setTotalCommitNum(int totalCommitNum) {
        this.totalCommitNum = totalCommitNum;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested so Gson can create it without an outer MySpokenShow instance; each element of
     * the items array becomes one ItemsBean.
     */
    public static class ItemsBean implements Serializable{
        /**
         * soundNum : 1
         * totalNum : 7
         * voteNum : 0
         * status : 0
         * currCommitNum : 1
         * currName : Unit1
         * commitDate : 2017-11-15
         * currId : ba30f5b6956846678a2cff87970146b4
         */
        //material 	是 	String 	教材 id
        private String materialId;
        //materialName 	是 	String 	教材名
        private String materialName;
        //currSoundId 	是 	String 	对应任务 id
        private String currSoundId;

        /**
         * The counts are ints, so a missing key reads as 0, and Gson also accepts a quoted number
         * such as "5" for these fields.
         */
        private int soundNum;
        private int totalNum;
        private int voteNum;
        //status 	是 	string 	状态，0 已提交 1 未提交
        private String status;
        private int currCommitNum;
        private String currName;
        /**
         * Kept as the received text; nothing here parses it into a date type.
         */
        private String commitDate;
        private String currId;

        public static ItemsBean objectFromData(String str) {

            return new Gson().fromJson(str, ItemsBean.class);
        }

        public String getCurrSoundId() {
            return currSoundId;
        }

        public void setCurrSoundId(String currSoundId) {
            this.currSoundId = currSoundId;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getCurrId() {
            return currId;
        }

        public void setCurrId(String currId) {
            this.currId = currId;
        }

        public String getCurrName() {
            return currName;
        }

        public void setCurrName(String currName) {
            this.currName = currName;
        }

        public int getSoundNum() {
            return soundNum;
        }

        public void setSoundNum(int soundNum) {
            this.soundNum = soundNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCurrCommitNum() {
            return currCommitNum;
        }

        public void setCurrCommitNum(int currCommitNum) {
            this.currCommitNum = currCommitNum;
        }


        public String getCommitDate() {
            return commitDate;
        }

        public void setCommitDate(String commitDate) {
            this.commitDate = commitDate;
        }

    }
}
