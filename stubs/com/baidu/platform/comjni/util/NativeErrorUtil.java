/*
 * Stand-in for the engine's JNI error helpers: traces and memory figures from the Java side.
 */
package com.baidu.platform.comjni.util;

import android.content.Context;

public class NativeErrorUtil {

    public static String getTraces(Throwable e) {
        return CrashInfoUtil.getStackTraceString(e);
    }

    public static String getMemInfo(Context context) {
        return CrashInfoUtil.getMemoryInfo(context);
    }
}
