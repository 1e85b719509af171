/*
 * Reads and writes navigation settings as key/value pairs through a lazily obtained
 * PreferenceUtil. Most getters supply a fixed default for a key that was never written, while
 * getFutureTripInfo takes the caller's default. Every stored read and write goes through prefs(),
 * which calls init with the context held by AppContextHolder if the store is not set up yet, so an
 * early init call is optional. setNaviDayAndNightMode also makes NaviStateManager notify its
 * observers, and the toolbox mark list is packed into one comma-joined string.
 * resetVoiceModeParams passes a voice mode to the guidance engine without storing it.
 */
package com.baidu.navisdk.comapi.setting;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 导航设置项：每一项存于 PreferenceUtil（SharedPreferences），取值时给出默认值。
 */
public class BNSettingManager {

    /**
     * These are the storage keys, all prefixed NAVI_. Changing a string leaves any value saved
     * under the old key unreadable through this class.
     */
    private static final String KEY_ALWAYS_BRIGHT = "NAVI_ALWAYS_BRIGHT";
    private static final String KEY_AUTO_ENTER_LIGHT_NAVI = "NAVI_AUTO_ENTER_LIGHT_NAVI";
    private static final String KEY_AUTO_LEVEL_MODE = "NAVI_AUTO_LEVEL_MODE";
    private static final String KEY_CLICK_ROUTE_PREFER_GUID = "NAVI_CLICK_ROUTE_PREFER_GUID";
    private static final String KEY_DEFAULT_ROUTE_SORT = "NAVI_DEFAULT_ROUTE_SORT";
    private static final String KEY_GPS_DEBUG = "NAVI_GPS_DEBUG";
    private static final String KEY_HAS_ROUTE_SORT_CARD_GUIDE_SHOW = "NAVI_HAS_ROUTE_SORT_CARD_GUIDE_SHOW";
    private static final String KEY_HAS_SHOW_ROUTE_SORT_SETTING_GUIDE = "NAVI_HAS_SHOW_ROUTE_SORT_SETTING_GUIDE";
    private static final String KEY_IPO_ROAD_COND_ON_OFF = "NAVI_IPO_ROAD_COND_ON_OFF";
    private static final String KEY_LAST_ROUTE_SEARCH_M_CAR_PREFER = "NAVI_LAST_ROUTE_SEARCH_M_CAR_PREFER";
    private static final String KEY_LAST_VOICE_MODE = "NAVI_LAST_VOICE_MODE";
    private static final String KEY_LIGHT_QUIET_ENABLED = "NAVI_LIGHT_QUIET_ENABLED";
    private static final String KEY_LIGHT_USER_GUIDE_STATE = "NAVI_LIGHT_USER_GUIDE_STATE";
    private static final String KEY_MAP_MODE = "NAVI_MAP_MODE";
    private static final String KEY_MONKEY = "NAVI_MONKEY";
    private static final String KEY_NAVI_DAY_AND_NIGHT_MODE = "NAVI_NAVI_DAY_AND_NIGHT_MODE";
    private static final String KEY_PHONE_STATE_DECLARE_SHOW = "NAVI_PHONE_STATE_DECLARE_SHOW";
    private static final String KEY_PLATE_LIMIT_OPEN = "NAVI_PLATE_LIMIT_OPEN";
    private static final String KEY_PLAY_TTS_VOICE_MODE = "NAVI_PLAY_TTS_VOICE_MODE";
    private static final String KEY_PLAY_VOICE_WHEN_CALLING = "NAVI_PLAY_VOICE_WHEN_CALLING";
    private static final String KEY_PREFERENCE_LOCAL_RED_POINT = "NAVI_PREFERENCE_LOCAL_RED_POINT";
    private static final String KEY_PREF_REAL_ENLARGEMENT_NAVI = "NAVI_PREF_REAL_ENLARGEMENT_NAVI";
    private static final String KEY_PREF_ROUTE_PLAN_MODE = "NAVI_PREF_ROUTE_PLAN_MODE";
    private static final String KEY_ROUTE_SORT_DRIVING_HABIT_VALUE = "NAVI_ROUTE_SORT_DRIVING_HABIT_VALUE";
    private static final String KEY_SCENIC_BROADCAST_OPEN = "NAVI_SCENIC_BROADCAST_OPEN";
    private static final String KEY_SELECTED_ROUTE_SORT_COUNT = "NAVI_SELECTED_ROUTE_SORT_COUNT";
    private static final String KEY_SELECTED_ROUTE_SORT_VALUE = "NAVI_SELECTED_ROUTE_SORT_VALUE";
    private static final String KEY_SHOWED_LESS_CHARGE_BUBBLE = "NAVI_SHOWED_LESS_CHARGE_BUBBLE";
    private static final String KEY_SHOWED_LIGHT_NAVI_BUBBLE = "NAVI_SHOWED_LIGHT_NAVI_BUBBLE";
    private static final String KEY_SHOWED_ROUTE_RESULT_FUTURE_TRIP_GUIDE = "NAVI_SHOWED_ROUTE_RESULT_FUTURE_TRIP_GUIDE";
    private static final String KEY_SHOWED_ROUTE_RESULT_WEATHER_AND_DOWNLOAD_GUIDE = "NAVI_SHOWED_ROUTE_RESULT_WEATHER_AND_DOWNLOAD_GUIDE";
    private static final String KEY_SHOW_CAR_LOGO_TO_END = "NAVI_SHOW_CAR_LOGO_TO_END";
    private static final String KEY_SHOW_JAVA_LOG = "NAVI_SHOW_JAVA_LOG";
    private static final String KEY_SHOW_MAP_SWITCH = "NAVI_SHOW_MAP_SWITCH";
    private static final String KEY_SIMPLE_GUIDE_MODE = "NAVI_SIMPLE_GUIDE_MODE";
    private static final String KEY_VOICE_MODE = "NAVI_VOICE_MODE";
    private static final String KEY_VDR_ENABLED = "NAVI_VDR_ENABLED";
    private static final String KEY_FUTURE_TRIP_INFO = "NAVI_FUTURE_TRIP_INFO";
    private static final String KEY_TOOLBOX_MARK_LIST = "NAVI_TOOLBOX_MARK_LIST";
    private static final String KEY_ROUTE_RESULT_AVOID_JAM_BUBBLE = "NAVI_ROUTE_RESULT_AVOID_JAM_BUBBLE";
    private static final String KEY_PREFERENCE_LOCAL_COUNT_TIME = "NAVI_PREFERENCE_LOCAL_COUNT_TIME";
    private static final String KEY_PREFERENCE_LOCAL_SUB_TITLE = "NAVI_PREFERENCE_LOCAL_SUB_TITLE";
    private static final String KEY_NON_WIFI_DOWNLOAD_CONFIRMED = "NAVI_NON_WIFI_DOWNLOAD_CONFIRMED";

