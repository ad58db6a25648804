/*
 * Holds a list of spoken show works. Each item names the user, avatar, material and curr it
 * belongs to, and carries sound, total and vote counts, a status and a show time. Every value is a
 * string, so counts must be parsed before any arithmetic. Items are Serializable and can be handed
 * between screens whole.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class SpokenShowWorks {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Getters only, so each field stays null unless it is filled from outside.
     */
    public static class ItemsBean implements Serializable {
        private String currSoundId;
        private String userId;
        private String userName;
        private String headImg;
        private String materialName;
        private String currName;
        private String currId;
        /**
         * The counts arrive as strings; Integer.parseInt throws on null or non-numeric text, so
         * guard before parsing.
         */
        private String soundNum;
        private String totalNum;
        private String voteNum;
        private String status;
        private String showTime;

        public String getCurrSoundId() {
            return currSoundId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getCurrName() {
            return currName;
        }

        public String getCurrId() {
            return currId;
        }

        public String getSoundNum() {
            return soundNum;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getVoteNum() {
            return voteNum;
        }

        public String getStatus() {
            return status;
        }

        public String getShowTime() {
            return showTime;
        }
    }
}
