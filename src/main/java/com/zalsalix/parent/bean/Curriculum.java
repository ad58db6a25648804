/*
 * Serializable description of one material page: a material id and name, an energy value kept as a
 * String, the total page count and a list of lesson items. Each ItemsBean carries a lesson's name,
 * content, ids, energy, score, order, status, URL key and a local check flag. Lists and fields are
 * stored and returned as given, with no copying or validation.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class Curriculum implements Serializable{

    private String materialId;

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

    /**
     * Declared after its accessors, which Java allows. Like materialId, it stays null until set.
     */
    private String materialName;
    /**
     * energyNum : 2
     * totalPage : 10
     * items : [{"currName":"abc"},{"currName":"1234"},{"currName":"cde"},{"currName":"qwe"},{"currName":"qwer"}]
     */

    private String energyNum;
    private int totalPage;
    /**
     * Holds the list reference passed to setItems, so later changes to that list show through
     * getItems. It is null for a new Curriculum.
     */
    private List<ItemsBean> items;

    public String getEnergyNum() {
        return energyNum;
    }

    public void setEnergyNum(String energyNum) {
        this.energyNum = energyNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Also Serializable, because a Curriculum holding items can only be written if each element
     * can be written too.
     */
    public static class ItemsBean implements Serializable{

        private String urlKey;

        public String getUrlKey() {
            return urlKey;
        }

        public void setUrlKey(String urlKey) {
            this.urlKey = urlKey;
        }

        /**
         * currName : abc
         * currContent : 备注
         * currId : 课程标示
         * userCurrId : 用户课程标示
         * getEnergyNum : 2
         * currScore : 课程打分 满分100分
         * seqNo : 1
         * status : 0 已完成  1未完成
         * check : false
         */

        private String currName;
        private String currContent;
        private String currId;
        private String userCurrId;
        private int getEnergyNum;
        /**
         * Typed Object, so the score can be a number, a String or any other value. Callers must
         * check its type before use.
         */
        private Object currScore;
        private int seqNo;
        private int status;
        /**
         * Exposed as isCheck() and setCheck(boolean), which forms a bean property named check. It
         * defaults to false.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getCurrContent() {
            return currContent;
        }

        public void setCurrContent(String currContent) {
            this.currContent = currContent;
        }

        public String getUserCurrId() {
            return userCurrId;
        }

        public void setUserCurrId(String userCurrId) {
            this.userCurrId = userCurrId;
        }

        public String getCurrName() {
            return currName;
        }

        public void setCurrName(String currName) {
            this.currName = currName;
        }

        public String getCurrId() {
            return currId;
        }

        public void setCurrId(String currId) {
            this.currId = currId;
        }

        public int getGetEnergyNum() {
            return getEnergyNum;
        }

        public void setGetEnergyNum(int getEnergyNum) {
            this.getEnergyNum = getEnergyNum;
        }

        public Object getCurrScore() {
            return currScore;
        }

        public void setCurrScore(Object currScore) {
            this.currScore = currScore;
        }

        public int getSeqNo() {
            return seqNo;
        }

        public void setSeqNo(int seqNo) {
            this.seqNo = seqNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Leaves out urlKey and isCheck, so two items that differ only in those fields print the
         * same.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "currContent='" + currContent + '\'' +
                    ", currName='" + currName + '\'' +
                    ", currId='" + currId + '\'' +
                    ", userCurrId='" + userCurrId + '\'' +
                    ", getEnergyNum=" + getEnergyNum +
                    ", currScore=" + currScore +
                    ", seqNo=" + seqNo +
                    ", status=" + status +
                    '}';
        }
    }
}
