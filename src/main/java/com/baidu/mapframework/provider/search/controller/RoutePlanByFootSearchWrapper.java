/*
 * Builds walking, running or multi-route walking search parameters from a start, an end and
 * optional via nodes, storing them in searchParams as each constructor ends. createSearchParams
 * converts every node into a WalkRouteNodeInfo, maps the source type to a node type and then
 * applies the keyword and origin overrides. It appends extra text to the keywords of type-2
 * endpoints and picks the params constructor by walkSearchType. It then fills the city ids, bound,
 * via nodes, zoom level and extras. All fields must be assigned before createSearchParams runs,
 * which is why each constructor calls it last.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByFootSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.WalkRouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public class RoutePlanByFootSearchWrapper extends SearchWrapper {

    private PlanNodeInfo startInfo;
    private PlanNodeInfo endInfo;
    private ArrayList<CommonSearchNode> viaNodes;
    private String currentCityName;
    /**
     * Defaults to WALK, which the first constructor keeps; runDis and runIndex stay 0 unless the
     * running constructor sets them.
     */
    private RoutePlanByFootSearchParams.WalkSearchType walkSearchType = RoutePlanByFootSearchParams.WalkSearchType.WALK;
    private int runDis;
    private int runIndex;

    private String startCityName;
    private String endCityName;
    private MapBound mapBound;
    private int mapLevel;
    private Map<String, Object> extParams;

    /**
     * Walk mode only; the via list may be null, which leaves the request without via points.
     */
    public RoutePlanByFootSearchWrapper(PlanNodeInfo startInfo,
                                        PlanNodeInfo endInfo, final ArrayList<CommonSearchNode> viaNode, String currentCityName,
                                        String startCityName, String endCityName, MapBound mapBound, int mapLevel,
                                        Map<String, Object> ext) {
        super();
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.viaNodes = viaNode;
        this.currentCityName = currentCityName;
        this.startCityName = startCityName;
        this.endCityName = endCityName;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.extParams = ext;
        createSearchParams();
    }

    public RoutePlanByFootSearchWrapper(PlanNodeInfo startInfo,
                                        PlanNodeInfo endInfo, final ArrayList<CommonSearchNode> viaNode, String currentCityName,
                                        String startCityName, String endCityName, MapBound mapBound, int mapLevel,
                                        Map<String, Object> ext, RoutePlanByFootSearchParams.WalkSearchType walkSearchType) {
        super();
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.viaNodes = viaNode;
        this.currentCityName = currentCityName;
        this.startCityName = startCityName;
        this.endCityName = endCityName;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.extParams = ext;
        this.walkSearchType = walkSearchType;
        createSearchParams();
    }

    /**
     * runDis and runIndex reach the request only when walkSearchType is RUNNING; the other types
     * ignore them.
     */
    public RoutePlanByFootSearchWrapper(PlanNodeInfo startInfo,
                                        PlanNodeInfo endInfo, final ArrayList<CommonSearchNode> viaNode, String currentCityName,
                                        String startCityName, String endCityName, MapBound mapBound, int mapLevel,
                                        Map<String, Object> ext, RoutePlanByFootSearchParams.WalkSearchType walkSearchType,
                                        int runDis, int runIndex) {
        super();
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.viaNodes = viaNode;
        this.currentCityName = currentCityName;
        this.startCityName = startCityName;
        this.endCityName = endCityName;
        this.mapBound = mapBound;
        this.mapLevel = mapLevel;
        this.extParams = ext;
        this.walkSearchType = walkSearchType;
        this.runDis = runDis;
        this.runIndex = runIndex;
        createSearchParams();
    }

    @Override
    int executeSearch() {
        throw new RuntimeException(
                "SearchWrapper#executeSearch is deprecated!");
    }

    /**
     * 将 PlanNodeInfo 类型转化为 RouteNodeInfo
     *
     * @param info PlanNodeInfo
     * @return RouteNodeInfo
     */
    private RouteNodeInfo toRouteNodeInfo(PlanNodeInfo info) {
        WalkRouteNodeInfo mStart = new WalkRouteNodeInfo();
        mStart.setLocation(info.pt);
        mStart.setKeyword(info.keyword);
        mStart.setUid(info.uid);
        mStart.setCity(info.cityID);
        mStart.setFloorID(info.floorId);
        mStart.setBuildingID(info.buildingId);
        // Type 3 is folded into 1, and any value outside 0 to 3 becomes 2; for example, 3 gives 1
        // and 7 gives 2.
        int type = 2;
        switch (info.type) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 1;
                break;
            default:
                break;
        }
        mStart.setNodeType(type);
        // Called after setNodeType, so its overrides win over the mapped type.
        applyNodeKeywordRules(info, mStart);
        return mStart;
    }

    /**
     * Overrides the node type in place: 101 when the keyword equals the fixed literal and a point
     * exists, then 105 when the source is a CommonSearchNode whose mFrom is "MapSelect". The
     * second check runs last, so a node matching both ends as 105, and a node matching neither
     * keeps its mapped type.
     */
    private void applyNodeKeywordRules(PlanNodeInfo source, WalkRouteNodeInfo dest) {
        if (TextUtils.equals(source.keyword, "我的位置") && source.pt != null) {
            dest.setNodeType(101);
        }

        if (source instanceof CommonSearchNode && TextUtils.equals(((CommonSearchNode)source).mFrom, "MapSelect")) {
            dest.setNodeType(105);
        }
    }

    /**
     * Returns null for a null list and an empty list for an empty one, which decides whether
     * setViaNodes is called. Entries are converted in order, with the same type mapping and
     * overrides as toRouteNodeInfo.
     */
    private ArrayList<RouteNodeInfo> toRouteNodeInfoList(ArrayList<CommonSearchNode> viaNode) {
        ArrayList<RouteNodeInfo> routeViaNodeInfo;
        if (viaNode == null) {
            routeViaNodeInfo = null;
        } else {
            routeViaNodeInfo = new ArrayList<RouteNodeInfo>();
            for (int i = 0; i < viaNode.size(); i++) {
                WalkRouteNodeInfo mVia = new WalkRouteNodeInfo();
                mVia.setLocation(viaNode.get(i).pt);
                mVia.setKeyword(viaNode.get(i).keyword);
                mVia.setUid(viaNode.get(i).uid);
                mVia.setCity(viaNode.get(i).cityID);
                mVia.setFloorID(viaNode.get(i).floorId);
                mVia.setBuildingID(viaNode.get(i).buildingId);
                int type = 2;
                switch (viaNode.get(i).type) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 1;
                        break;
                    default:
                        break;
                }
                mVia.setNodeType(type);
                applyNodeKeywordRules(viaNode.get(i), mVia);
                routeViaNodeInfo.add(mVia);
            }
        }
        return routeViaNodeInfo;
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo start = toRouteNodeInfo(startInfo);
        RouteNodeInfo end = toRouteNodeInfo(endInfo);
        ArrayList<RouteNodeInfo> routeViaNodeInfo = toRouteNodeInfoList(viaNodes);
        // Runs on the converted nodes, so a type-2 endpoint with keyword A and extra B is sent as
        // "A B". The check uses the original PlanNodeInfo type, not the mapped node type, which
        // may have become 101 or 105.
        if (startInfo != null && !TextUtils.isEmpty(startInfo.extra) && startInfo.type == 2) {
            start.setKeyword(start.getKeyword() + " " + startInfo.extra);
        }
        if (endInfo != null && !TextUtils.isEmpty(endInfo.extra) && endInfo.type == 2) {
            end.setKeyword(end.getKeyword() + " " + endInfo.extra);
        }

        // Each WalkSearchType value selects a params constructor; RUNNING also passes runDis and
        // runIndex.
        RoutePlanByFootSearchParams params = null;
        if (walkSearchType == RoutePlanByFootSearchParams.WalkSearchType.WALK) {
            params = new RoutePlanByFootSearchParams(start, end);
        } else if (walkSearchType == RoutePlanByFootSearchParams.WalkSearchType.RUNNING) {
            params = new RoutePlanByFootSearchParams(start, end, RoutePlanByFootSearchParams.WalkSearchType.RUNNING, runDis, runIndex);
        } else if (walkSearchType == RoutePlanByFootSearchParams.WalkSearchType.MULTI_WALK) {
            params = new RoutePlanByFootSearchParams(start, end, RoutePlanByFootSearchParams.WalkSearchType.MULTI_WALK);
        }

        // The current city comes from the live map center at build time, as the decimal string of
        // its id.
        params.setCurrentCityId("" + MapInfoProvider.getMapInfo().getMapCenterCity());
        // Null or empty city names and a null bound are left unset rather than written as blanks.
        if (!TextUtils.isEmpty(startCityName)) {
            params.setStartCityId(startCityName);
        }
        if (!TextUtils.isEmpty(endCityName)) {
            params.setEndCityId(endCityName);
        }

        if (mapBound != null) {
            params.setMapBound(mapBound);
        }

        // Only a non-null list is set, so an empty via list is still sent as an empty list.
        if (routeViaNodeInfo != null) {
            params.setViaNodes(routeViaNodeInfo);
        }

        // The extras are handed over as the caller's map, null included.
        params.setZoomLevel(mapLevel);
        params.setExtParams(extParams);
        searchParams = params;
    }

}
