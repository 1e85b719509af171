package com.baidu.navisdk.model;

public class NaviSettings {
    public int getCoordType() {
        return 0;
    }

    private static NaviSettings sInstance;

    public static synchronized NaviSettings getInstance() {
        if (sInstance == null) {
            sInstance = new NaviSettings();
        }
        return sInstance;
    }
}
