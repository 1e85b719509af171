package com.baidu.navisdk.comapi.mapcontrol;

import android.os.Bundle;
import com.baidu.baidunavis.cruise.CruiseController;
import android.view.MotionEvent;
import android.graphics.Rect;

public class BNMapController {
    public static class AnimationType {
    }

    public static class MapStatus2 {
    }

    public void ResetImageRes() {
    }

    public void addObserver(CruiseController arg0) {
    }

    public void allViewSerialAnimation() {
    }

    public void deleteAllObserver() {
    }

    public void deleteObserver(CruiseController arg0) {
    }

    public void focusItem(int arg0, int arg1, boolean arg2) {
    }

    private static BNMapController sInstance;

    public static synchronized BNMapController getInstance() {
        if (sInstance == null) {
            sInstance = new BNMapController();
        }
        return sInstance;
    }

    public boolean getMapController() {
        return false;
    }

    public MapStatus2 getMapStatus(boolean arg0) {
        return null;
    }

    public int getScreenWidth() {
        return 0;
    }

    public int getZoomLevel() {
        return 0;
    }

    public double getZoomUnitsInMeter() {
        return 0d;
    }

    public void handleDoubleTouch(MotionEvent arg0) {
    }

    public void recoveryHighLightRoute() {
    }

    public void resetRouteDetailIndex() {
    }

    public void resetRouteDetailIndex(boolean arg0) {
    }

    public void setDragMapStatus(boolean arg0) {
    }

    public void setEnlargedStatus(boolean arg0) {
    }

    public void setMapElementShow(int arg0, boolean arg1) {
    }

    public void setMapFuncInfo(int arg0, Bundle arg1) {
    }

    public void setMapShowScreenRect(int arg0, int arg1, int arg2, int arg3) {
    }

    public void setMapStatus(MapStatus2 arg0, AnimationType arg1) {
    }

    public void setNaviCarPos() {
    }

    public void setPreRoutePlanStatus(boolean arg0) {
    }

    public void setRouteDetailIndex(int arg0) {
    }

    public void setRouteSearchStatus(boolean arg0) {
    }

    public void showCarResultLayer(boolean arg0) {
    }

    public void showLayer(int arg0, boolean arg1) {
    }

    public void updateLayer(int arg0) {
    }

    public Object updateMapViewByBound(Rect arg0, Rect arg1, boolean arg2, AnimationType arg3, int arg4) {
        return null;
    }
}
