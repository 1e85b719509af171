/*
 * Singleton that classifies the latest fix from LocationDataCenter: a missing or invalid fix gives
 * 0, a fix of SDK type 61 or the very object GpsLocator last reported gives 2, and any other valid
 * fix gives 1.
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.location.gps.GpsLocator;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.util.location.LocationDataCenter;

/**
 * 导航数据：当前定位点的类型
 */
public class NaviDataModel {

    /** 定位 SDK 中 GPS 定位结果的类型 */
    private static final int LOC_TYPE_GPS = 61;

    public static final int LOCATION_TYPE_NONE = 0;
    public static final int LOCATION_TYPE_NETWORK = 1;
    public static final int LOCATION_TYPE_GPS = 2;

    private static NaviDataModel sInstance;

    public static synchronized NaviDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new NaviDataModel();
        }
        return sInstance;
    }

    /**
     * 最近一次定位的类型：2 为 GPS 定位，1 为网络定位，0 为尚无定位
     */
    public int getLocationType() {
        LocationData last = LocationDataCenter.getInstance().getLastLocation();
        if (last == null || !last.isValid()) {
            return LOCATION_TYPE_NONE;
        }
        // 系统 GPS 定位源（GpsLocator）送来的点与定位 SDK 标为 GPS 的点都算 GPS 定位
        boolean gps = last.type == LOC_TYPE_GPS || last == GpsLocator.getInstance().getLastLocation();
        // The GpsLocator check is by reference, so an equal but separate copy of that point counts
        // as network.
        return gps ? LOCATION_TYPE_GPS : LOCATION_TYPE_NETWORK;
    }
}
