/*
 * Draws three stacked, fading sine curves whose height follows the last volume given to setVolume.
 * Each setVolume call also advances the phase by 0.6 and requests a redraw, so the wave only moves
 * while volume updates keep arriving. onDraw reuses one Path, rebuilding it for each curve from
 * the current volume and phase.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音/播放时的声波：每次 setVolume 推进相位，振幅随音量变化
 */
public class VoiceWave extends View {

    private static final int MAX_VOLUME = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;

    public VoiceWave(Context context) {
        this(context, null);
    }

    public VoiceWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, converted to pixels with the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#50cbff"));
    }

    public void setVolume(int volume) {
        this.volume = volume;
        phase += 0.6f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // Volume is clamped to MAX_VOLUME, so full volume reaches half the view height: at height
        // 100 and volume 20, amplitude is 50 * 20 / 40 = 25.
        float amplitude = centerY * Math.min(volume, MAX_VOLUME) / MAX_VOLUME;
        for (int line = 0; line < 3; line++) {
            // Curves get 3/3, 2/3 and 1/3 of the amplitude with alpha 255, 185 and 115, so the
            // inner curves are smaller and fainter.
            float lineAmplitude = amplitude * (3 - line) / 3f;
            paint.setAlpha(255 - line * 70);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                // 两端收拢的正弦波
                double envelope = Math.sin(Math.PI * x / width);
                // 4π across the width gives two full periods, and adding the line index shifts
                // each curve's phase by one radian from the previous one.
                float y = (float) (centerY + lineAmplitude * envelope
                        * Math.sin(4 * Math.PI * x / width + phase + line));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
