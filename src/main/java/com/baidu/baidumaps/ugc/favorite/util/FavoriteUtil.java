/*
 * Helpers for the favorite feature: building, naming and looking up favorite routes, converting
 * routes and POIs to and from Bundles, validating user text, formatting timestamps and zooming the
 * map. Saving a route takes each node's display name from rgcName, falling back to the keyword. It
 * then builds a label with buildRouteName, fills a FavSyncRoute according to the route type, and
 * stores the pair in FavoriteRouteCache. Route types 9, 10, 18 and 25 match the walking, bus,
 * driving and cycling labels; any other type yields an empty name and a route with nothing filled
 * in.
 */
package com.baidu.baidumaps.ugc.favorite.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.favorite.sync.FavoriteRouteCache;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Description: 收藏工具类
 */
public class FavoriteUtil {
    /**
     * Returns whatever FavoriteRouteCache.addRoute returns for the built name and route. Type 10
     * sets only busType and the cached JSON; the other known types pass both nodes' types and
     * keywords to the FavSyncRoute builders.
     */
    public static int addRouteFavorite(String key, int routeType, int index,
                                       CommonSearchParam searchParam, int busType) {
        String pathName;
        String startPlace = "";
        String endPlace = "";
        // A non-empty rgcName is preferred as the display name, and an empty or null one falls
        // back to the keyword. Only the label uses these names; the route builders below always
        // receive the keywords.
        if (TextUtils.isEmpty(searchParam.mStartNode.rgcName)) {
            startPlace = searchParam.mStartNode.keyword;
        } else {
            startPlace = searchParam.mStartNode.rgcName;
        }
        if (TextUtils.isEmpty(searchParam.mEndNode.rgcName)) {
            endPlace = searchParam.mEndNode.keyword;
        } else {
            endPlace = searchParam.mEndNode.rgcName;
        }

        pathName = buildRouteName(routeType, startPlace, endPlace);
        FavSyncRoute route = new FavSyncRoute();
        switch (routeType) {
            case 9:
                route.buildFavFootRouteFromRoute(key, searchParam.mStartNode.type,
                        searchParam.mEndNode.type,
                        searchParam.mStartNode.keyword, searchParam.mEndNode.keyword, null);
                break;
            case 10:
                route.busType = busType;
                fillRouteJson(route, key);
                break;
            case 18:
                // Only driving routes also record the city id at the current map center.
                int cityId = FavoriteEnv.getMapCenterCity();
                route.buildFavCarRouteFromRoute(key, searchParam.mStartNode.type, searchParam.mEndNode.type,
                        searchParam.mStartNode.keyword, searchParam.mEndNode.keyword, cityId, null);
                break;
            case 25:
                route.buildFavBikeRouteFromRoute(key, searchParam.mStartNode.type,
                        searchParam.mEndNode.type, searchParam.mStartNode.keyword,
                        searchParam.mEndNode.keyword, null);
                break;
        }
        return FavoriteRouteCache.getInstance().addRoute(pathName, route);
    }

    /**
     * Builds the same route as addRouteFavorite but does not store it, so saving the returned
     * route is up to the caller.
     */
    public static FavSyncRoute createSyncRoute(String key, int routeType, int index,
                                               CommonSearchParam searchParam, int busType) {

        String startPlace = "";
        String endPlace = "";
        if (TextUtils.isEmpty(searchParam.mStartNode.rgcName)) {
            startPlace = searchParam.mStartNode.keyword;
        } else {
            startPlace = searchParam.mStartNode.rgcName;
        }
        if (TextUtils.isEmpty(searchParam.mEndNode.rgcName)) {
            endPlace = searchParam.mEndNode.keyword;
        } else {
            endPlace = searchParam.mEndNode.rgcName;
        }

        buildRouteName(routeType, startPlace, endPlace);
        FavSyncRoute route = new FavSyncRoute();
        switch (routeType) {
            case 9:
                route.buildFavFootRouteFromRoute(key, searchParam.mStartNode.type,
                        searchParam.mEndNode.type,
                        searchParam.mStartNode.keyword, searchParam.mEndNode.keyword, null);
                break;
            case 10:
                route.busType = busType;
                fillRouteJson(route, key);
                break;
            case 18:
                int cityId = FavoriteEnv.getMapCenterCity();
                route.buildFavCarRouteFromRoute(key, searchParam.mStartNode.type, searchParam.mEndNode.type,
                        searchParam.mStartNode.keyword, searchParam.mEndNode.keyword, cityId, null);
                break;
            case 25:
                route.buildFavBikeRouteFromRoute(key, searchParam.mStartNode.type,
                        searchParam.mEndNode.type, searchParam.mStartNode.keyword,
                        searchParam.mEndNode.keyword, null);
                break;
        }
        return route;
    }

