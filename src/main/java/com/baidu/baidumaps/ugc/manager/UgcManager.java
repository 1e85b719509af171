/*
 * Singleton holding one flag that starts false, is set by onDetailOpen and is cleared by
 * onDetailClose. Calls are not counted, so a single close after two opens clears it.
 */
package com.baidu.baidumaps.ugc.manager;

/**
 * 记录地图上的用户上报详情是否打开
 */
public class UgcManager {

    private static final UgcManager INSTANCE = new UgcManager();

    private boolean detailOpen = false;

    private UgcManager() {
    }

    public static UgcManager getInstance() {
        return INSTANCE;
    }

    public void onDetailOpen() {
        detailOpen = true;
    }

    public void onDetailClose() {
        detailOpen = false;
    }

    public boolean isDetailOpen() {
        return detailOpen;
    }
}
