/*
 * Animates BARS vertical bars whose heights are computed from the uptime clock on every draw.
 * While the view is visible, each draw schedules the next one 80 ms later, so the animation runs
 * without outside calls and stops once the view is hidden.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放中的音量条动画：显示时几根竖条高低起伏
 */
public class VolumeView extends View {

    private static final int BARS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#50cbff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars and gaps share the width equally: four bars and three gaps make seven slots, so at
        // width 140 each bar is 20 px wide and starts at i * 40.
        float barWidth = getWidth() / (BARS * 2f - 1);
        int height = getHeight();
        double time = SystemClock.uptimeMillis() / 150.0;
        for (int i = 0; i < BARS; i++) {
            // Level ranges from 0.3 to 1.0 of the height, and the 1.3 offset keeps neighbouring
            // bars out of step.
            float level = (float) (0.3 + 0.7 * Math.abs(Math.sin(time + i * 1.3)));
            float left = i * barWidth * 2;
            canvas.drawRect(left, height * (1 - level), left + barWidth, height, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(80);
        }
    }
}
