/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import com.baidu.entity.pb.PoiResult;

/**
 * The dynamic layer of the map bar (indoor/area bar) results.
 */
public class BMBarDynamicMapOverlay extends PoiDynamicMapOverlay {

    private PoiResult poiResult;

    public void setPoiResult(PoiResult result) {
        poiResult = result;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    @Override
    public void clear() {
        super.clear();
        poiResult = null;
    }
}
