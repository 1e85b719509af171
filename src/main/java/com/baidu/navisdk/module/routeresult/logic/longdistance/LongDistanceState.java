/*
 * Process-wide singleton holding the long-distance route state as public mutable fields. These
 * cover mode flags, pending weather or refresh work, the selected route and pass item, and
 * per-route lists of cities, roads and service areas keyed by route index. Reads go through
 * selectedRouteIndex and treat a route without an entry as an empty list. setWeatherData writes
 * answers into the city entries, the tip builders turn the selected route's lists into display
 * strings, and reset returns most fields to their start values.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

import android.os.Bundle;
import android.util.SparseArray;

import com.baidu.baidumaps.weather.data.model.WeatherModel;
import com.baidu.baidunavis.map.InstructionDomainController;
import com.baidu.navisdk.module.weather.WeatherRequester;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

import java.util.ArrayList;

/**
 * 长途路线的状态与数据：是否长途、各路线里程、各路线途经城市（带天气）/主干道/服务区，
 * 以及长途图层的选择（类型、路线、条目）与天气、刷新的等待标记。
 */
public class LongDistanceState {
    public static final String TAG = "LongDistance";

    private static final LongDistanceState INSTANCE = new LongDistanceState();

    /**
     * Created eagerly at class load, so every caller reads and writes the same fields, and no
     * method here is synchronized.
     */
    public static LongDistanceState getInstance() {
        return INSTANCE;
    }

    /** The result is a long-distance route (the page shows its tools). */
    public boolean isLongDistance;
    /** The planner allows long-distance data for this request. */
    public boolean longDistance;
    public boolean showLongDistance;
    public boolean longDistanceMode;
    public boolean dataParsed;
    public boolean passSelected;
    public boolean hasPassItems;
    /**
     * Starts true, and reset leaves it as it is.
     */
    public boolean showRouteTips = true;
    /**
     * Starts true, and reset sets it back to true, unlike refreshPending and waitingForRoute,
     * which reset clears.
     */
    public boolean weatherPending = true;
    public boolean refreshPending;
    public boolean waitingForRoute;
    /** 1 city, 2 road, 3 service, 4 weather; 0 none. */
    public int passItemType;
    public int selectedServiceType;
    /**
     * LocationDomainController.selectRoute sets this together with its own routePlanIndex; every
     * has-check, bundle and tip here reads this index.
     */
    public int selectedRouteIndex;
    public int currentPassIndex;
    public int passStep;
    public int routeCount;
    /**
     * reset keeps both timestamps.
     */
    public long lastRouteSuccessTime;
    public long lastStartNodeTime;
    /**
     * Three slots, one per route; reset puts in a new array rather than zeroing this one, so a
     * reference held elsewhere keeps the old numbers.
     */
    public int[] routeDistances = new int[3];

    /**
     * Keyed by route index; LocationDomainController reads the same three arrays through its
     * routePlanIndex.
     */
    public final SparseArray<ArrayList<WeatherInfo>> cityInfoArray = new SparseArray<>();
    public final SparseArray<ArrayList<RouteInfo>> roadInfoArray = new SparseArray<>();
    public final SparseArray<ArrayList<ServiceInfo>> serviceInfoArray = new SparseArray<>();

    private LongDistanceState() {
    }

    public boolean isLongDistance() {
        return isLongDistance;
    }

    public boolean isDataReady() {
        return dataParsed;
    }

    /**
     * A missing route gives a new empty list that is not stored, so adding to the result changes
     * nothing here.
     */
    private static <T> ArrayList<T> of(SparseArray<ArrayList<T>> arr, int route) {
        ArrayList<T> list = arr.get(route);
        return list != null ? list : new ArrayList<T>();
    }

    public boolean hasCity() {
        return !of(cityInfoArray, selectedRouteIndex).isEmpty();
    }

    public boolean hasHighway() {
        for (RouteInfo r : of(roadInfoArray, selectedRouteIndex)) {
            if (r.isHighway) {
                return true;
            }
        }
        return false;
    }

    public boolean hasService() {
        return !of(serviceInfoArray, selectedRouteIndex).isEmpty();
    }

    /** The refresh entry shows once the data is parsed and no refresh is waiting. */
    public boolean canRefreshLayout() {
        return dataParsed && !refreshPending;
    }

    /** The map point of a pass item of the long-distance layer. */
    public MapPoint getPassItemPoint(InstructionDomainController item) {
        return item != null ? item.getPoint() : null;
    }

