/*
 * Static helpers for the route-car banner and route preference storage, with no state of their own
 * beyond the log tag. getYawBannerContent builds the banner text. For tip type 7 it may prepend
 * the current route's prefix. For tip type 4 it appends a localized suffix when
 * isQuickCloseCategory's city checks pass. updatePreferValue merges one preference change into the
 * stored last route preference through PreferencePrefs. It then writes the result back and mirrors
 * bit 32 into the NavSettings single preference flag. The remaining methods pass straight through
 * to BNSettingManager or BNMapController.
 */
package com.baidu.navisdk.module.routecar;

import android.text.Html;
import android.text.TextUtils;

import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.route.RouteCityChecker;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.route.RouteDataCenter;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.baidunavis.NavSettings;
import com.baidu.navisdk.module.ybanner.model.BannerTipData;
import com.baidu.navisdk.ui.util.ResourceUtils;

public class YawBannerUtils {
    private static final String TAG = YawBannerUtils.class.getSimpleName();

    /**
     * True only for non-null data of tip type 4 when the current location is outside the home city
     * but the route's start and end share a city; null data returns false without logging.
     */
    public static boolean isQuickCloseCategory(BannerTipData data) {
        boolean result = false;
        if (data != null) {
            NavLogUtils.logDebug(TAG, "isQuickCloseCategory --> data.tipType=" + data.getTipType());
            if (data.getTipType() == 4 && !curCityIsHomeCity() && isStartEndInSameCity()) {
                result = true;
            }
            NavLogUtils.logDebug(TAG, "isQuickCloseCategory --> result=" + result);
        }
        return result;
    }

    public static String getYawBannerContent(BannerTipData data) {
        if (data == null) {
            // Null data yields an empty banner string instead of reaching getContent.
            return "";
        }
        String content = data.getContent();
        // The prefix applies only when route info exists and its tipPrefix is non-empty; prefix
        // "A" with content "B" gives "AB".
        if (data.getTipType() == 7 && RouteDataCenter.getInstance().currentRouteInfo != null
                && !TextUtils.isEmpty(RouteDataCenter.getInstance().currentRouteInfo.tipPrefix)) {
            content = RouteDataCenter.getInstance().currentRouteInfo.tipPrefix + content;
        }
        String contentStr = new String(content);
        NavLogUtils.logDebug(TAG, "yaw banner,content = " + content);
        NavLogUtils.logDebug(TAG, "yaw banner,contentStr = " + contentStr);
        if (isQuickCloseCategory(data)) {
            // Html.fromHtml strips the markup, so the full-stop check below sees the visible
            // text's last character rather than a closing tag.
            String absoluteTipStr = Html.fromHtml(contentStr).toString();
            String suffix = ResourceUtils.getString(R.string.nsdk_string_yaw_quick_close_suffix);
            // separate the suffix with a full stop unless the text already ends with one
            if (!absoluteTipStr.endsWith("\u3002") && !absoluteTipStr.endsWith(".")) {
                suffix = "\u3002" + suffix;
            }
            // The last "</font>" gets the suffix placed inside it, so the suffix takes that span's
            // styling; text without the tag gets the suffix appended at the end.
            if (contentStr.contains("</font>")) {
                int lastFontEnd = contentStr.lastIndexOf("</font>");
                // With content "<font>x</font>" and suffix S, the result is "<font>xS</font>".
                contentStr = contentStr.substring(0, lastFontEnd) + suffix + contentStr.substring(lastFontEnd);
            } else {
                contentStr = contentStr + suffix;
            }
            NavLogUtils.logDebug(TAG, "yaw banner,quick close content = " + contentStr);
        }
        return contentStr;
    }

    /**
     * Inverts RouteCityChecker.isOutsideHomeCity, so any change to that check flips the
     * quick-close decision.
     */
    private static boolean curCityIsHomeCity() {
        boolean result = false;
        if (!RouteCityChecker.isOutsideHomeCity()) {
            result = true;
        }
        NavLogUtils.logDebug(TAG, "curCityIsHomeCity --> curCityIsHomeCity = " + result);
        return result;
    }

