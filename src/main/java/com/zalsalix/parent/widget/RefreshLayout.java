/*
 * Adds pull-up loading to the swipe refresh layout. dispatchTouchEvent records the finger's start
 * and latest Y on each gesture before passing the event on. On release, canLoad uses those values,
 * the loading and refreshing flags and the list's scroll position to decide whether to fire
 * onLoad. setLoading marks a load as running and, for a ListView, adds or removes a footer, so
 * callers must call setLoading(false) when a load ends to allow the next one.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多：列表已到底部时再向上拖动，回调 OnLoadListener.onLoad()
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private View listView;
    private TextView footerView;
    private OnLoadListener onLoadListener;
    private boolean loadOpen;
    private boolean loading;
    private float downY;
    private float lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum drag distance that counts as an upward pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 是否开启上拉加载 */
    public void openLoad(boolean open) {
        loadOpen = open;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        View list = getListView();
        if (list instanceof ListView) {
            ListView lv = (ListView) list;
            if (loading) {
                if (footerView == null) {
                    footerView = new TextView(getContext());
                    footerView.setGravity(Gravity.CENTER);
                    int padding = (int) (12 * getResources().getDisplayMetrics().density);
                    footerView.setPadding(0, padding, 0, padding);
                    footerView.setText("加载中...");
                }
                // The footer TextView is created once and reused for later loads.
                lv.addFooterView(footerView);
            } else if (footerView != null) {
                lv.removeFooterView(footerView);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Screen-relative Y, recorded before the event is dispatched to the children.
                downY = event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    setLoading(true);
                    // Setting loading first makes canLoad reject further releases until the caller
                    // resets the flag.
                    onLoadListener.onLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        View list = getListView();
        // Needs an upward drag of at least touchSlop with no more content below. With a slop of 16
        // px, pressing at y=900 and lifting at 880 qualifies, while lifting at 890 does not.
        return loadOpen && !loading && !isRefreshing() && onLoadListener != null && list != null
                && downY - lastY >= touchSlop && !list.canScrollVertically(1);
    }

    private View getListView() {
        // Only a found list is cached; while no list child exists, the search runs again on every
        // call.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView || child instanceof RecyclerView) {
                    listView = child;
                    break;
                }
            }
        }
        return listView;
    }
}
