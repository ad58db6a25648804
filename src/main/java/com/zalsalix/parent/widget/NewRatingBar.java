/*
 * Shows three star images in a row. The constructor adds the images and starts with all stars
 * empty, and setCountNum switches the first countNum stars to the filled icon.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalix.parent.R;

/**
 * 三颗星的评分条：setCountNum(n) 点亮前 n 颗（实星 icon_sx，其余空星 icon_kx）
 */
public class NewRatingBar extends LinearLayout {

    private static final int STARS = 3;

    public NewRatingBar(Context context) {
        this(context, null);
    }

    public NewRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            addView(new ImageView(context));
        }
        setCountNum(0);
    }

    public void setCountNum(int countNum) {
        // A count of 0 or less shows all empty stars, and 3 or more shows all filled.
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < countNum ? R.drawable.icon_sx : R.drawable.icon_kx);
        }
    }
}
