/*
 * Stand-in for the hot-patch library's logger: writes to android.util.Log under the tag "Needle".
 */
package com.baidu.needle.loader.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Needle";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String tag, String msg, Throwable ex) {
        Log.e(tag, msg, ex);
    }
}
