package com.baidu.baidunavis.control;

/** The route result page as navigation sees it: shown, and back pressed on it. */
public class NaviPageControl {
    private static NaviPageControl sInstance;

    private boolean resultShown;

    public static synchronized NaviPageControl getInstance() {
        if (sInstance == null) {
            sInstance = new NaviPageControl();
        }
        return sInstance;
    }

    public synchronized void onResultShown() {
        resultShown = true;
    }

    public synchronized void onBackPressed() {
        resultShown = false;
    }

    public synchronized boolean isResultShown() {
        return resultShown;
    }
}
