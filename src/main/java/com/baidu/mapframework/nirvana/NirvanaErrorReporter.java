package com.baidu.mapframework.nirvana;

import android.util.Log;

/**
 * Reports failures of scheduled tasks and of the pools to the log.
 */
public class NirvanaErrorReporter {
    private static final String TAG = "Nirvana";

    public static void report(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
