package com.baidu.navisdk.module.nearbysearch.logic;

import android.graphics.Rect;

import com.baidu.navisdk.model.datastruct.PoiInfo;

import java.util.ArrayList;

/**
 * 周边搜索结果点图层：放上一批结果点并聚焦其中一个，或清除焦点。
 */
public class NearbySearchPoiController {
    private static final NearbySearchPoiController INSTANCE = new NearbySearchPoiController();

    public static NearbySearchPoiController getInstance() {
        return INSTANCE;
    }

    private int searchType;
    private Rect showRect;

    private NearbySearchPoiController() {
    }

    /**
     * @param focusIndex the result to focus, -1 for none
     * @param replace    true drops the earlier results first
     * @param rect       the screen area the results should fit in, null for the whole map
     */
    public void updatePoiList(ArrayList<PoiInfo> pois, int type, int focusIndex, boolean replace, Rect rect) {
        this.searchType = type;
        this.showRect = rect;
        ArrayList<PoiInfo> all = replace ? new ArrayList<PoiInfo>() : NearbySearchUi.getPois();
        if (pois != null) {
            all.addAll(pois);
        }
        NearbySearchUi.setPois(all);
        NearbySearchUi.setFocus(focusIndex >= 0 && focusIndex < all.size() ? focusIndex : -1);
    }

    public void clearFocusPoi() {
        NearbySearchUi.setFocus(-1);
    }

    public int getSearchType() {
        return searchType;
    }

    public Rect getShowRect() {
        return showRect;
    }
}
