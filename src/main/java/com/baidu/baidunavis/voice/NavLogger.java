package com.baidu.baidunavis.voice;

import android.util.Log;

import com.baidu.navisdk.common.LogUtil2;

/**
 * 日志
 */
public class NavLogger {

    /**
     * Follows LogUtil2's debug switch, so callers can skip building messages nobody writes.
     */
    public static boolean enabled = LogUtil2.debugEnabled;

    /**
     * Writes at debug level only, going through LogUtil2.
     */
    public static void log(String tag, String str) {
        LogUtil2.logDebug(tag, str);
    }

    /**
     * The current thread's stack, for logging where a call came from.
     */
    public static String getStackTrace() {
        return Log.getStackTraceString(new Throwable());
    }
}
