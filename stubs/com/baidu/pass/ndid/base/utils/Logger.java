/*
 * Stand-in for the device-id SDK's logger: writes to android.util.Log while debug is on.
 */
package com.baidu.pass.ndid.base.utils;

import android.util.Log;

import java.util.Arrays;

public class Logger {

    private static final String TAG = "GidSdk";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    private static String join(Object... msgs) {
        return msgs == null ? "" : Arrays.deepToString(msgs);
    }

    public static void verbose(String tag, Object... msgs) {
        if (debug) {
            Log.v(tag, join(msgs));
        }
    }

    public static void debug(String tag, Object... msgs) {
        if (debug) {
            Log.d(tag, join(msgs));
        }
    }

    public static void info(String tag, Object... msgs) {
        if (debug) {
            Log.i(tag, join(msgs));
        }
    }

    public static void error(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    public static void error(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logException(Throwable e) {
        if (debug) {
            Log.w(TAG, e);
        }
    }
}
