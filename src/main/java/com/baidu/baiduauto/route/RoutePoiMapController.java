/*
 * Moves the map camera to fit a search result, draws its POIs on an overlay, and turns a chosen
 * POI into a node of the shared route search parameters. showPoiResult and showRoutePoiResult
 * first animate the map, using the server bound string through parseBoundResult when it yields a
 * positive level and center, and for route results otherwise a box from computeBound. They then
 * draw the result and post a MapZoomUpdateEvent after 500 ms. The dynamic overlay is kept in
 * dynamicOverlay and re-read from the map view on each show; clearDynamicOverlay removes it and
 * nulls the field, so the next show registers a new one. The two createXxxSearchNode methods read
 * the parameters from RouteSearchController, place the node as start, end or through point, and
 * store the parameters back without notifying.
 */
package com.baidu.baiduauto.route;

import android.text.TextUtils;

import com.baidu.baidumaps.favlayer.MyMapOverlayManager;
import com.baidu.baidumaps.poi.base.StoreHolder;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.recommend.RecommendPoi;
import com.baidu.baidumaps.route.recommend.RecommendPoiList;
import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.entity.pb.DynamicHeaderMessage;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.beans.map.MapZoomUpdateEvent;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.platform.comapi.map.PoiOverlay;
import com.baidu.platform.comapi.util.BMEventBus;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePoiMapController extends StoreHolder<RouteResultListDelegate> {
    /**
     * Holds the overlay instance registered in the map view; each show method re-reads it from the
     * map view, and only clearDynamicOverlay sets it back to null.
     */
    private DynamicPoiOverlay dynamicOverlay;
    /**
     * Zoom level used by zoomToRoutePoiBound when every route POI sits on one coordinate, so the
     * computed box has zero size.
     */
    public static final int SINGLE_POINT_ZOOM_LEVEL = 15;
    /**
     * Same value as the literal cap of 19 that both zoom methods apply to any computed level.
     */
    public static final int MAX_ZOOM_LEVEL = 19;

    public RoutePoiMapController(RouteResultListDelegate store) {
        super(store);
    }

    /**
     * Zooms first, then tries the dynamic overlay. If showDynamicOverlay returns false, because no
     * overlay could be obtained or the image ext data failed to parse or apply, the plain
     * PoiOverlay is filled instead.
     */
    public void showPoiResult(PoiResult poiResult, int width, int height) {
        zoomToPoiBound(poiResult, width, height);
        if (!showDynamicOverlay(poiResult)) {
            showPoiOverlay(poiResult);
        }
        // Posted with a 500 ms delay, so listeners receive it after the 100 ms animateTo issued by
        // the zoom step has been requested.
        BMEventBus.getInstance().postDelay(new MapZoomUpdateEvent(), 500);
    }

    /**
     * Unlike showPoiResult there is no PoiOverlay fallback. When extData is null, only the camera
     * moves and nothing is drawn.
     */
    public void showRoutePoiResult(RecommendPoiList poiResult, int width, int height) {
        zoomToRoutePoiBound(poiResult, width, height);
        showDynamicHeaderData(poiResult);
        BMEventBus.getInstance().postDelay(new MapZoomUpdateEvent(), 500);
    }

    /**
     * Starts from the current map status and overrides level and center only from a usable server
     * bound. Returns null for null data, or when the bound is unusable and the result has no
     * contents. With contents but no bound, it animates to the unchanged current status.
     */
    public MapStatus zoomToPoiBound(PoiResult data, int width, int height) {
        if (data == null) {
            return null;
        }
        MapViewConfig.getInstance()
                .setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        float level = mapStatus.level;
        int centerX = 0;
        int centerY = 0;
        SearchUtil.BoundResult boundResult = null;
        if (!TextUtils.isEmpty(data.getOption().getResBound())) {
            boundResult = parseBoundResult(data.getOption().getResBound(), width, height);
        }
        // All three values must be positive, because parseBoundResult reports a missing, short or
        // non-numeric bound as zeros. Example: a computed level of 20.5 is capped to 19.
        if (boundResult != null && boundResult.level > 0 && boundResult.centerX > 0 && boundResult.centerY > 0) {
            level = boundResult.level > 19 ? 19 : boundResult.level;
            centerX = boundResult.centerX;
            centerY = boundResult.centerY;
        } else if (data.getContentsList().size() <= 0) {
            return null;
        }
        mapStatus.level = level;
        // The center stays 0 when no bound was used, so the map keeps its current center.
        if (centerX > 0 && centerY > 0) {
            mapStatus.centerPtX = centerX;
            mapStatus.centerPtY = centerY;
        }

        MapViewFactory.getInstance().getMapView()
                .animateTo(mapStatus, 100);
        return mapStatus;
    }

    /**
     * Same as zoomToPoiBound, except that without a usable server bound the level comes from a box
     * around the POI points and the center from the first POI.
     */
    public MapStatus zoomToRoutePoiBound(RecommendPoiList data, int width, int height) {
        if (data == null) {
            return null;
        }
        MapViewConfig.getInstance()
                .setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        float level = mapStatus.level;
        int centerX = 0;
        int centerY = 0;
        SearchUtil.BoundResult boundResult = null;
        if (!TextUtils.isEmpty(data.resBound)) {
            boundResult = parseBoundResult(data.resBound, width, height);
        }
        if (boundResult != null && boundResult.level > 0 && boundResult.centerX > 0 && boundResult.centerY > 0) {
            level = boundResult.level > 19 ? 19 : boundResult.level;
            centerX = boundResult.centerX;
            centerY = boundResult.centerY;
        } else {
            if (data.pois.size() <= 0) {
                return null;
            }
            // Cannot be null here, because the list was checked to be non-empty just above. A list
            // whose points are all null yields a box at (0,0).
            MapBound mapBound = computeBound(data.pois);
            if (mapBound != null) {
                // Equal corners mean one POI, or several on the same coordinate. For example, a
                // single POI at (100,200) gives lb = rt = (100,200), so the level is
                // SINGLE_POINT_ZOOM_LEVEL, 15.
                if (mapBound.leftBottomPt.getIntX() == mapBound.rightTopPt.getIntX() &&
                        mapBound.leftBottomPt.getIntY() == mapBound.rightTopPt.getIntY()) {
                    level = SINGLE_POINT_ZOOM_LEVEL;
                } else {
                    level = MapInfoProvider.getMapInfo().getZoomToBound(mapBound,
                            width,
                            height);
                }
                if (level > 19) {
                    level = 19;
                }
            }
            // Center on the first POI
            Point point = data.pois.get(0).point;
            // Uses pois.get(0) even when that POI had no point and was skipped by computeBound. In
            // that case the current center is kept, and the box center is never used.
            if (point != null) {
                mapStatus.centerPtX = point.getIntX();
                mapStatus.centerPtY = point.getIntY();
            }
        }
        mapStatus.level = level;
        // In the fallback branch centerX and centerY stay 0, so the first-POI center set above is
        // not overwritten.
        if (centerX > 0 && centerY > 0) {
            mapStatus.centerPtX = centerX;
            mapStatus.centerPtY = centerY;
        }

        MapViewFactory.getInstance().getMapView()
                .animateTo(mapStatus, 100);
        return mapStatus;
    }

    /**
     * Clears the data, hides the overlay and redraws before removing it from the map view. Nulling
     * the field makes the next show call fetch or add an overlay again.
     */
    public void clearDynamicOverlay() {
        if (dynamicOverlay != null) {
            dynamicOverlay.clear();
            dynamicOverlay.SetOverlayShow(false);
            dynamicOverlay.UpdateOverlay();

            MapViewFactory.getInstance()
                    .getMapView().removeOverlay(dynamicOverlay);
            dynamicOverlay = null;
        }
    }

    /**
     * Gets or registers a DynamicPoiOverlay, fills it with the single result and shows it. Returns
     * true only after the overlay has been updated.
     */
    private boolean showDynamicOverlay(PoiResult poiResult) {
        dynamicOverlay = (RoutePoiMapController.DynamicPoiOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(RoutePoiMapController.DynamicPoiOverlay.class);
        if (dynamicOverlay == null) {
            if (MapViewFactory.getInstance().getMapView().getOverlay(RoutePoiMapController.DynamicPoiOverlay.class) == null) {
                dynamicOverlay = new RoutePoiMapController.DynamicPoiOverlay();
                MapViewFactory.getInstance()
                        .getMapView().addOverlay(dynamicOverlay);
            }
        }
        // Re-read from the map view so the field holds the instance that is actually registered,
        // whether it was found or just added.
        dynamicOverlay = (RoutePoiMapController.DynamicPoiOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(RoutePoiMapController.DynamicPoiOverlay.class);
        if (dynamicOverlay != null) {
            // The image ext bytes are parsed as a DynamicHeaderMessage, and its selfmap part goes
            // to MyMapOverlayManager. Any exception there returns false, leaving the overlay
            // registered but not updated for this result.
            byte[] ext = poiResult.getImgeExt().toByteArray();
            try {
                DynamicHeaderMessage dynamicHeaderMessage = DynamicHeaderMessage.parseFrom(ext);
                byte[] self = dynamicHeaderMessage.getSelfmapPbRes().toByteArray();
                MyMapOverlayManager.getInstance().applyExtData(self);
            } catch (Exception e) {
                return false;
            }
            // The overlay takes a list, so the single result is wrapped in a one-element list.
            ArrayList<PoiResult> pbList = new ArrayList<PoiResult>();
            pbList.add(poiResult);

            dynamicOverlay.setPoiResultList(pbList);
            dynamicOverlay.setIsAddContent(false);
            // The data tag given to the overlay is the canonical name of PoiResult, the type of
            // the list entries.
            dynamicOverlay.setData(PoiResult.class.getCanonicalName());
            if (poiResult.hasOption()) {
                dynamicOverlay.setQid(poiResult.getOption().getQid());
            }
            // Indoor building and floor come only from the first content item. Empty values skip
            // the setter, so a reused overlay keeps whatever building or floor it was given
            // earlier.
            if (poiResult.getContentsList() != null
                    && !poiResult.getContentsList().isEmpty()) {
                PoiResult.Contents firstItem = poiResult.getContents(0);
                if (firstItem != null) {
                    String currentBuildingId = firstItem.getIndoorParentUid();
                    String currentFloorId = firstItem.getIndoorFloor();
                    if (!TextUtils.isEmpty(currentBuildingId)) {
                        dynamicOverlay.setBuildingId(currentBuildingId);
                    }
                    if (!TextUtils.isEmpty(currentFloorId)) {
                        dynamicOverlay.setFloorId(currentFloorId);
                    }
                }
            }
            // Scene 2 and an empty POI uid are the same values showDynamicHeaderData sets before
            // showing the overlay.
            dynamicOverlay.setScene(2);
            dynamicOverlay.setPoiUid("");
            dynamicOverlay.SetOverlayShow(true);
            dynamicOverlay.UpdateOverlay();
            return true;
        }
        return false;
    }

    /**
     * Route counterpart of showDynamicOverlay. It feeds the dynamic part of the header message to
     * the overlay through setExtData, not the selfmap part, and on a parse failure only prints the
     * stack trace and draws nothing.
     */
    private void showDynamicHeaderData(RecommendPoiList poiResult) {
        if (poiResult != null && poiResult.extData != null) {
            // The map view is checked only when the field is null. The overlay is then re-read
            // below, so a stale field is replaced by the registered instance.
            if (dynamicOverlay == null) {
                if (MapViewFactory.getInstance().getMapView().getOverlay(RoutePoiMapController.DynamicPoiOverlay.class) == null) {
                    dynamicOverlay = new RoutePoiMapController.DynamicPoiOverlay();
                    MapViewFactory.getInstance()
                            .getMapView().addOverlay(dynamicOverlay);
                }
            }
            dynamicOverlay = (RoutePoiMapController.DynamicPoiOverlay) MapViewFactory.getInstance().getMapView()
                    .getOverlay(RoutePoiMapController.DynamicPoiOverlay.class);
            if (dynamicOverlay != null) {
                DynamicHeaderMessage dynamicHeaderMessage = null;
                try {
                    dynamicHeaderMessage = DynamicHeaderMessage.parseFrom(poiResult.extData);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
                if (dynamicHeaderMessage != null) {
                    byte[] data = dynamicHeaderMessage.getDynamicPbRes().toByteArray();
                    dynamicOverlay.setExtData(data);
                    dynamicOverlay.setScene(2);
                    dynamicOverlay.setPoiUid("");
                    dynamicOverlay.SetOverlayShow(true);
                    dynamicOverlay.UpdateOverlay();
                }
            }
        }
    }

    /**
     * Static and independent of dynamicOverlay. It returns silently when no PoiOverlay is
     * registered in the map view and never adds one.
     */
    public static void showPoiOverlay(PoiResult poiResult) {
        PoiOverlay poiOverlay =
                (PoiOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiOverlay.class);
        if (poiResult == null || poiOverlay == null) {
            return;
        }
        ArrayList<PoiResult> pbList = new ArrayList<PoiResult>();
        pbList.add(poiResult);

        // Shows the first page of the one-element result list in multi-POI mode, with the contents
        // selected by HomeSearchHelper.getPoiContentsByType passed as the overlay's useless data.
        poiOverlay.setPbData(pbList);
        poiOverlay.setPageIndex(0);
        poiOverlay.setSingPoi(false);
        poiOverlay.setUselessData(HomeSearchHelper.getPoiContentsByType(poiResult));
        poiOverlay.SetOverlayShow(true);
        poiOverlay.UpdateOverlay();
    }

    /**
     * Empty subclass whose class serves as the lookup key in every getOverlay call here, which
     * keeps this controller's overlay apart from any other PoiDynamicMapOverlay in the map view.
     */
    private static class DynamicPoiOverlay extends PoiDynamicMapOverlay {

    }

    /**
     * Always returns a non-null result. Level and center stay 0 when the string is empty, does not
     * split into exactly four parts, or holds a non-integer, and callers treat those zeros as no
     * bound.
     */
    private SearchUtil.BoundResult parseBoundResult(String bs, int mapWidth, int mapHeight) {
        SearchUtil.BoundResult boundResult = new SearchUtil.BoundResult();
        float level = 0;
        int centerX = 0;
        int centerY = 0;
        if (!TextUtils.isEmpty(bs)) {
            String[] xys = SearchUtil.parseResBound(bs);
            if (xys != null && xys.length == 4) {
                Point lb = new Point();
                Point rt = new Point();
                try {
                    // Parts are read in the order left-bottom x, left-bottom y, right-top x,
                    // right-top y. One bad number nulls both points and discards the whole bound.
                    lb.setIntX(Integer.parseInt(xys[0].trim()));
                    lb.setIntY(Integer.parseInt(xys[1].trim()));
                    rt.setIntX(Integer.parseInt(xys[2].trim()));
                    rt.setIntY(Integer.parseInt(xys[3].trim()));
                } catch (NumberFormatException e) {
                    lb = null;
                    rt = null;
                }
                if (lb != null) {
                    MapBound mapBound = new MapBound();
                    mapBound.leftBottomPt = lb;
                    mapBound.rightTopPt = rt;
                    level = MapInfoProvider.getMapInfo().getZoomToBound(mapBound,
                            mapWidth, mapHeight);
                    if (rt != null) {
                        // Midpoint written as lb + (rt - lb) / 2, which avoids summing two large
                        // coordinates and truncates by integer division. Example: lb = (100,200)
                        // and rt = (301,600) give a center of (200,400).
                        centerX = lb.getIntX() + (rt.getIntX() - lb.getIntX()) / 2;
                        centerY = lb.getIntY() + (rt.getIntY() - lb.getIntY()) / 2;
                    }
                }
            }
        }
        boundResult.level = level;
        boundResult.centerX = centerX;
        boundResult.centerY = centerY;
        return boundResult;
    }

    /**
     * Bounding box over the POI points, seeded from the first POI with a point and widened by min/max; POIs
     * with a null point are skipped. Returns null only for a null or empty list. Example: points
     * (10,50) and (30,20) give lb (10,20) and rt (30,50).
     */
    private MapBound computeBound(List<RecommendPoi> result) {
        if (result == null || result.size() == 0) {
            return null;
        }
        // Index of the first POI that has a point. Each leading null point advances it, so the
        // first real point seeds the box instead of the zero defaults. Example: null, (5,5), (1,9)
        // moves it to 1, seeds the box at (5,5), and ends with lb (1,5) and rt (5,9).
        int filterIndex = 0;
        MapBound mapBound = new MapBound();
        int lbx = 0;
        int lby = 0;
        int rtx = 0;
        int rty = 0;
        for (int i = 0; i < result.size(); i++) {
            RecommendPoi poi = result.get(i);
            Point pt = poi.point;
            if (pt != null) {
                if (i == filterIndex) {
                    lbx = pt.getIntX();
                    lby = pt.getIntY();
                    rtx = pt.getIntX();
                    rty = pt.getIntY();
                } else {
                    lbx = Math.min(lbx, pt.getIntX());
                    lby = Math.min(lby, pt.getIntY());
                    rtx = Math.max(rtx, pt.getIntX());
                    rty = Math.max(rty, pt.getIntY());
                }
            } else if (i == filterIndex) {
                filterIndex++;
            }
        }
        // When every point is null, no seed happens and both corners remain at (0,0).
        mapBound.leftBottomPt.setIntX(lbx);
        mapBound.leftBottomPt.setIntY(lby);
        mapBound.rightTopPt.setIntX(rtx);
        mapBound.rightTopPt.setIntY(rty);
        return mapBound;
    }


    /**
     * 端上的POI查询返回数据结构是PoiResult:
     * <p>
     * inputType -- 0表示起点 1表示终点 2表示途经点
     */
    public CommonSearchNode createPoiSearchNode(PoiResult poiResult, int indexInInOneResult, int inputType, int indexOfThrough) {
        // Returns null and leaves the route parameters untouched when the result is null or the
        // index is not below the contents size. For an inputType other than 0, 1 or 2, the node is
        // still built and returned, and the parameters are stored back unchanged.
        CommonSearchNode node = null;
        if (poiResult != null && poiResult.getContentsList() != null
                && poiResult.getContentsList().size() > indexInInOneResult) {
            CommonSearchParam mRouteSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
            node = CommonSearchNode.newInstance();
            PoiResult.Contents data
                    = poiResult.getContentsList().get(indexInInOneResult);
            node.uid = data.getUid();
            node.keyword = data.getName();
            node.extra = data.getAddr();
            node.floorId = data.getIndoorFloor();
            // For start and end points the node is assigned first and the city is then set on it
            // through the parameter field, which is the same object. For a through point the city
            // is set on the node before setThroughNode. A city code of 0 or less leaves the node's
            // city fields untouched.
            switch (inputType) {
                case 0:
                    mRouteSearchParam.mStartNode = node;
                    if (poiResult.getCurrentCity().getCode() > 0) {
                        mRouteSearchParam.mStartNode.cityId = poiResult.getCurrentCity().getCode();
                        mRouteSearchParam.mStartNode.cityID = String.valueOf(poiResult.getCurrentCity().getCode());
                    }
                    break;
                case 1:
                    //终点
                    mRouteSearchParam.mEndNode = node;
                    if (poiResult.getCurrentCity().getCode() > 0) {
                        mRouteSearchParam.mEndNode.cityId = poiResult.getCurrentCity().getCode();
                        mRouteSearchParam.mEndNode.cityID = String.valueOf(poiResult.getCurrentCity().getCode());
                    }
                    break;
                case 2:
                    //途径点
                    if (mRouteSearchParam.mThroughNodes == null) {
                        mRouteSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
                    }
                    if (poiResult.getCurrentCity().getCode() > 0) {
                        node.cityId = poiResult.getCurrentCity().getCode();
                        node.cityID = String.valueOf(poiResult.getCurrentCity().getCode());
                    }
                    mRouteSearchParam.setThroughNode(node, indexOfThrough);
                    break;
                default:
                    break;
            }
            // Writes the shared parameters back through setRouteSearchParamWithoutNotify, so the
            // calls above only change the parameter object.
            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(mRouteSearchParam);
        }

        return node;
    }

    /**
     * 端上的Route POI查询返回数据结构是RecommendPoiList:
     * <p>
     * inputType -- 0表示起点 1表示终点 2表示途经点
     */
    public CommonSearchNode createRoutePoiSearchNode(RecommendPoiList result, int indexInInOneResult, int inputType, int indexOfThrough) {
        // Same flow as createPoiSearchNode, but reads fields from a RecommendPoi and also sets a
        // point, a type and a building id on the node.
        CommonSearchNode node = null;
        if (result != null && result.pois != null
                && result.pois.size() > indexInInOneResult) {
            CommonSearchParam mRouteSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
            node = CommonSearchNode.newInstance();
            RecommendPoi data
                    = result.pois.get(indexInInOneResult);
            node.uid = data.uid;
            node.keyword = data.keyword;
            // A valid point gives type 1 with that point. Otherwise the node gets type 2 and no
            // point, and carries only uid, keyword and address.
            if (RouteHelper.isValidPoint(data.point)) {
                node.pt = data.point;
                node.type = 1;
            } else {
                node.type = 2;
            }
            node.extra = data.address;
            node.floorId = data.floorId;
            node.buildingId = data.buildingId;
            switch (inputType) {
                case 0:
                    mRouteSearchParam.mStartNode = node;
                    if (result.cityCode > 0) {
                        mRouteSearchParam.mStartNode.cityId = result.cityCode;
                        mRouteSearchParam.mStartNode.cityID = String.valueOf(result.cityCode);
                    }
                    break;
                case 1:
                    // Only an end node reads extJson. A "dtype" key sets bWanda, and malformed
                    // JSON is ignored, so the node is still used without it.
                    if (!TextUtils.isEmpty(data.extJson)) {
                        try {
                            JSONObject wandaObj = new JSONObject(data.extJson);
                            if (wandaObj.has("dtype")) {
                                node.bWanda = wandaObj.optInt("dtype");
                            }
                        } catch (JSONException e) {
                            //do nothing.
                        }
                    }
                    //终点
                    mRouteSearchParam.mEndNode = node;
                    if (result.cityCode > 0) {
                        mRouteSearchParam.mEndNode.cityId = result.cityCode;
                        mRouteSearchParam.mEndNode.cityID = String.valueOf(result.cityCode);
                    }
                    break;
                case 2:
                    //途径点
                    if (mRouteSearchParam.mThroughNodes == null) {
                        mRouteSearchParam.mThroughNodes = new ArrayList<CommonSearchNode>();
                    }
                    if (result.cityCode > 0) {
                        node.cityId = result.cityCode;
                        node.cityID = String.valueOf(result.cityCode);
                    }
                    mRouteSearchParam.setThroughNode(node, indexOfThrough);
                    break;
                default:
                    break;
            }
            // Stores the updated parameters without notifying, as createPoiSearchNode does, and
            // the node is returned even when inputType matched no case.
            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(mRouteSearchParam);
        }

        return node;
    }

}
