package com.baidu.baidumaps.route.recommend;

/** Recommendations around the car route: the long-distance state and the weather at its end. */
public class RouteRecommendManager {
    private static RouteRecommendManager sInstance;

    public boolean carRouteActive;
    public boolean routeRecommended;
    public boolean isLongDistance;
    public int recommendIndex;
    public int recommendCount;

    public static synchronized RouteRecommendManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteRecommendManager();
        }
        return sInstance;
    }

    /** The route ends in a city with weather (a major city of the route). */
    public boolean hasMajorCity() {
        updateLongDistance();
        return LongDistanceManager.getInstance().hasMidLargeCity();
    }

    /** Reads whether the current car routes are long distance (set when a route result arrives). */
    public void updateLongDistance() {
        LongDistanceManager m = LongDistanceManager.getInstance();
        m.prepare();
        isLongDistance = m.isLongDistance();
    }

    public String getWeatherTips() {
        LongDistanceManager m = LongDistanceManager.getInstance();
        if (!m.hasWeatherData()) {
            return "";
        }
        return "途经" + m.getCityName() + "，出发前请留意天气";
    }

    public void clearRecommend() {
        routeRecommended = false;
        recommendIndex = 0;
        recommendCount = 0;
    }
}
