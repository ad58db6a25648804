/*
 * Lists a user's materials, each with a user-material id, material id, name and energy count, all
 * as strings.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class UserMaterial {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Note the lowercase d in userMaterialid; any name-based mapping must match that spelling
         * exactly.
         */
        private String userMaterialid;
        private String materialId;
        private String materialName;
        private String materialEnergyNum;

        public String getUserMaterialid() {
            return userMaterialid;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialEnergyNum() {
            return materialEnergyNum;
        }
    }
}
