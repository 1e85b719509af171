/*
 * Keeps the map-side state of nearby search in static fields under the class lock: the current
 * result list, the focused result and whether the category panel is visible. setPois replaces the
 * list, while clearMarkers empties it; both reset the focus. A tapped marker is matched back to
 * its result through indexOf, and showSearchPoi focuses a result, stores its Mercator point and
 * notifies a listener.
 */
package com.baidu.navisdk.module.nearbysearch.logic;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;

import java.util.ArrayList;

/**
 * 周边搜索在图上的状态：当前结果点（标注）、焦点结果，以及分类面板是否显示。
 */
public final class NearbySearchUi {

    /**
     * getPois hands out a fresh list, so changes a caller makes to it never reach this one.
     */
    private static final ArrayList<PoiInfo> POIS = new ArrayList<>();
    private static int focusIndex = -1;
    private static boolean searchPanelVisible;

    private NearbySearchUi() {
    }

    public static synchronized void setPois(ArrayList<PoiInfo> pois) {
        POIS.clear();
        if (pois != null) {
            POIS.addAll(pois);
        }
        // An old focus index would point into the replaced list, so focus resets to -1 even when
        // the same list is set again.
        focusIndex = -1;
    }

    public static synchronized ArrayList<PoiInfo> getPois() {
        return new ArrayList<>(POIS);
    }

    static synchronized PoiInfo getPoi(int index) {
        return index >= 0 && index < POIS.size() ? POIS.get(index) : null;
    }

    /**
     * Matches by uid, else by the point (E6).
     */
    static synchronized int indexOf(String uid, int lngE6, int latE6) {
        for (int i = 0; i < POIS.size(); i++) {
            PoiInfo poi = POIS.get(i);
            // The uid test runs before the point test for each entry, so the first entry matching
            // either wins; a null or empty uid compares points only.
            if (!TextUtils.isEmpty(uid) && uid.equals(poi.tagText)) {
                return i;
            }
            if (poi.viewPoint != null && poi.viewPoint.getLongitudeE6() == lngE6
                    && poi.viewPoint.getLatitudeE6() == latE6) {
                return i;
            }
        }
        return -1;
    }

    public static synchronized void setFocus(int index) {
        focusIndex = index;
    }

    public static synchronized int getFocusIndex() {
        return focusIndex;
    }

    /**
     * Focuses a result and hands it to the listener as if it had been tapped.
     */
    public static void showSearchPoi(PoiInfo poi, OnPoiClickListener listener) {
        if (poi == null) {
            return;
        }
        int index;
        synchronized (NearbySearchUi.class) {
            // Found through PoiInfo equals; a poi not in the list gives -1, which still becomes
            // the focus and is passed on.
            index = POIS.indexOf(poi);
            focusIndex = index;
        }
        if (poi.viewPoint != null) {
            // The E6 view point is converted to Mercator and stored as the search point, as a
            // marker tap does.
            Bundle mc = CoordUtils.getMcFromLatLngE6(poi.viewPoint.getLongitudeE6(), poi.viewPoint.getLatitudeE6());
            NearbySearchBrandManager.getInstance().setSearchPoint(mc.getInt("MCx"), mc.getInt("MCy"));
        }
        if (listener != null) {
            listener.onPoiClick(index, poi, true);
        }
    }

    public static synchronized void clearMarkers() {
        POIS.clear();
        focusIndex = -1;
    }

    public static synchronized void setSearchPanelVisible(boolean visible) {
        searchPanelVisible = visible;
        // Hiding the panel drops the focus.
        if (!visible) {
            focusIndex = -1;
        }
    }

    public static synchronized boolean isSearchPanelVisible() {
        return searchPanelVisible;
    }
}
