/*
 * Gives BaseActivity subclasses helpers to fill a shared title bar: set the title text, show a
 * back icon that closes the Activity, and optionally show a right-side text with its own click
 * action.
 */
package com.zalsalix.parent.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带公共标题栏（返回、标题、右侧文字）的 Activity 基类
 */
public abstract class BaseWithTiltleActivity extends BaseActivity {

    /**
     * The back icon is made visible on every call, and a tap calls finish() on this Activity.
     */
    public void setTitleText(TextView titleView, String title, ImageView backView) {
        titleView.setText(title);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs the three-argument version first, then shows the right text and attaches the caller's
     * listener to it.
     */
    public void setTitleText(TextView titleView, String title, ImageView backView,
                             TextView rightView, String rightText, View.OnClickListener rightListener) {
        setTitleText(titleView, title, backView);
        rightView.setText(rightText);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(rightListener);
    }
}
