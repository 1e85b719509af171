/*
 * Turns driving route inputs into a RoutePlanByMCarSearchParams that is stored in searchParams
 * during construction. The short constructor fills the current city, map bound and zoom level from
 * the live map state and passes no via points, while the long one takes them as arguments.
 * createSearchParams converts the start, end and via nodes with RouteSearchUtils and maps the
 * integer strategy to an enum. It copies only non-empty city names and a non-null bound, then
 * decides from the extras and the route type whether the request may use the cache.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCarStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByMCarSearchParams;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public class RoutePlanByCarSearchWrapper extends SearchWrapper {

    private PlanNodeInfo startInfo;
    private PlanNodeInfo endInfo;
    private String currentCityName;
    private String startCityName;
    private String endCityName;
    private MapBound mapBound;
    private int mapLevel;
    private int strategy;
    private int routeType;
    private Map<String, Object> extParams;
    private ArrayList<RouteSearchNode> throughInfos;

    public RoutePlanByCarSearchWrapper(PlanNodeInfo startInfo,
                                       PlanNodeInfo endInfo, String startCityName,
                                       String endCityName, int strategy, int routeType,
                                       Map<String, Object> extParam) {
        // The map center city is sent as the decimal string of its id, and the int cast truncates
        // the map level toward zero, so 14.8 becomes 14.
        this(startInfo, null, endInfo, String.valueOf(MapInfoProvider
                .getMapInfo().getMapCenterCity()), startCityName, endCityName,
                MapInfoProvider.getMapInfo().getMapBound(), (int) MapInfoProvider
                        .getMapInfo().getMapLevel(), strategy, routeType,
                extParam);
    }

    public RoutePlanByCarSearchWrapper(PlanNodeInfo startInfo,
                                       ArrayList<RouteSearchNode> throughInfo, PlanNodeInfo endInfo,
                                       String currentCityName, String startCityName, String endCityName,
                                       MapBound mapBound, int mapLevel, int strategy, int routeType,
                                       Map<String, Object> extParam) {
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.currentCityName = currentCityName;
        this.startCityName = startCityName;
        this.endCityName = endCityName;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.strategy = strategy;
        this.routeType = routeType;
        this.extParams = extParam;
        this.throughInfos = throughInfo;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo start = RouteSearchUtils.createRouteNodeInfo(startInfo);
        RouteNodeInfo end = RouteSearchUtils.createRouteNodeInfo(endInfo);

        // Stays null unless at least one via node exists, so an empty list is sent as null rather
        // than as an empty list; the order of the via nodes is kept.
        ArrayList<RouteNodeInfo> throughInfoList = null;
        if (throughInfos != null && throughInfos.size() > 0) {
            throughInfoList = new ArrayList<RouteNodeInfo>();
            for (RouteSearchNode info : throughInfos) {
                RouteNodeInfo nodeInfo = RouteSearchUtils.createRouteNodeInfo(info);
                throughInfoList.add(nodeInfo);
            }
        }
        RoutePlanByMCarSearchParams params = new RoutePlanByMCarSearchParams(
                start, end);
        params.setViaNodes(throughInfoList);
        params.setRouteTraffic(routeType);

        // Codes 1, 2 and 3 pick LESS_WAY, LESS_HIGHWAY and LESS_BLOCK; any other value, including
        // 0 or a negative number, falls back to LESS_TIME.
        RoutePlanByCarStrategy mstrategy = RoutePlanByCarStrategy.LESS_TIME;
        switch (strategy) {
            case 1:
                mstrategy = RoutePlanByCarStrategy.LESS_WAY;
                break;
            case 2:
                mstrategy = RoutePlanByCarStrategy.LESS_HIGHWAY;
                break;
            case 3:
                mstrategy = RoutePlanByCarStrategy.LESS_BLOCK;
                break;
            default:
                break;
        }
        params.setRoutePlanByCarStrategy(mstrategy);
        // Null or empty names are skipped, so no empty id is ever set.
        if (!TextUtils.isEmpty(currentCityName)) {
            params.setCurrentCityId(currentCityName);
        }
        if (!TextUtils.isEmpty(startCityName)) {
            params.setStartCityId(startCityName);
        }
        if (!TextUtils.isEmpty(endCityName)) {
            params.setEndCityId(endCityName);
        }
        if (mapBound != null) {
            params.setMapBound(mapBound);
        }
        params.setZoomLevel(mapLevel);
        params.setExtParams(extParams);
        // Caching is on by default and is turned off only when the extras hold a prefer value with
        // bit 0x10 set; for example, prefer 0x12 disables it while 0x02 keeps it. The prefer value
        // must be an Integer, or the cast throws.
        if (extParams != null) {
            if (extParams.containsKey("prefer")) {
                int prefer = (Integer) extParams.get("prefer");
                if (((prefer & 0x10) != 0)) {
                    params.setbCache(false);
                } else {
                    params.setbCache(true);
                }
            } else {
                params.setbCache(true);
            }
        } else {
            params.setbCache(true);
        }

        // Runs last, so route type 2 overrides whatever the prefer check chose.
        if (routeType == 2) {
            params.setbCache(false); //不走缓存
        }
        searchParams = params;
    }

}
