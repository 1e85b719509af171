package com.baidu.navisdk.model;

public class NaviDataModel {
    private static NaviDataModel sInstance;

    public static synchronized NaviDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new NaviDataModel();
        }
        return sInstance;
    }

    public int getLocationType() {
        return 0;
    }
}
