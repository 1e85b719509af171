package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A pass view of the car route drawn into a map item; its click area is the whole view, in
 * detail and in overview alike.
 */
public class RouteCardView extends TextView {
    public RouteCardView(Context context) {
        super(context);
    }

    private Bundle clickArea = new Bundle();

    /** Measures the click area again after the view was laid out. */
    public void updateClickArea() {
        clickArea = PassViewHelper.whole(this);
    }

    public Bundle getClickArea(boolean detail) {
        if (!clickArea.isEmpty()) {
            return clickArea;
        }
        return PassViewHelper.whole(this);
    }
}
