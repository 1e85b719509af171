package com.baidu.navisdk.util.common;

public class LogUtil {
    public static final boolean LOGGABLE = false;

    public static boolean debugEnabled;

    public static void debug(String arg0, String arg1) {
    }

    public static void e(String arg0, String arg1) {
    }

    public static void i(String arg0, String arg1) {
    }

    public static void logDebug(String arg0, String arg1) {
    }
}
