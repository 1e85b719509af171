package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the bus, car and walk route plans share: the nodes, cities, bound, level, via points and
 * extras every route request carries.
 */
abstract class NodeRoutePlanParams extends AbstractRoutePlanSearchParams {

    private final RouteNodeInfo startNode;
    private final RouteNodeInfo endNode;
    private final List<RouteNodeInfo> viaNodes = new ArrayList<RouteNodeInfo>();
    private final Map<String, Object> extParams = new HashMap<String, Object>();
    private String currentCityId;
    private String startCityId;
    private String endCityId;
    private MapBound mapBound;
    private int zoomLevel;

    NodeRoutePlanParams(RouteNodeInfo start, RouteNodeInfo end) {
        if (start == null || end == null) {
            throw new NullPointerException();
        }
        startNode = start;
        endNode = end;
    }

    public void setCurrentCityId(String cityId) {
        currentCityId = cityId;
    }

    public void setStartCityId(String cityId) {
        startCityId = cityId;
    }

    public void setEndCityId(String cityId) {
        endCityId = cityId;
    }

    public void setMapBound(MapBound bound) {
        mapBound = bound;
    }

    /** Levels 1 to 20 are taken; others are ignored. */
    public void setZoomLevel(int zoom) {
        if (zoom > 0 && zoom < 21) {
            zoomLevel = zoom;
        }
    }

    /** Adds the via nodes, in order; null adds none. */
    public void setViaNodes(List<RouteNodeInfo> nodes) {
        if (nodes != null) {
            viaNodes.addAll(nodes);
        }
    }

    /** Merges the extra parameters; a later value of a key replaces the earlier one. */
    @Override
    public void setExtParams(Map<String, Object> param) {
        if (param != null) {
            extParams.putAll(param);
        }
    }

    /** The nodes, cities, bound, level, via points and extras every route request carries. */
    void addCommonParams(EngineParams ep) {
        ep.addQueryParam("ie", "utf-8");
        ep.addQueryParam("sn", startNode.toQuery());
        ep.addQueryParam("en", endNode.toQuery());
        if (!viaNodes.isEmpty()) {
            StringBuilder wp = new StringBuilder("[");
            for (int i = 0; i < viaNodes.size(); i++) {
                if (i > 0) {
                    wp.append(',');
                }
                wp.append(viaNodes.get(i).toQuery());
            }
            ep.addQueryParam("wp", wp.append(']').toString());
        }
        if (!TextUtils.isEmpty(currentCityId)) {
            ep.addQueryParam("c", currentCityId);
        }
        if (!TextUtils.isEmpty(startCityId)) {
            ep.addQueryParam("sc", startCityId);
        }
        if (!TextUtils.isEmpty(endCityId)) {
            ep.addQueryParam("ec", endCityId);
        }
        if (mapBound != null) {
            ep.addQueryParam("b", mapBound.toQuery());
        }
        if (zoomLevel > 0) {
            ep.addQueryParam("l", zoomLevel);
        }
        for (Map.Entry<String, Object> entry : extParams.entrySet()) {
            ep.addQueryParam(entry.getKey(), entry.getValue());
        }
        ep.addQueryParam("rp_format", "pb");
        ep.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        ep.setMethod(EngineParams.HttpMethod.GET);
        ep.setMmproxy(false);
    }
}
