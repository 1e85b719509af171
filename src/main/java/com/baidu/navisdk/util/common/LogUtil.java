/*
 * Thin layer over LogUtil2. The e and debug methods both write through logDebug, and i writes
 * through logInfo.
 */
package com.baidu.navisdk.util.common;

import com.baidu.navisdk.common.LogUtil2;

/**
 * 导航日志（沿用 LogUtil2 的开关与输出）
 */
public class LogUtil extends LogUtil2 {

    /**
     * Copied from DEBUG once, when the class is initialized.
     */
    public static final boolean LOGGABLE = DEBUG;

    public static void e(String tag, String message) {
        logDebug(tag, message);
    }

    public static void i(String tag, String message) {
        logInfo(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }
}
