package com.baidu.navisdk.comapi.state;

public class NaviStateManager {
    public void addObserver(NaviObserver arg0) {
    }

    private static NaviStateManager sInstance;

    public static synchronized NaviStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new NaviStateManager();
        }
        return sInstance;
    }

    public boolean isDayMode() {
        return false;
    }

    public void refresh() {
    }
}
