/*
 * Carries one currId String. It is Serializable, so Java object serialization can write it, and
 * its only constructor requires the id.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;

public class CurrIdBean implements Serializable{

    private String currId;

    public CurrIdBean(String currId) {
        this.currId = currId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }
}
