/*
 * Checks a zoom level against the inclusive range 3 to 21: 3 and 21 pass, 22 fails.
 */
package com.baidu.platform.comapi.util;

/**
 * Zoom levels the map accepts.
 */
public class MapScaleUtil {

    public static final int MIN_SCALE = 3;
    public static final int MAX_SCALE = 21;

    public static boolean isValidScale(int scale) {
        return scale >= MIN_SCALE && scale <= MAX_SCALE;
    }
}
