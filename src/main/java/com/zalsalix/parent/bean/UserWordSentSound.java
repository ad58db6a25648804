/*
 * Holds an overall score and status plus a list of lines. Each line has a sound key, English and
 * Chinese text, a role and a sound type.
 */
package com.zalsalix.parent.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class UserWordSentSound {
    private String score;
    private String status;
    private List<ItemsBean> items;

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * MultiItemEntity lets a multi-type list adapter call getItemType to choose each row's layout
     * type.
     */
    public static class ItemsBean implements MultiItemEntity {
        private String urlKey;
        private String eng;
        private String chn;
        private String roleId;
        private String roleName;
        private String soundType;
        /**
         * Primitive int, so getItemType returns 0 for every item whose type was never set.
         */
        private int itemType;

        public String getUrlKey() {
            return urlKey;
        }

        public String getEng() {
            return eng;
        }

        public String getChn() {
            return chn;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getSoundType() {
            return soundType;
        }

        public int getItemType() {
            return itemType;
        }
    }
}