    /**
     * Stays null until init gets a non-null context. Once set it is never replaced, so later init
     * calls with other contexts have no effect.
     */
    private static PreferenceUtil sPrefs;

    /**
     * Synchronized so that concurrent first calls obtain the store only once. A null context
     * leaves sPrefs null, and the next accessor call tries again through prefs().
     */
    public static synchronized void init(Context context) {
        if (sPrefs == null && context != null) {
            sPrefs = PreferenceUtil.getInstance(context);
        }
    }

    /**
     * The unlocked null check is only a shortcut, because init repeats it under the class lock, so
     * racing callers still end up with one store. If AppContextHolder also yields null, this
     * returns null and the caller's get or put throws NullPointerException.
     */
    private static PreferenceUtil prefs() {
        if (sPrefs == null) {
            init(AppContextHolder.getInstance().getContext());
        }
        return sPrefs;
    }

    public static boolean getAutoEnterLightNavi() {
        return prefs().getBoolean(KEY_AUTO_ENTER_LIGHT_NAVI, false);
    }

    public static int getDefaultRouteSort() {
        return prefs().getInt(KEY_DEFAULT_ROUTE_SORT, 1);
    }

    public static boolean getHasRouteSortCardGuideShow() {
        return prefs().getBoolean(KEY_HAS_ROUTE_SORT_CARD_GUIDE_SHOW, false);
    }

    public static int getIsShowMapSwitch() {
        // Returns an int, not a boolean. It is 0 when unset, and setIsShowMapSwitch stores
        // whatever int it is given.
        return prefs().getInt(KEY_SHOW_MAP_SWITCH, 0);
    }

    public static int getLastRouteSearchMCarPrefer() {
        // Defaults to 1 until setLastRouteSearchMCarPrefer stores a value.
        return prefs().getInt(KEY_LAST_ROUTE_SEARCH_M_CAR_PREFER, 1);
    }

    public static int getLastVoiceMode() {
        // Holds the mode that VoiceCommandActions.closeVoicePrompt saves before muting, or 0 if
        // nothing was saved; openVoicePrompt restores it.
        return prefs().getInt(KEY_LAST_VOICE_MODE, 0);
    }

