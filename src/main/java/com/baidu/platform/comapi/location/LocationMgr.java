package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

/**
 * Converts coordinates handed in from outside (by their type) to the map's coordinates.
 */
public class LocationMgr {

    private static final LocationMgr INSTANCE = new LocationMgr();

    public static LocationMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Longitude and latitude of the given type ("wgs84", "gcj02", "bd09ll"; case ignored) to a
     * map (Mercator) point; "bd09mc" is taken as it is. BD-09 shares the GCJ-02 datum here.
     */
    public Point Coordinate_encryptEx(float lng, float lat, String coordType) {
        String type = coordType == null ? "" : coordType.toLowerCase();
        if ("bd09mc".equals(type)) {
            return new Point(lng, lat);
        }
        double x = lng;
        double y = lat;
        if ("wgs84".equals(type)) {
            Point gcj = AppTools.wgs2gcj(lng, lat);
            x = gcj.getDoubleX();
            y = gcj.getDoubleY();
        }
        return AppTools.ll2mc(x, y);
    }
}
