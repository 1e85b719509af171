/*
 * Stand-in for the engine's JNI crash-info helpers: stack traces and memory figures read with the
 * Android API.
 */
package com.baidu.platform.comjni.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class CrashInfoUtil {

    public static String getStackTraceString(Throwable e) {
        return e == null ? "" : Log.getStackTraceString(e);
    }

    public static String getMemoryInfo(Context context) {
        Runtime rt = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        sb.append("java_max=").append(rt.maxMemory()).append(" java_total=").append(rt.totalMemory())
                .append(" java_free=").append(rt.freeMemory());
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                sb.append(" avail=").append(mi.availMem).append(" low=").append(mi.lowMemory);
            }
        }
        return sb.toString();
    }
}
