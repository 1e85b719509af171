/*
 * Gives static access to the app's resources through the global AppContext, which is looked up
 * again on each call and must already hold a context.
 */
package com.baidu.navisdk.ui.util;

import android.content.res.Resources;

import com.baidu.platform.comapi.AppContext;

/** The app's resources for the navigation screens. */
public class ResourceUtils {
    private ResourceUtils() {
    }

    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }
}
