package com.baidu.baidunavis.util;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

/** Converts between the map's points (Mercator) and the navigation engine's points. */
public class CoordinateConverter {
    private CoordinateConverter() {
    }

    public static GeoPoint toGeoPoint(Point point) {
        return point == null ? null : CoordinateUtil.toGeoPoint(point.getIntX(), point.getIntY());
    }

    public static Point fromGeoPoint(GeoPoint point) {
        if (point == null) {
            return null;
        }
        int[] mc = CoordinateUtil.toMapPoint(point);
        return new Point(mc[0], mc[1]);
    }
}
