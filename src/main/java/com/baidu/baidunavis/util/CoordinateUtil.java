package com.baidu.baidunavis.util;

import android.os.Bundle;

import com.baidu.navisdk.common.CoordUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/** Points of the map (Mercator) as the navigation engine's points (degrees, 1e-5). */
public class CoordinateUtil {
    private CoordinateUtil() {
    }

    public static GeoPoint toGeoPoint(int mcX, int mcY) {
        Bundle ll = CoordUtils.getLatLngE6FromMc(mcX, mcY);
        return new GeoPoint(ll.getInt("LLx"), ll.getInt("LLy"));
    }

    public static int[] toMapPoint(GeoPoint point) {
        Bundle mc = CoordUtils.getMcFromLatLngE6(point.getLongitudeE6(), point.getLatitudeE6());
        return new int[]{mc.getInt("MCx"), mc.getInt("MCy")};
    }
}
