/*
 * Reads the navigation plate data from NaviPlateManager and opens its plate pages, in both cases
 * by sending a Bundle whose target key names the request or page. Nothing is cached: every
 * getCarPlate, getPowerType and hasPlate call issues a fresh request. Most members are static;
 * getInstance lazily creates one shared object, which is needed only for the instance method
 * getPowerType.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.framework.AppContextHolder;

import map.android.baidu.carowner.NaviPlateManager;

/**
 * 导航使用的车牌信息与车牌页面，来自车主服务（NaviPlateManager）。
 */
public class CarPlateHelper {

    private static final String TAG = "CarPlateHelper";

    private static CarPlateHelper sInstance;

    public static synchronized CarPlateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CarPlateHelper();
        }
        return sInstance;
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    private static Bundle requestPlate() {
        Bundle req = new Bundle();
        req.putString("target", "request_navi_plate");
        return NaviPlateManager.getInstance().requestNaviPlate(req);
    }

    /**
     * 导航使用的车牌号，未设置时为 ""
     */
    public static String getCarPlate() {
        String plate = requestPlate().getString("navigationPlate", "");
        return plate == null ? "" : plate;
    }

    /**
     * 车辆动力类型：0 燃油，1 新能源
     */
    public int getPowerType() {
        // Falls back to 0 when the response has no carType entry.
        return requestPlate().getInt("carType", 0);
    }

    public static boolean hasPlate() {
        return !TextUtils.isEmpty(getCarPlate());
    }

    /** 添加车牌 */
    public static void launchPlateSetting(Activity activity) {
        openPlatePage("add_navi_plate_page");
    }

    /** 切换车牌 */
    public static void launchPlateChange(Activity activity) {
        // Opens the switch page only when a plate is already set; with no plate it goes to the add
        // page, the same one launchPlateSetting opens.
        openPlatePage(hasPlate() ? "switch_navi_plate_page" : "add_navi_plate_page");
    }

    private static void openPlatePage(String target) {
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        NaviPlateManager.getInstance().openPlatePage(bundle);
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and an empty string is returned in that case.
        return id == null ? "" : id;
    }

    /** 车牌面板的底色 */
    public static int getBackgroundColor() {
        return Color.parseColor("#FF1F6FD6");
    }

    public static void onLocateStart() {
        // The check keeps the plate request out of non-debug runs, since building the message
        // calls getCarPlate.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onLocateStart plate=" + getCarPlate());
        }
    }

    public static void onLocateStop() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onLocateStop");
        }
    }
}
