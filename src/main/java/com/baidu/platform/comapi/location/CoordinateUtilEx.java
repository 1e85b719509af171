package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

/**
 * Distances in map coordinates and conversion of outside coordinates into map coordinates.
 */
public class CoordinateUtilEx {

    public static final String COORD_TYPE_WGS84 = "wgs84";
    public static final String COORD_TYPE_GCJ02 = "gcj02";
    public static final String COORD_TYPE_BD09LL = "bd09ll";
    public static final String COORD_TYPE_BD09MC = "bd09mc";

    public static double getDistanceByMc(Point p1, Point p2) {
        return AppTools.getDistanceByMc(p1, p2);
    }

    public static Point getGeoPointFromString(String geo) {
        return CoordinateUtil.geoStringToPoint(geo);
    }

    /**
     * Converts a point given in the named coordinate type ("wgs84", "gcj02", "bd09ll" or
     * "bd09mc"; others are read as "bd09ll") into map coordinates.
     */
    public static Point Coordinate_encryptEx(float lng, float lat, String coordType) {
        if (COORD_TYPE_BD09MC.equalsIgnoreCase(coordType)) {
            return new Point(lng, lat);
        }
        if (COORD_TYPE_WGS84.equalsIgnoreCase(coordType)) {
            Point gcj = AppTools.wgs2gcj(lng, lat);
            return AppTools.ll2mc(gcj.getDoubleX(), gcj.getDoubleY());
        }
        return AppTools.ll2mc(lng, lat);
    }
}
