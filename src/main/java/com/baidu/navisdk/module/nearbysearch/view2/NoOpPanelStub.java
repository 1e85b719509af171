/*
 * Implements the nearby search panel contract with no behavior: every void method is empty,
 * isVisible always reports false and getPanelRect returns null, so a caller holding this panel
 * gets no UI and no layout area from it.
 */
package com.baidu.navisdk.module.nearbysearch.view2;

import android.graphics.Rect;

import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;

/**
 * 周边搜索面板的空实现
 */
public class NoOpPanelStub implements NearbySearchPanel {

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }

    /**
     * Always false, so code that checks visibility treats this panel as hidden.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void showItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {

    }

    @Override
    public void selectItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {

    }

    @Override
    public void updateItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {

    }

    @Override
    public void removeItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {

    }

    @Override
    public Rect getPanelRect(boolean isVertical) {
        // Returns null rather than an empty Rect, so callers reading the area need a null check.
        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void reset() {

    }
}
