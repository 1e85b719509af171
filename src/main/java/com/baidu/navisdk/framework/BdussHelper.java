package com.baidu.navisdk.framework;

import com.baidu.navisdk.network.NetworkManager;

public class BdussHelper {
    public static Object getAccountFlags() {
        return null;
    }

    public static String getBduss() {
        return null;
    }

    public static String getBduss(String arg0) {
        return null;
    }

    public static int getCurrentDistrictId() {
        return 0;
    }

    public static int getDefaultDistrictId() {
        return 0;
    }

    public static Object getDrivingModeConfig() {
        return null;
    }

    public static Object getFeatureFlags() {
        return null;
    }

    public static NetworkManager getNetworkManager() {
        return null;
    }

    public static String getPhoneInfoUrl() {
        return null;
    }

    public static Object getRouteSortConfig() {
        return null;
    }

    public static Object getRouteSortFlags() {
        return null;
    }

    public static double getSensorAngle() {
        return 0d;
    }

    public static boolean isChargingStationEnabled() {
        return false;
    }

    public static boolean isFlpEnable() {
        return false;
    }

    public static boolean isInCruise() {
        return false;
    }

    public static boolean isLoggedIn() {
        return false;
    }

    public static boolean isNaviBegin() {
        return false;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    public static boolean isPointValid(int arg0, int arg1, int arg2) {
        return false;
    }

    public static boolean isSupportFlp() {
        return false;
    }

    public static boolean isTrajectorySwitchOn() {
        return false;
    }

    public static void notifyRouteReady() {
    }

    public static void notifyRouteSort(boolean arg0) {
    }

    public static void onEnterNaviPage() {
    }

    public static void onShowOfflinePage() {
    }

    public static void onTrajectoryEnd() {
    }

    public static void prepareForDialog() {
    }

    public static void reportTripId(String arg0) {
    }

    public static void resetMrsl() {
    }

    public static void setInteractionEnabled(boolean arg0) {
    }

    public static void setSelectRouteIndex(int arg0) {
    }

    public static void setVoiceEnabled(boolean arg0) {
    }

    public static void showEngDialog() {
    }
}
