/*
 * Holds one currSoundId String, which is null until setCurrSoundId is called.
 */
package com.zalsalix.parent.bean;

public class CurrSoundBean {

    private String currSoundId;

    public String getCurrSoundId() {
        return currSoundId;
    }

    public void setCurrSoundId(String currSoundId) {
        this.currSoundId = currSoundId;
    }
}
