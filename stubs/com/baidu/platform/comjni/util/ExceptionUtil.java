/*
 * Stand-in for the engine's JNI crash helpers: the Java stack trace as text.
 */
package com.baidu.platform.comjni.util;

import android.util.Log;

public class ExceptionUtil {

    public static String getStackTrace(Throwable e) {
        return e == null ? "" : Log.getStackTraceString(e);
    }
}
