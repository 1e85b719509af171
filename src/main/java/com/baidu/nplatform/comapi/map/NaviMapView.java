package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;

/** The map view of the guidance screen. */
public class NaviMapView extends MapView {
    public NaviMapView(Context context) {
        super(context);
    }

    public NaviMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
