/*
 * Checked exception that extends Exception directly, not ComapiException, so a catch for one never
 * catches the other; its constructors pass arguments to the superclass unchanged.
 */
package com.baidu.platform.comapi.exception;

public class ComapiFailureException extends Exception {

    public ComapiFailureException() {
        super();
    }

    public ComapiFailureException(String detailMessage) {
        super(detailMessage);
    }

    public ComapiFailureException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ComapiFailureException(Throwable throwable) {
        super(throwable);
    }
}
