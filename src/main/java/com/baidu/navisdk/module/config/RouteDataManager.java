package com.baidu.navisdk.module.config;

import android.os.Bundle;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.logic.calcroute.carparse.RouteStepInfo;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 算路结果的数据入口：当前算路结果（Cars）与各路线的标签、里程、耗时、mrsl、详情步骤，
 * 起终点信息，以及云端下发的开关（轨迹记录、ETA、小度语音）与分享图标等附加数据。
 * 数据取自 BNRoutePlaner 的 RoutePlanModel。
 */
public class RouteDataManager {
    private static final RouteDataManager INSTANCE = new RouteDataManager();

    public static RouteDataManager getInstance() {
        return INSTANCE;
    }

    /** Switches from the cloud config (defaults until it answers). */
    public static class CloudConfig {
        public boolean trajectoryRecordOpen = true;
        public boolean scenicBroadcastEnabled = true;
        /** 1: the ETA tab may show. */
        public int etaSwitch = 1;
    }

    public static class CommonConfig {
        /** 0: the voice assistant may run; anything else keeps it off. */
        public int xdVoice = 0;
    }

    public static class ExtraData {
        /** Icon of the share entry of the light-navigation toolbox; empty for the built-in one. */
        public String shareIconUrl = "";
    }

    public CloudConfig cloudConfig = new CloudConfig();
    public CommonConfig commonConfig = new CommonConfig();
    public ExtraData extraData = new ExtraData();

    private RouteDataManager() {
    }

    public void reset() {
        cloudConfig = new CloudConfig();
        commonConfig = new CommonConfig();
        extraData = new ExtraData();
    }

    private static RoutePlanModel model() {
        return BNRoutePlaner.getInstance().getRoutePlanModel();
    }

    /** The current car route result, or null. */
    public static Cars getCars() {
        RoutePlanModel m = model();
        return m != null ? m.getCars() : null;
    }

    public static Cars getRouteData() {
        return getCars();
    }

    public static int getRouteCount() {
        return getRouteCount(getCars());
    }

    public static int getRouteCount(Cars cars) {
        return cars != null && cars.hasContent() ? cars.getContent().getRoutesCount() : 0;
    }

    private static Cars.Content.Routes route(Cars cars, int index) {
        if (cars == null || !cars.hasContent() || index < 0 || index >= cars.getContent().getRoutesCount()) {
            return null;
        }
        return cars.getContent().getRoutes(index);
    }

    public static String getMrsl(Cars cars, int index) {
        Cars.Content.Routes r = route(cars, index);
        return r != null ? r.getMrsl() : "";
    }

    public static String getRouteLabelName(Cars cars, int index) {
        Cars.Content.Routes r = route(cars, index);
        return r != null ? r.getRouteLabelName() : "";
    }

    /** The label of the route (e.g. 推荐, 时间短), empty when it has none. */
    public static String getRoutePrefer(Cars cars, int index) {
        return getRouteLabelName(cars, index);
    }

    /** Metres over all legs of the route. */
    public static int getDistance(Cars cars, int index) {
        Cars.Content.Routes r = route(cars, index);
        int sum = 0;
        if (r != null) {
            for (Cars.Content.Routes.Legs leg : r.getLegsList()) {
                sum += leg.getDistance();
            }
        }
        return sum;
    }

    public static int getRouteDistance(Cars cars, int index) {
        return getDistance(cars, index);
    }

    /** Seconds over all legs of the route. */
    public static int getDuration(Cars cars, int index) {
        Cars.Content.Routes r = route(cars, index);
        int sum = 0;
        if (r != null) {
            for (Cars.Content.Routes.Legs leg : r.getLegsList()) {
                sum += leg.getDuration();
            }
        }
        return sum;
    }

    public static int getPassTime(Cars cars, int index) {
        return getDuration(cars, index);
    }

    public static int getRouteTime(Cars cars, int index) {
        return getDuration(cars, index);
    }

    private static Bundle tab(int index) {
        RoutePlanModel m = model();
        Bundle[] tabs = m != null ? m.getTabBundles() : null;
        return tabs != null && index >= 0 && index < tabs.length ? tabs[index] : null;
    }

    /** Toll (yuan) of the route. */
    public static int getRouteCost(int index) {
        Bundle t = tab(index);
        return t != null ? t.getInt("unTollFees") : 0;
    }

    public static int getTrafficLightCount(int index) {
        Bundle t = tab(index);
        return t != null ? t.getInt("unTrafficLightCnt") : 0;
    }

    /** The taxi fare of the route; the route result carries none, so it is empty. */
    public static String getTaxiPrice(int index) {
        Bundle t = tab(index);
        return t != null ? t.getString("taxiPrice", "") : "";
    }

    /** Flags of the result (32: the plate limit was applied); this result format carries none. */
    public static int getRouteFlag(Cars cars) {
        return 0;
    }

    /** The steps of the route, by its legs' step ranges. */
    public static List<Cars.Content.Steps> getDetailSteps(int index) {
        Cars cars = getCars();
        Cars.Content.Routes r = route(cars, index);
        List<Cars.Content.Steps> out = new ArrayList<>();
        if (r == null) {
            return out;
        }
        int total = cars.getContent().getStepsCount();
        for (Cars.Content.Routes.Legs leg : r.getLegsList()) {
            for (Cars.Content.Routes.Legs.Stepis range : leg.getStepisList()) {
                for (int k = range.getS(); k < range.getS() + range.getN() && k < total; k++) {
                    if (k >= 0) {
                        out.add(cars.getContent().getSteps(k));
                    }
                }
            }
        }
        return out;
    }

