package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * Preference of a car route plan, with the value the planner takes.
 */
public enum RoutePlanByCarStrategy {
    LESS_TIME(0), LESS_WAY(1), LESS_HIGHWAY(2), LESS_BLOCK(5);

    private final int nativeValue;

    RoutePlanByCarStrategy(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }
}
