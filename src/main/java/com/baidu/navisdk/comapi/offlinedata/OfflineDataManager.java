package com.baidu.navisdk.comapi.offlinedata;

import com.baidu.navisdk.model.datastruct.OfflineDataInfo;

public class OfflineDataManager {
    public com.baidu.navisdk.model.datastruct.OfflineDataInfo getDataInfo(int arg0) {
        return null;
    }

    private static OfflineDataManager sInstance;

    public static synchronized OfflineDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new OfflineDataManager();
        }
        return sInstance;
    }

    public boolean isDataReady(int arg0) {
        return false;
    }

    public boolean isOfflineMode() {
        return false;
    }

    public boolean isOnlineMode() {
        return false;
    }

    public void pauseDownloadTask(int arg0) {
    }

    public void resumeDownloadTask(int arg0) {
    }

    public void startDownloadTask(int arg0) {
    }
}
