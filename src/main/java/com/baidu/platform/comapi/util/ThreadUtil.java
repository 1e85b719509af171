package com.baidu.platform.comapi.util;

/**
 * Thread checks and hand-off of work to the main thread.
 */
public class ThreadUtil {

    public static boolean isMainThread() {
        return UiThreadUtil.isUiThread();
    }

    /**
     * Runs the work on the main thread: at once when already there, else posted to it.
     */
    public static void execute(Runnable runnable) {
        UiThreadUtil.runOnUiThread(runnable);
    }
}
