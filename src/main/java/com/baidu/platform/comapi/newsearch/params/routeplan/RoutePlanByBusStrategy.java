package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * Preference of a bus route plan, with the value the planner takes.
 */
public enum RoutePlanByBusStrategy {
    RECOMMEND(0), LESS_TIME(3), LESS_STOP(4), LESS_WALK(5), NO_SUBWAY(6);

    private final int nativeValue;

    RoutePlanByBusStrategy(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }
}
