package com.baidu.navisdk.module.nearbysearch.util;

import android.graphics.Rect;

import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一组检索结果放到地图的结果点图层上（替换原有结果）。
 */
public final class PoiLayerUtil {

    private PoiLayerUtil() {
    }

    /**
     * @param focusIndex the result to focus, -1 for none
     * @param type       the kind of search the results come from
     * @param portrait   the screen is in portrait
     * @param showRect   the screen area the results should fit in
     * @param animate    move the map there with an animation
     */
    public static void showPoiList(List<PoiInfo> pois, int focusIndex, int type, boolean portrait, Rect showRect,
                                   boolean animate) {
        NearbySearchPoiController.getInstance().updatePoiList(
                pois != null ? new ArrayList<>(pois) : null, type, focusIndex, true, showRect);
    }
}
