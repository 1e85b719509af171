/*
 * Routes every logging alias onto three Android Log calls. debug and info write only while the
 * mutable debugEnabled flag is true, and each error overload writes unconditionally. Messages pass
 * through String.valueOf, so a null message prints as the text null instead of throwing.
 */
package com.baidu.platform.comapi.util;

import android.util.Log;

/**
 * Log helper of the platform layer. Debug-level output is written only while debugEnabled is
 * true; errors are always written.
 */
public class LogUtil2 {

    /**
     * This constant is false at compile time. LOGGABLE copies it and debugEnabled starts from it,
     * so debug output stays off until debugEnabled is set at runtime.
     */
    public static final boolean DEBUG = false;

    public static final boolean LOGGABLE = DEBUG;

    /**
     * Neither volatile nor synchronized; it is the only switch that debug and info read.
     */
    public static boolean debugEnabled = DEBUG;

    private static final String DEFAULT_TAG = "BaiduMap";

    /**
     * The one-argument forms and the aliases below all route to debug, info or error, using
     * DEFAULT_TAG when no tag is given.
     */
    public static void log(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void logDebug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debugNoTag(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void debugMessage(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void trace(String tag, String message) {
        debug(tag, message);
    }

    public static void printLog(String tag, String message) {
        debug(tag, message);
    }

    /**
     * Gated by the same debugEnabled flag as debug, but written at info level.
     */
    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void e(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void errorNoTag(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Log.e writes the throwable's stack trace along with the message.
     */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logError(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
