package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviLauncher;

/** The navigation module of the process; release ends navigation and frees the engine. */
public class NavisManager {
    private static NavisManager sInstance;

    public static synchronized NavisManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavisManager();
        }
        return sInstance;
    }

    public void release() {
        NaviLauncher.getInstance().release();
    }
}
