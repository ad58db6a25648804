/*
 * Swipe-to-refresh layout whose spinner is set to the app's base blue when it is inflated from
 * XML.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.zalsalix.parent.R;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColorSchemeResources(R.color.base_blue);
	}
}
