package com.baidu.baidumaps.route.helper;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;

import java.util.HashMap;

/**
 * The route session of the map side: the type of route asked for (0 car), how the route pages
 * were entered, and the switches of the route settings.
 */
public class RouteSession {
    /** Route types: 0 car, 1 bus, 2 walk; -1 none chosen. */
    public static final int ROUTE_TYPE_CAR = 0;

    private static RouteSession sInstance;

    private int routeType = ROUTE_TYPE_CAR;
    private int pageType;
    private int guideIndex;
    private boolean platePending;
    private boolean carLimitEnabled = true;
    private boolean homeCompanyEnabled = true;

    public static synchronized RouteSession getInstance() {
        if (sInstance == null) {
            sInstance = new RouteSession();
        }
        return sInstance;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int type) {
        routeType = type;
    }

    public int getDefaultRouteType() {
        return ROUTE_TYPE_CAR;
    }

    /** The path type the voice commands plan with: the session's route type. */
    public int getPathType() {
        return routeType < 0 ? getDefaultRouteType() : routeType;
    }

    /** Inside a route scene the route type of the scene (the session's) is used as well. */
    public int getScenePathType() {
        return getPathType();
    }

    public int getEntryType() {
        return NavSessionHolder.getInstance().getEntryType();
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int type) {
        pageType = type;
    }

    public void setGuideIndex(int index) {
        guideIndex = index;
    }

    public int getGuideIndex() {
        return guideIndex;
    }

    /** A plate number was entered and waits to be applied to the next car route. */
    public boolean isPlatePending() {
        return platePending;
    }

    public void setPlatePending(boolean pending) {
        platePending = pending;
    }

    public boolean isNaviPending() {
        return NaviLauncher.getInstance().isNaviPending();
    }

    public boolean isInNavi() {
        return NaviLauncher.getInstance().isNavigating();
    }

    public boolean isHomeCompanyEnabled() {
        return homeCompanyEnabled;
    }

    public void setHomeCompanyEnabled(boolean enabled) {
        homeCompanyEnabled = enabled;
    }

    public void setCarLimitEnabled(boolean enabled) {
        carLimitEnabled = enabled;
    }

    public boolean isCarLimitEnabled() {
        return carLimitEnabled;
    }

    public int getPreferFlag() {
        return NavSettings.getInstance().getPreferFlag();
    }

    public CommonSearchNode getStartNode() {
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        return param == null ? null : param.mStartNode;
    }

    public CommonSearchNode getEndNode() {
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        return param == null ? null : param.mEndNode;
    }

    public HashMap<String, Object> getHomeNode() {
        return RouteHelper.getHomeData();
    }

    public HashMap<String, Object> getCompanyNode() {
        return RouteHelper.getCompanyData();
    }
}
