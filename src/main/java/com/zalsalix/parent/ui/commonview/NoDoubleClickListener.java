/*
 * Each listener instance keeps its own last accepted time, so the gap applies per listener. The
 * test is strict and rejected clicks do not move the timer: after a click accepted at t, the next
 * accepted click must come later than t + 1000 ms.
 */
package com.zalsalix.parent.ui.commonview;

import android.view.View;

import java.util.Calendar;

/**
 * 防止连续点击：两次点击间隔小于 MIN_CLICK_DELAY_TIME 时，后一次不处理
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
