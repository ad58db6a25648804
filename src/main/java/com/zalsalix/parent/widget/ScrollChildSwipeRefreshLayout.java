/*
 * Lets the pull-down refresh decide whether to start by asking a chosen view, which may sit deeper
 * than the direct child, whether it can still scroll up, and falls back to the default check when
 * none is set.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新布局：列表不是直接子 View 时，由 setScrollUpChild 指定的 View 决定能否继续上滑
 */
public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollUpChild;

    public ScrollChildSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // -1 asks about scrolling toward the top, so while this returns true the gesture
            // scrolls that view instead of refreshing.
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
