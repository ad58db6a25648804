package com.zalsalix.parent.widget;

/**
 * 主要是用于  view 是否需要是否展开的回调
 */

public interface isNeedExpand {
    /**
     * The interface has a single method, so an implementation can be a lambda.
     */
    void isNeed(boolean isMax);
}
