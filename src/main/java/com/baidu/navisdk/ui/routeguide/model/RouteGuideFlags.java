/*
 * Mixes three static public flags, which anything can read and write with no locking, with one
 * instance flag, enabled. enabled starts true and is reached through the shared instance.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 导航界面的运行标记：周边搜索是否在等结果、周边搜索面板是否显示、界面是否需要刷新，以及导航界面是否可用。
 */
public class RouteGuideFlags {
    public static boolean searchPending;
    public static boolean nearbySearchPanelShowing;
    public static boolean needRefresh;

    private static final RouteGuideFlags INSTANCE = new RouteGuideFlags();

    public static RouteGuideFlags getInstance() {
        return INSTANCE;
    }

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
