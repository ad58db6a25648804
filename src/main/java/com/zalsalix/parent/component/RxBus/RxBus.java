/*
 * There is one shared bus per process, created lazily by getDefault using double-checked locking
 * on the volatile field.
 */
package com.zalsalix.parent.component.RxBus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线：post(event) 发出，toObservable(Event.class) 收到之后发出的该类事件
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    /**
     * SerializedSubject lets post be called from any thread without onNext calls interleaving.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters by instanceof, so subscribers to a supertype also receive subclass
        // events.
        return bus.ofType(eventType);
    }
}