    public static boolean isDetailDataEmpty(int index) {
        return getDetailSteps(index).isEmpty();
    }

    /** All steps of the result, when the route names no step ranges. */
    public static List<Cars.Content.Steps> getFallbackSteps(int index) {
        Cars cars = getCars();
        if (cars == null || !cars.hasContent()) {
            return Collections.emptyList();
        }
        return cars.getContent().getStepsList();
    }

    /**
     * Numbers the kept steps after filtering (0, 1, ...); each keeps its real index.
     */
    public static List<RouteStepInfo> buildStepInfos(List<RouteStepInfo> filtered, int total) {
        List<RouteStepInfo> out = new ArrayList<>();
        if (filtered == null) {
            return out;
        }
        for (int i = 0; i < filtered.size(); i++) {
            RouteStepInfo info = filtered.get(i);
            if (info.getRealIndex() < total) {
                info.setIndexAfterFilter(out.size());
                out.add(info);
            }
        }
        return out;
    }

    public static String getStartName(Cars cars) {
        if (cars != null && cars.hasOption() && cars.getOption().getStart() != null) {
            String wd = cars.getOption().getStart().getWd();
            if (wd != null && wd.length() > 0) {
                return wd;
            }
        }
        RoutePlanNode start = model() != null ? model().getStartNode() : null;
        return start != null && start.getName() != null ? start.getName() : "";
    }

    /** The start as the user sees it ("我的位置" when it is the car). */
    public static String getCurrentStartName() {
        RoutePlanModel m = model();
        return m != null ? m.getStartName(null, true) : "";
    }

    public static String getStartUid(Cars cars) {
        RoutePlanNode start = model() != null ? model().getStartNode() : null;
        return start != null && start.mUID != null ? start.mUID : "";
    }

    public static MapPoint getStartPoint(Cars cars) {
        if (cars == null || !cars.hasOption() || cars.getOption().getStart() == null) {
            return null;
        }
        return getPointFromSpt(cars.getOption().getStart().getSptList());
    }

    public static String getStartCityName(Cars cars) {
        return cars != null && cars.hasOption() && cars.getOption().getStart() != null
                ? cars.getOption().getStart().getCityname() : "";
    }

    private static Cars.Option.End lastEnd(Cars cars) {
        if (cars == null || !cars.hasOption() || cars.getOption().getEndCount() == 0) {
            return null;
        }
        return cars.getOption().getEnd(cars.getOption().getEndCount() - 1);
    }

    public static String getEndName(Cars cars) {
        Cars.Option.End end = lastEnd(cars);
        return end != null ? end.getWd() : "";
    }

    public static String getEndUid(Cars cars) {
        Cars.Option.End end = lastEnd(cars);
        return end != null ? end.getUid() : "";
    }

    public static MapPoint getEndPoint(Cars cars) {
        Cars.Option.End end = lastEnd(cars);
        return end != null ? getPointFromSpt(end.getSptList()) : null;
    }

    public static String getEndCityName(Cars cars) {
        Cars.Option.End end = lastEnd(cars);
        return end != null ? end.getCityname() : "";
    }

    /** The Mercator point of an spt list (x, y), or null. */
    public static MapPoint getPointFromSpt(List<Integer> spt) {
        if (spt == null || spt.size() < 2) {
            return null;
        }
        return new MapPoint(spt.get(0), spt.get(1));
    }

    public static PoiResult getPoiResult(Cars cars) {
        RoutePlanModel m = model();
        return m != null ? m.getPoiResult() : null;
    }

    public static boolean isLocationValid() {
        return LocationManager.getInstance().isLocationValid();
    }

    /**
     * Metres from the current location to the point (degrees * 1e5), or -1 without either.
     */
    public static double getDistanceFrom(GeoPoint point) {
        if (point == null || !isLocationValid()) {
            return -1;
        }
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        double lat1 = Math.toRadians(loc.latitude);
        double lat2 = Math.toRadians(point.getLatitudeE6() / 100000.0);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(point.getLongitudeE6() / 100000.0 - loc.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static boolean isOfflineRoutePlan() {
        return BNRoutePlaner.getInstance().isOfflineRoute();
    }

    public static boolean isOnlineRoute() {
        return !isOfflineRoutePlan();
    }

    /** 2: offline planning, 3: online. */
    public static int getCurrentPlanMode() {
        RoutePlanModel m = model();
        return m != null ? m.getPlanMode() : 3;
    }

    public static boolean isOnline(int planMode) {
        return planMode != 2;
    }

    /** What the planner tells about the network of this result, empty when nothing. */
    public static String getNetToast() {
        if (BNRoutePlaner.getInstance().isNetRouteFailed()) {
            return "网络异常，已为您使用离线算路";
        }
        return "";
    }

    /** Per route: its index, seconds and metres, for the ETA panel. */
    public static ArrayList<Bundle> getRouteEtaInfos() {
        ArrayList<Bundle> list = new ArrayList<>();
        Cars cars = getCars();
        for (int i = 0; i < getRouteCount(cars); i++) {
            Bundle b = new Bundle();
            b.putInt("index", i);
            b.putInt("duration", getDuration(cars, i));
            b.putInt("distance", getDistance(cars, i));
            list.add(b);
        }
        return list;
    }

    /** The route count and the selected route. */
    public static Bundle getRouteEtaExtras() {
        Bundle b = new Bundle();
        b.putInt("routeCount", getRouteCount());
        b.putInt("selectIndex", BNRoutePlaner.getInstance().getSelectRouteIndex());
        return b;
    }

    /** What the statistics record of a route recommendation: the number of routes. */
    public static int getStatisticsValue() {
        return getRouteCount();
    }
}
