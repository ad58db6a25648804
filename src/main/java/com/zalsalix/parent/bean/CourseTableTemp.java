/*
 * Mutable Serializable carrier of a uid plus a material id and name and a curr id and name, each
 * set field by field.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization covers the whole object.
 */
public class CourseTableTemp implements Serializable {
    /**
     * uid is lowercase here, unlike the uId of the stored entities.
     */
    private String uid;
    private String materialId;
    private String materialName;
    private String currId;
    private String currName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
}
