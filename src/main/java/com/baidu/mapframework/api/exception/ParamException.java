/*
 * Carries only a message, which is passed straight to CoreCauseException.
 */
package com.baidu.mapframework.api.exception;

import com.baidu.mapframework.exception.CoreCauseException;

/**
 * api参数异常
 */
public class ParamException extends CoreCauseException {

    public ParamException(String message) {
        super(message);
    }
}
