/*
 * Exposes the map-settings traffic switch through one lazily created instance. Only
 * isMapConfigTrafficOn has an effect: it reads the flag from MapViewConfig. The listener, overlay,
 * theme, road-condition, gesture and mode calls return without acting.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.mapframework.common.mapview.MapViewConfig;

/**
 * 导航地图：地图设置中的路况开关；其余地图操作由地图引擎完成。
 */
public class NavMapManager {
    public void addNaviMapListener() {
    }

    private static NavMapManager sInstance;

    /**
     * Synchronized, so two threads racing on the first call still share one instance.
     */
    public static synchronized NavMapManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavMapManager();
        }
        return sInstance;
    }

    public void handleMapOverlays(int arg0) {
    }

    public void handleMapThemeAndScene(int arg0) {
    }

    public void handleRoadCondition(int arg0) {
    }

    /**
     * 地图设置里的路况图层是否打开
     */
    public boolean isMapConfigTrafficOn() {
        return MapViewConfig.getInstance().isTraffic();
    }

    public void removeNaviMapListener() {
    }

    public void set3DGestureEnable(boolean enable) {
    }

    public void setNaviMapMode(int mode) {
    }
}
