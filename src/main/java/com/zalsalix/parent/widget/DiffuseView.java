/*
 * Animates expanding, fading rings by redrawing itself about every 40 ms while visible. Each frame
 * derives ring sizes and alpha from the uptime clock, so no animation state is stored.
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
 * 扩散波纹：显示时从中心不断向外扩散、逐渐变淡的圆圈
 */
public class DiffuseView extends View {

    private static final int CIRCLES = 3;
    private static final long PERIOD = 1800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#50cbff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < CIRCLES; i++) {
            // Rings are offset by a third of the period. When now is a multiple of 1800, the
            // fractions are 0, 600/1800 and 1200/1800, giving radii of 0, one third and two thirds
            // of maxRadius.
            float fraction = ((now + i * PERIOD / CIRCLES) % PERIOD) / (float) PERIOD;
            // Alpha falls from 160 at the center to 0 at the outer edge.
            paint.setAlpha((int) (160 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        // Redrawing continues only while the view is visible; once it stops, a new invalidate is
        // needed to restart it.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(40);
        }
    }
}
