package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The popup of a POI found along the car route, drawn into a map item: the POI (left part, taps
 * open it) and the via-node button (right part, taps add or remove it). Subclasses lay it out.
 */
public abstract class RouteCarNearbySearchPopup extends LinearLayout {
    public RouteCarNearbySearchPopup(Context context) {
        super(context);
    }

    public RouteCarNearbySearchPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteCarNearbySearchPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setPoiName(String name);

    public abstract void setPoiInfo(String info);

    public abstract void setWaypointText(String text, int colorId);

    public abstract void setRightBtnDrawable(int resId);

    public abstract void setRightBtnBackgroundDrawable(int resId);

    public abstract void setPinPlaceholderHeight(int height);

    public abstract int getLeftContentWidth();

    public abstract int getRightContentWidth();

    public abstract int getLeftContentHeight();

    public abstract int getRightContentHeight();

    public abstract int getPinPlaceHolderHeight();

    /** Click area of the left part, in the popup's pixels. */
    public abstract Bundle getLeftContentSizeBundle();

    /** Click area of the right part, in the popup's pixels. */
    public abstract Bundle getRightContentSizeBundle();
}
