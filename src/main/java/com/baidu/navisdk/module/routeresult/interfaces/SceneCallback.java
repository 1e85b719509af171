package com.baidu.navisdk.module.routeresult.interfaces;

import android.view.View;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.view.support.module.offlinedownload.OfflineDownloadCallback;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 路线结果页交给宿主场景的回调：进入/回到导航、途经点与路线的增删、地图点选、底部面板滚动、
 * 算路消息，以及宿主页面的状态（页面状态、已看过的路线掩码）。
 */
public interface SceneCallback {

    /**
     * @param viewedRouteMask bit i set when route i has been looked at
     * @param mrsl            the route's identifier for guidance
     */
    void onEnterNavi(int entry, boolean showAnimation, int viewedRouteMask, String mrsl);

    void onBackToNav(int entry, boolean showAnimation, int viewedRouteMask, String mrsl);

    void onApproachNodeAdded(RoutePlanNode approachNode);

    void onRouteRemoved(int removeIndex);

    void onMapPoiSelected(GeoPoint geoPoint, String title, String uid);

    void onSceneRoute(String start, String end);

    void onCalcMessage(int event, int arg0, int arg1, Object object);

    void onClick(View view);

    void setPanelScrollStatus(PageScrollStatus status, boolean smooth);

    int getPageState();

    int getViewedRouteMask();

    void expandPanel();

    void collapsePanel();

    OfflineDownloadCallback getOfflineDownloadCallback();

    /** The host's view above the panel (map logo / head), or null when it shows none. */
    View getHeadView();

    /** Height in dp that the host covers at the top of the screen. */
    int getTopOffset();
}
