package com.baidu.baiduauto.route.car.voice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.baidumaps.route.helper.RouteOverlayHelper;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Carries out the requests of light navigation: the detail of a route, the choice of a plan,
 * back, starting full navigation, and events handed to the app.
 */
public class CarNavController {
    /** Result type of car routes. */
    private static final int RESULT_CARS = 18;

    private final Context context;

    public CarNavController(Context context) {
        this.context = context;
    }

    /** Shows the detail of the route at "index" (default the first). */
    public void showCardDetail(Bundle bundle) {
        int index = bundle == null ? 0 : bundle.getInt("index", 0);
        RouteOverlayHelper.getInstance().showRouteDetail(index, RESULT_CARS, false);
    }

    /** Selects the plan at "index". */
    public void showPlan(Bundle bundle) {
        int index = bundle == null ? 0 : bundle.getInt("index", 0);
        NaviLauncher.getInstance().selectRoute(index, true);
    }

    public void back() {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /** Starts full navigation on the nodes of the session. */
    public void showNavPage(Bundle bundle) {
        NavSessionHolder holder = NavSessionHolder.getInstance();
        NaviLauncher.getInstance().launchNavi(context instanceof Activity ? (Activity) context : null,
                holder.getStartNode(), holder.getEndNode(), null, holder.getThroughNodes(), false, 1);
    }

    public void dispatchEvent(Bundle bundle) {
        if (bundle != null) {
            BMEventBus.getInstance().post(bundle);
        }
    }
}
