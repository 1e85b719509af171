package com.baidu.navisdk.comapi.mapcontrol;

public class NavMapManager {
    public void addNaviMapListener() {
    }

    private static NavMapManager sInstance;

    public static synchronized NavMapManager getInstance() {
        if (sInstance == null) {
            sInstance = new NavMapManager();
        }
        return sInstance;
    }

    public void handleMapOverlays(int arg0) {
    }

    public void handleMapThemeAndScene(int arg0) {
    }

    public void handleRoadCondition(int arg0) {
    }

    public boolean isMapConfigTrafficOn() {
        return false;
    }

    public void removeNaviMapListener() {
    }

    public void set3DGestureEnable(boolean arg0) {
    }

    public void setNaviMapMode(int arg0) {
    }
}
