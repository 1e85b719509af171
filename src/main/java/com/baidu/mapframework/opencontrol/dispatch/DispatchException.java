/*
 * Checked exception wrapping any failure met while dispatching a request, keeping its cause.
 */
package com.baidu.mapframework.opencontrol.dispatch;

/**
 * Dispatch error.<br>
 */
public class DispatchException extends Exception {
    public DispatchException(String msg, Throwable e) {
        super(msg, e);
    }
}
