package com.baidu.baiduauto;

import com.baidu.mapframework.common.mapview.MapViewFactory;

/**
 * The real-time traffic layer of the map: switches it and remembers the choice, so it can be
 * applied again when the home map comes back.
 */
public class AutoTraffic {
    private static boolean trafficOn = false;

    public static void setTraffic(boolean traffic) {
        trafficOn = traffic;
        MapViewFactory.getInstance().getMapView().setTraffic(traffic);
    }

    public static boolean isTrafficOn() {
        return trafficOn;
    }
}
