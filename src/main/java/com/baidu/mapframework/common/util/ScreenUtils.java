package com.baidu.mapframework.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.platform.comapi.AppContext;

/**
 * Screen sizes and dp/px/sp conversions. Without a context the app's (or the system's) display
 * metrics are used. The height of the app's root view is recorded by the root layout.
 */
public class ScreenUtils {

    private static int viewScreenHeight;

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp, null);
    }

    public static int dip2px(float dp, Context context) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dip2px(dp);
    }

    public static float px2sp(float px, Context context) {
        return px / metrics(context).scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && wm.getDefaultDisplay() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                return dm;
            }
        }
        return metrics(context);
    }

    /** Height of the status bar, also when the window is full screen. */
    public static int getStatusBarHeightFullScreen(Context context) {
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the app's root view, or the screen height before it is laid out. */
    public static int getViewScreenHeight(Context context) {
        return viewScreenHeight > 0 ? viewScreenHeight : getScreenHeight(context);
    }

    public static void setViewScreenHeight(int height) {
        viewScreenHeight = height;
    }
}
