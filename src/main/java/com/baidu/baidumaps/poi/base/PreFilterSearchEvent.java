/*
 * Packs keyword, flags and parameter maps for a pre-filter search into one event and posts it on
 * the shared event bus.
 */
package com.baidu.baidumaps.poi.base;

import com.baidu.platform.comapi.util.BMEventBus;

import java.util.HashMap;

public class PreFilterSearchEvent {

    public String keyword;
    public boolean isKeywordUnChoose;
    public HashMap<String, Object> params;
    public HashMap<String, Object> oldParams;
    public String name;

    public static void postPreFilterSearch(String keyword, boolean isKeywordUnChoose,
                                           HashMap<String, Object> params,HashMap<String, Object> oldParams, String name) {
        PreFilterSearchEvent searchEvent = new PreFilterSearchEvent();
        searchEvent.keyword = keyword;
        searchEvent.isKeywordUnChoose = isKeywordUnChoose;
        searchEvent.params = params;
        searchEvent.oldParams = oldParams;
        searchEvent.name = name;
        // The maps are stored by reference, not copied, so later changes by the caller are visible
        // to subscribers.
        BMEventBus.getInstance().post(searchEvent);

    }

}
