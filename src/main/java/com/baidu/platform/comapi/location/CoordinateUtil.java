package com.baidu.platform.comapi.location;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

/**
 * Conversions between map coordinates, longitude/latitude and the "geo" strings that search
 * results carry. A geo string is "x,y" in map coordinates; a shape is several such pairs joined
 * with ';'.
 */
public class CoordinateUtil {

    public static Point geoStringToPoint(String geo) {
        if (geo == null) {
            return null;
        }
        String text = geo.trim();
        int end = text.indexOf(';');
        if (end >= 0) {
            text = text.substring(0, end);
        }
        int comma = text.indexOf(',');
        if (comma <= 0) {
            return null;
        }
        try {
            return new Point(Double.parseDouble(text.substring(0, comma).trim()),
                    Double.parseDouble(text.substring(comma + 1).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String pointToGeoString(Point point) {
        if (point == null) {
            return null;
        }
        return point.getIntX() + "," + point.getIntY();
    }

    /** Map coordinates to GCJ-02 longitude (x) and latitude (y). */
    public static Point bd09mcTogcj02ll(double x, double y) {
        return AppTools.mc2ll(x, y);
    }

    /** Longitude/latitude to map coordinates, in a Bundle under "MCx" and "MCy". */
    public static Bundle toMercator(double lng, double lat) {
        Point mc = AppTools.ll2mc(lng, lat);
        Bundle bundle = new Bundle();
        bundle.putInt("MCx", mc.getIntX());
        bundle.putInt("MCy", mc.getIntY());
        return bundle;
    }
}
