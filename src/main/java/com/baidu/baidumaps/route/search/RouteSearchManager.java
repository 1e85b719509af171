package com.baidu.baidumaps.route.search;

import android.content.Context;

import com.baidu.baidumaps.route.recommend.LongDistanceManager;
import com.baidu.baidumaps.route.session.RouteSessionManager;

/**
 * Searches the long-distance data of the car route (1 cities, 2 roads, 3 service areas,
 * 4 weather) and reports each through RouteSessionManager.
 */
public class RouteSearchManager {
    private static RouteSearchManager sInstance;

    public static synchronized RouteSearchManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSearchManager();
        }
        return sInstance;
    }

    public void startSearch(int type, Context context) {
        if (LongDistanceManager.getInstance().prepare()) {
            RouteSessionManager.getInstance().notifyResult(type);
        }
    }

    /** Ends the running pass-route search; its data stays for the next one. */
    public void resetSearch(Context context, Object extra) {
        LongDistanceManager.getInstance().routeRequested = false;
        LongDistanceManager.getInstance().searchCancelled = false;
    }
}
