package com.baidu.platform.comapi.search.convert;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.List;

/**
 * Points of the search answers: a geo text ("x,y", Mercator, optionally followed by ";...") or a
 * list of ints whose first two are x and y.
 */
public class PBConvertUtil {

    /** The point of a geo text, or null when it holds none. */
    public static Point decryptPoint(String geo) {
        return CoordinateUtil.geoStringToPoint(geo);
    }

    /** The point of [x, y, ...], or null for fewer than two values. */
    public static Point decryptPointFromArray(List<Integer> values) {
        if (values == null || values.size() < 2 || values.get(0) == null || values.get(1) == null) {
            return null;
        }
        return new Point(values.get(0), values.get(1));
    }
}
