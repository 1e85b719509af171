/*
 * Checked exception with Exception's four standard constructors, each passing its arguments
 * unchanged to the superclass.
 */
package com.baidu.platform.comapi.exception;

public class ComapiException extends Exception {

    public ComapiException() {
        super();
    }

    public ComapiException(String detailMessage) {
        super(detailMessage);
    }

    public ComapiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ComapiException(Throwable throwable) {
        super(throwable);
    }
}
