/*
 * Wraps a list of ItemsBean, each a read-only record with two sound-related ids, a user name and
 * head image, a createDate and a voteNum.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class HotReading {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * ItemsBean is Serializable, so one item can be serialized on its own; HotReading itself is
     * not.
     */
    public static class ItemsBean implements Serializable {
        private String currSoundId;
        private String soundUserId;
        private String userName;
        private String headImg;
        private String createDate;
        /**
         * voteNum is a String, so counting or sorting by votes needs parsing.
         */
        private String voteNum;

        public String getCurrSoundId() {
            return currSoundId;
        }

        public String getSoundUserId() {
            return soundUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getVoteNum() {
            return voteNum;
        }
    }
}
