package com.baidu.baidunavis.control;

import com.baidu.baidunavis.engine.NaviEngine;

/** Init state of the navigation engine: 0 none, 1 initialising, 2 ready, 3 failed. */
public class NavInitController {
    private static NavInitController sInstance;

    public static synchronized NavInitController getInstance() {
        if (sInstance == null) {
            sInstance = new NavInitController();
        }
        return sInstance;
    }

    public int getInitState() {
        return NaviEngine.getInstance().getInitState();
    }
}
