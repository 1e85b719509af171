package com.baidu.baidunavis.modules.locallimit;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidunavis.modules.locallimit.model.CityInfo2;
import com.baidu.baidunavis.modules.locallimit.model.LimitationDetail;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.AppContext;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Local traffic limits: answers the requests of the limit page (posting LocalLimitEvent), knows
 * whether the cities of the current route have limits, and keeps the limitation shown on the map.
 */
public class LocalLimitManager {
    private static final String TAG = "LocalLimitManager";
    /** Modes: 0 route result, 3 light navigation. */
    public static final int MODE_ROUTE = 0;

    private static LocalLimitManager sInstance;

    private final LocalLimitController controller = new LocalLimitController();
    private LimitationDetail shownLimitation;
    private int mode = MODE_ROUTE;
    private String interveneId;

    /** Cities to pick from on the city page. */
    public class CityDataSource {
        public List<CityInfo2> getAllCities() {
            return controller.getCityList();
        }

        public List<CityInfo2> getRouteCities(int routeIndex) {
            updateRouteCities();
            if (routeIndex >= 0 && routeIndex < controller.routeCities.length) {
                return new ArrayList<CityInfo2>(controller.routeCities[routeIndex].cities);
            }
            return new ArrayList<CityInfo2>();
        }
    }

    private final CityDataSource cityDataSource = new CityDataSource();

    public static synchronized LocalLimitManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocalLimitManager();
        }
        return sInstance;
    }

    public void init() {
        controller.load(AppContext.getContext());
    }

    public LocalLimitController getController() {
        return controller;
    }

    public CityDataSource getCityDataSource() {
        return cityDataSource;
    }

    /** The routes of the result pass the cities of their start and end. */
    private void updateRouteCities() {
        init();
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        if (param.mStartNode != null) {
            ids.add(param.mStartNode.cityId);
        }
        if (param.mEndNode != null && (ids.isEmpty() || ids.get(0) != param.mEndNode.cityId)) {
            ids.add(param.mEndNode.cityId);
        }
        int routes = Math.max(1, RoutePreferenceUtil.getRouteCount());
        List<List<Integer>> byRoute = new ArrayList<List<Integer>>();
        for (int i = 0; i < routes; i++) {
            byRoute.add(ids);
        }
        controller.setRouteCities(byRoute);
    }

    /** Whether a city of the current route has traffic limits. */
    public boolean hasRules() {
        updateRouteCities();
        return controller.hasRules();
    }

    /**
     * A request of the limit page. Stage 0 asks for the cities (answer: result 0, the page then
     * resolves its city); stage 1 asks for the rules of the city (answer: result 1).
     */
    public void recordEntry(int pageType, int stage, String cityId) {
        NavLogger.log(TAG, "recordEntry page=" + pageType + " stage=" + stage + " city=" + cityId);
        if (!controller.load(AppContext.getContext())) {
            EventBus.getDefault().post(new LocalLimitEvent(pageType, stage, -1));
            return;
        }
        if (stage == 0) {
            if (pageType == 1) {
                updateRouteCities();
            }
            EventBus.getDefault().post(new LocalLimitEvent(pageType, stage, 0));
        } else {
            EventBus.getDefault().post(new LocalLimitEvent(pageType, stage, 1));
        }
    }

    /** Shows the limitation on the map (the page's current row). */
    public void showLimitation(int pageType, LimitationDetail detail) {
        shownLimitation = detail;
    }

    public LimitationDetail getShownLimitation() {
        return shownLimitation;
    }

    /** Clears what is shown on the map. */
    public void reset() {
        shownLimitation = null;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** An intervention of light navigation (a limit on the way): it is kept until handled. */
    public void handleIntervene(String id) {
        interveneId = id;
        NavLogger.log(TAG, "handleIntervene " + id + " mode=" + mode);
    }

    public void handleEvent(LocalLimitEvent event) {
        if (event != null && event.type == 3) {
            interveneId = null;
        }
    }

    public String getInterveneId() {
        return interveneId;
    }
}
