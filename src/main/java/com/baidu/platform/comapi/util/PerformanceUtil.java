/*
 * Decides once whether the device is low-end: true with fewer than two processors or when the
 * system reports low RAM. The answer is cached after the first call.
 */
package com.baidu.platform.comapi.util;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.platform.comapi.AppContext;

/**
 * Tells low-end devices apart, on which animations are skipped.
 */
public class PerformanceUtil {

    private static Boolean sLowPerformance;

    public static boolean isLowPerformance() {
        if (sLowPerformance == null) {
            boolean low = Runtime.getRuntime().availableProcessors() < 2;
            // With no cached context yet, only the processor count decides, and that answer is
            // kept for the life of the process.
            Context context = AppContext.getCachedContext();
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.isLowRamDevice()) {
                    low = true;
                }
            }
            sLowPerformance = low;
        }
        return sLowPerformance;
    }
}
