/*
 * Draws a circular progress ring: a grey full circle as the track, overlaid by an arc in the
 * configurable color. The arc starts at the top and sweeps clockwise in proportion to progress
 * over max. Each setter stores its value and calls postInvalidate, which also works off the UI
 * thread.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环下载进度：灰色底环上按 progress/max 画出彩色圆弧
 */
public class DownloadProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int roundProgressColor = Color.parseColor("#50cbff");

    public DownloadProgress(Context context) {
        this(context, null);
    }

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width, so the stroke stays inside the square fitted
        // to the smaller side.
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        // When max is zero or less, only the track is drawn and no division is done.
        if (max > 0) {
            paint.setColor(roundProgressColor);
            // Progress above max is capped at a full circle. Progress 30 of max 120 gives
            // 360*30/120 = 90 degrees, a quarter ring from twelve o'clock.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
