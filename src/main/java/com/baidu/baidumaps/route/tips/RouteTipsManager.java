package com.baidu.baidumaps.route.tips;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidumaps.route.recommend.RouteTipsModel;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.map.OverlayItem;

/** The tips of the route in focus, and the text of a tapped pass bubble. */
public class RouteTipsManager {
    private static RouteTipsManager sInstance;

    private int focus;

    public static synchronized RouteTipsManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteTipsManager();
        }
        return sInstance;
    }

    /** The route in focus changed: its notice tips start empty. */
    public synchronized void update(Context context, int routeIndex) {
        if (routeIndex != focus) {
            focus = routeIndex;
            RouteTipsModel.getInstance().setNoticeTips("");
        }
    }

    public void showItem(OverlayItem item) {
        if (item != null && !TextUtils.isEmpty(item.getSnippet())) {
            MToast.show(item.getSnippet());
        }
    }
}
