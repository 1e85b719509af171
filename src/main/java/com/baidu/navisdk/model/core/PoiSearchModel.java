/*
 * Holds two independent POI references, current and selected, with plain getters and setters;
 * nothing sets or clears them together.
 */
package com.baidu.navisdk.model.core;

import com.baidu.navisdk.model.datastruct.PoiInfo;

/**
 * 导航中检索到的 POI：当前展示的与用户选中的。
 */
public class PoiSearchModel {

    private PoiInfo currentPoi;

    private PoiInfo selectedPoi;

    public PoiInfo getCurrentPoi() {
        return currentPoi;
    }

    public void setCurrentPoi(PoiInfo poi) {
        currentPoi = poi;
    }

    public PoiInfo getSelectedPoi() {
        return selectedPoi;
    }

    public void setSelectedPoi(PoiInfo poi) {
        selectedPoi = poi;
    }
}
