/*
 * Declares the map-state operations the route result page uses: caching the current map mode,
 * switching to this page's mode with an observer, changing only the theme scene, swapping the
 * observer and restoring the cached mode.
 */
package com.baidu.navisdk.module.routeresult.logic.mapmode;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * 路线结果页地图状态相关能力接口
 */
public interface MapModeHandler {
    /**
     * 缓存当前地图状态
     */
    void cacheMode();

    /**
     * 设置路线结果页地图状态
     */
    void changeMode(boolean force, BNMapObserver bnMapObserver);

    /**
     * 仅仅变化主题
     */
    void justChangeThemeScene();

    /**
     * 设置地图状态监听
     */
    void setMapObserver(BNMapObserver bnMapObserver);

    /**
     * 恢复缓存的地图状态
     */
    void restoreMapMode();

    void reset();

    void setPreRoutePlanStatus(boolean status);
}
