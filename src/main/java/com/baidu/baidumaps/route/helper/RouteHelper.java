/*
 * Static helpers shared by the route pages: they read the user's home and company from the
 * material center into maps with string keys, turn those maps into search nodes, read the current
 * fix and location city, pick the start point and city from RouteSearchController's parameters,
 * and build simple pick lists for ambiguous nodes. The car result, source type and scene state sit
 * in static fields; release clears the car result and the state together. The map keys toData
 * writes (name, addr, uid, geo) are the ones the getters read back.
 */
package com.baidu.baidumaps.route.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.poi.newpoi.home.navigation.SuggestionHistoryHelper;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.mertialcenter.MaterialApi;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers of the route search: the user's home and company, the current location and city, the
 * current car route result, and the lists that let the user pick an ambiguous node.
 */
public class RouteHelper {
    /** Node types of the route search. */
    public static final int NODE_START = 0;
    /**
     * Node types of the route search; the list builders below compare nodeType against 0 and 2,
     * and any other value picks the end list.
     */
    public static final int NODE_END = 1;
    public static final int NODE_THROUGH = 2;
    /** Search node type 1: a point given by its coordinates. */
    private static final int SEARCH_NODE_POINT = 1;
    /** Search node type 3: the user's location. */
    private static final int SEARCH_NODE_MY_LOCATION = 3;

    /**
     * Last car result handed to updateCars; null at start and after release.
     */
    private static Cars sCars;
    /**
     * Set by setSourceType; release does not clear it.
     */
    private static int sSourceType;
    private static int sState;

    private RouteHelper() {
    }

    // ---- car route result ----

    /** Keeps the car route result that the route pages show. */
    public static synchronized void updateCars(Cars cars, Object extra) {
        sCars = cars;
    }

    public static synchronized Cars getCars() {
        return sCars;
    }

    public static synchronized void release() {
        sCars = null;
        sState = 0;
    }

    /** Where the route search was started from (3: a POI detail map). */
    public static void setSourceType(int type) {
        sSourceType = type;
    }

    public static int getSourceType() {
        return sSourceType;
    }

    /** State of the route scene: 2 once the result page leaves. */
    public static void notifyState(int state) {
        sState = state;
    }

    public static int getState() {
        return sState;
    }

    // ---- home and company ----

    private static UdcModel.Address home() {
        // Fetches only the home key; a null model gives a null address.
        UdcModel model = MaterialApi.fetchModel(new String[]{UdcModel.HOME_KEY});
        return model == null ? null : model.getHome();
    }

    private static UdcModel.Address company() {
        UdcModel model = MaterialApi.fetchModel(new String[]{UdcModel.COMPANY_KEY});
        return model == null ? null : model.getCompany();
    }

