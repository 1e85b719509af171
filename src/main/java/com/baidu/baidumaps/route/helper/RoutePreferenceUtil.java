package com.baidu.baidumaps.route.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.model.CarRouteSearchParam;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the current car route result (the Cars message of the result page) for the route pages:
 * the routes, their length and time, the end, and the states around a route search (network,
 * offline data, region).
 */
public class RoutePreferenceUtil {
    private static final String TAG = "RoutePreferenceUtil";
    /** Beyond this many meters home or company counts as too far for a commute card. */
    public static final int TOO_FAR_DISTANCE = 100000;
    /** Within this many meters the user is already there. */
    public static final int NEARBY_DISTANCE = 500;
    /** Bit of the preference that avoids the plate limit; it is not a user choice. */
    private static final int PREFER_PLATE_LIMIT = 32;
    /** Region types: 0 mainland, 1 needs the disclaimer, 2 international (not supported). */
    public static final int REGION_MAINLAND = 0;
    public static final int REGION_INTERNATIONAL = 2;

    private static Cars sLongDisCars;
    private static BaiduMapItemizedOverlay.OnTapListener sNearbyTapListener;

    private RoutePreferenceUtil() {
    }

    // ---- the result ----

    public static Cars getCarsResult() {
        return RouteHelper.getCars();
    }

    public static Cars getCurrentCars() {
        return getCarsResult();
    }

    public static Cars getRouteData() {
        return getCarsResult();
    }

    public static Cars getCar() {
        return getCarsResult();
    }

    public static boolean hasValidCars() {
        Cars cars = getCarsResult();
        return cars != null && cars.hasContent() && cars.getContent().getRoutesCount() > 0;
    }

    public static boolean hasRoutePlanResult() {
        return hasValidCars();
    }

    public static int getRouteCount() {
        return hasValidCars() ? getCarsResult().getContent().getRoutesCount() : 0;
    }

