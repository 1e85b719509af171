/*
 * Checked exception that logs itself through ComponentUtils.logException with the label
 * "mcp-core-exception" as soon as it is constructed, so every instance is logged even when caught
 * and dropped.
 */
package com.baidu.mapframework.exception;

import com.baidu.mapframework.component.ComponentUtils;

/**
 * CoreCauseException,组件内部异常。
 * <p>
 * 创建时记录异常日志
 */
public class CoreCauseException extends Exception {
    private static final String TAG = CoreCauseException.class.getName();

    public CoreCauseException(String detailMessage) {
        super(detailMessage);
        ComponentUtils.logException(TAG, "mcp-core-exception", this);
    }

    public CoreCauseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        ComponentUtils.logException(TAG, "mcp-core-exception", this);
    }
}
