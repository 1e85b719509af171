/*
 * Static bridge between the navigation SDK and the host app. Account state comes from
 * SapiAccountManager. Cruise, offline and route-selection state comes from the guider and planner
 * singletons. Home and company addresses go to CommonAddressModel after each Mercator point is
 * turned into a geo string. A few values live in static fields that the setters and lifecycle
 * calls write. Most config getters return fixed defaults, and the notify methods only write a
 * debug log.
 */
package com.baidu.navisdk.framework;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressModel;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.network.NetworkManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONObject;

/**
 * 导航 SDK 向宿主应用取的信息与发出的通知：账号（来自登录 SDK）、网络管理、
 * 云控开关、当前区域与导航状态。
 */
public class BdussHelper {

    private static final String TAG = "BdussHelper";

    /** 全国（默认）区域号 */
    private static final int DEFAULT_DISTRICT_ID = 0;

    private static double sensorAngle;
    private static boolean interactionEnabled = true;
    private static boolean voiceEnabled = true;
    /**
     * Set by onEnterNaviPage and cleared by onTrajectoryEnd. isNaviBegin reports it.
     */
    private static boolean naviBegin;
    private static boolean trajectorySwitchOn = true;
    private static String lastTripId;

    public static boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public static String getBduss() {
        // With no session this returns the empty string.
        return getBduss("");
    }

    public static String getBduss(String def) {
        // A null session is replaced by def. For example, getBduss("x") with no login returns "x".
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        return bduss == null ? def : bduss;
    }

    public static NetworkManager getNetworkManager() {
        return NetworkManager.getInstance();
    }

    /** 账号相关的功能开关（云控），未下发时全部关闭 */
    public static int getAccountFlags() {
        // 1 when logged in, 0 otherwise; no other bit is set.
        return isLoggedIn() ? 1 : 0;
    }

    public static int getFeatureFlags() {
        return 0;
    }

    public static int getRouteSortFlags() {
        return 0;
    }

    public static int getRouteSortConfig() {
        return 0;
    }

    public static JSONObject getDrivingModeConfig() {
        return new JSONObject();
    }

    public static String getPhoneInfoUrl() {
        return "";
    }

    public static int getCurrentDistrictId() {
        return DEFAULT_DISTRICT_ID;
    }

    public static int getDefaultDistrictId() {
        return DEFAULT_DISTRICT_ID;
    }

    /**
     * 坐标（1e5 度）在有效范围内
     */
    public static boolean isPointValid(int x, int y, int coordType) {
        // x is checked against ±180° (18000000) and y against ±90° (9000000), both in units of 1e5
        // degrees, and coordType is not used. A zero on either axis fails. For example, (11639000,
        // 3990000) passes, while (0, 3990000) and (19000000, 1) fail.
        return x != 0 && y != 0 && Math.abs(x) <= 18000000 && Math.abs(y) <= 9000000;
    }

    public static double getSensorAngle() {
        return sensorAngle;
    }

    public static void setSensorAngle(double angle) {
        sensorAngle = angle;
    }

    public static boolean isChargingStationEnabled() {
        return false;
    }

    public static boolean isSupportFlp() {
        return false;
    }

    public static boolean isFlpEnable() {
        return false;
    }

    public static boolean isInCruise() {
        // Read from BNRouteGuider each time; it is not cached here.
        return BNRouteGuider.getInstance().isCruising();
    }

    public static boolean isNaviBegin() {
        return naviBegin;
    }

    public static boolean isOfflineMode() {
        // Read from the static isOffline field of BNRoutePlaner, not from a planner instance.
        return BNRoutePlaner.isOffline;
    }

    public static boolean isTrajectorySwitchOn() {
        return trajectorySwitchOn;
    }

    public static void onEnterNaviPage() {
        naviBegin = true;
    }

    public static void onTrajectoryEnd() {
        naviBegin = false;
    }

    public static void setSelectRouteIndex(int index) {
        // Forwards the index unchanged to the planner, which holds the selection.
        BNRoutePlaner.getInstance().setSelectRouteIndex(index);
    }

    public static void setInteractionEnabled(boolean enabled) {
        interactionEnabled = enabled;
    }

    public static void setVoiceEnabled(boolean enabled) {
        voiceEnabled = enabled;
    }

    public static void reportTripId(String tripId) {
        lastTripId = tripId;
    }

    public static void notifyRouteReady() {
        log("notifyRouteReady");
    }

    public static void notifyRouteSort(boolean changed) {
        log("notifyRouteSort " + changed);
    }

    public static void resetMrsl() {
        log("resetMrsl");
    }

    public static void onShowOfflinePage() {
        log("onShowOfflinePage");
    }

    public static void prepareForDialog() {
        log("prepareForDialog");
    }

    public static void showEngDialog() {
        log("showEngDialog");
    }

    /** Saves the user's home address (Mercator position) in the host's common addresses. */
    public static void setHome(String name, int mcx, int mcy) {
        // The point is turned into a geo string before saving; the third argument is always empty.
        CommonAddressModel.getInstance().setHome(name, CoordinateUtil.pointToGeoString(new Point(mcx, mcy)), "");
    }

    /** Saves the user's company address (Mercator position) in the host's common addresses. */
    public static void setCompany(String name, int mcx, int mcy) {
        CommonAddressModel.getInstance().setCompany(name, CoordinateUtil.pointToGeoString(new Point(mcx, mcy)), "");
    }

    private static void log(String msg) {
        // Messages are dropped unless the debug log is on, so the notify methods have no effect
        // otherwise.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, msg);
        }
    }
}
