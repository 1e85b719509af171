package com.baidu.baiduauto.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.baidu.baiduauto.autosize.adapt.BaseDomainController;

/**
 * Applies the AutoSizeConfig density to an activity's and the application's display metrics, so
 * dp sizes in the layouts follow the design width whatever the screen.
 */
public class AutoSizeHelper {

    /**
     * Adapts with the configured landscape scale, unless adaptation is off or the activity is
     * marked with BaseDomainController.
     */
    public static void adapt(Activity activity) {
        if (activity == null || activity instanceof BaseDomainController
                || !AutoSizeConfig.getInstance().isEnabled()) {
            return;
        }
        adapt(activity, AutoSizeConfig.getInstance().getScale());
    }

    /**
     * Sets density = scale; a scale of 0 or less (size unknown) changes nothing.
     */
    public static void adapt(Activity activity, float scale) {
        if (activity == null || scale <= 0f) {
            return;
        }
        applyDensity(activity.getResources().getDisplayMetrics(), scale);
        applyDensity(activity.getApplication() != null
                ? activity.getApplication().getResources().getDisplayMetrics() : null, scale);
    }

    /**
     * Adapts to a design width in dp: density = the activity's screen width in px / designWidth.
     */
    public static void adaptTo(Activity activity, int designWidth) {
        if (activity == null || designWidth <= 0) {
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        adapt(activity, width / (float) designWidth);
    }

    public static void apply(Activity activity) {
        adapt(activity);
    }

    public static void apply(Activity activity, float scale) {
        adapt(activity, scale);
    }

    private static void applyDensity(DisplayMetrics metrics, float density) {
        if (metrics == null) {
            return;
        }
        // Keeps the user's font scale on top of the new density.
        float fontScale = metrics.density > 0 ? metrics.scaledDensity / metrics.density : 1f;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
