/*
 * Unchecked exception for a failure reported by the server's business logic; the subscribers show
 * its message as a toast, unlike other runtime exceptions.
 */
package com.zalsalix.parent.component.Rx;

/** 业务逻辑异常
 */

public class BussniessException extends RuntimeException {
    public BussniessException() {
    }

    public BussniessException(String detailMessage) {
        super(detailMessage);
    }

    public BussniessException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BussniessException(Throwable throwable) {
        super(throwable);
    }
}
