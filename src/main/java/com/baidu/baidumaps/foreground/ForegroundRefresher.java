package com.baidu.baidumaps.foreground;

import com.baidu.platform.comapi.userinfo.UserInfoManager;

/**
 * Anti-fraud refresh: uploads the secure user info once the base map is up (start, from
 * MapsActivity) and again on each return to the foreground (refresh, from FirstForegroundTask).
 */
public class ForegroundRefresher {

    private static final ForegroundRefresher INSTANCE = new ForegroundRefresher();

    private volatile boolean started = false;

    public static ForegroundRefresher getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
        UserInfoManager.getInstance().uploadUserInfo();
    }

    /**
     * Does nothing before start.
     */
    public void refresh() {
        if (started) {
            UserInfoManager.getInstance().uploadUserInfo();
        }
    }
}
