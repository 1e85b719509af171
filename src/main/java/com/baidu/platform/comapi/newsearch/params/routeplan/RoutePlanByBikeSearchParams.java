/*
 * Describes a cycling route request between two nodes, with optional via nodes, city ids, map view
 * and extra parameters, and builds its request description. The constructors reject a null start
 * or end, and the via-node and extra-parameter setters add to existing collections instead of
 * replacing them. formJsonData reads a stored vehicle mode from shared preferences, serialises the
 * via nodes into a JSON array, and sends either the current city or the map view before returning
 * the EngineParams string. addRequestUrl writes a JSON form of the same fields.
 * AppContext.getContext() must be available whenever formJsonData runs.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 骑行参数
 *
 */
public class RoutePlanByBikeSearchParams extends AbstractRoutePlanSearchParams {

    /**
     * Key in the "walknavi_preference" store that holds the vehicle mode read by formJsonData.
     */
    public static final String BIKE_ROUTE_PLAN_MODE = "bike_route_plan_mode";
    private int zoomLevel;
    private MapBound mapBound;
    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;
    private String currentCityId;
    private String startCityId;
    private String endCityId;
    /**
     * Sent as lrn. setCountPerPage ignores values of zero or less, so the field stays positive.
     */
    private int countPerPage = 15;

    /**
     * Both collections are created here and only grow, because the setters add entries and nothing
     * clears them.
     */
    private List<RouteNodeInfo> viaNodes = new LinkedList<RouteNodeInfo>();
    private Map<String, Object> extParams = new HashMap<String, Object>();

    /**
     * Null when one of the two-node constructors is used. Only MULTI_BIKE changes the request, by
     * adding mt_rt.
     */
    private BikeSearchType bikeSearchType;

