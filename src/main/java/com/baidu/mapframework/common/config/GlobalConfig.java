/*
 * Process-wide settings store backed by one private SharedPreferences file, which prefs() opens
 * lazily on first access. Each setting is a getter, often paired with a setter, over a fixed key.
 * Getters fall back to a per-key default when nothing is stored, and setters write with apply().
 * Two keyed families, portrait URLs per account and hot-spot states per Wi-Fi MAC, build their key
 * by appending the argument to a prefix.
 */
package com.baidu.mapframework.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContext;

/**
 * The application's settings and remembered state, kept in SharedPreferences.
 */
public class GlobalConfig {
    /**
     * Name of the preferences file; every key below lives in it, so renaming it leaves all earlier
     * stored values unread.
     */
    private static final String PREFS_NAME = "global_config";
    /**
     * Keys as written to the file; changing a string orphans the value saved under the old one,
     * and its getter falls back to the default.
     */
    private static final String KEY_VOICE_WAKEUP_ON = "voice_wakeup_on";
    private static final String KEY_VOICE_NEW_TASK_PROGRESS = "voice_new_task_progress";
    private static final String KEY_AUTO_SYNC_POI = "auto_sync_poi";
    private static final String KEY_AUTO_SYNC_ROUTE = "auto_sync_route";
    private static final String KEY_FAVOURITE_LAYER_ON = "favourite_layer_on";
    private static final String KEY_RECEIVE_PUSH = "receive_push";
    private static final String KEY_VOICE_SHAKE_ON = "voice_shake_on";
    private static final String KEY_SERVICE_TERMS_SHOWN = "service_terms_shown";
    private static final String KEY_PRIVACY_ZHONGYUAN_SWITCH = "privacy_zhongyuan_switch";
    private static final String KEY_DU_FIRST_ENABLE = "du_first_enable";
    private static final String KEY_VOICE_SMART_MODE_ON = "voice_smart_mode_on";
    private static final String KEY_TRAVEL_MAP_LAYER_ON = "travel_map_layer_on";
    private static final String KEY_OPEN_3D = "open_3d";
    private static final String KEY_ALL_BRIGHT = "all_bright";
    private static final String KEY_NEED_COPY_DB = "need_copy_db";
    private static final String KEY_NEED_DELETE_DATA = "need_delete_data";
    private static final String KEY_VOICE_VIEW_FIRST_SHOW = "voice_view_first_show";
    private static final String KEY_VOICE_SEARCH_NEW_TASK = "voice_search_new_task";
    private static final String KEY_VOICE_NEXT_SEARCH_NEW_TASK = "voice_next_search_new_task";
    private static final String KEY_VOICE_CONTACTS_UPLOAD_SUCCESS = "voice_contacts_upload_success";
    private static final String KEY_VOICE_BUBBLE_MAIN_SHOW = "voice_bubble_main_show";
    private static final String KEY_ROUTE_VOICE_BUBBLE_SHOW = "route_voice_bubble_show";
    private static final String KEY_RECOMMAND_SWITCH_SHOW = "recommand_switch_show";
    private static final String KEY_FIRST_REQUEST_PERMISSION = "first_request_permission";
    private static final String KEY_VOICE_UPLOAD_CONTACTS = "voice_upload_contacts";
    private static final String KEY_ONLINE_HISTORY_ENABLE = "online_history_enable";
    private static final String KEY_DEX_FIRST_INSTALL = "dex_first_install";
    private static final String KEY_VOICE_VOLUME = "voice_volume";
    private static final String KEY_LAST_LOCATION_CITY_CODE = "last_location_city_code";
    private static final String KEY_VOICE_BUBBLE_SHOW_TIME = "voice_bubble_show_time";
    private static final String KEY_LAST_APP_VERSION_CODE = "last_app_version_code";
    private static final String KEY_RECOMMAND_UPDATE_DISTANCE = "recommand_update_distance";
    private static final String KEY_RECOMMAND_UPDATE_TIME = "recommand_update_time";
    private static final String KEY_LAST_LOCATION_CITY_NAME = "last_location_city_name";
    private static final String KEY_LAST_LOCATION_DISTRICT = "last_location_district";
    private static final String KEY_GUIDE_FUNCTIONS = "guide_functions";
    private static final String KEY_HOT_MAP_LAYER_ON = "hot_map_layer_on";
    private static final String KEY_RECOMMAND_LAYER_ON = "recommand_layer_on";
    private static final String KEY_RECOMMAND_LOC_UPDATE = "recommand_loc_update";

    /**
     * Prefixes for per-item keys: the item (account key or Wi-Fi MAC) is appended, giving one
     * entry per item in the same file.
     */
    private static final String KEY_PORTRAIT_URL_PREFIX = "portrait_url_";
    private static final String KEY_HOTSPOT_STATE_PREFIX = "hotspot_state_";

