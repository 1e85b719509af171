package com.baidu.navisdk.comapi.routeguide;

import android.os.Bundle;

public class BNRouteGuider {
    public static Object GetCarRotateAngle() {
        return null;
    }

    public static void SetCruiseSetting(Bundle arg0) {
    }

    public void calcOtherRoute(int arg0, int arg1) {
    }

    public void calcOtherRoute(String arg0, int arg1, int arg2) {
    }

    public Object calcOtherRoute(Object arg0, int arg1, int arg2, Bundle arg3) {
        return null;
    }

    public void cancelCalcRoute(int arg0) {
    }

    public boolean getCarPoint(int[] arg0, int[] arg1) {
        return false;
    }

    private static BNRouteGuider sInstance;

    public static synchronized BNRouteGuider getInstance() {
        if (sInstance == null) {
            sInstance = new BNRouteGuider();
        }
        return sInstance;
    }

    public void getRouteInfoInUniform(int arg0, Bundle arg1) {
    }

    public void getRouteInfoInUniform(int arg0, int arg1, Bundle arg2) {
    }

    public boolean isCurDriveRouteOnline() {
        return false;
    }

    public int naviSwitchingCalcRoute(int arg0) {
        return 0;
    }

    public void onlineChangeRoute(int arg0) {
    }

    public void removeRoute(int arg0) {
    }

    public void setBrowseStatus(boolean arg0) {
    }

    public void setElecCameraSpeak(boolean arg0) {
    }

    public void setHUDEnabled(boolean arg0) {
    }

    public void setLocateMode(int arg0) {
    }

    public void setRoadConditionSpeak(boolean arg0) {
    }

    public void setRotateMode(int arg0) {
    }

    public void setSaftyDriveSpeak(boolean arg0) {
    }

    public void setSpeedCameraSpeak(boolean arg0) {
    }

    public boolean startRouteCruise() {
        return false;
    }

    public boolean stopRouteCruise() {
        return false;
    }

    public boolean switch2AlternativeRoute(int arg0) {
        return false;
    }

    public Object triggerGPSDataChange(int arg0, int arg1, String arg2, String arg3, String arg4, float arg5, String arg6, String arg7, Object arg8) {
        return null;
    }
}
