package com.baidu.navisdk;

import android.app.Activity;

public class CarPlateHelper {
    public static int getBackgroundColor() {
        return 0;
    }

    public static String getCarNo() {
        return null;
    }

    public static String getCarPlate() {
        return null;
    }

    public static Object getContext() {
        return null;
    }

    public static String getCurrentCarPlate() {
        return null;
    }

    public static String getDeviceId() {
        return null;
    }

    private static CarPlateHelper sInstance;

    public static synchronized CarPlateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CarPlateHelper();
        }
        return sInstance;
    }

    public static CharSequence getPlateNum() {
        return null;
    }

    public int getPowerType() {
        return 0;
    }

    public static void launchPlateChange(Activity arg0) {
    }

    public static void launchPlateSetting(Activity arg0) {
    }

    public static void onLocateStart() {
    }

    public static void onLocateStop() {
    }
}