    public static boolean getLightUserGuideState() {
        return prefs().getBoolean(KEY_LIGHT_USER_GUIDE_STATE, false);
    }

    public static int getMapMode() {
        // Defaults to 1, and setMapMode stores the given int without checking it.
        return prefs().getInt(KEY_MAP_MODE, 1);
    }

    public static int getNaviDayAndNightMode() {
        // Default 1 is the automatic setting, under which NaviStateManager.isDayMode chooses by
        // the hour; 2 and 3 force day and night.
        return prefs().getInt(KEY_NAVI_DAY_AND_NIGHT_MODE, 1);
    }

    public static int getPlayTTsVoiceMode() {
        return prefs().getInt(KEY_PLAY_TTS_VOICE_MODE, 0);
    }

    public static boolean getPrefRealEnlargementNavi() {
        // One of the flags that default to true, so it reads as enabled until
        // setPrefRealEnlargementNavi stores false.
        return prefs().getBoolean(KEY_PREF_REAL_ENLARGEMENT_NAVI, true);
    }

    public static int getPrefRoutPlanMode() {
        // Defaults to 3. setPrefRoutePlanMode writes the same key.
        return prefs().getInt(KEY_PREF_ROUTE_PLAN_MODE, 3);
    }

    public static boolean getPreferenceLocalRedPoint() {
        return prefs().getBoolean(KEY_PREFERENCE_LOCAL_RED_POINT, false);
    }

    public static int getRouteSortDrivingHabitValue() {
        return prefs().getInt(KEY_ROUTE_SORT_DRIVING_HABIT_VALUE, 0);
    }

    public static int getSelectedRouteSortCount() {
        // The count defaults to 0 and the value below to 1. Each has its own setter, and the two
        // are not kept in step here.
        return prefs().getInt(KEY_SELECTED_ROUTE_SORT_COUNT, 0);
    }

    public static int getSelectedRouteSortValue() {
        return prefs().getInt(KEY_SELECTED_ROUTE_SORT_VALUE, 1);
    }

    public static boolean getShowCarLogoToEnd() {
        // Defaults to true until setShowCarLogoToEnd stores false.
        return prefs().getBoolean(KEY_SHOW_CAR_LOGO_TO_END, true);
    }

    public static int getSimpleGuideMode() {
        return prefs().getInt(KEY_SIMPLE_GUIDE_MODE, 0);
    }

    public static int getVoiceMode() {
        // Defaults to 0. VoiceCommandActions treats 2 as muted and swaps it with getLastVoiceMode
        // when voice is turned back on.
        return prefs().getInt(KEY_VOICE_MODE, 0);
    }

    public static boolean hasShowRouteSortSettingGuide() {
        return prefs().getBoolean(KEY_HAS_SHOW_ROUTE_SORT_SETTING_GUIDE, false);
    }

    public static boolean isAutoLevelMode() {
        // Defaults to true until setAutoLevelMode stores false.
        return prefs().getBoolean(KEY_AUTO_LEVEL_MODE, true);
    }

    public static boolean isClickRoutePreferGuid() {
        return prefs().getBoolean(KEY_CLICK_ROUTE_PREFER_GUID, false);
    }

    public static boolean isGPSDebug() {
        return prefs().getBoolean(KEY_GPS_DEBUG, false);
    }

    public static boolean isIpoRoadCondOnOrOff() {
        // Defaults to true. VoiceCommandActions.openRoadCondition and closeRoadCondition change it
        // through setIpoRoadCondOnOff.
        return prefs().getBoolean(KEY_IPO_ROAD_COND_ON_OFF, true);
    }

    public static boolean isLightQuietEnabled() {
        return prefs().getBoolean(KEY_LIGHT_QUIET_ENABLED, false);
    }

    public static boolean isMonkey() {
        return prefs().getBoolean(KEY_MONKEY, false);
    }

    public static boolean isPhoneStateDeclareShow() {
        return prefs().getBoolean(KEY_PHONE_STATE_DECLARE_SHOW, false);
    }

    public static boolean isPlayVoiceWhenCalling() {
        // Defaults to true until setPlayVoiceWhenCalling stores false.
        return prefs().getBoolean(KEY_PLAY_VOICE_WHEN_CALLING, true);
    }

    public static boolean isScenicBroadcastOpen() {
        // Defaults to true until setScenicBroadcastOpen stores false.
        return prefs().getBoolean(KEY_SCENIC_BROADCAST_OPEN, true);
    }

