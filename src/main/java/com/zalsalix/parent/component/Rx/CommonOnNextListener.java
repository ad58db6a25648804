/*
 * Callback that CommonSubscriber calls with each result it accepts in onNext.
 */
package com.zalsalix.parent.component.Rx;

/** 业务回调接口
 */

public interface CommonOnNextListener<T> {
    void onNext(T data);
}
