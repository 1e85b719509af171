/*
 * Contract the host uses to open the nearby-search category panel for an Activity and to drive it
 * through the page lifecycle. It also carries the panel's day/night style and lets it clear or
 * reset its results.
 */
package com.baidu.navisdk.module.nearbysearch.common;

import android.app.Activity;

import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchParams;

/**
 * 桥接层提供给宿主的周边搜索入口：显示分类面板、随页面生命周期启停、清除结果与日夜样式。
 */
public interface NearbySearchCallback {
    void show(Activity activity, NearbySearchParams nearbySearchParams);

    void start();

    void stop();

    void pause();

    void resume();

    void destroy();

    void clear();

    void reset();

    void setDayMode(boolean day);

    /**
     * Passes new parameters together with the current orientation, so the panel can switch layouts
     * when the screen rotates.
     */
    void updateParams(NearbySearchParams nearbySearchParams, int curOrientation);
}
