/*
 * Serializable pair of an organisation name and a cover image reference, with plain accessors and
 * no checks on either value.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;

/**
 * 机构
 */

public class Org implements Serializable {
    private String orgName;
    private String coverImg;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
