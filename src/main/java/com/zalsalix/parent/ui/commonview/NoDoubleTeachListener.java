/*
 * Touch listener that forwards an event to onNoDoubleTouch only when more than 1500 ms have passed
 * since the last forwarded event. It returns true, consuming every event either way.
 */
package com.zalsalix.parent.ui.commonview;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleTeachListener implements View.OnTouchListener{
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;
    public abstract void onNoDoubleTouch(View v, MotionEvent event);
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Each MotionEvent counts, not just taps. For example, with a forward at 10000 ms, an
        // event at 11400 is dropped and one at 11600 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleTouch(v,event);
        }
        return true;
    }
}
