package com.baidu.navisdk.common;

import com.baidu.navisdk.ui.routeguide.event.RouteGuideAsyncEventManager;

public class MainThreadHandler {
    public static class Callback {
    }

    public void addListener(RouteGuideAsyncEventManager arg0) {
    }

    public Object getHandler() {
        return null;
    }

    private static MainThreadHandler sInstance;

    public static synchronized MainThreadHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MainThreadHandler();
        }
        return sInstance;
    }

    public void removeListener(RouteGuideAsyncEventManager arg0) {
    }

    public void sendDelayed(int arg0, int arg1, int arg2, Object arg3, int arg4) {
    }
}