    /** The Cars message of the engine's bytes; null when there are none or they do not parse. */
    public static Cars parseCars(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return Cars.parseFrom(data);
        } catch (Exception e) {
            NavLogger.log(TAG, "parseCars failed " + e);
            return null;
        }
    }

    /** The long-distance result is kept beside the routes; the result page shows it when asked. */
    public static void updateLongDisCars(boolean show, Cars cars) {
        sLongDisCars = show ? cars : null;
    }

    public static Cars getLongDisCars() {
        return sLongDisCars;
    }

    /** Index of the route in the result, bounded to the routes there are. */
    public static int getRouteIndex(Cars cars, int index) {
        if (cars == null || !cars.hasContent()) {
            return 0;
        }
        int count = cars.getContent().getRoutesCount();
        if (index < 0 || index >= count) {
            return 0;
        }
        return index;
    }

    public static int getDistance(Cars cars, int routeIndex) {
        return getRouteDistance(cars, routeIndex);
    }

    /** Length of the route in meters: the sum of its legs. */
    public static int getRouteDistance(Cars cars, int routeIndex) {
        if (cars == null || !cars.hasContent() || routeIndex < 0
                || routeIndex >= cars.getContent().getRoutesCount()) {
            return 0;
        }
        Cars.Content.Routes route = cars.getContent().getRoutes(routeIndex);
        int distance = 0;
        for (int i = 0; i < route.getLegsCount(); i++) {
            distance += route.getLegs(i).getDistance();
        }
        return distance;
    }

    /** Time of the route in seconds: the sum of its legs. */
    public static int getRouteTime(Cars cars, int routeIndex) {
        if (cars == null || !cars.hasContent() || routeIndex < 0
                || routeIndex >= cars.getContent().getRoutesCount()) {
            return 0;
        }
        Cars.Content.Routes route = cars.getContent().getRoutes(routeIndex);
        int time = 0;
        for (int i = 0; i < route.getLegsCount(); i++) {
            time += route.getLegs(i).getDuration();
        }
        return time;
    }

    public static int getPassTime(Cars cars, int routeIndex) {
        return getRouteTime(cars, routeIndex);
    }

    /** Tab label of the route: the first is the recommended one. */
    public static String getRouteLabel(int index) {
        if (index < 0 || index >= getRouteCount()) {
            return "";
        }
        return index == 0 ? "推荐" : "方案" + (index + 1);
    }

    public static String getRouteDesc(int index) {
        Cars cars = getCarsResult();
        if (index < 0 || index >= getRouteCount()) {
            return "";
        }
        return cars.getContent().getRoutes(index).getLegsCount() + "段";
    }

    /** Meters of congestion on the route; the result carries no traffic, so 0. */
    public static int getCongestionDistance(int index) {
        return 0;
    }

    /** Traffic lights of the route; "" when the result does not tell. */
    public static String getLightInfo(int index) {
        return "";
    }

    public static String getCrossInfo(int index) {
        return "";
    }

    /** The steps of the route at position in the list of route parameters. */
    public static List<Cars.Content.Steps> getSteps(ArrayList<HashMap<String, Object>> paramList, int position) {
        ArrayList<Cars.Content.Steps> steps = new ArrayList<Cars.Content.Steps>();
        Cars cars = getCarsResult();
        if (cars == null || !cars.hasContent() || position < 0
                || position >= cars.getContent().getRoutesCount()) {
            return steps;
        }
        // Each leg names its steps as a range of the result's step list.
        for (Cars.Content.Routes.Legs leg : cars.getContent().getRoutes(position).getLegsList()) {
            for (Cars.Content.Routes.Legs.Stepis range : leg.getStepisList()) {
                int end = range.getS() + range.getN();
                if (range.getS() >= 0 && end <= cars.getContent().getStepsCount()) {
                    steps.addAll(cars.getContent().getStepsList().subList(range.getS(), end));
                }
            }
        }
        return steps;
    }

    /** The id of the route handed to the engine to navigate on it; "" when there is none. */
    public static String getMrsl(int routeIndex) {
        Cars cars = getCarsResult();
        if (cars == null || routeIndex < 0 || routeIndex >= getRouteCount()) {
            return "";
        }
        return "mrsl_" + cars.getSid() + "_" + routeIndex;
    }

    // ---- the end ----

    public static NavNode getEndNavNode(Cars cars) {
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        CommonSearchNode end = param.mEndNode;
        if (end == null) {
            return null;
        }
        NavGeoPoint point = NavSettings.getInstance().convertPoint(end.pt, false);
        NavNode node = new NavNode(point, end.keyword, end.uid);
        node.cityId = end.cityId;
        return node;
    }

    public static String getCarName(Cars cars) {
        if (cars == null || !cars.hasOption() || cars.getOption().getEndCount() == 0) {
            return "";
        }
        return cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getWd();
    }

    public static String getCarUid(Cars cars) {
        if (cars == null || !cars.hasOption() || cars.getOption().getEndCount() == 0) {
            return "";
        }
        return cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getUid();
    }

    public static String getCarSubtitle(Cars cars) {
        if (cars == null || !cars.hasOption() || cars.getOption().getEndCount() == 0) {
            return "";
        }
        return cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getCityname();
    }

    /** Point of the end of the result: its search node's point. */
    public static Point getCarPoint(Cars cars) {
        CommonSearchNode end = RouteSearchController.getInstance().getRouteSearchParam().mEndNode;
        return end == null ? null : end.pt;
    }

    public static ArrayList<CommonSearchNode> getThroughNodes() {
        ArrayList<CommonSearchNode> nodes = RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes;
        return nodes == null ? new ArrayList<CommonSearchNode>() : nodes;
    }

    /** Map items of the via nodes, tapped through the nearby listener. */
    public static ArrayList<OverlayItem> getThroughNodeOverlayItems() {
        ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
        for (CommonSearchNode node : getThroughNodes()) {
            if (node != null && RouteHelper.isValidPoint(node.pt)) {
                items.add(new OverlayItem(new GeoPoint(node.pt.getDoubleY(), node.pt.getDoubleX()), node.keyword, ""));
            }
        }
        return items;
    }

    public static void setNearbyTapListener(BaiduMapItemizedOverlay.OnTapListener listener) {
        sNearbyTapListener = listener;
    }

    public static BaiduMapItemizedOverlay.OnTapListener getNearbyTapListener() {
        return sNearbyTapListener;
    }

    // ---- preference ----

    /** The route preference the user chose, without the plate limit bit. */
    public static int getPreference() {
        return NavSettings.getInstance().getPrefer() & ~PREFER_PLATE_LIMIT;
    }

    /** Preference of the map side as the engine takes it: default 0 becomes the engine's 1. */
    public static int convertPreference(int prefer) {
        return prefer <= 0 ? NavSettings.PREFER_DEFAULT : prefer;
    }

    // ---- navigation ----

    public static int getNaviRegionType() {
        return BNRoutePlaner.getInstance().getInternationalState() != 0 ? REGION_INTERNATIONAL : REGION_MAINLAND;
    }

    public static int getNaviType() {
        return getNaviRegionType();
    }

    /** Parameters of a navigation start on the route in focus of the result. */
    public static Bundle buildNaviParams(Cars cars) {
        int index = RouteManager.getInstance().getSelectedRoute();
        String mrsl = getMrsl(index);
        if (TextUtils.isEmpty(mrsl)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mrsl", mrsl);
        bundle.putInt("route_index", index);
        bundle.putInt("distance", getRouteDistance(cars, index));
        bundle.putInt("time", getRouteTime(cars, index));
        return bundle;
    }

    /** Plans the route again in the engine (type 28: before navigating) with the extras. */
    public static void requestRoutePlan(int type, Bundle extra) {
        NavLogger.log(TAG, "requestRoutePlan " + type);
        BNRoutePlaner.getInstance().setEntryType(type);
        CarRouteSearchParam param = new CarRouteSearchParam();
        param.copy(RouteSearchController.getInstance().getRouteSearchParam());
        RouteManager.getInstance().searchCarRoute(param, type, extra);
    }

    /** Opens the page of the navigation module for the type (28: navigation). */
    public static void launchPage(int type, Bundle args) {
        NaviLauncher.getInstance().startPendingNavi();
    }

    // ---- network ----

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(AppContext.getContext());
    }

    public static boolean isOnline() {
        return isNetworkAvailable() && !BNRoutePlaner.isOffline;
    }

    public static boolean isOfflineState() {
        return !isOnline();
    }

    public static boolean isOfflineDataAvailable() {
        return BNRoutePlaner.getInstance().canSwitchToOffline();
    }

    public static String getNetToast() {
        return isNetworkAvailable() ? "" : "网络暂时无法连接，请稍后重试";
    }

    public static boolean isTooFar(int distance) {
        return distance > TOO_FAR_DISTANCE;
    }

    public static boolean isNearby(int distance) {
        return distance >= 0 && distance < NEARBY_DISTANCE;
    }

    // ---- log ----

    public static void logSearchParam(CommonSearchParam param, String where) {
        if (param == null) {
            NavLogger.log(TAG, where + " param null");
            return;
        }
        NavLogger.log(TAG, where + " start=" + (param.mStartNode == null ? null : param.mStartNode.keyword)
                + " end=" + (param.mEndNode == null ? null : param.mEndNode.keyword)
                + " via=" + (param.mThroughNodes == null ? 0 : param.mThroughNodes.size()));
    }
}
