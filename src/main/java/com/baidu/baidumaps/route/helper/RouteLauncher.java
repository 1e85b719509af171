/*
 * Opens the route page for a destination. launchRoute builds a CommonSearchParam from the current
 * location and the RouteNaviParams, stores it on RouteSearchController, picks a route type and
 * passes it to RouteNewNaviController in a Bundle with some flags. The type comes from the caller
 * when set, otherwise from classifyPoint's distance check on the end point, otherwise from
 * RouteSession. A type of -1 still opens the page, but as type 0 with search turned off.
 * logRouteShow records which entry opened the page and which travel scene it targets.
 */
package com.baidu.baidumaps.route.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.route.RouteNewNaviController;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;

import org.json.JSONObject;

/**
 * Description: 用于打开页面发起搜索请求
 */
public class RouteLauncher {

    /**
     * 从当前位置算起，直线距离500以内默认步行；否则沿用当前路线类型，
     * 若当前为步行或无效，则距离200000及以上为1，其余为0
     *
     * @param pt 终点
     * @return 路线类型，定位无效时为-1
     */
    public static int classifyPoint(Point pt) {
        int routeType;//均为直接距离，一律按直线距离的平方进行比较
        if (LocationManager.getInstance().isLocationValid()) {
            // The int casts drop the fractional part of the current position before the distance
            // is computed.
            double startX = (int) LocationManager.getInstance().getCurLocation(null).longitude;
            double startY = (int) LocationManager.getInstance().getCurLocation(null).latitude;
            double endX = pt.getDoubleX();
            double endY = pt.getDoubleY();
            // Comparing squared distances avoids a square root. For example, offsets of 300 and
            // 400 give 90000 + 160000 = 250000, which equals 500*500, so walking (2) is chosen.
            double dis = (endX - startX) * (endX - startX) + (endY - startY) * (endY - startY);
            if (dis <= 500 * 500) {
                routeType = 2;
            } else {
                routeType = RouteSession.getInstance().getRouteType();
                // A session type other than 2 or -1 is kept as is; only these two let distance
                // decide between 1 and 0.
                if (routeType == 2 || routeType == -1) {
                    // The operands are doubles because 200000 * 200000 in int arithmetic would
                    // overflow Integer.MAX_VALUE.
                    if (dis >= 200000.0 * 200000.0) {
                        routeType = 1;
                    } else {
                        routeType = 0;
                    }
                }
            }
        } else {
            routeType = -1;
        }
        return routeType;
    }

    public static void launchRoute(RouteNaviParams routeNaviParams) {
        final String keyword = routeNaviParams.keyword;
        // 构造并初始化searchParam
        CommonSearchParam searchParam = new CommonSearchParam();
        searchParam.mMapLevel = 12;
        // 起点
        if (LocationManager.getInstance().isLocationValid()) {
            searchParam.mStartNode.type = 1;
            searchParam.mStartNode.keyword = "我的位置";
            LocationManager.LocData curLocData = LocationManager.getInstance().getCurLocation(null);
            searchParam.mStartNode.pt.setDoubleX(curLocData.longitude);
            searchParam.mStartNode.pt.setDoubleY(curLocData.latitude);
            searchParam.mStartNode.floorId = curLocData.floorId;
            searchParam.mStartNode.buildingId = curLocData.buildingId;
        }
        // 终点
        searchParam.mEndNode.keyword = keyword;
        // With coordinates the end node is type 1; without them it is type 2 and only the keyword
        // identifies it.
        if (routeNaviParams.endPoint != null) {
            searchParam.mEndNode.pt.setDoubleX(routeNaviParams.endPoint.getDoubleX());
            searchParam.mEndNode.pt.setDoubleY(routeNaviParams.endPoint.getDoubleY());
            searchParam.mEndNode.type = 1;
        } else {
            searchParam.mEndNode.type = 2;
        }
        if(!TextUtils.isEmpty(routeNaviParams.uid)){
            searchParam.mEndNode.uid = routeNaviParams.uid;
        }
        RouteSearchController.getInstance().setRouteSearchParam(searchParam);
        int routeType;
        Bundle args = new Bundle();
        // Order of choice: an explicit type (the default -1 means unset), then classification of
        // the end point, then the session's current type.
        if (routeNaviParams.routeType > -1) {
            routeType = routeNaviParams.routeType;
        } else if (routeNaviParams.endPoint != null) {
            routeType = classifyPoint(routeNaviParams.endPoint);
        } else {
            routeType = RouteSession.getInstance().getRouteType();
        }
        args.putInt("route_type", routeType);
        // 路线类型无效时不直接发起搜索
        args.putBoolean("isDoSearch", routeType == -1 ? false : true);
        // 是否清空所有栈
        args.putBoolean("is_clear_stack", routeNaviParams.clearStack);
        // The default entryType of 0 is left out of the args.
        if(routeNaviParams.entryType > 0) {
            // 外部入口类型
            args.putInt("entryType", routeNaviParams.entryType);
        }
        if(!TextUtils.isEmpty(routeNaviParams.from)) {
            logRouteShow(routeNaviParams.from, routeType);
        }
        // The -1 case maps to type 0 with the flag false, matching the isDoSearch value put into
        // args.
        RouteNewNaviController.getInstance().gotoRoutePage(AppContext.getContext(), routeType == -1 ? 0 : routeType, routeType == -1 ? false : true, args);
    }

    /**
     * Does nothing when from is empty. Route types not listed, including -1, are logged as "car",
     * and any exception from building or sending the log is swallowed so that logging never breaks
     * the launch.
     */
    public static void logRouteShow(String from, int toScene) {
        try {
            if(!TextUtils.isEmpty(from)) {
                JSONObject args = new JSONObject();
                args.put("from", from);
                switch (toScene) {
                    case 0:
                        args.put("toScene", "car");
                        break;
                    case 3:
                        args.put("toScene", "cycle");
                        break;
                    case 2:
                        args.put("toScene", "walk");
                        break;
                    case 1:
                        args.put("toScene", "bus");
                        break;
                    case 11:
                        args.put("toScene", "fastCar");
                        break;
                    case 13:
                        args.put("toScene", "taxi");
                        break;
                    default:
                        args.put("toScene", "car");
                        break;
                }
                ControlLogStatistics.getInstance().addLogWithArgs("RoutePG.show", args);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Mutable parameter holder filled through setters. Its fields are package-visible, so
     * launchRoute reads them directly. routeType starts at -1, which lets launchRoute choose the
     * type itself.
     */
    public static class RouteNaviParams {

        String keyword;
        Point endPoint;
        String from, uid;
        boolean clearStack = false;
        int entryType, routeType = -1;

        public RouteNaviParams(){

        }

        public void setKeyword(final String keyword) {
            this.keyword = keyword;
        }

        public void setEndPoint(Point endPoint) {
            this.endPoint = endPoint;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setClearStack(boolean clearStack) {
            this.clearStack = clearStack;
        }

        public void setEntryType(int entryType) {
            this.entryType = entryType;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setRouteType(int routeType) {
            this.routeType = routeType;
        }

        public boolean getClearStack() {
            return clearStack;
        }

        public int getEntryType() {
            return entryType;
        }

        public int getRouteType() {
            return routeType;
        }

        public Point getEndPoint() {
            return endPoint;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getUid() {
            return uid;
        }
    }
}
