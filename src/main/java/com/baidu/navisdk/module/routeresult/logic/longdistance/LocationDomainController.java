package com.baidu.navisdk.module.routeresult.logic.longdistance;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.baidunavis.control.GuideManager;
import com.baidu.baidunavis.map.InstructionDomainController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routeresult.framework.helper.RouteResultUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

import java.util.ArrayList;

/**
 * 长途图层的选择状态与所选路线的途经数据：当前图层类型（1 城市、2 道路、3 服务区、4 天气）、
 * 是否已选中、详情点（"经度,纬度"）、地图级别，以及按点查找途经城市、道路、服务区和天气。
 */
public class LocationDomainController {
    public static final String TAG = "NavLongDistance";

    private static final LocationDomainController INSTANCE = new LocationDomainController();

    public static LocationDomainController getInstance() {
        return INSTANCE;
    }

    public int passType;
    public boolean passSelected;
    public int passIndex;
    /** The detail point shown last, "longitude,latitude". */
    public String passPointStr = "";
    public int mapLevel;
    /** Zoom changes redraw the layer while this is on. */
    public boolean mapLevelListening = true;
    /** The route whose pass data is shown. */
    public int routePlanIndex;

    private LocationDomainController() {
    }

    private LongDistanceState state() {
        return LongDistanceState.getInstance();
    }

    private static <T> ArrayList<T> listOf(android.util.SparseArray<ArrayList<T>> arr, int route) {
        ArrayList<T> list = arr.get(route);
        return list != null ? list : new ArrayList<T>();
    }

    public ArrayList<WeatherInfo> getCityList() {
        return listOf(state().cityInfoArray, routePlanIndex);
    }

    /** The cities of the route that have weather. */
    public ArrayList<WeatherInfo> getWeatherList() {
        ArrayList<WeatherInfo> out = new ArrayList<>();
        for (WeatherInfo c : getCityList()) {
            if (!TextUtils.isEmpty(c.weather)) {
                out.add(c);
            }
        }
        return out;
    }

    public ArrayList<RouteInfo> getRouteList() {
        return listOf(state().roadInfoArray, routePlanIndex);
    }

    public ArrayList<ServiceInfo> getServiceList() {
        return listOf(state().serviceInfoArray, routePlanIndex);
    }

    public boolean hasCityPass() {
        return !getCityList().isEmpty();
    }

    public boolean hasHighwayPass() {
        for (RouteInfo r : getRouteList()) {
            if (r.isHighway) {
                return true;
            }
        }
        return false;
    }

    public boolean hasServicePass() {
        return !getServiceList().isEmpty();
    }

    /** The city with the worst weather (highest level), or null without weather. */
    public WeatherInfo getWorstWeather() {
        WeatherInfo worst = null;
        for (WeatherInfo c : getWeatherList()) {
            if (worst == null || c.weatherLevel > worst.weatherLevel) {
                worst = c;
            }
        }
        return worst;
    }

    private static boolean at(MapPoint mp, GeoPoint p) {
        return mp != null && p != null && RouteResultUtils.toGeoPoint(mp).equals(p);
    }

    /** The weather city at the point; without a point the first one. */
    public WeatherInfo findWeather(GeoPoint point) {
        ArrayList<WeatherInfo> list = getWeatherList();
        if (point == null) {
            return list.isEmpty() ? null : list.get(0);
        }
        for (WeatherInfo c : list) {
            if (at(c.point, point)) {
                return c;
            }
        }
        return null;
    }

    public WeatherInfo findCity(GeoPoint point) {
        for (WeatherInfo c : getCityList()) {
            if (at(c.point, point)) {
                return c;
            }
        }
        return null;
    }

    public RouteInfo findRouteInfo(GeoPoint point) {
        for (RouteInfo r : getRouteList()) {
            if (at(r.labelPoint, point)) {
                return r;
            }
        }
        return null;
    }

    /** The service area at the point; none without a point (no service chosen). */
    public ServiceInfo findServiceInfo(GeoPoint point) {
        for (ServiceInfo s : getServiceList()) {
            if (at(s.labelPoint, point)) {
                return s;
            }
        }
        return null;
    }

    /** Where a tapped pass item is. */
    public GeoPoint toPoint(InstructionDomainController item) {
        return item != null && item.getPoint() != null ? RouteResultUtils.toGeoPoint(item.getPoint()) : null;
    }

    /** "longitude,latitude" back to a point, or null. */
    public GeoPoint parsePoint(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new GeoPoint((int) Math.round(Double.parseDouble(parts[0]) * GeoPoint.SCALE),
                    (int) Math.round(Double.parseDouble(parts[1]) * GeoPoint.SCALE));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Items drawn by layer id 0 belong to any layer; others only to their own. */
    public boolean isPassValid(int passId) {
        return passId == 0 || passId == passType;
    }

    public void selectRoute(int routeIndex) {
        routePlanIndex = routeIndex;
        state().selectedRouteIndex = routeIndex;
    }

    /** A new route result: the selected route is read again. */
    public void refreshRoutes() {
        selectRoute(Math.max(0, BNRoutePlaner.getInstance().getSelectRouteIndex()));
    }

    public void refreshMapLevel(Context ctx) {
        mapLevel = GuideManager.getInstance().getMapLevel();
    }

    /** The drawn pass items go; the selection stays. */
    public void clearPassRoute() {
        GuideManager.getInstance().clearPassLayer();
    }

    public void clearSelection() {
        passType = 0;
        passSelected = false;
        passIndex = 0;
        passPointStr = "";
    }

    public void reset() {
        clearSelection();
        mapLevel = 0;
        routePlanIndex = 0;
    }
}
