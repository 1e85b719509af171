/*
 * Search-result exception that carries only an integer error code. The code is fixed at
 * construction and read back through getErrorCode; the exception has no message or cause.
 */
package com.baidu.platform.comapi.newsearch.exception;

public class PreProcessException extends SearchResultException {
    private int mErrorCode;
    
    public PreProcessException(int errcode) {
        super();
        mErrorCode = errcode;
    }
    
    public int getErrorCode() {
        return mErrorCode;
    }
}
