/*
 * Passes a message, and optionally the underlying cause, straight to CoreCauseException.
 */
package com.baidu.mapframework.api.exception;

import com.baidu.mapframework.exception.CoreCauseException;

/**
 * api请求异常
 */
public class RequestException extends CoreCauseException {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
