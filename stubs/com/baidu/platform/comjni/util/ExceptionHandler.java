/*
 * Stand-in for the engine's JNI exception reporter: logs the exception.
 */
package com.baidu.platform.comjni.util;

import android.util.Log;

public class ExceptionHandler {

    public static void handleException(Throwable e) {
        Log.e("ExceptionHandler", "engine call failed", e);
    }
}
