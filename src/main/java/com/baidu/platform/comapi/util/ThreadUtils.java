/*
 * Hands work to the main thread through UiThreadUtil: post queues it at once, and postDelayed
 * queues it after the given milliseconds.
 */
package com.baidu.platform.comapi.util;

/**
 * Delayed work on the main thread.
 */
public class ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        UiThreadUtil.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        UiThreadUtil.post(runnable);
    }
}
