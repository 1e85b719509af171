/*
 * Stand-in for the map engine's JNI tool library (coordinate maths). The arithmetic is done here
 * for real in Java. Coordinate systems of this stand-in engine:
 *  - "ll": longitude/latitude in degrees on the GCJ-02 datum (the map's datum; BD-09 lat/lng is
 *    taken as the same datum here);
 *  - "mc": map (Mercator) coordinates in metres, the spherical Mercator projection of "ll";
 *  - "wgs84": GPS longitude/latitude, converted to and from GCJ-02 with the public offset model.
 */
package com.baidu.platform.comjni.tools;

import com.baidu.platform.comapi.basestruct.Point;

public class AppTools {

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double MAX_LAT = 85.05112878;

    /** Longitude/latitude (degrees) to map coordinates (metres). */
    public static Point ll2mc(double lng, double lat) {
        double clampedLat = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
        double x = Math.toRadians(lng) * EARTH_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clampedLat) / 2)) * EARTH_RADIUS;
        return new Point(x, y);
    }

    /** Map coordinates (metres) to longitude/latitude (degrees), x as longitude. */
    public static Point mc2ll(double x, double y) {
        double lng = Math.toDegrees(x / EARTH_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        return new Point(lng, lat);
    }

    /** Great-circle distance in metres between two longitude/latitude points. */
    public static double getDistanceByLL(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Ground distance in metres between two points in map coordinates. */
    public static double getDistanceByMc(Point p1, Point p2) {
        if (p1 == null || p2 == null) {
            return 0;
        }
        Point a = mc2ll(p1.getDoubleX(), p1.getDoubleY());
        Point b = mc2ll(p2.getDoubleX(), p2.getDoubleY());
        return getDistanceByLL(a.getDoubleX(), a.getDoubleY(), b.getDoubleX(), b.getDoubleY());
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /** WGS-84 to GCJ-02 longitude/latitude. */
    public static Point wgs2gcj(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new Point(lng, lat);
        }
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = Math.toRadians(lat);
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new Point(lng + dLng, lat + dLat);
    }

    /** GCJ-02 to WGS-84 longitude/latitude, by iterating the forward model. */
    public static Point gcj2wgs(double lng, double lat) {
        double wLng = lng;
        double wLat = lat;
        for (int i = 0; i < 5; i++) {
            Point g = wgs2gcj(wLng, wLat);
            wLng -= g.getDoubleX() - lng;
            wLat -= g.getDoubleY() - lat;
        }
        return new Point(wLng, wLat);
    }
}
