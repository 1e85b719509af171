/*
 * Handles voice requests to change the destination. changeToHome and changeToCompany fall back to
 * a default label when no name is stored and share changeTo. changeTo speaks a tip when the point
 * is unset. Otherwise it either hands the target to LightNavManager.routeTo (replaceMode false) or
 * builds a new route request from the car position to the target and plans it. changeAddress does
 * no routing itself: it starts a nearby search whose results go to the light-navigation POI pager.
 * home and company stay null until setHome or setCompany is called.
 */
package com.baidu.navisdk.ui.routeguide.asr.action.impl;

import android.text.TextUtils;

import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 语音改目的地：回家/去公司、改到某个地点（先检索，结果列表里选定后算路）、或以当前位置重新开始。
 * replaceMode 为 true 时替换终点，否则作为途经点加入。
 */
public class DestinationModifier {
    /**
     * Defaults to true, so until setReplaceMode(false) is called, changeTo replaces the whole
     * route instead of calling routeTo.
     */
    private boolean replaceMode = true;
    private GeoPoint home;
    private String homeName;
    private GeoPoint company;
    private String companyName;

    public void setReplaceMode(boolean replace) {
        this.replaceMode = replace;
    }

    public boolean isReplaceMode() {
        return replaceMode;
    }

    /**
     * An empty name makes changeToHome speak the default label; a null point makes it speak the
     * missing-address tip.
     */
    public void setHome(String name, GeoPoint point) {
        this.homeName = name;
        this.home = point;
    }

    public void setCompany(String name, GeoPoint point) {
        this.companyName = name;
        this.company = point;
    }

    /**
     * Drops the via points and plans again from where the car is.
     */
    public void useCurrentLocation() {
        ViaNodeManager.INSTANCE.clear();
        LightNavManager.getInstance().recalculateRoute();
    }

    public void changeToHome(String speechId) {
        changeTo(home, TextUtils.isEmpty(homeName) ? "家" : homeName, "还没有设置家的地址");
    }

    public void changeToCompany(String speechId) {
        changeTo(company, TextUtils.isEmpty(companyName) ? "公司" : companyName, "还没有设置公司的地址");
    }

    /**
     * Searches the place; the list of results lets the user pick the new destination.
     */
    public void changeAddress(String name, String city, String speechId, String extra) {
        // An empty name ends the request with a spoken prompt, before any search starts.
        if (TextUtils.isEmpty(name)) {
            AsrManager.getInstance().sendResponse(ResponseFactory.create("没有听清要去哪里"));
            return;
        }
        NearbySearchManager.getInstance().search(name, null, 10, LightNavManager.getInstance().getPoiPager());
    }

    private void changeTo(GeoPoint target, String name, String missingTip) {
        if (target == null) {
            AsrManager.getInstance().sendResponse(ResponseFactory.create(missingTip));
            return;
        }
        if (!replaceMode) {
            LightNavManager.getInstance().routeTo(target, name);
            return;
        }
        // The car position is needed only in replace mode, because that path builds its own start
        // node.
        GeoPoint car = RouteGuideHelper.getInstance().getCurrentLocation();
        if (car == null) {
            AsrManager.getInstance().sendResponse(ResponseFactory.create("暂时无法获取您的位置"));
            return;
        }
        RouteRequestV2 request = new RouteRequestV2();
        request.startNode = new RoutePlanNode(car, 3, "我的位置", "");
        request.endNode = new RoutePlanNode(target, 1, name, "");
        // With via nodes set to null, replacing the destination drops any via points of the
        // current route.
        request.viaNodes = null;
        BNRoutePlaner.getInstance().calcRoute(request);
        // The confirmation is spoken as soon as calcRoute returns, whatever the planning outcome.
        AsrManager.getInstance().sendResponse(ResponseFactory.create("好的，去" + name));
    }
}
