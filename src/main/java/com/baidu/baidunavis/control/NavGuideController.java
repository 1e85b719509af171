/*
 * One shared instance that forwards the stop of light-navigation guidance to NaviLauncher.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviLauncher;

/** Guidance of light navigation; stop ends it. */
public class NavGuideController {
    private static NavGuideController sInstance;

    public static synchronized NavGuideController getInstance() {
        if (sInstance == null) {
            sInstance = new NavGuideController();
        }
        return sInstance;
    }

    /**
     * stopNavi runs only while isNavigating reports false, so during navigation the call does
     * nothing.
     */
    public void stop() {
        if (!NaviLauncher.getInstance().isNavigating()) {
            NaviLauncher.getInstance().stopNavi();
        }
    }
}
