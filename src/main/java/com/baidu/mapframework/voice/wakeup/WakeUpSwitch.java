/*
 * Mutable holder of one public boolean, set at construction.
 */
package com.baidu.mapframework.voice.wakeup;

/**
 * 唤醒开关
 */
public class WakeUpSwitch {
    public boolean open;

    public WakeUpSwitch(boolean open) {
        this.open = open;
    }
}
