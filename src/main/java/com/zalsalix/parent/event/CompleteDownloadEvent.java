/*
 * Reports a finished download: position identifies the list row, and status is 1 on success or -1
 * on failure.
 */
package com.zalsalix.parent.event;

public class CompleteDownloadEvent {
    private int position;
    private int status;

    public CompleteDownloadEvent(int position, int status) {
        this.position = position;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }
}
