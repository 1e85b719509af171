/*
 * Checked exception that behaves like CoreCauseException: each constructor logs the new instance
 * with the label "mcp-core-exception", using this class's name as tag.
 */
package com.baidu.mapframework.exception;

import com.baidu.mapframework.component.ComponentUtils;

/**
 * CoreException,通用异常。
 * <p>
 * 创建时记录异常日志
 */
public class CoreException extends Exception {
    private static final String TAG = CoreException.class.getName();

    public CoreException(String detailMessage) {
        super(detailMessage);
        ComponentUtils.logException(TAG, "mcp-core-exception", this);
    }

    public CoreException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        ComponentUtils.logException(TAG, "mcp-core-exception", this);
    }

}
