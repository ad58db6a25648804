/*
 * Groups items under a nameInitial; each ItemsBean describes one material, and two of its fields,
 * addTimes and isHaveAdd, can be overwritten after parsing.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class AllCourse {
    private String nameInitial;
    private List<ItemsBean> items;

    public String getNameInitial() {
        return nameInitial;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Only addTimes and isHaveAdd have setters; materialId, materialName and energyNum cannot be
     * changed once filled.
     */
    public static class ItemsBean {
        private String materialId;
        private String materialName;
        /**
         * energyNum is kept as a String, so any numeric use needs parsing.
         */
        private String energyNum;
        private String addTimes;
        private String isHaveAdd;

        public String getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getEnergyNum() {
            return energyNum;
        }

        public String getAddTimes() {
            return addTimes;
        }

        public void setAddTimes(String addTimes) {
            this.addTimes = addTimes;
        }

        public String getIsHaveAdd() {
            return isHaveAdd;
        }

        public void setIsHaveAdd(String isHaveAdd) {
            this.isHaveAdd = isHaveAdd;
        }
    }
}