    /**
     * Deletes through FavoriteRoutes directly rather than through FavoriteRouteCache, and returns
     * the result of that call.
     */
    public boolean deleteRoute(String key) {
        return FavoriteRoutes.getRouteInstance().deleteFavRoute(key);
    }

    /**
     * action takes the same route type codes. The label is a mode prefix followed by start, a
     * hyphen and end; for example, type 18 with "A" and "B" gives "自驾:A-B", which is 6 characters.
     */
    public static String buildRouteName(int action, String startPlace, String endPlace) {
        String name = "";
        switch (action) {
            case 9:
                name = String.format("步行:%s-%s", startPlace, endPlace);
                break;
            case 10:
                name = String.format("公交:%s-%s", startPlace, endPlace);
                break;
            case 18:
                name = String.format("自驾:%s-%s", startPlace, endPlace);
                break;
            case 25:
                name = String.format("骑行:%s-%s", startPlace, endPlace);
                break;
        }
        // Names are capped at 20 characters. The prefix (3 characters) and the hyphen leave 16 for
        // both places, so a 10-character start and a 10-character end give 24 characters, and the
        // end place is cut to 6.
        if (name.length() > 20) {
            name = name.substring(0, 20);
        }

        return name;
    }

    /**
     * Builds a probe car route from the search nodes and asks FavoriteRoutes for the key of a
     * stored route with matching info. Returns null when the params or either node are missing.
     */
    public static String findExistingRouteKey(String jsonKey, int index, RouteSearchParam searchParam) {
        String key = null;
        FavSyncRoute existRoute = null;
        if (searchParam == null || searchParam.mStartNode == null || searchParam.mEndNode == null) {
            return null;
        }

        existRoute = new FavSyncRoute();
        existRoute.buildFavCarRouteFromRoute(jsonKey, searchParam.mStartNode.type, searchParam.mEndNode.type,
                searchParam.mStartNode.keyword, searchParam.mEndNode.keyword, FavoriteEnv.getMapCenterCity(), null);
        key = FavoriteRoutes.getRouteInstance().getExistKeyByInfo(existRoute);

        // The key is checked again against the stored route: if the entry is missing or its action
        // type is 2, the route is reported as not existing.
        FavSyncRoute route = FavoriteRoutes.getRouteInstance().getFavRouteInfo(key);
        if (route == null || route.getActionType() == 2) {
            key = null;
        }

        return key;
    }

    /**
     * Reads route fields from fixed keys, and absent int keys read as 0 through Bundle.getInt.
     * City ids arrive as strings and are parsed only when non-empty; a non-numeric value throws
     * NumberFormatException out of this method.
     */
    public static FavSyncRoute routeFromBundle(Bundle inBundle) {
        FavSyncRoute route = new FavSyncRoute();
        route.startNode = new FavNode();
        route.endNode = new FavNode();
        route.startNode.name = inBundle.getString("startname");
        route.startNode.pt = new Point();
        route.startNode.pt.setIntX(inBundle.getInt("startpointx"));
        route.startNode.pt.setIntY(inBundle.getInt("startpointy"));
        route.startNode.uId = inBundle.getString("startuid");
        route.startNode.type = inBundle.getInt("starttype");
        if (!TextUtils.isEmpty(inBundle.getString("startcityid"))) {
            route.startNode.cityId = Integer.parseInt(inBundle.getString("startcityid"));
        }

        route.endNode.name = inBundle.getString("endname");
        route.endNode.pt = new Point();
        route.endNode.pt.setIntX(inBundle.getInt("endpointx"));
        route.endNode.pt.setIntY(inBundle.getInt("endpointy"));
        route.endNode.uId = inBundle.getString("enduid");
        route.endNode.type = inBundle.getInt("endtype");
        if (!TextUtils.isEmpty(inBundle.getString("endcityid"))) {
            route.endNode.cityId = Integer.parseInt(inBundle.getString("endcityid"));
        }

        route.busId = inBundle.getInt("busid");
        route.busType = inBundle.getInt("bustype");
        route.pathType = inBundle.getInt("pathtype");
        return route;
    }

