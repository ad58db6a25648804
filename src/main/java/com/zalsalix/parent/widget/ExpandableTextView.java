/*
 * A TextView that starts collapsed to two lines and can be expanded and collapsed again. init must
 * run before the view's next draw: it caps the text at two lines and, on that draw, records the
 * line count and tells the callback whether expanding is needed.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 可以展开收缩的TextView
 */
public class ExpandableTextView extends TextView {
    private ExpandableTextView mExpandableTextView;
    private final int commonLines = 2;
    private boolean expandableStatus = false;
    private int lines;
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mExpandableTextView = this;
    }

    public void init(final isNeedExpand callback) {
        /**
         * 初始化，在文字绘制之前，即获取展开时的行数
         */
        mExpandableTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the line count is taken once; later text changes
                // do not update it.
                mExpandableTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                lines = getLineCount();

                callback.isNeed(lines>commonLines);
                return true;
            }
        });

        setMaxLines(commonLines);
    }

    public boolean expanda(){
        if (expandableStatus) {
            mExpandableTextView.setMaxLines(commonLines);
        } else {
            // Expands to one line more than the recorded count: 5 recorded lines give a maximum of
            // 6.
            mExpandableTextView.setMaxLines(lines+1);
        }
        expandableStatus = !expandableStatus;
        // Returns the new state, true when now expanded.
        return expandableStatus;
    }

    public void open(){
        mExpandableTextView.setMaxLines(lines+1);
        expandableStatus=true;
    }

    public void close(){
        mExpandableTextView.setMaxLines(commonLines);
        expandableStatus=false;
    }
}
