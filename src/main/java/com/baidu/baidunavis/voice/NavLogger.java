package com.baidu.baidunavis.voice;

import com.baidu.navisdk.util.common.LogUtil2;

/**
 * 日志
 */
public class NavLogger {

    /**
     * Writes at debug level only, going through LogUtil2.
     */
    public static void log(String tag, String str) {
        LogUtil2.logDebug(tag, str);
    }
}
