package com.baidu.navisdk.common;

public class StringUtils {
    public static Object Language;

    public static String formatDistance(int arg0) {
        return null;
    }

    public static String formatDistance(int arg0, StringBuffer arg1) {
        return null;
    }

    public static Object formatSpeed(int arg0) {
        return null;
    }

    public static CharSequence isEmpty(String arg0) {
        return null;
    }

    public static boolean isNotEmpty(String arg0) {
        return false;
    }
}
