package com.baidu.navisdk.module.routeresult.logic.mapbridge;

import com.baidu.baidunavis.map.MapViewEventListener;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * 地图生命周期接口
 */
public interface MapViewLifecycle {

    /**
     * 设置mapobserver
     * @param observer
     */
    void setMapObserver(BNMapObserver observer);

    /**
     * 设置navilistener
     * @param naviListener
     */
    void setNaviListener(MapViewEventListener naviListener);

    /**
     * 添加map监听
     */
    void addMapObserver();

    /**
     * Registers the listener set through setNaviListener, so set it first.
     */
    void addNaviListener();

    /**
     * 移除map监听
     */
    void removeMapObserver();

    /**
     * Gives the map back its whole screen, as before the page set its route rect.
     */
    void resetMapView();

    /**
     * Counterpart of addNaviListener.
     */
    void removeNaviListener();
}
