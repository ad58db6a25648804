/*
 * Serializable holder for one teaching material entry: its string id and name, a category name, an
 * energy value and two int flags for whether it was added and whether it is current. It has no
 * parsing or logic of its own, so every value is exactly what a caller or deserializer stored, and
 * Java serialization can write the whole object where a Serializable is required.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;

public class MaterialType implements Serializable{

    /**
     * addTimes : 38767
     * energyNum : 10
     * isHaveAdd : 1
     * materialId : 33
     * materialName : 剑桥幼儿英语教程-2-B
     * type : 1
     */
//    categoryName 	是 	String 	参见公共状态戒类型 Unit1-6
    //isCurrentMaterial 	是 	String
//    当前教材标记
//1-在学教材   2-已学教材

    private String categoryName;

    /**
     * A String, while energyNum and both flags are ints, so callers must parse addTimes themselves
     * before any arithmetic or numeric comparison.
     */
    private String addTimes;
    private int energyNum;
    private int isHaveAdd;
    /**
     * Defaults to 0 until set, which is neither of the two values noted above, so a check for 1
     * treats an unset entry as not current.
     */
    private int isCurrentMaterial;

    private String materialId;

    private String materialName;
    private int type;

    public int getIsCurrentMaterial() {
        return isCurrentMaterial;
    }

    public void setIsCurrentMaterial(int isCurrentMaterial) {
        this.isCurrentMaterial = isCurrentMaterial;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAddTimes() {
        return addTimes;
    }

    public void setAddTimes(String addTimes) {
        this.addTimes = addTimes;
    }

    public int getEnergyNum() {
        return energyNum;
    }

    public void setEnergyNum(int energyNum) {
        this.energyNum = energyNum;
    }

    public int getIsHaveAdd() {
        return isHaveAdd;
    }

    public void setIsHaveAdd(int isHaveAdd) {
        this.isHaveAdd = isHaveAdd;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
