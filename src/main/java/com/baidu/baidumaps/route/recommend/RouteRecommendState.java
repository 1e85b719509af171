package com.baidu.baidumaps.route.recommend;

/** Whether a recommended route is shown over the result. */
public class RouteRecommendState {
    private static RouteRecommendState sInstance;

    public boolean isActive;

    public static synchronized RouteRecommendState getInstance() {
        if (sInstance == null) {
            sInstance = new RouteRecommendState();
        }
        return sInstance;
    }
}