    /**
     * Inverts RouteCityChecker.isStartEndInDifferentCities.
     */
    private static boolean isStartEndInSameCity() {
        boolean result = false;
        if (!RouteCityChecker.isStartEndInDifferentCities()) {
            result = true;
        }
        NavLogUtils.logDebug(TAG, "isStartEndInSameCity --> isStartEndInSameCity =" + result);
        return result;
    }

    /**
     * Acts only when debug logging is enabled and the tip type is 4; the toast shows the same city
     * checks that isQuickCloseCategory uses, plus the new-energy check.
     */
    private static void showDebugToast(int tipType) {
        if (NavLogUtils.debugEnabled && tipType == 4) {
            String msg = "tipType:4 ";
            msg = msg + "定位=常驻:" + curCityIsHomeCity() + " 起终同城:" + isStartEndInSameCity() + " 新能源:" + RouteCityChecker.isNewEnergy();
            MToast.show(msg);
        }
    }

    public static void setRouteBubbleShow(boolean isShow) {
        NavLogUtils.logDebug("RouteCarYBannerControl", "setRouteBubbleShow --> isShow is " + isShow);
        BNMapController.getInstance().setMapElementShow(6, isShow);
    }

    /**
     * Storage is written only when the merge actually changes the stored value, so repeating an
     * identical change causes no write and no flag sync.
     */
    public static void updatePreferValue(int changePrefer, boolean isPreferOpen) {
        int lastPreferValue = getLastPreferValue();
        int updatedPreferValue = PreferencePrefs.getInstance().mergePreferFlag(lastPreferValue, changePrefer, isPreferOpen);
        NavLogUtils.logDebug(TAG, "updatePreferValue lastPreferValue = " + lastPreferValue + ", updatedPreferValue = " + updatedPreferValue + ", changePrefer = " + changePrefer + ", isPreferOpen = " + isPreferOpen);
        if (lastPreferValue != updatedPreferValue) {
            savePreferenceCheck(updatedPreferValue);
        }
    }

    private static int getLastPreferValue() {
        return BNSettingManager.getLastRouteSearchMCarPrefer();
    }

    /**
     * Stores the merged value first, then reads the current single preference flag so bit 32 can
     * be compared against it.
     */
    private static void savePreferenceCheck(int checkPrefer) {
        NavLogUtils.logDebug(TAG, "savePreferenceCheck calcRoute unPreference = " + checkPrefer);
        BNSettingManager.setLastRouteSearchMCarPrefer(checkPrefer);
        int singlePrefer = NavSettings.getInstance().getSinglePreferFlag();
        // keep the 32 flag of the single prefer in sync with the checked prefer
        if ((checkPrefer & 32) != 0 && (singlePrefer & 32) == 0) {
            NavSettings.getInstance().setSinglePreferFlag(singlePrefer | 32);
        } else if ((checkPrefer & 32) == 0 && (singlePrefer & 32) != 0) {
            NavSettings.getInstance().setSinglePreferFlag(singlePrefer ^ 32);
        }
    }

    /**
     * This and the following methods delegate directly to BNSettingManager, which holds the
     * values.
     */
    public static int getPreferenceLocalCountTime() {
        return BNSettingManager.getPreferenceLocalCountTime();
    }

    public static void saveLocalPreference(int localCountTime, String subLocalTitle) {
        BNSettingManager.saveLocalPreferenceLocal(localCountTime, subLocalTitle);
    }

    public static String getPreferenceLocalSubTitle() {
        return BNSettingManager.getPreferenceLocalSubTitle();
    }

    public static boolean getPreferenceLocalRedPoint() {
        return BNSettingManager.getPreferenceLocalRedPoint();
    }

    public static void setPreferenceLocalRedPoint(boolean flag) {
        BNSettingManager.setPreferenceLocalRedPoint(flag);
    }

    public static void setPlateLimitOpen(boolean isOpen) {
        BNSettingManager.setPlateLimitOpen(isOpen);
    }
}
