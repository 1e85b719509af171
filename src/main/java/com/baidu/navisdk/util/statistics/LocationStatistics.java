/*
 * Lazily created singleton. onLocationReceived has an empty body, so reporting a location here has
 * no effect.
 */
package com.baidu.navisdk.util.statistics;

public class LocationStatistics {
    private static LocationStatistics sInstance;

    public static synchronized LocationStatistics getInstance() {
        if (sInstance == null) {
            sInstance = new LocationStatistics();
        }
        return sInstance;
    }

    public void onLocationReceived() {
    }
}
