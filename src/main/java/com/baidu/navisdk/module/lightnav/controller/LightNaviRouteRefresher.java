package com.baidu.navisdk.module.lightnav.controller;

/**
 * Keeps the kind of route refresh that was last asked for (-1: the user asked for another route).
 */
public class LightNaviRouteRefresher {

    private static final LightNaviRouteRefresher INSTANCE = new LightNaviRouteRefresher();

    private int refreshType = -1;

    public static LightNaviRouteRefresher getInstance() {
        return INSTANCE;
    }

    public void setRefreshType(int type) {
        this.refreshType = type;
    }

    public int getRefreshType() {
        return refreshType;
    }
}