    public static boolean isShowJavaLog() {
        return prefs().getBoolean(KEY_SHOW_JAVA_LOG, false);
    }

    public static boolean isShowedLessChargeBubble() {
        // The Showed flags here default to false and stay false until their own setter stores
        // true.
        return prefs().getBoolean(KEY_SHOWED_LESS_CHARGE_BUBBLE, false);
    }

    public static boolean isShowedLightNaviBubble() {
        return prefs().getBoolean(KEY_SHOWED_LIGHT_NAVI_BUBBLE, false);
    }

    public static boolean isShowedRouteResultFutureTripGuide() {
        return prefs().getBoolean(KEY_SHOWED_ROUTE_RESULT_FUTURE_TRIP_GUIDE, false);
    }

    public static boolean isShowedRouteResultWeatherAndDownloadGuide() {
        return prefs().getBoolean(KEY_SHOWED_ROUTE_RESULT_WEATHER_AND_DOWNLOAD_GUIDE, false);
    }

    public static boolean isVDREnabled() {
        return prefs().getBoolean(KEY_VDR_ENABLED, false);
    }

    public static void setAlwaysBright(boolean value) {
        prefs().putBoolean(KEY_ALWAYS_BRIGHT, value);
    }

    /** Stores that the user agreed to download offline data over a non-Wi-Fi network. */
    public static void setNonWifiDownloadConfirmed(boolean value) {
        prefs().putBoolean(KEY_NON_WIFI_DOWNLOAD_CONFIRMED, value);
    }

    public static void setAutoLevelMode(boolean value) {
        prefs().putBoolean(KEY_AUTO_LEVEL_MODE, value);
    }

    public static void setHasRouteSortCardGuideShow(boolean value) {
        prefs().putBoolean(KEY_HAS_ROUTE_SORT_CARD_GUIDE_SHOW, value);
    }

    public static void setHasShowRouteSortSettingGuide(boolean value) {
        prefs().putBoolean(KEY_HAS_SHOW_ROUTE_SORT_SETTING_GUIDE, value);
    }

    public static void setIpoRoadCondOnOff(boolean value) {
        prefs().putBoolean(KEY_IPO_ROAD_COND_ON_OFF, value);
    }

    public static void setIsClickRoutePreferGuid(boolean value) {
        prefs().putBoolean(KEY_CLICK_ROUTE_PREFER_GUID, value);
    }

    public static void setIsShowMapSwitch(int value) {
        prefs().putInt(KEY_SHOW_MAP_SWITCH, value);
    }

    public static void setIsShowedLessChargeBubble(boolean value) {
        prefs().putBoolean(KEY_SHOWED_LESS_CHARGE_BUBBLE, value);
    }

    public static void setIsShowedLightNaviBubble(boolean value) {
        prefs().putBoolean(KEY_SHOWED_LIGHT_NAVI_BUBBLE, value);
    }

    public static void setLastRouteSearchMCarPrefer(int value) {
        prefs().putInt(KEY_LAST_ROUTE_SEARCH_M_CAR_PREFER, value);
    }

    public static void setLastVoiceMode(int value) {
        prefs().putInt(KEY_LAST_VOICE_MODE, value);
    }

    public static void setLightUserGuideState(boolean value) {
        prefs().putBoolean(KEY_LIGHT_USER_GUIDE_STATE, value);
    }

    public static void setMapMode(int value) {
        prefs().putInt(KEY_MAP_MODE, value);
    }

    /** A new day/night setting is pushed to the state's observers at once. */
    public static void setNaviDayAndNightMode(int value) {
        // Store first, because refresh reads the mode back through isDayMode; reversing the two
        // calls would notify observers of the old setting.
        prefs().putInt(KEY_NAVI_DAY_AND_NIGHT_MODE, value);
        com.baidu.navisdk.comapi.state.NaviStateManager.getInstance().refresh();
    }

    public static void setPlateLimitOpen(boolean value) {
        prefs().putBoolean(KEY_PLATE_LIMIT_OPEN, value);
    }

    public static void setPlayTTsVoiceMode(int value) {
        prefs().putInt(KEY_PLAY_TTS_VOICE_MODE, value);
    }

    public static void setPlayVoiceWhenCalling(boolean value) {
        prefs().putBoolean(KEY_PLAY_VOICE_WHEN_CALLING, value);
    }

    public static void setPrefRealEnlargementNavi(boolean value) {
        prefs().putBoolean(KEY_PREF_REAL_ENLARGEMENT_NAVI, value);
    }

