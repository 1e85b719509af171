package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A route label drawn into a map item; taps count on its left part (its icon, as wide as the view
 * is high) and on its whole content.
 */
public class RouteLabelView extends TextView {
    public RouteLabelView(Context context) {
        super(context);
    }

    public Bundle getLeftBundel() {
        int h = getMeasuredHeight();
        return PassViewHelper.area(0, 0, Math.min(h, getMeasuredWidth()), h);
    }

    public Bundle getContentSizeBundle() {
        return PassViewHelper.whole(this);
    }
}