    /**
     * Eagerly created singleton; the preferences themselves are opened only when first needed.
     */
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    /**
     * Null until prefs() first runs; read and assigned only inside the synchronized prefs().
     */
    private SharedPreferences preferences;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The synchronized check-then-assign gives concurrent first callers one shared handle. Because
     * the lookup is deferred, AppContext must hold a context before any getter or setter is
     * called, not merely when the class loads.
     */
    private synchronized SharedPreferences prefs() {
        if (preferences == null) {
            // MODE_PRIVATE limits the file to this application's user ID.
            preferences = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean isVoiceWakeUpOn() {
        // Defaults to true when the key was never written, so wake-up counts as on until a false
        // is stored.
        return prefs().getBoolean(KEY_VOICE_WAKEUP_ON, true);
    }

    public void setVoiceWakeUpOn(boolean value) {
        // apply() updates the in-memory values at once and writes the file asynchronously, so a
        // following get sees the new value before it reaches disk.
        prefs().edit().putBoolean(KEY_VOICE_WAKEUP_ON, value).apply();
    }

    public boolean isVoiceNewTaskProgress() {
        return prefs().getBoolean(KEY_VOICE_NEW_TASK_PROGRESS, false);
    }

    public void setVoiceNewTaskProgress(boolean value) {
        prefs().edit().putBoolean(KEY_VOICE_NEW_TASK_PROGRESS, value).apply();
    }

    public boolean shouldAutoSyncPoi() {
        return prefs().getBoolean(KEY_AUTO_SYNC_POI, false);
    }

    public void setAutoSyncPoi(boolean value) {
        prefs().edit().putBoolean(KEY_AUTO_SYNC_POI, value).apply();
    }

    public boolean shouldAutoSyncRoute() {
        return prefs().getBoolean(KEY_AUTO_SYNC_ROUTE, false);
    }

    public void setAutoSyncRoute(boolean value) {
        prefs().edit().putBoolean(KEY_AUTO_SYNC_ROUTE, value).apply();
    }

    public boolean isFavouriteLayerOn() {
        return prefs().getBoolean(KEY_FAVOURITE_LAYER_ON, false);
    }

    public void setFavouriteLayerOnOff(boolean value) {
        prefs().edit().putBoolean(KEY_FAVOURITE_LAYER_ON, value).apply();
    }

    public boolean isHotMapLayerOn() {
        return prefs().getBoolean(KEY_HOT_MAP_LAYER_ON, false);
    }

    /** The recommend layer on the map; on unless switched off. */
    public boolean isRecommandLayerOn() {
        return prefs().getBoolean(KEY_RECOMMAND_LAYER_ON, true);
    }

    /** Whether the recommend layer is updated as the location moves; set by cloud control. */
    public boolean isRecommandLocUpdate() {
        return prefs().getBoolean(KEY_RECOMMAND_LOC_UPDATE, false);
    }

    public void setRecommandLocUpdate(boolean value) {
        prefs().edit().putBoolean(KEY_RECOMMAND_LOC_UPDATE, value).apply();
    }

    public void setRecommandUpdateTime(long value) {
        // Read back by getRecommandUpdateTime, whose unset default is 5 * 60 * 1000 = 300000.
        prefs().edit().putLong(KEY_RECOMMAND_UPDATE_TIME, value).apply();
    }

    public void setRecommandUpdateDistance(int value) {
        // Read back by getRecommandUpdateDistance, which returns 1000 when unset.
        prefs().edit().putInt(KEY_RECOMMAND_UPDATE_DISTANCE, value).apply();
    }

    public boolean isReceivePush() {
        // Defaults to true: push counts as received unless a stored false says otherwise.
        return prefs().getBoolean(KEY_RECEIVE_PUSH, true);
    }

    public boolean isVoiceShakeOn() {
        return prefs().getBoolean(KEY_VOICE_SHAKE_ON, false);
    }

    public boolean isServiceTermsShwon() {
        // Defaults to false, so the terms count as not yet shown until setServiceTermsShwon(true)
        // is stored.
        return prefs().getBoolean(KEY_SERVICE_TERMS_SHOWN, false);
    }

    public void setServiceTermsShwon(boolean value) {
        prefs().edit().putBoolean(KEY_SERVICE_TERMS_SHOWN, value).apply();
    }

    public boolean isPrivacyZhongYaunSwitchOn() {
        return prefs().getBoolean(KEY_PRIVACY_ZHONGYUAN_SWITCH, false);
    }

    public void setPrivacyZhongYaunSwitch(boolean value) {
        prefs().edit().putBoolean(KEY_PRIVACY_ZHONGYUAN_SWITCH, value).apply();
    }

    public boolean isDuFirstEnable() {
        // Defaults to true when never written; setDuFirstEnable(false) turns it off.
        return prefs().getBoolean(KEY_DU_FIRST_ENABLE, true);
    }

    public void setDuFirstEnable(boolean value) {
        prefs().edit().putBoolean(KEY_DU_FIRST_ENABLE, value).apply();
    }

    public boolean isVoiceSmartModeOn() {
        return prefs().getBoolean(KEY_VOICE_SMART_MODE_ON, false);
    }

    public boolean isTravelMapLayerOn() {
        return prefs().getBoolean(KEY_TRAVEL_MAP_LAYER_ON, false);
    }

    public boolean isOpen3D() {
        return prefs().getBoolean(KEY_OPEN_3D, false);
    }

    public boolean isAllBright() {
        return prefs().getBoolean(KEY_ALL_BRIGHT, false);
    }

    public boolean isNeedCopyDB() {
        // Defaults to true, so the copy stays requested until setNeedCopyDB(false) is stored.
        return prefs().getBoolean(KEY_NEED_COPY_DB, true);
    }

    public void setNeedCopyDB(boolean value) {
        prefs().edit().putBoolean(KEY_NEED_COPY_DB, value).apply();
    }

    public boolean needDeleteData() {
        // Defaults to false; it reads true after setNeedDeleteData(true) has been stored.
        return prefs().getBoolean(KEY_NEED_DELETE_DATA, false);
    }

    public void setNeedDeleteData(boolean value) {
        prefs().edit().putBoolean(KEY_NEED_DELETE_DATA, value).apply();
    }

    public boolean isVoiceViewFirstShow() {
        return prefs().getBoolean(KEY_VOICE_VIEW_FIRST_SHOW, false);
    }

    public void setVoiceViewFirstShow(boolean value) {
        prefs().edit().putBoolean(KEY_VOICE_VIEW_FIRST_SHOW, value).apply();
    }

    public boolean isVoiceSearchNewTask() {
        return prefs().getBoolean(KEY_VOICE_SEARCH_NEW_TASK, false);
    }

    public void setVoiceSearchNewTask(boolean value) {
        prefs().edit().putBoolean(KEY_VOICE_SEARCH_NEW_TASK, value).apply();
    }

    public boolean isVoiceNextSearchNewTask() {
        return prefs().getBoolean(KEY_VOICE_NEXT_SEARCH_NEW_TASK, false);
    }

    public void setVoiceNextSearchNewTask(boolean value) {
        prefs().edit().putBoolean(KEY_VOICE_NEXT_SEARCH_NEW_TASK, value).apply();
    }

    public boolean isVoiceContactUploadSuccess() {
        return prefs().getBoolean(KEY_VOICE_CONTACTS_UPLOAD_SUCCESS, false);
    }

    public void setVoiceContactsUploadSuccess(boolean value) {
        prefs().edit().putBoolean(KEY_VOICE_CONTACTS_UPLOAD_SUCCESS, value).apply();
    }

    public boolean isVoiceBubbleMainShow() {
        return prefs().getBoolean(KEY_VOICE_BUBBLE_MAIN_SHOW, false);
    }

    public void setVoiceBubbleMainShow(boolean value) {
        prefs().edit().putBoolean(KEY_VOICE_BUBBLE_MAIN_SHOW, value).apply();
    }

    public boolean isRouteVoiceBubbleShow() {
        // Defaults to true, unlike the main-page bubble flag above, which defaults to false.
        return prefs().getBoolean(KEY_ROUTE_VOICE_BUBBLE_SHOW, true);
    }

    public void setRouteVoiceBubbleShow(boolean value) {
        prefs().edit().putBoolean(KEY_ROUTE_VOICE_BUBBLE_SHOW, value).apply();
    }

    public boolean isRecommandSwitchShow() {
        return prefs().getBoolean(KEY_RECOMMAND_SWITCH_SHOW, false);
    }

    public void setRecommandSwitchShow(boolean value) {
        prefs().edit().putBoolean(KEY_RECOMMAND_SWITCH_SHOW, value).apply();
    }

    public boolean isFirstRequestPermision() {
        // Defaults to true, so the first request counts as pending until
        // setFirstRequestPermision(false) is stored.
        return prefs().getBoolean(KEY_FIRST_REQUEST_PERMISSION, true);
    }

    public void setFirstRequestPermision(boolean value) {
        prefs().edit().putBoolean(KEY_FIRST_REQUEST_PERMISSION, value).apply();
    }

    public boolean isVoiceUploadContacts() {
        // Defaults to true when the key was never written.
        return prefs().getBoolean(KEY_VOICE_UPLOAD_CONTACTS, true);
    }

    public boolean getOnlineHistoryEnable() {
        // Defaults to true when the key was never written.
        return prefs().getBoolean(KEY_ONLINE_HISTORY_ENABLE, true);
    }

    public boolean getDexFirstInstall() {
        return prefs().getBoolean(KEY_DEX_FIRST_INSTALL, false);
    }

    public int getVoiceVolumeData() {
        // Returns -1 when no volume has been stored, letting callers tell an unset volume apart
        // from a stored 0.
        return prefs().getInt(KEY_VOICE_VOLUME, -1);
    }

    public void setVoiceVolumeData(int value) {
        prefs().edit().putInt(KEY_VOICE_VOLUME, value).apply();
    }

    public int getLastLocationCityCode() {
        // Returns 0 when no city code has been stored.
        return prefs().getInt(KEY_LAST_LOCATION_CITY_CODE, 0);
    }

    public void setLastLocationCityCode(int value) {
        prefs().edit().putInt(KEY_LAST_LOCATION_CITY_CODE, value).apply();
    }

    public int getVoiceBubbleShowTime() {
        // Returns 0 until a show time has been stored.
        return prefs().getInt(KEY_VOICE_BUBBLE_SHOW_TIME, 0);
    }

    public void setVoiceBubbleShowTime(int value) {
        prefs().edit().putInt(KEY_VOICE_BUBBLE_SHOW_TIME, value).apply();
    }

    public int getLastAppVersionCode() {
        // Returns 0 when nothing has been stored, for example before the first
        // setLastAppVersionCode call.
        return prefs().getInt(KEY_LAST_APP_VERSION_CODE, 0);
    }

    public void setLastAppVersionCode(int value) {
        prefs().edit().putInt(KEY_LAST_APP_VERSION_CODE, value).apply();
    }

    public int getRecommandUpdateDistance() {
        // Returns 1000 when setRecommandUpdateDistance has never been called.
        return prefs().getInt(KEY_RECOMMAND_UPDATE_DISTANCE, 1000);
    }

    public long getRecommandUpdateTime() {
        // The unset default is 5 * 60 * 1000 = 300000; the L suffix makes the product a long,
        // matching getLong.
        return prefs().getLong(KEY_RECOMMAND_UPDATE_TIME, 5 * 60 * 1000L);
    }

    public String getLastLocationCityName() {
        // Returns "" when nothing is stored under the key.
        return prefs().getString(KEY_LAST_LOCATION_CITY_NAME, "");
    }

    public void setLastLocationCityName(String value) {
        prefs().edit().putString(KEY_LAST_LOCATION_CITY_NAME, value).apply();
    }

    public String getLastLocationDistrict() {
        return prefs().getString(KEY_LAST_LOCATION_DISTRICT, "");
    }

    public void setLastLocationDistrict(String value) {
        prefs().edit().putString(KEY_LAST_LOCATION_DISTRICT, value).apply();
    }

    public String getGuideFunctions() {
        // Returns "" when nothing has been stored, so callers receive a string to test rather than
        // a missing entry.
        return prefs().getString(KEY_GUIDE_FUNCTIONS, "");
    }

    public void setGuideFunctions(String value) {
        prefs().edit().putString(KEY_GUIDE_FUNCTIONS, value).apply();
    }

    /**
     * The city the map shows; it is the city of the last location.
     */
    public int getRoamCityId() {
        // Reads the stored last-location city code, so it returns 0 until setLastLocationCityCode
        // has run and follows every later change to it.
        return getLastLocationCityCode();
    }

    /**
     * The portrait URL stored for the account key; "" when none is stored.
     */
    public String getPortraitUrl(String accountKey) {
        // The key is the prefix plus accountKey: "portrait_url_" + "abc" gives "portrait_url_abc".
        // A null accountKey becomes the text "null" in the key by string concatenation.
        return prefs().getString(KEY_PORTRAIT_URL_PREFIX + accountKey, "");
    }

    public void setPortraitUrl(String url, String accountKey) {
        // Takes url first and accountKey second, the reverse of the key-first order of
        // setHotspotState.
        prefs().edit().putString(KEY_PORTRAIT_URL_PREFIX + accountKey, url).apply();
    }

    /**
     * The hot-spot state stored for a Wi-Fi MAC address; -1 when none is stored.
     */
    public int getHotspotState(String wifiMac) {
        // Builds the key the same way from the MAC, so each distinct MAC stored adds its own entry
        // to the file.
        return prefs().getInt(KEY_HOTSPOT_STATE_PREFIX + wifiMac, -1);
    }

    public void setHotspotState(String wifiMac, int state) {
        prefs().edit().putInt(KEY_HOTSPOT_STATE_PREFIX + wifiMac, state).apply();
    }
}
