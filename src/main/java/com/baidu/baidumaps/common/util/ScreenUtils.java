/*
 * Passes width and height queries to ScreenUtils2, which falls back to the application context
 * when given null.
 */
package com.baidu.baidumaps.common.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }
}
