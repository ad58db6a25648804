/*
 * Holds a material query result: a total energy number and a list of materials, each with ids, a
 * name, energy values and a current-material state. Unlike most types here it has no
 * objectFromData and is not Serializable, so it cannot be passed where a Serializable is required
 * and relies on the caller for parsing.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class QueryMaterial {
    /**
     * totalEnergyNum : 10
     * items : [{"materialName":"剑桥幼儿英语教程-1-A","energyNum":50,"isCurrentMaterial":1}]
     */

    private int totalEnergyNum;
    /**
     * Starts null; nothing here replaces it with an empty list, so callers must check before
     * iterating.
     */
    private List<ItemsBean> items;


    public int getTotalEnergyNum() {
        return totalEnergyNum;
    }

    public void setTotalEnergyNum(int totalEnergyNum) {
        this.totalEnergyNum = totalEnergyNum;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * materialEnergyNum and energyNum are two separate ints with separate accessors; neither
         * is derived from or kept in step with the other.
         */
        private int materialEnergyNum;

        /**
         * These accessors sit above the userMaterialid field they use, and keep its spelling, so a
         * field-based parser needs a JSON key spelled the same way.
         */
        public String getUserMaterialid() {
            return userMaterialid;
        }

        public void setUserMaterialid(String userMaterialid) {
            this.userMaterialid = userMaterialid;
        }

        private String userMaterialid;
        private String materialId;

        //materialName 	是 	String 	教材名称
        private String materialName;
        //energyNum 	是 	int 	该教材下已义能量值
        private int energyNum;
        //isCurrentMaterial 	是 	int 	1-在学教材   2-已学教材     3-未开通
        private int isCurrentMaterial;

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public int getMaterialEnergyNum() {
            return materialEnergyNum;
        }

        public void setMaterialEnergyNum(int materialEnergyNum) {
            this.materialEnergyNum = materialEnergyNum;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public int getEnergyNum() {
            return energyNum;
        }

        public void setEnergyNum(int energyNum) {
            this.energyNum = energyNum;
        }

        /**
         * Returns 0 when never set, which lies outside the documented values, so an unset entry
         * matches none of the states.
         */
        public int getIsCurrentMaterial() {
            return isCurrentMaterial;
        }

        public void setIsCurrentMaterial(int isCurrentMaterial) {
            this.isCurrentMaterial = isCurrentMaterial;
        }
    }
}