    /**
     * name, geo (geo string of its point), uid, addr of the address, with type "hasaddr" and the
     * ItemTitle ("label name") that RouteNodeHelper.setEndNodeFromItem reads; null when it is not set.
     */
    private static HashMap<String, Object> toData(UdcModel.Address address, int label) {
        // Without an address or a name the place counts as unset, and callers get null.
        if (address == null || TextUtils.isEmpty(address.name)) {
            return null;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("name", address.name);
        // addr holds the name too, so getAddressFromItem returns the place name.
        data.put("addr", address.name);
        data.put("uid", address.poiId == null ? "" : address.poiId);
        // Coordinates are stored as a geo string, which getPoint parses back through parseGeo.
        data.put("geo", CoordinateUtil.pointToGeoString(new Point(address.locX, address.locY)));
        data.put("type", "hasaddr");
        // If the label string is L and the name is N, ItemTitle is "L N".
        data.put("ItemTitle", AppContext.getContext().getString(label) + " " + address.name);
        return data;
    }

    public static HashMap<String, Object> getHomeData() {
        return toData(home(), R.string.home_des);
    }

    public static HashMap<String, Object> getCompanyData() {
        return toData(company(), R.string.company_des);
    }

    /**
     * Each alias below calls back into getHomeData or getCompanyData, so every call fetches again
     * and returns a new map.
     */
    public static HashMap<String, Object> getHomeParams() {
        return getHomeData();
    }

    public static HashMap<String, Object> getCompanyParams() {
        return getCompanyData();
    }

    public static HashMap<String, Object> getHomeInfo() {
        return getHomeData();
    }

    public static HashMap<String, Object> getCompanyInfo() {
        return getCompanyData();
    }

    public static HashMap<String, Object> getHomeNode() {
        return getHomeData();
    }

    public static HashMap<String, Object> getCompanyNode() {
        return getCompanyData();
    }

    public static String getName(HashMap<String, Object> data) {
        if (data == null) {
            return "";
        }
        // A null map or a missing name gives ""; any other value is turned into text with
        // toString.
        Object name = data.get("name");
        return name == null ? "" : name.toString();
    }

    public static String getKeyword(HashMap<String, Object> data) {
        return getName(data);
    }

    public static String getAddressFromItem(HashMap<String, Object> item) {
        if (item == null) {
            return "";
        }
        Object addr = item.get("addr");
        return addr == null ? "" : addr.toString();
    }

    public static Point getPoint(HashMap<String, Object> data) {
        if (data == null) {
            return null;
        }
        Object geo = data.get("geo");
        // A missing geo gives null; otherwise the geo string is converted back to a point.
        return geo == null ? null : parseGeo(geo.toString());
    }

    public static Point parseGeo(String geo) {
        if (TextUtils.isEmpty(geo)) {
            return null;
        }
        return CoordinateUtil.geoStringToPoint(geo);
    }

    /** A search node for the address of the data; null when it is not set. */
    public static CommonSearchNode toSearchNode(HashMap<String, Object> data) {
        if (data == null) {
            return null;
        }
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = getName(data);
        // A missing uid becomes ""; pt is null when geo is missing or empty, while the type is
        // still the point type 1.
        node.uid = data.get("uid") == null ? "" : data.get("uid").toString();
        node.pt = getPoint(data);
        node.type = SEARCH_NODE_POINT;
        // The city is the city of the user's location, not one read from the data.
        node.cityId = getCurrentCityId();
        return node;
    }

    public static CommonSearchNode toCommonSearchNode(HashMap<String, Object> data) {
        return toSearchNode(data);
    }

    // ---- location and city ----

    public static Point getMyLocation() {
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        // No current fix gives null.
        if (loc == null) {
            return null;
        }
        // x is the longitude and y the latitude of the fix.
        return new Point(loc.longitude, loc.latitude);
    }

    public static Point getCurrentLocation() {
        Point p = getMyLocation();
        // Without a fix this returns (0, 0), which isValidPoint rejects, so callers can test for
        // that instead of null.
        return p != null ? p : new Point(0, 0);
    }

    public static Point getCurrentPoint() {
        return getCurrentLocation();
    }

    /** Start of the route: the start node of the route search, else the user's location. */
    public static Point getStartPoint() {
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        // A start node of type 3 falls back to the live location even if it holds a point; so does
        // a start whose point is null or (0, 0).
        if (param != null && param.mStartNode != null && isValidPoint(param.mStartNode.pt)
                && param.mStartNode.type != SEARCH_NODE_MY_LOCATION) {
            return param.mStartNode.pt;
        }
        return getCurrentLocation();
    }

    public static boolean isValidPoint(Point point) {
        // Valid when either integer coordinate is non-zero: (0, 5) passes, while (0, 0) and null
        // do not.
        return point != null && (point.getIntX() != 0 || point.getIntY() != 0);
    }

    public static boolean isPointValid(Point point) {
        return isValidPoint(point);
    }

    /** Extra location info the engine takes with the start node (provider of the fix). */
    public static String getLocationExtra() {
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        // The fix type as text, or "" without a fix.
        return loc == null ? "" : String.valueOf(loc.type);
    }

    public static int getCurrentCityId() {
        return GlobalConfig.getInstance().getLastLocationCityCode();
    }

    public static int getCityId() {
        return getCurrentCityId();
    }

    /** City of the route search, else the city of the location. */
    public static int getRouteCityId() {
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        // A city id of 0 or below means unset and gives the location city.
        if (param != null && param.mCurrentCityId > 0) {
            return param.mCurrentCityId;
        }
        return getCurrentCityId();
    }

    public static void fillMyPositionNode(String name, CommonSearchNode node) {
        // A null node is left alone; with no fix, pt becomes null while the type is still 3.
        if (node == null) {
            return;
        }
        node.keyword = name;
        node.type = SEARCH_NODE_MY_LOCATION;
        node.pt = getMyLocation();
        node.cityId = getCurrentCityId();
    }

    // ---- search ----

    public static void saveRouteParam(Context context, CommonSearchParam param) {
        // Goes through setRouteSearchParam, so pages watching the parameter Var are told.
        RouteSearchController.getInstance().setRouteSearchParam(param);
    }

    public static void addSugHistory(SuggestionHistoryInfo sug, String uid, String bid, String addWord) {
        if (sug == null) {
            return;
        }
        // An empty uid keeps the uid the suggestion already has.
        if (!TextUtils.isEmpty(uid)) {
            sug.setUid(uid);
        }
        SuggestionHistoryHelper.saveSuggestionHistory(sug, false);
    }

    // ---- text ----

    public static String buildColorText(String color, String text) {
        // Null text becomes an empty span: buildColorText("#333333", "5") gives <font
        // color="#333333">5</font>.
        return "<font color=\"" + color + "\">" + (text == null ? "" : text) + "</font>";
    }

    /** Meters as the lists show them: "850m", "1.2km". */
    public static String formatDistance(int meters) {
        // Below 1000 the whole meters show; from 1000 up, kilometers with one decimal, e.g. 999
        // gives "999m", 1000 gives "1.0km" and 1234 gives "1.2km".
        if (meters < 1000) {
            return meters + "m";
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    // ---- ambiguous nodes ----

    /** List of the candidate points of a node (start, end or via) to pick one of. */
    public static View createNodeListView(Context context, int nodeType, AddrListResult result,
                                          AdapterView.OnItemClickListener listener) {
        ArrayList<String> names = new ArrayList<String>();
        // result must not be null. The branch choice matches AddrListHelper.buildNode: types 0 and
        // 2 read their own list when it is non-null, and everything else reads the end list, so
        // list positions line up with that helper's pois for the same answer and type.
        if (nodeType == NODE_START && result.mStartPoints != null) {
            for (int i = 0; i < result.mStartPoints.size(); i++) {
                names.add(result.mStartPoints.get(i).name);
            }
        } else if (nodeType == NODE_THROUGH && result.mThroughPoints != null) {
            for (int i = 0; i < result.mThroughPoints.size(); i++) {
                names.add(result.mThroughPoints.get(i).name);
            }
        } else if (result.mEndPoints != null) {
            for (int i = 0; i < result.mEndPoints.size(); i++) {
                names.add(result.mEndPoints.get(i).name);
            }
        }
        return createList(context, names, listener);
    }

    /** List of the corrected queries the search suggests. */
    public static ListView createSuggestListView(Context context, AddrListResult result,
                                                 AdapterView.OnItemClickListener listener) {
        ArrayList<String> queries = new ArrayList<String>();
        // A null suggestQuery gives an empty list; result itself must not be null.
        if (result.suggestQuery != null) {
            for (int i = 0; i < result.suggestQuery.size(); i++) {
                queries.add(result.suggestQuery.get(i).getQuery());
            }
        }
        return createList(context, queries, listener);
    }

    private static ListView createList(Context context, ArrayList<String> items,
                                       AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        // Each row shows one string, and the click listener's position is the index into items.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(listener);
        return listView;
    }
}
