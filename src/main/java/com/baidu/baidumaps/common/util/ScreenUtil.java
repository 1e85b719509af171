/*
 * A thin front over ScreenUtils2 for width and dp-to-px; isLandscape reads the context's current
 * configuration and gives false for a null context.
 */
package com.baidu.baidumaps.common.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size, orientation and dp conversion for the shell's pages.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    public static boolean isLandscape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * No context is passed, so this uses the application context's density.
     */
    public static int dip2px(int dp) {
        return ScreenUtils2.dip2px(dp);
    }
}
