/*
 * Callback that MyXtkPlayer.start invokes when its track is not initialized.
 */
package com.zalsalix.parent.ui.lesson;

public interface OnstopListener {
    void onStop();
}
