/*
 * Singleton logger, created on first use, whose log method ignores both arguments and does
 * nothing.
 */
package com.baidu.navisdk.debug.log;

public class DebugModuleLogger {
    private static DebugModuleLogger sInstance;

    public static synchronized DebugModuleLogger getInstance() {
        if (sInstance == null) {
            sInstance = new DebugModuleLogger();
        }
        return sInstance;
    }

    public void log(String arg0, String arg1) {
    }
}
