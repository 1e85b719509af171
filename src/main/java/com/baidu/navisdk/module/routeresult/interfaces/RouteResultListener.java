/*
 * Callbacks the route result view receives: a map POI tap with a kind code and a click flag, a
 * reverse-geocode result with point and address text, panel scroll progress, position and dock
 * changes, half and full display, hiding and voice results; getRouteTitle is its one query.
 */
package com.baidu.navisdk.module.routeresult.interfaces;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.nplatform.comapi.basestruct.MapPoint;

/**
 * 路线结果页视图收到的事件：地图上点选 POI、反查地址结果、面板滚动与状态、页面隐藏、
 * 语音结果，以及当前路线标题。
 */
public interface RouteResultListener {
    void onPoiClick(int what, PoiInfo searchPoi, boolean isClick);

    void onRegeoSuccess(int resultType, MapPoint point, String geoString);

    void onHide();

    void onScrollProgress(int whichOne, int maxRadio, int minRadio);

    void onScrollPosition(int ScrollY);

    void onScrollStatusChanged(PageScrollStatus oldSt, PageScrollStatus newSt);

    void onPanelHalfShow();

    void onPanelFullShow();

    String getRouteTitle();

    void onVoiceResult(String result);
}