    /**
     * Sets routeJsonData only when ResultCache holds an item for the query key; otherwise the
     * route is left untouched.
     */
    private static void fillRouteJson(FavSyncRoute route, String query) {
        ResultCache.Item item = ResultCache.getInstance().get(query);
        if (item != null) {
            try {
                JSONObject obj = new JSONObject();
                route.routeJsonData = obj.toString();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Text is invalid if it contains any listed punctuation or any char outside the accepted XML
     * ranges. Passing null throws a NullPointerException from the matcher.
     */
    public boolean isInvalidText(String text) {
        if (hasSpecialChars(text) || hasIllegalChars(text)) {
            return true;
        }
        return false;
    }

    /*
    * 排除以下特殊字符
    */
    private boolean hasSpecialChars(String tag) {
        boolean flag = false;
        // The character class covers ASCII and full-width punctuation, and find() makes a single
        // match anywhere enough. For example, "ab#c" and "a.b" are rejected, while "abc" passes.
        String regex = "[_——`~@#$%^&*+=|{}';',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；”“’。，、？]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(tag);
        if (m.find()) {
            flag = true;
        }
        return flag;
    }

    /**
     * 排除非法xml字符
     */
    private boolean hasIllegalChars(String source) {
        // Stops at the first char that fails isValidXmlChar; an empty string has none and returns
        // false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char c = source.charAt(i);
            if (!isValidXmlChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Unicode表中的字符
     */
    private boolean isValidXmlChar(char c) {
        // The accepted values include tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000
        // to 0xFFFD. Lone surrogate chars from 0xD800 to 0xDFFF fall outside these ranges, so text
        // holding surrogate pairs such as emoji is rejected.
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * timestamp is in seconds and is multiplied by 1000 because Date takes milliseconds; it is
     * formatted as year.month.day in the default locale. A zero or negative value returns a fixed
     * placeholder string, and a formatting failure is logged and returns the empty string.
     */
    public static String formatTime(long timestamp) {
        String time = "";
        if (timestamp > 0) {
            try {
                Format formatter = new SimpleDateFormat("yyyy.MM.dd",
                        Locale.getDefault());
                Date date = new Date(timestamp * 1000);
                time = formatter.format(date);
            } catch (Exception e) {
                LogUtil2.logException("FavoriteUtil", e.getMessage(), e);
            }
        } else {
            time = "时间：2015.6.17";
        }
        return time;
    }

    /**
     * Keeps the rest of the current map status and animates to zoom level 17. Does nothing when no
     * map view exists.
     */
    public void zoomMapIn() {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        if (mapView != null) {
            MapStatus ms = mapView.getMapStatus();
            try {
                ms.level = 17;
                mapView.animateTo(ms, 100);
            } catch (Exception e) {
                LogUtil2.logError(e.toString());
            }
        }

    }

    /**
     * nearby_name takes the first non-empty value of poiName, mAddr and extName, and the key is
     * omitted if all three are empty.
     */
    public static Bundle poiToBundle(FavSyncPoi poi) {
        Bundle b = new Bundle();
        if (!TextUtils.isEmpty(poi.poiName)) {
            b.putString("nearby_name", poi.poiName);
        } else if (!TextUtils.isEmpty(poi.mAddr)) {
            b.putString("nearby_name", poi.mAddr);
        } else if (!TextUtils.isEmpty(poi.extName)) {
            b.putString("nearby_name", poi.extName);
        }
        b.putInt("center_pt_x", poi.pt.getIntX());
        b.putInt("center_pt_y", poi.pt.getIntY());
        // A null or non-numeric mCityId leaves city_id out of the bundle instead of failing the
        // whole conversion.
        try {
            b.putInt("city_id", Integer.parseInt(poi.mCityId));
        } catch (Exception e) {
        }

        b.putString("uid", poi.mUid);
        b.putString("floor_id", poi.floorId);
        b.putString("building_id",poi.buildingId);
        b.putInt("poi_style", poi.poiStyle);
        b.putString("poi_addr", poi.content);
        return b;
    }

}
