/*
 * Static helpers that turn open-API URL parameter text into map objects. Coordinates written
 * "lat,lng" are parsed and converted from the given coordinate type through CoordinateUtilEx.
 * Composite "key:value|key:value" strings become a CompositePoint, and route and via-point nodes
 * are filled into search parameters. Other helpers normalise coordinate types, strip URL paths,
 * encode or trim strings, and post delayed sticky events for the traffic layer or the zoom level.
 * Unparseable numbers become 0.0 instead of failing, and an unset point is marked by
 * Integer.MIN_VALUE coordinates.
 */
package com.baidu.baidumaps.scheme.common.openapi;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.baidumaps.common.event.MapStatusEvent;
import com.baidu.baidumaps.common.event.layer.LayerVisibilityEvent;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenApiParamParser {
    private static final int ZOOM_DELAY_MS = 300;
    private static final int STICKY_DELAY_MS = 300;
    private static final String BUILDING_KEY = "building";
    private static final String FLOOR_KEY = "floor";

    /**
     * Needs exactly four comma-separated values "lat,lng,lat,lng", bottom-left then top-right; any
     * other count or empty input gives null. For example "39.9,116.3,40.0,116.5" gives corners
     * (116.3, 39.9) and (116.5, 40.0) before conversion.
     */
    public static MapBound parseBound(final String aStr,
                                      final String aCoordType) {
        MapBound mapBound = null;
        if (!TextUtils.isEmpty(aStr)) {
            String[] bf = aStr.split(",");
            if (bf.length == 4) {
                Point leftBottomPoint = encryptPoint((float) parseDouble(bf[1]),
                        (float) parseDouble(bf[0]), aCoordType);

                Point rightTopPoint = encryptPoint((float) parseDouble(bf[3]),
                        (float) parseDouble(bf[2]), aCoordType);
                mapBound = new MapBound();
                mapBound.setLeftBottomPt(leftBottomPoint);
                mapBound.setRightTopPt(rightTopPoint);
            }
        }
        return mapBound;
    }

    /**
     * Input order is latitude first, so "39.9,116.4" calls encryptPoint(116.4f, 39.9f); any count
     * other than two gives null.
     */
    public static Point parsePoint(final String aStr, final String aCoordType) {
        Point point = null;
        if (!TextUtils.isEmpty(aStr)) {
            String[] coordinate = aStr.split(",");
            if (coordinate.length == 2) {
                point = encryptPoint((float) parseDouble(coordinate[1]),
                        (float) parseDouble(coordinate[0]), aCoordType);
            }
        }
        return point;
    }

    /**
     * Tries three forms in order: with '|' it is a key:value map, with ',' a bare point, otherwise
     * the whole string is the name. For example "name:Home|latlng:39.9,116.4" gives name "Home"
     * and a parsed point, while absent keys leave name, building or floor null and point null.
     * Empty input returns the default object.
     */
    public static CompositePoint parseCompositePoint(final String aStr,
                                                          final String aCoordType,
                                                          final String aPointKey,
                                                          final String aNameKey) {
        CompositePoint compositePoint = new CompositePoint();
        if (!TextUtils.isEmpty(aStr)) {
            if (aStr.contains("|")) {
                Map<String, String> paramsMap = parseParamMap(aStr);
                compositePoint.name = paramsMap.get(aNameKey);
                compositePoint.point = OpenApiParamParser.parsePoint(paramsMap
                        .get(aPointKey), aCoordType);
                compositePoint.building = paramsMap.get(BUILDING_KEY);
                compositePoint.floor = paramsMap.get(FLOOR_KEY);
            } else if (aStr.contains(",")) {
                compositePoint.point = parsePoint(aStr, aCoordType);
            } else {
                compositePoint.name = aStr;
            }
        }
        return compositePoint;
    }

    private static Map<String, String> parseParamMap(final String aStr) {
        Map<String, String> paramMap;
        if (TextUtils.isEmpty(aStr)) {
            paramMap = new HashMap<String, String>();
        } else {
            paramMap = new HashMap<String, String>();
            String[] params = aStr.split("\\|");
            for (String param : params) {
                // Pieces without exactly one colon are dropped, so "key:" or "a:b:c" are lost; a
                // repeated key keeps its last value.
                String[] kv = param.split(":");
                if (kv.length == 2) {
                    paramMap.put(kv[0], kv[1]);
                }
            }
        }
        return paramMap;
    }

    /**
     * "latlng:39.9,116.4" gives "39.9,116.4"; text containing '|' or lacking "latlng" comes back
     * unchanged, and "latlng" without a colon gives null.
     */
    public static String extractLatLng(final String aStr) {
        String result = null;
        if (TextUtils.isEmpty(aStr)) {
            result = null;
        } else if (!aStr.contains("|") && aStr.contains("latlng")) {
            result = parseParamMap(aStr).get("latlng");
        } else {
            result = aStr;
        }
        return result;
    }

    /**
     * Anything not in the four known types, including empty, becomes "bd09ll"; a match keeps the
     * caller's casing, so "WGS84" is returned as "WGS84".
     */
    public static String normalizeCoordType(final String aCoordType) {
        String coordType = "bd09ll";
        if (!TextUtils.isEmpty(aCoordType)
                && (aCoordType.equalsIgnoreCase("bd09ll")
                    || aCoordType.equalsIgnoreCase("bd09mc")
                    || aCoordType.equalsIgnoreCase("wgs84")
                    || aCoordType.equalsIgnoreCase("gcj02"))) {
            coordType = aCoordType;
        }
        return coordType;
    }

    public static String getUrlPath(final String aUrl) {
        String path = Uri.parse(aUrl).getPath();
        return stripLeadingSlash(path);
    }

    /**
     * Drops the first character of strings longer than one, so "/route" becomes "route" while "/"
     * stays "/".
     */
    private static String stripLeadingSlash(final String aStr) {
        if (!TextUtils.isEmpty(aStr) && aStr.length() > 1) {
            return aStr.substring(1, aStr.length());
        }
        return aStr;
    }

    public static boolean isValidBound(final MapBound aMapBound) {
        return aMapBound != null && isValidPoint(aMapBound.leftBottomPt)
                && isValidPoint(aMapBound.rightTopPt);
    }

    /**
     * Uses the same MIN_VALUE marker as the CompositePoint default, so a composite whose point was
     * never parsed counts as invalid.
     */
    public static boolean isValidPoint(final Point aPoint) {
        return (aPoint != null) && (aPoint.getIntX() != Integer.MIN_VALUE)
                && (aPoint.getIntY() != Integer.MIN_VALUE);
    }

    public static Point encryptPoint(final float lng,
                                     final float lat,
                                     final String aCoordType) {
        return CoordinateUtilEx.Coordinate_encryptEx(lng, lat, aCoordType);
    }

    /**
     * Only exact, case-sensitive "on" or "off" posts an event, 300 ms later and sticky; any other
     * value does nothing.
     */
    public static void postTrafficEvent(final String aTrafficState) {
        if (!TextUtils.isEmpty(aTrafficState)) {
            if (aTrafficState.equals(OpenApiConstants.ParamKeys.ON)) {
                BMEventBus.getInstance().postStickyDelay(
                        new LayerVisibilityEvent(true, true),
                        STICKY_DELAY_MS);
            } else if (aTrafficState.equals(OpenApiConstants.ParamKeys.OFF)) {
                BMEventBus.getInstance().postStickyDelay(
                        new LayerVisibilityEvent(false, false),
                        STICKY_DELAY_MS);
            }
        }
    }

    /**
     * Copies the current map status, changes only its level, without clamping, and posts it with
     * the same 300 ms delay both inside the event and on the bus.
     */
    public static void setMapZoom(final int aZoom) {
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        mapStatus.level = aZoom;
        BMEventBus.getInstance().postStickyDelay(
                new MapStatusEvent(mapStatus, (long) ZOOM_DELAY_MS),
                ZOOM_DELAY_MS);
    }

    /**
     * Empty or unparseable text gives 0.0, e.g. "abc" becomes 0.0, which cannot be told apart from
     * a real zero coordinate.
     */
    public static double parseDouble(final String aDouble) {
        double result = 0.0;
        if (!TextUtils.isEmpty(aDouble)) {
            try {
                result = Double.parseDouble(aDouble);
            } catch (final NumberFormatException pE) {
            }
        }
        return result;
    }

    /**
     * Null or empty input comes back as it was; "a b" becomes "a+b".
     */
    public static String urlEncode(final String aStr) {
        String result = aStr;
        if (!TextUtils.isEmpty(aStr)) {
            try {
                result = URLEncoder.encode(aStr, "UTF-8");
            } catch (final UnsupportedEncodingException pE) {
            }
        }
        return result;
    }

    /**
     * Null, empty or whitespace-only text gives the default, e.g. "  Home " becomes "Home" and "
     * " the default.
     */
    public static String trimOrDefault(final String aStr, final String aDefaultString) {
        String str = aStr;
        if (str != null) {
            str = aStr.trim();
        }
        return TextUtils.isEmpty(str) ? aDefaultString : str;
    }

    /**
     * Always parses as bd09mc with the "latlng" and "name" keys. With a valid point the node gets
     * type 1 and the trimmed name or the default. Otherwise it gets type 2 and the whole raw
     * string as keyword, untrimmed, even in key:value form.
     */
    public static void fillSearchNode(final CommonSearchNode aNode,
                                      final String aStr,
                                      final String aDefaultKeyword) {
        CompositePoint compositePoint = parseCompositePoint(aStr, "bd09mc",
                "latlng", "name");

        if (RouteHelper.isPointValid(compositePoint.point)) {
            aNode.keyword = trimOrDefault(compositePoint.name, aDefaultKeyword);
            aNode.pt = compositePoint.point;
            aNode.type = 1;
        } else {
            aNode.keyword = aStr;
            aNode.type = 2;
        }


    }

    /**
     * Expects {"viaPoints":[...]}. Each entry goes to slot i by its array index, so a skipped
     * entry leaves its slot unset instead of shifting later ones. Name-only entries are kept only
     * when isNavi is false. A JSON error ends the loop but keeps the nodes already set.
     */
    public static void fillThroughNodes(final CommonSearchParam commonSearchParam, final String viaPoints,
                                        final String mCoordType, final String aDefaultKeywordPrefix, final boolean isNavi){
        if (!TextUtils.isEmpty(viaPoints)) {
            try {
                JSONArray viaArrs = new JSONObject(viaPoints).getJSONArray("viaPoints");
                int size = viaArrs.length();
                for (int i = 0; i < size; i++) {
                    JSONObject object = viaArrs.getJSONObject(i);
                    CompositePoint compositePoint = parseViaPoint(mCoordType, object);
                    CommonSearchNode node = new CommonSearchNode();
                    if (OpenApiParamParser.isValidPoint(compositePoint.point)) {
                        node.keyword = OpenApiParamParser.trimOrDefault(
                                compositePoint.name, aDefaultKeywordPrefix);
                        node.pt = compositePoint.point;
                        node.type = 1;
                    } else if (!isNavi && !TextUtils.isEmpty(compositePoint.name)) {
                        node.keyword = OpenApiParamParser.trimOrDefault(
                                compositePoint.name, aDefaultKeywordPrefix);
                        node.type = 2;
                    } else {
                        continue;
                    }
                    commonSearchParam.setThroughNode(node, i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getString throws when "name" is missing, and the catch then skips the point assignment. Such
     * an entry keeps the MIN_VALUE point and an empty name, and fillThroughNodes drops it even if
     * lng and lat are present.
     */
    public static CompositePoint parseViaPoint(final String aCoordType, final JSONObject object){
        CompositePoint compositePoint = new CompositePoint();
        if (object != null) {
            try {
                compositePoint.name = object.getString("name");
                compositePoint.point = CoordinateUtilEx.Coordinate_encryptEx((float) object.optDouble("lng"), (float) object.optDouble("lat"), aCoordType);
            } catch (final JSONException pE) {
                pE.printStackTrace();
            }
        }
        return compositePoint;
    }

    public static class CompositePoint {
        /**
         * Starts as the invalid marker checked by isValidPoint; parseCompositePoint may replace it
         * with null.
         */
        public Point point = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);

        public String name = "";

        public String floor = "";

        public String building = "";
    }
}
