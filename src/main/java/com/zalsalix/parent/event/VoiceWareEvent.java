/*
 * Holds one boolean flag that is set at construction and can be read or replaced afterwards.
 */
package com.zalsalix.parent.event;

/**
 * 上课得时候切换是否显示录音波
 */
public class VoiceWareEvent {
    private boolean showWare;

    public VoiceWareEvent(boolean showWare) {
        this.showWare = showWare;
    }

    public boolean isShowWare() {
        return showWare;
    }

    public void setShowWare(boolean showWare) {
        this.showWare = showWare;
    }
}
