/*
 * Provides one lazily created shared instance from the synchronized getInstance;
 * setRoutePageActive accepts a boolean and keeps no state.
 */
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryManager {
    private static TrajectoryManager sInstance;

    public static synchronized TrajectoryManager getInstance() {
        if (sInstance == null) {
            sInstance = new TrajectoryManager();
        }
        return sInstance;
    }

    public void setRoutePageActive(boolean active) {
    }
}
