/*
 * Reports download progress for the row at position; progress is a whole percentage from 0 to 100.
 */
package com.zalsalix.parent.event;

public class ProgressEvent {
    private int position;
    private long progress;

    public ProgressEvent(int position, long progress) {
        this.position = position;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public long getProgress() {
        return progress;
    }
}
