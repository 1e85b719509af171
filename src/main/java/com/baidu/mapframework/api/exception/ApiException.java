/*
 * Exception type for the api package that passes a message, and optionally a cause, to
 * CoreCauseException.
 */
package com.baidu.mapframework.api.exception;

import com.baidu.mapframework.exception.CoreCauseException;

public class ApiException extends CoreCauseException {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
