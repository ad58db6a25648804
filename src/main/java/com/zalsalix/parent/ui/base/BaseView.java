package com.zalsalix.parent.ui.base;

/**
 * 所有 Contract.View 的基础接口
 */
public interface BaseView {
    /**
     * The one message hook every view shares. CompleteActivity shows it as a toast.
     */
    void showMsg(String msg);
}
