/*
 * Round avatar view that adds nothing to the library circle image view beyond the two constructors
 * used from code and from XML.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像（热读列表的用户头像）
 */
public class CircleTextImageView extends CircleImageView {

    public CircleTextImageView(Context context) {
        super(context);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
