/*
 * Stand-in for the hot-patch library's statistics upload: events are only logged.
 */
package com.baidu.needle.loader.patch;

import com.baidu.needle.loader.util.Logger;

public class StatReporter {

    public static void report(String event) {
        Logger.info("stat " + event);
    }

    public static void reportEvent(String event) {
        Logger.info("stat " + event);
    }

    public static void reportException(Throwable ex) {
        Logger.logError("Needle", "stat exception", ex);
    }
}
