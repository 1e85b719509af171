/*
 * Contract for a nearby-search result panel: open, close, reset or refresh it, report visibility
 * and screen bounds, and select, update, remove or show single POI entries.
 */
package com.baidu.navisdk.module.nearbysearch.common;

import android.graphics.Rect;

import com.baidu.navisdk.model.datastruct.SearchPoiPager;

public interface NearbySearchPanel {

    boolean isVisible();

    Rect getPanelRect(boolean showQuickSearch);

    void open();

    void close();

    void reset();

    void refresh();

    void selectItem(SearchPoiPager poi, boolean byClickEvent);

    void updateItem(SearchPoiPager poi, boolean byClickEvent);

    void removeItem(SearchPoiPager poi, boolean byClickEvent);

    void showItem(SearchPoiPager poi, boolean byClickEvent);
}
