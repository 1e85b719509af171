/*
 * Lazily created singleton that looks up a drawn via-node overlay item by its position. It fetches
 * the list from RoutePreferenceUtil anew on every lookup.
 */
package com.baidu.baidumaps.route.overlay;

import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

/** The via nodes of the car route drawn on the map, by index. */
public class RouteNodeOverlay {
    private static RouteNodeOverlay sInstance;

    public static synchronized RouteNodeOverlay getInstance() {
        if (sInstance == null) {
            sInstance = new RouteNodeOverlay();
        }
        return sInstance;
    }

    public OverlayItem getOverlayItem(int index) {
        ArrayList<OverlayItem> items = RoutePreferenceUtil.getThroughNodeOverlayItems();
        // An index outside 0..size-1 gives null instead of throwing; for example, with three
        // items, index 3 or -1 returns null.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
