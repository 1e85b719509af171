/*
 * Value object for the route tabs, read from and written to a Bundle under the KEY_ constants that
 * RouteTabBundler also fills. fromBundle pads each per-route array to at least three entries, so
 * indexes 0 to 2 can be read without a length check. toBundle writes the fields back under the
 * same keys.
 */
package com.baidu.navisdk.module.lightnav.model;

import android.os.Bundle;

import java.util.Arrays;

/**
 * The light-nav route tabs: the routes on offer (distance, time, traffic lights of each), the main
 * route, and what remains of the current one. Read from the bundle RouteTabBundler fills.
 */
public class RouteTabInfo {
    public static final String KEY_ROUTE_COUNT = "routeCount";
    public static final String KEY_DISTANCES = "distances";
    public static final String KEY_TIMES = "times";
    public static final String KEY_TRAFFIC_LIGHTS = "trafficLights";
    public static final String KEY_MAIN_DISTANCE = "mainRouteDistance";
    public static final String KEY_REMAIN_DISTANCE = "remainDistance";
    public static final String KEY_REMAIN_TIME = "remainTime";

    private int routeCount;
    /**
     * Three zeros when the object is built directly or from a null bundle, unlike fromBundle,
     * which pads missing entries with -1.
     */
    private int[] distances = new int[3];
    private int[] times = new int[3];
    private int[] trafficLights = new int[3];
    private int mainRouteDistance;
    private int remainDistance;
    private int remainTime;

    public static RouteTabInfo fromBundle(Bundle bundle) {
        RouteTabInfo info = new RouteTabInfo();
        if (bundle == null) {
            return info;
        }
        info.routeCount = bundle.getInt(KEY_ROUTE_COUNT, 0);
        info.distances = padded(bundle.getIntArray(KEY_DISTANCES));
        info.times = padded(bundle.getIntArray(KEY_TIMES));
        info.trafficLights = padded(bundle.getIntArray(KEY_TRAFFIC_LIGHTS));
        // Falls back to the first padded distance, so it is -1 when the bundle has no distance
        // array.
        info.mainRouteDistance = bundle.getInt(KEY_MAIN_DISTANCE, info.distances[0]);
        info.remainDistance = bundle.getInt(KEY_REMAIN_DISTANCE, 0);
        info.remainTime = bundle.getInt(KEY_REMAIN_TIME, 0);
        return info;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt(KEY_ROUTE_COUNT, routeCount);
        // Arrays are written as held, at least three long after fromBundle, so a round trip
        // through fromBundle returns the same values.
        b.putIntArray(KEY_DISTANCES, distances);
        b.putIntArray(KEY_TIMES, times);
        b.putIntArray(KEY_TRAFFIC_LIGHTS, trafficLights);
        b.putInt(KEY_MAIN_DISTANCE, mainRouteDistance);
        b.putInt(KEY_REMAIN_DISTANCE, remainDistance);
        b.putInt(KEY_REMAIN_TIME, remainTime);
        return b;
    }

    /**
     * Arrays keep at least three entries (one per tab); missing ones are -1, "no such route".
     */
    private static int[] padded(int[] a) {
        // Example: [1200, 3400] becomes [1200, 3400, -1] and null becomes [-1, -1, -1]; an array
        // longer than three keeps its length.
        int[] out = new int[Math.max(3, a == null ? 0 : a.length)];
        Arrays.fill(out, -1);
        if (a != null) {
            System.arraycopy(a, 0, out, 0, a.length);
        }
        return out;
    }

    public int getRouteCount() {
        return routeCount;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    /**
     * Returns the field itself, so a caller that changes the array changes this object.
     */
    public int[] getDistances() {
        return distances;
    }

    public int[] getTimes() {
        return times;
    }

    public int[] getTrafficLights() {
        return trafficLights;
    }

    /**
     * Distance of the first tab.
     */
    public int getDistance() {
        // Index 0 always exists, as every array here has at least three entries; it is -1 when
        // fromBundle got no first route.
        return distances[0];
    }

    /**
     * Time of the first tab, in seconds.
     */
    public int getTime() {
        return times[0];
    }

    public int getMainRouteDistance() {
        return mainRouteDistance;
    }

    public int getRemainDistance() {
        return remainDistance;
    }

    public int getRemainTime() {
        return remainTime;
    }

    @Override
    public String toString() {
        return "RouteTabInfo{routeCount=" + routeCount + ", distances=" + Arrays.toString(distances)
                + ", times=" + Arrays.toString(times) + ", trafficLights=" + Arrays.toString(trafficLights)
                + ", remainDistance=" + remainDistance + ", remainTime=" + remainTime + '}';
    }
}
