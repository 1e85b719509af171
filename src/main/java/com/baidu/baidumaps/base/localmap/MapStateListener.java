/*
 * Callback for changes to an integer status and to an enabled flag.
 */
package com.baidu.baidumaps.base.localmap;

public interface MapStateListener {
    void onStatusChanged(int status);

    void onEnabledChanged(boolean value);
}
