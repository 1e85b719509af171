package com.baidu.baidunavis.ui;

import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.app.map.LayerSwitcher;

/**
 * Base of the navigation pages that are shown over the map (cruiser, navigation result): the map
 * stays under them, so they keep the map layers and ask for full screen.
 */
public class CarNaviMapPage extends BaseMiddlePage {
    /** Page type of a plain map page. */
    public static final int PAGE_TYPE_MAP = 1;

    /** The layers shown under the page; null keeps those of the map as they are. */
    public LayerSwitcher layerSwitcher() {
        return null;
    }

    public int getPageType() {
        return PAGE_TYPE_MAP;
    }

    public String getPageClsName() {
        return getClass().getName();
    }

    public boolean forbidsConfigurationChange() {
        return true;
    }

    public boolean is3DGestureEnable() {
        return false;
    }

    public boolean forceResetModeWhenBack() {
        return false;
    }

    public boolean supportFullScreen() {
        return true;
    }
}
