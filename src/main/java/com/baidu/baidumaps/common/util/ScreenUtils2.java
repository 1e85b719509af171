/*
 * Reads pixel sizes and density from a context's DisplayMetrics, falling back to the application
 * context and then to system resources. getScreenRect and the dp helpers build on that same
 * lookup.
 */
package com.baidu.baidumaps.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.baidu.platform.comapi.AppContext;

/**
 * Screen size and dp to px conversion. The one-argument forms use the application context.
 */
public class ScreenUtils2 {

    /**
     * Null goes to AppContext, and if that is also null to Resources.getSystem, so a metrics
     * object is always returned.
     */
    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The window's visible area; the full screen size while the window has no frame yet.
     */
    public static Rect getScreenRect(Activity activity) {
        Rect rect = new Rect();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        // An empty frame (a null activity or no window frame yet) becomes the full display size
        // with its origin at 0,0.
        if (rect.width() <= 0 || rect.height() <= 0) {
            rect.set(0, 0, getScreenWidth(activity), getScreenHeight(activity));
        }
        return rect;
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp, null);
    }

    public static int dp2px(int dp) {
        return dip2px((float) dp, null);
    }

    public static int dip2px(float dp, Context context) {
        // Rounds to nearest by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp, Context context) {
        return dip2px(dp, context);
    }
}
