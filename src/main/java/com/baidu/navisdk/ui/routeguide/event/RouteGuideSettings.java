package com.baidu.navisdk.ui.routeguide.event;

import android.content.res.Resources;
import android.os.Bundle;
import android.content.res.Configuration;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 导航界面的公共状态：屏幕方向，周边搜索面板是否可用/是否被收起。
 */
public class RouteGuideSettings {
    private static final RouteGuideSettings INSTANCE = new RouteGuideSettings();

    public static RouteGuideSettings getInstance() {
        return INSTANCE;
    }

    private boolean nearbySearchEnabled = true;
    private boolean nearbySearchPanelHidden;
    private Bundle routeInfo = new Bundle();

    private RouteGuideSettings() {
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2) of the app's screen.
     */
    public int getOrientation() {
        Resources res = ViewInflater.getResources();
        if (res == null) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return res.getConfiguration().orientation;
    }

    public boolean isPortrait() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The current route for the event details: its md5 ("routeMD5") when known.
     */
    public Bundle getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(Bundle routeInfo) {
        this.routeInfo = routeInfo != null ? routeInfo : new Bundle();
    }

    /**
     * Panels keep a left margin only in portrait, where nothing sits at their left.
     */
    public boolean isLeftMarginNeeded() {
        return isPortrait();
    }

    public void setNearbySearchEnabled(boolean enabled) {
        this.nearbySearchEnabled = enabled;
        if (enabled) {
            nearbySearchPanelHidden = false;
        }
    }

    public boolean isNearbySearchEnabled() {
        return nearbySearchEnabled;
    }

    /**
     * Width of the left guide panel in landscape (pixels).
     */
    public int getLeftPanelWidth() {
        Resources res = ViewInflater.getResources();
        return res != null ? res.getDimensionPixelSize(R.dimen.nsdk_rg_left_panel_width) : 0;
    }

    /**
     * The nearby results of the guidance screen go away.
     */
    public void clearNearbySearchResult() {
        NearbySearchController.getInstance().clearSearchResult();
    }

    public void hideNearbySearchPanel() {
        nearbySearchPanelHidden = true;
    }

    public boolean isNearbySearchPanelHidden() {
        return nearbySearchPanelHidden;
    }
}
