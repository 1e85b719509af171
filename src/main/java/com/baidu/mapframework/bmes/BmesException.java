/*
 * Unchecked exception raised by the event layer, for example when EventFactory cannot create an
 * event; callers need not declare it.
 */
package com.baidu.mapframework.bmes;

public class BmesException extends RuntimeException {

    private static final long serialVersionUID = -4444078212156711765L;

    public BmesException(String detailMessage) {
        super(detailMessage);
    }

    public BmesException(Throwable throwable) {
        super(throwable);
    }

    public BmesException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
