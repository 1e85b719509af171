/*
 * Checked exception with only a message constructor, so it never carries a cause; it logs itself
 * with the label "mcp-core-exception" when constructed.
 */
package com.baidu.mapframework.exception;

import com.baidu.mapframework.component.ComponentUtils;

/**
 * CoreSimpleException,简单不需要原因的异常。
 * <p>
 * 不包含任何原因的异常。
 */
public class CoreSimpleException extends Exception {
    private static final String TAG = CoreSimpleException.class.getName();

    public CoreSimpleException(String detailMessage) {
        super(detailMessage);
        ComponentUtils.logException(TAG, "mcp-core-exception", this);
    }

}
