/*
 * Read-only material and curr identifiers with their names; there are no setters, so the values
 * cannot be changed through this class.
 */
package com.zalsalix.parent.bean;

public class ChallengeContent {
    private String materialId;
    private String materialName;
    private String currId;
    private String currName;

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getCurrId() {
        return currId;
    }

    public String getCurrName() {
        return currName;
    }
}
