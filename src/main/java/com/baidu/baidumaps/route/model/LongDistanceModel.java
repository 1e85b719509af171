package com.baidu.baidumaps.route.model;

import com.baidu.baidumaps.route.recommend.LongDistanceManager;

/** State of the long-distance request of the result page. */
public class LongDistanceModel {
    public static final String TAG = "LongDistanceModel";

    private static LongDistanceModel sInstance;

    /** Long-distance information is asked for with the car routes. */
    public boolean isEnabled = true;
    public boolean requesting;
    public boolean requestFailed;

    public static synchronized LongDistanceModel getInstance() {
        if (sInstance == null) {
            sInstance = new LongDistanceModel();
        }
        return sInstance;
    }

    /** The map layer follows a result only while its action still waits for it. */
    public boolean canRefreshLayer() {
        LongDistanceManager m = LongDistanceManager.getInstance();
        return !m.searchCancelled && m.selectedType != 0;
    }

    public boolean isServiceAreaReady() {
        return LongDistanceManager.getInstance().isReady() && LongDistanceManager.getInstance().hasServiceArea();
    }
}
