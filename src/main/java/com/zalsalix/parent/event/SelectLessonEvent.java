/*
 * Carries the material id, curriculum id and list position chosen when switching lessons; the
 * constructor sets all three and each has a setter.
 */
package com.zalsalix.parent.event;

/**
 * 切换课程时候的EvenetBus
 */
public class SelectLessonEvent {
    private String materialId;
    private String currId;
    private int position;

    /**
     * No argument is checked, so null ids and any position value are stored as given.
     */
    public SelectLessonEvent(String materialId, String currId, int position) {
        this.materialId = materialId;
        this.currId = currId;
        this.position = position;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
