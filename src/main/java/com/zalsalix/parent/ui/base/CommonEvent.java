/*
 * Immutable event with a type string and an optional throwable; the one-argument constructor sets
 * throwable to null.
 */
package com.zalsalix.parent.ui.base;

/**
 * 网络请求的公共事件（CommonSubscriber 通过 RxBus 发出，如 "net_error"、"load_success"）
 */
public class CommonEvent {
    public final String type;
    public final Throwable throwable;

    public CommonEvent(String type) {
        this(type, null);
    }

    public CommonEvent(String type, Throwable throwable) {
        this.type = type;
        this.throwable = throwable;
    }
}
