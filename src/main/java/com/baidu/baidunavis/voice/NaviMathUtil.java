package com.baidu.baidunavis.voice;

/** Small arithmetic of the navigation settings. */
public class NaviMathUtil {
    private NaviMathUtil() {
    }

    /** value kept within min..max. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
