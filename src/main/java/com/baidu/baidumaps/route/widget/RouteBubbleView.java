package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A pass view of the car route drawn into a map item; its click area is the whole view, in
 * detail and in overview alike.
 */
public class RouteBubbleView extends TextView {
    public RouteBubbleView(Context context) {
        super(context);
    }

    public Bundle getClickArea(boolean detail) {
        return PassViewHelper.whole(this);
    }
}
