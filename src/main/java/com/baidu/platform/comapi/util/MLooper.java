package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread message queue of the platform layer. cancelAll drops every task posted through
 * it that has not run yet.
 */
public class MLooper {

    private static volatile Handler sHandler;

    private static Handler handler() {
        if (sHandler == null) {
            synchronized (MLooper.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }

    public static Looper getLooper() {
        return Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }

    public static void cancelAll() {
        handler().removeCallbacksAndMessages(null);
    }
}
