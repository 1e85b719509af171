/*
 * Event with one final flag telling listeners whether keyboard resize is enabled.
 */
package com.baidu.mapframework.common.beans;

public class SoftKeyboardResizeEnableEvent {
    public final boolean enable;

    public SoftKeyboardResizeEnableEvent(boolean enable) {
        this.enable = enable;
    }
}
