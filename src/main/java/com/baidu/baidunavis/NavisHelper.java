/*
 * Lazily created singleton that hands point and node creation to NavSettings, so its points are
 * converted exactly as convertPoint does: degrees are scaled by 100000, Mercator points go through
 * CoordUtils, and a null point gives null.
 */
package com.baidu.baidunavis;

import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.platform.comapi.basestruct.Point;

/** Builds the navigation engine's points and nodes from the map's (same as NavSettings). */
public class NavisHelper {
    private static NavisHelper sInstance;

    public static synchronized NavisHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NavisHelper();
        }
        return sInstance;
    }

    public NavGeoPoint createGeoPoint(Point point, boolean isLatLng) {
        return NavSettings.getInstance().convertPoint(point, isLatLng);
    }

    public NavNode createNode(NavGeoPoint point, String name, String uid) {
        return NavSettings.getInstance().createNode(point, name, uid);
    }
}
