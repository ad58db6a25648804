/*
 * An RxJava subscriber base that only routes onNext to onNextDo; completion is ignored and errors
 * are just logged.
 */
package com.zalsalix.parent.component.RxBus;

import android.util.Log;

import rx.Subscriber;

/**
 * RxBus 的订阅者：子类在 onNextDo 里处理事件；处理中的异常只记日志，订阅继续收后面的事件
 */
public abstract class EventSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "EventSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onNext(T t) {
        // Catching here keeps a thrown exception from reaching onError, which would end the
        // subscription.
        try {
            onNextDo(t);
        } catch (Exception e) {
            Log.e(TAG, "onNextDo", e);
        }
    }

    public abstract void onNextDo(T t);
}