    /**
     * @param start 起点
     * @param end   终点
     */
    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end) {
        // Both endpoints are dereferenced by both builders, so nulls are rejected at construction.
        if (start == null || end == null)
            throw new NullPointerException();
        this.startNode = start;
        this.endNode = end;
    }

    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end, BikeSearchType bikeSearchType) {
        if (start == null || end == null)
            throw new NullPointerException();
        this.startNode = start;
        this.endNode = end;
        this.bikeSearchType = bikeSearchType;
    }

    /**
     * Delegates to the two-node constructor, so bikeSearchType stays null.
     */
    public RoutePlanByBikeSearchParams(RouteNodeInfo start, RouteNodeInfo end, Map<String, Object> param) {
        this(start, end);
        if (param != null)
            setExtParams(param);
    }

    public void setEndCityId(String cityId) {
        this.endCityId = cityId;
    }

    public void setStartCityId(String cityId) {
        this.startCityId = cityId;
    }

    public void setCurrentCityId(String cityId) {
        this.currentCityId = cityId;
    }

    /**
     * @param param 额外参数
     */
    @Override
    public void setExtParams(Map<String, Object> param) {
        // putAll merges the maps: an existing key takes the new value, and a null map is ignored.
        if (param != null)
            this.extParams.putAll(param);
    }

    /**
     * The first call keeps the passed object itself. Later calls copy corner points into that
     * stored object, so the first caller's MapBound changes with them. Once a bound is stored, a
     * null argument fails when its points are read.
     */
    public void setMapBound(MapBound bound) {
        if (mapBound == null) {
            mapBound = bound;
        } else {
            mapBound.leftBottomPt.setTo(bound.leftBottomPt);
            mapBound.rightTopPt.setTo(bound.rightTopPt);
        }
    }

    public void setZoomLevel(int zoom) {
        // Accepts 1 to 20 and silently ignores anything else. A zoom left at 0 means no "l" is
        // sent.
        if (zoom > 0 && zoom < 21) {
            this.zoomLevel = zoom;
        }
    }

    public void setCountPerPage(int count) {
        if (count > 0)
            this.countPerPage = count;
    }

    public void setViaNodes(List<RouteNodeInfo> nodes) {
        // Appends to the existing list; a null list throws from addAll.
        viaNodes.addAll(nodes);
    }

    protected void addRequestUrl(JsonBuilder json) {
        json.key("sn");
        startNode.appendJsonBuilder(json);
        json.key("en");
        endNode.appendJsonBuilder(json);
        if (!TextUtils.isEmpty(currentCityId))
            json.key("c").value(currentCityId);
        if (!TextUtils.isEmpty(startCityId))
            json.key("sc").value(startCityId);
        if (!TextUtils.isEmpty(endCityId))
            json.key("ec").value(endCityId);
        if (countPerPage > 0)
            json.key("lrn").value(countPerPage);
        if (zoomLevel > 0)
            json.key("l").value(zoomLevel);
        if (mapBound != null) {
            json.key("b").object();
            // The integer coordinates are written as JSON doubles.
            json.key("ll_x").value((double) mapBound.leftBottomPt.getIntX());
            json.key("ll_y").value((double) mapBound.leftBottomPt.getIntY());
            json.key("ru_x").value((double) mapBound.rightTopPt.getIntX());
            json.key("ru_y").value((double) mapBound.rightTopPt.getIntY());
            json.endObject();
        }
        // The param object is always written, because version "4" always goes inside it. Values
        // pass through String.valueOf, so a null value becomes "null".
        json.key("param").object();
        if (!extParams.isEmpty()) {

            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                Object value = entry.getValue();
                json.putStringValue(entry.getKey(), String.valueOf(value));
            }
        }
        json.putStringValue("version", "4");
        json.endObject();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_BIKE;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ep = new EngineParams(urlProvider.getRoutePlanByBikeUrl());
        ep.addQueryParam("qt", "cycleplan");
        ep.addQueryParam("ie", "utf-8");
        ep.addQueryParam("sn", startNode.toQuery());
        ep.addQueryParam("en", endNode.toQuery());
        // Read on every call; when no mode is stored, FOR_WALKNAVI (0) is used.
        int routePlanMode = AppContext.getContext().getSharedPreferences("walknavi_preference",
                Context.MODE_PRIVATE).getInt(BIKE_ROUTE_PLAN_MODE, Mtrt.FOR_WALKNAVI);
        ep.addQueryParam("vehicle", routePlanMode);
        JSONArray wpJsonArray = new JSONArray();
        // Each via node's toQuery must be a JSON object string. A node that fails to parse is
        // printed and skipped, so wp can hold fewer entries than viaNodes.
        for (int i = 0; i < viaNodes.size(); i++) {
            try {
                JSONObject obj = new JSONObject(viaNodes.get(i)
                        .toQuery());
                if (obj != null)
                    wpJsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (bikeSearchType == BikeSearchType.MULTI_BIKE) {
            ep.addQueryParam("mt_rt", Mtrt.MULTI);
        }
        // wp is always sent, as "[]" when there are no via nodes.
        if (wpJsonArray != null)
            ep.addQueryParam("wp", wpJsonArray.toString());

        // A current city id takes precedence: with it set, the map bound and zoom are left out.
        // Without it, each of them is sent when present.
        if (!TextUtils.isEmpty(currentCityId)) {
            ep.addQueryParam("c", currentCityId);
        } else {
            if (this.mapBound != null)
                ep.addQueryParam("b", this.mapBound.toQuery());
            if (zoomLevel > 0)
                ep.addQueryParam("l", zoomLevel);
        }
        if (!TextUtils.isEmpty(startCityId))
            ep.addQueryParam("sc", startCityId);
        if (!TextUtils.isEmpty(endCityId))
            ep.addQueryParam("ec", endCityId);
        // Extras follow the standard keys, and "version" and "lrn" are added after them.
        if (!extParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                ep.addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        // The query sends version 6, while the JSON built by addRequestUrl carries version "4".
        ep.addQueryParam("version", 6);
        if (countPerPage > 0)
            ep.addQueryParam("lrn", countPerPage);
        // 返回格式
        ep.addQueryParam("rp_version", 1);
        ep.addQueryParam("rp_format", "pb");
        ep.addQueryParam("rp_oue", 1);
        ep.addQueryParam("spath_type", 1);
        ep.setBusinessid(SearchBusinessId.CYCLEPLAN);
        ep.setCached(true);
        ep.setMmproxy(false);
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        ep.setMonitorAction(208);
        ep.setBusinessid(SearchBusinessId.CYCLEPLAN);
        // Logs the full request string at error level under the tag "tag".
        LogUtil2.e("tag", "formJsonData:" + ep.toString());
        return ep.toString();
    }

    /**
     * 骑行类型
     */
    public static enum BikeSearchType {
        BIKE, MULTI_BIKE
    }

    /**
     * FOR_WALKNAVI is the default vehicle mode, and MULTI is the mt_rt value for MULTI_BIKE.
     */
    private class Mtrt {
        public static final int FOR_WALKNAVI = 0;
        public static final int MULTI = -1;
        public static final int BEST_ONE_MULTI = -2;

    }
}
