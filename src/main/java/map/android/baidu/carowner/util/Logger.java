/*
 * Wraps android.util.Log so that output depends on DebugConfig.DEBUG. The one-argument methods add
 * the fixed "carplatform" tag and call the two-argument forms. Those log only when DEBUG is true.
 * The three-argument forms write unconditionally when isForceLog is true; otherwise they fall back
 * to the two-argument forms. With DEBUG false, only forced calls produce output.
 */
package map.android.baidu.carowner.util;

import android.util.Log;

import map.android.baidu.carowner.debug.DebugConfig;

/**
 * Description:日志输出
 */
public class Logger {

    private Logger() {
    }

    private static final String TAG = "carplatform";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void info(String tag, String msg) {
        // DEBUG is a static final false, so this branch never runs as configured.
        if (DebugConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (DebugConfig.DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void info(String tag, String msg, boolean isForceLog) {
        // Forced lines ignore DEBUG, so they appear even in non-debug builds.
        if (isForceLog) {
            Log.i(tag, msg);
        } else {
            info(tag, msg);
        }
    }

    public static void debug(String tag, String msg, boolean isForceLog) {
        if (isForceLog) {
            Log.d(tag, msg);
        } else {
            debug(tag, msg);
        }
    }

    public static void error(String tag, String msg, boolean isForceLog) {
        if (isForceLog) {
            Log.e(tag, msg);
        } else {
            error(tag, msg);
        }
    }

    public static void verbose(String tag, String msg, boolean isForceLog) {
        if (isForceLog) {
            Log.v(tag, msg);
        } else {
            verbose(tag, msg);
        }
    }
}
