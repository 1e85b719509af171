/*
 * Lazily created singleton. startRecord and stopRecord both have empty bodies, so calling them in
 * any order does nothing.
 */
package com.baidu.navisdk.util.statistic;

public class RouteGuideStatItem {
    private static RouteGuideStatItem sInstance;

    public static synchronized RouteGuideStatItem getInstance() {
        if (sInstance == null) {
            sInstance = new RouteGuideStatItem();
        }
        return sInstance;
    }

    public void startRecord() {
    }

    public void stopRecord() {
    }
}
