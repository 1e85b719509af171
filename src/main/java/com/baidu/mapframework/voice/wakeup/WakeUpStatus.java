/*
 * Mutable holder of wake-up flags and keyword; listening starts false, keyword null.
 */
package com.baidu.mapframework.voice.wakeup;

/**
 * 唤醒状态信息
 */
public class WakeUpStatus {
    public boolean enabled;
    public boolean listening = false;
    public String keyword;

    public WakeUpStatus(boolean enabled) {
        this.enabled = enabled;
    }
}
