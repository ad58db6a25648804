/*
 * Generic presenter lifecycle tied to one BaseView subtype, with start, attach and detach.
 */
package com.zalsalix.parent.ui.base;

/**
 * 所有 Contract.Presenter 的基础接口
 */
public interface BasePresenter<V extends BaseView> {
    void start();

    void attachView(V view);

    void detachView();
}
