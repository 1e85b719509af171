/*
 * Carries only a message, which is passed straight to CoreCauseException.
 */
package com.baidu.mapframework.api.exception;

import com.baidu.mapframework.exception.CoreCauseException;

/**
 * api响应异常
 */
public class ResponseException extends CoreCauseException {

    public ResponseException(String message) {
        super(message);
    }
}
