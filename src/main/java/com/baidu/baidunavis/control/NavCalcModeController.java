/*
 * Turns RoutePreferenceUtil's online flag into calc mode 1 or 2, through one lazily created shared
 * instance.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;

/** How routes are calculated: 1 online, 2 offline (no network: offline data). */
public class NavCalcModeController {
    public static final int MODE_ONLINE = 1;
    public static final int MODE_OFFLINE = 2;

    private static NavCalcModeController sInstance;

    public static synchronized NavCalcModeController getInstance() {
        if (sInstance == null) {
            sInstance = new NavCalcModeController();
        }
        return sInstance;
    }

    /**
     * Only ever returns 1 or 2: false from isOnline gives MODE_OFFLINE.
     */
    public int getCalcMode() {
        return RoutePreferenceUtil.isOnline() ? MODE_ONLINE : MODE_OFFLINE;
    }
}
