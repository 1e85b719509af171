package com.baidu.navisdk.ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.platform.comapi.AppContext;

/**
 * Resources of the navigation screens in the current day or night style. A resource named X has
 * its night form in X_night of the same type when the app ships one; otherwise X serves both.
 */
public class DrawableUtils {
    private static volatile boolean sDayStyle = true;
    private static volatile boolean sAutoStyle = true;

    protected DrawableUtils() {
    }

    private static Context context() {
        return AppContext.getContext();
    }

    private static Resources res() {
        return context().getResources();
    }

    // ---- style ----

    public static boolean isDayStyle() {
        return sDayStyle;
    }

    public static boolean isDayMode() {
        return sDayStyle;
    }

    public static void setDayStyle(boolean day) {
        sDayStyle = day;
    }

    /** Whether the style follows day and night by itself (and is not fixed by the user). */
    public static boolean isEnabled() {
        return sAutoStyle;
    }

    public static void setEnabled(boolean auto) {
        sAutoStyle = auto;
    }

    /** The id of the form of the resource for the style: its _night form at night if there is one. */
    private static int styled(int resId, boolean day) {
        if (day || resId == 0) {
            return resId;
        }
        try {
            Resources r = res();
            int night = r.getIdentifier(r.getResourceEntryName(resId) + "_night",
                    r.getResourceTypeName(resId), r.getResourcePackageName(resId));
            return night != 0 ? night : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    // ---- plain resources ----

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static int getResColor(int resId) {
        return res().getColor(resId);
    }

    /** Size in dp of a dimension resource. */
    public static int getDimension(int resId) {
        return Math.round(res().getDimension(resId) / res().getDisplayMetrics().density);
    }

    public static int getDimensionPx(int resId) {
        return getDimension(resId);
    }

    /** Size in pixels of a dimension resource. */
    public static int getDimen(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    // ---- styled resources ----

    public static Drawable getDrawable(int resId) {
        return getDrawable(resId, sDayStyle);
    }

    public static Drawable getDrawable(int resId, boolean day) {
        return res().getDrawable(styled(resId, day));
    }

    public static Drawable getStyledDrawable(int resId, boolean day) {
        return getDrawable(resId, day);
    }

    public static int getColor(int resId) {
        return getColor(resId, sDayStyle);
    }

    public static int getColor(int resId, boolean day) {
        return res().getColor(styled(resId, day));
    }

    public static void setTextColor(TextView view, int colorResId) {
        if (view != null) {
            view.setTextColor(getColor(colorResId));
        }
    }

    public static void setBackgroundResource(View view, int drawableResId) {
        if (view != null) {
            view.setBackgroundResource(styled(drawableResId, sDayStyle));
        }
    }
}
