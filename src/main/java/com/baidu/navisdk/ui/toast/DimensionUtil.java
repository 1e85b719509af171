package com.baidu.navisdk.ui.toast;

import android.widget.TextView;

import com.baidu.platform.comapi.AppContext;

/** Measures of the navigation screens: dimension resources and text widths. */
public class DimensionUtil {
    private DimensionUtil() {
    }

    public static int getDimensionPixelSize(int resId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(resId);
    }

    /** Width in pixels of the text in the view's paint. */
    public static int measureTextWidth(TextView view, String text) {
        if (view == null || text == null) {
            return 0;
        }
        return (int) Math.ceil(view.getPaint().measureText(text));
    }

    /** Whether the text fits in maxLines lines of availWidth pixels in the view's paint. */
    public static boolean isTextFit(TextView view, int availWidth, String text, int maxLines) {
        int padding = view.getPaddingLeft() + view.getPaddingRight();
        return measureTextWidth(view, text) <= (availWidth - padding) * Math.max(1, maxLines);
    }
}
