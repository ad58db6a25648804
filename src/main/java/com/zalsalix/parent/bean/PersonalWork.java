/*
 * Holds a user's personal works result: total submissions, total votes and a list of per-unit
 * items, built from JSON by objectFromData with Gson. The totals here are Strings, unlike the int
 * total in MySpokenShow, and both the outer object and each item carry an int position that the
 * parse fills only if the JSON has a key with the same spelling, otherwise 0 until a caller sets
 * it. ItemsBean repeats the item fields of MySpokenShow.ItemsBean but is a separate type, so lists
 * of the two cannot be mixed.
 */
package com.zalsalix.parent.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 获取个人作品
 */
public class PersonalWork implements Serializable{

    /**
     * totalCommitNum : 10
     * totalVoteNum : 20
     * items : [{"soundNum":100,"totalNum":20,"voteNum":4,"status":"0","currCommitNum":7,"currName":"Unit1","commitDate":"2017-08-14","currId":"11"}]
     */

    private int position;

    /**
     * A String although the sample sends 10 unquoted; Gson stores a JSON number in a String field
     * as its text, so this reads "10" and must be parsed with Integer.parseInt for arithmetic.
     */
    private String totalCommitNum;
    private String totalVoteNum;
    /**
     * Null when the JSON has no "items" key, since Gson leaves absent fields unset; check before
     * iterating.
     */
    private List<ItemsBean> items;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Creates a new Gson for each call; null or empty input returns null, and malformed JSON
     * throws JsonSyntaxException.
     */
    public static PersonalWork objectFromData(String str) {

        return new Gson().fromJson(str, PersonalWork.class);
    }

    public String getTotalCommitNum() {
        return totalCommitNum;
    }

    public void setTotalCommitNum(String totalCommitNum) {
        this.totalCommitNum = totalCommitNum;
    }

    public String getTotalVoteNum() {
        return totalVoteNum;
    }

    public void setTotalVoteNum(String totalVoteNum) {
        this.totalVoteNum = totalVoteNum;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested so Gson can build items without an enclosing PersonalWork; each element of the
     * items array becomes one instance.
     */
    public static class ItemsBean implements Serializable{
        /**
         * soundNum : 100
         * totalNum : 20
         * voteNum : 4
         * status : 0
         * currCommitNum : 7
         * currName : Unit1
         * commitDate : 2017-08-14
         * currId : 11
         */
        private int potision;

        //material 	是 	String 	教材 id
        private String materialId;
        //materialName 	是 	String 	教材名
        private String materialName;
        //currSoundId 	是 	String 	对应任务 id
        private String currSoundId;


        /**
         * These counts are ints, so a missing key gives 0 and a quoted numeric string is still
         * accepted by Gson.
         */
        private int soundNum;
        private int totalNum;
        private int voteNum;
        /**
         * Text value; compare with equals and expect null when the key is absent.
         */
        private String status;
        private int currCommitNum;
        private String currName;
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

        /**
         * potision is its own field, separate from the outer position: setting one never changes
         * the other, and Gson fills it only from a key spelled potision.
         */
        public int getPotision() {
            return potision;
        }

        public void setPotision(int potision) {
            this.potision = potision;
        }
    }
}
