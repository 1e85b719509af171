/*
 * Holds the one point the user picked during navigation as a shared singleton. Callers store it
 * with setCurrentPoi and read either the whole PoiInfo or just its view point. Every access locks
 * on the same instance, so a reader on another thread sees a whole assignment.
 */
package com.baidu.navisdk.module.nearbysearch.logic.data;

import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 导航中点选的检索点：诱导界面的 POI 面板展示它，并可把它设为途经点。
 */
public class PoiSearchManager {
    private static final PoiSearchManager INSTANCE = new PoiSearchManager();

    public static PoiSearchManager getInstance() {
        return INSTANCE;
    }

    private PoiInfo currentPoi;

    private PoiSearchManager() {
    }

    public synchronized PoiInfo getCurrentPoi() {
        return currentPoi;
    }

    public synchronized void setCurrentPoi(PoiInfo poi) {
        currentPoi = poi;
    }

    /**
     * Where the chosen point is, or null when none is chosen.
     */
    public synchronized GeoPoint getSelectedItem() {
        // Reads viewPoint rather than geoPoint, under the same lock as the setter, so the PoiInfo
        // cannot change between the null check and the read.
        return currentPoi != null ? currentPoi.viewPoint : null;
    }
}