    public static void setPrefRoutePlanMode(int value) {
        prefs().putInt(KEY_PREF_ROUTE_PLAN_MODE, value);
    }

    public static void setPreferenceLocalRedPoint(boolean value) {
        prefs().putBoolean(KEY_PREFERENCE_LOCAL_RED_POINT, value);
    }

    public static void setScenicBroadcastOpen(boolean value) {
        prefs().putBoolean(KEY_SCENIC_BROADCAST_OPEN, value);
    }

    public static void setSelectedRouteSortCount(int value) {
        prefs().putInt(KEY_SELECTED_ROUTE_SORT_COUNT, value);
    }

    public static void setSelectedRouteSortValue(int value) {
        prefs().putInt(KEY_SELECTED_ROUTE_SORT_VALUE, value);
    }

    public static void setShowCarLogoToEnd(boolean value) {
        prefs().putBoolean(KEY_SHOW_CAR_LOGO_TO_END, value);
    }

    public static void setShowedRouteResultFutureTripGuide(boolean value) {
        prefs().putBoolean(KEY_SHOWED_ROUTE_RESULT_FUTURE_TRIP_GUIDE, value);
    }

    public static void setShowedRouteResultWeatherAndDownloadGuide(boolean value) {
        prefs().putBoolean(KEY_SHOWED_ROUTE_RESULT_WEATHER_AND_DOWNLOAD_GUIDE, value);
    }

    public static void setVoiceMode(int value) {
        prefs().putInt(KEY_VOICE_MODE, value);
    }

    /**
     * 把语音播报模式交给诱导引擎
     */
    public static void resetVoiceModeParams(int voiceMode) {
        // Only tells the guidance engine and leaves KEY_VOICE_MODE untouched. Callers that want
        // the mode kept also call setVoiceMode, as VoiceCommandActions does when the mode changes.
        JNIGuidanceControl.getInstance().setVoiceMode(voiceMode);
    }

    public static void saveLocalPreferenceLocal(int countTime, String subTitle) {
        // The two values go under separate keys and are read back independently, with the count
        // defaulting to 0.
        prefs().putInt(KEY_PREFERENCE_LOCAL_COUNT_TIME, countTime);
        prefs().putString(KEY_PREFERENCE_LOCAL_SUB_TITLE, subTitle);
    }

    public static int getPreferenceLocalCountTime() {
        return prefs().getInt(KEY_PREFERENCE_LOCAL_COUNT_TIME, 0);
    }

    public static String getPreferenceLocalSubTitle() {
        return prefs().getString(KEY_PREFERENCE_LOCAL_SUB_TITLE, "");
    }

    public static String getFutureTripInfo(String defValue) {
        // The default comes from the caller, so each call site decides what an unset key reads as.
        return prefs().getString(KEY_FUTURE_TRIP_INFO, defValue);
    }

    public static void setFutureTripInfo(String info) {
        prefs().putString(KEY_FUTURE_TRIP_INFO, info);
    }

    public static ArrayList<String> getToolboxMarkList() {
        String value = prefs().getString(KEY_TOOLBOX_MARK_LIST, "");
        // A fresh mutable list on each call, so callers may change it without affecting the stored
        // value.
        ArrayList<String> list = new ArrayList<String>();
        // Guards the empty case: splitting an empty string on commas returns one empty element, so
        // without this check an unset key would give one blank entry instead of an empty list. A
        // stored "a,b" gives [a, b], and split drops trailing empties, so "a,b," gives the same.
        if (!TextUtils.isEmpty(value)) {
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    public static void setToolboxMarkList(ArrayList<String> list) {
        // A null list is stored as the empty string, which getToolboxMarkList reads back as an
        // empty list, just as it does for an empty list.
        prefs().putString(KEY_TOOLBOX_MARK_LIST, list == null ? "" : TextUtils.join(",", list));
    }

    public static boolean isShowRouteResultAvoidJamBubble() {
        // The stored flag is set by setShowRouteResultAvoidJamBubble and is negated here. An unset
        // key gives true, and after that call this returns false.
        return !prefs().getBoolean(KEY_ROUTE_RESULT_AVOID_JAM_BUBBLE, false);
    }

    /**
     * 避堵气泡只提示一次
     */
    public static void setShowRouteResultAvoidJamBubble() {
        // Only ever stores true, and this class offers no call that clears the flag again.
        prefs().putBoolean(KEY_ROUTE_RESULT_AVOID_JAM_BUBBLE, true);
    }
}