    /**
     * The cities of the selected route to ask the weather of: "cityId" and "cityEta" (seconds
     * to reach each), both joined by ",". Null without cities.
     */
    public Bundle getWeatherBundle() {
        ArrayList<WeatherInfo> cities = of(cityInfoArray, selectedRouteIndex);
        // Null, not an empty Bundle, when the selected route has no cities, so callers must check
        // before sending.
        if (cities.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder etas = new StringBuilder();
        for (WeatherInfo c : cities) {
            // The comma goes before every entry after the first, keeping ids and etas aligned:
            // cities 131 (3600 s) and 289 (7200 s) give "131,289" and "3600,7200".
            if (ids.length() > 0) {
                ids.append(',');
                etas.append(',');
            }
            ids.append(c.cityId);
            etas.append(c.duration);
        }
        Bundle b = new Bundle();
        b.putString("cityId", ids.toString());
        b.putString("cityEta", etas.toString());
        return b;
    }

    /** Puts the weather answered onto the cities of every route. */
    public void setWeatherData(WeatherRequester.WeatherData data) {
        if (data == null) {
            return;
        }
        // Walks the cities of every route, not just the selected one; a city missing from the
        // answer keeps its earlier weather, temperature and level.
        for (int r = 0; r < cityInfoArray.size(); r++) {
            for (WeatherInfo c : cityInfoArray.valueAt(r)) {
                WeatherModel m = data.weathers.get(c.cityId);
                if (m != null) {
                    c.weather = m.getWeather();
                    c.temperature = m.getTodayTemperature();
                    // The level is derived again from the new text, and
                    // LocationDomainController.getWorstWeather ranks cities by it.
                    c.weatherLevel = levelOf(c.weather);
                }
            }
        }
    }

    /** 3 storms, 2 rain or snow, 1 fog or cloud, 0 fair. */
    private static int levelOf(String weather) {
        // No weather text counts as fair.
        if (weather == null) {
            return 0;
        }
        // The order of checks matters: "暴雨" contains both 暴 and 雨 and must rank 3, so the storm
        // test runs before the rain test; "雨夹雪" gives 2, "阴" gives 1 and "晴" gives 0.
        if (weather.contains("暴") || weather.contains("冰雹")) {
            return 3;
        }
        if (weather.contains("雨") || weather.contains("雪")) {
            return 2;
        }
        if (weather.contains("雾") || weather.contains("霾") || weather.contains("阴")) {
            return 1;
        }
        return 0;
    }

    public boolean hasWeatherResult() {
        // Uses the same non-empty test as getWeatherTips, so this is true exactly when that method
        // returns a non-empty string.
        for (WeatherInfo c : of(cityInfoArray, selectedRouteIndex)) {
            if (c.weather != null && c.weather.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /** "途经N个城市，xx：晴 …" of the selected route, empty without weather. */
    public String getWeatherTips() {
        StringBuilder sb = new StringBuilder();
        for (WeatherInfo c : of(cityInfoArray, selectedRouteIndex)) {
            if (c.weather != null && c.weather.length() > 0) {
                // Cities without weather are skipped; 北京 with 晴 and 天津 with 小雨 give "北京晴，天津小雨",
                // which then gets the "沿途天气：" prefix.
                sb.append(sb.length() > 0 ? "，" : "").append(c.cityName).append(c.weather);
            }
        }
        return sb.length() > 0 ? "沿途天气：" + sb : "";
    }

    public String getServiceTips() {
        ArrayList<ServiceInfo> list = of(serviceInfoArray, selectedRouteIndex);
        // Two service areas give "沿途有2个服务区".
        return list.isEmpty() ? "" : "沿途有" + list.size() + "个服务区";
    }

    public String getRoadTips() {
        ArrayList<RouteInfo> list = of(roadInfoArray, selectedRouteIndex);
        if (list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("主要途经");
        // Only the first three roads are listed: G1, G2, G3 and G4 give "主要途经G1、G2、G3".
        for (int i = 0; i < list.size() && i < 3; i++) {
            sb.append(i > 0 ? "、" : "").append(list.get(i).roadName);
        }
        return sb.toString();
    }

    /**
     * Leaves longDistance, showRouteTips and both timestamps untouched.
     */
    public void reset() {
        isLongDistance = false;
        showLongDistance = false;
        longDistanceMode = false;
        dataParsed = false;
        passSelected = false;
        hasPassItems = false;
        weatherPending = true;
        refreshPending = false;
        waitingForRoute = false;
        passItemType = 0;
        selectedServiceType = 0;
        selectedRouteIndex = 0;
        currentPassIndex = 0;
        passStep = 0;
        routeCount = 0;
        routeDistances = new int[3];
        // Empties every route's lists, so until new data arrives all has-checks are false and all
        // tips are empty.
        cityInfoArray.clear();
        roadInfoArray.clear();
        serviceInfoArray.clear();
    }
}
