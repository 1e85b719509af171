package com.baidu.baidumaps.route.helper;

/** Whether the route scene (result page shown as a scene of the map) is on. */
public class RouteSceneHelper {
    private static RouteSceneHelper sInstance;

    private boolean enabled;

    public static synchronized RouteSceneHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSceneHelper();
        }
        return sInstance;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
