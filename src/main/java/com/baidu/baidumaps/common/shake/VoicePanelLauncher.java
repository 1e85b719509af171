/*
 * Starts the voice interaction in no-wake mode after logging the panel display and silencing any
 * speech playback, and holds string constants for voice log keys and search source identifiers.
 */
package com.baidu.baidumaps.common.shake;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;

public class VoicePanelLauncher {

    /**
     * Stops speech playback first so it does not overlap the voice session, then clears the
     * wake-started flag before starting voice without a wake word. Always returns true, so the
     * result does not show whether voice started.
     */
    public static boolean show(String from, boolean isShowAnimation, String showType) {
        // Both statistics events are recorded on every call, before any voice state changes.
        ControlLogStatistics.getInstance().addLog("map_lite_xiaodupanel_show");
        ControlLogStatistics.getInstance().addLog("map_lite_outnavixiaodupanel_show");

        if (VoiceTtsPlayer.getInstance().isPlaying()) {
            VoiceTtsPlayer.getInstance().stopPlaying();
        }

        VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag = false;
        VoiceWakeUpManager.getInstance().startVoiceforNoWake();

        return true;
    }

    /**
     * Key strings for voice log entries; each constant's value is the exact key text.
     */
    public static final class VoiceLogKeys {
        public static final String KEY_FROM = "from";
        public static final String KEY_ENTER_VOICE_TIME = "enter_voice_component_time";
        public static final String KEY_ROUTE_MODE = "route_mode";
        public static final String KEY_SHOW_ANIMATION = "show_animation";
        public static final String KEY_CREATE_TRIP = "create_trip";
        public static final String KEY_VOICE_RESULT = "voice_result";
    }

    /**
     * Source identifiers as plain strings; the last two keep mixed case, so any code matching them
     * must use the exact spelling.
     */
    public static class SearchSourceKeys {
        public final static String FROM_COMMON_ADDR_SEARCH = "from_commonAddrSearchPage";
        public final static String DU_HELPER = "du_helper";
        public final static String FROM_MAIN_SEARCH = "from_main_search";
        public static final String FROM_NEARBY_SEARCH = "from_nearby_search";
        public static final String FROM_MAIN_POILIST = "from_main_poilist";
        public static final String FROM_TRAVEL_EXPLORER = "from_travel_explorer";
        public static final String FROM_NAVI_SEARCH = "from_navi_search";
        public static final String FROM_SHAKE = "from_shake";
        public static final String FROM_WAKE = "from_wake";
        public static final String FROM_CLICK = "from_click";
        public static final String FROM_ROUTE_SEARCH = "from_route_search";
        public static final String FROM_ROUTE_SEARCH_INPUT = "from_route_search_input";
        public static final String FROM_KEYBOARD_BAR = "from_keyboard_bar";
        public static final String FROM_WAKEUP = "from_wakeup";
        public static final String FROM_VOICE_PANEL = "from_voice_panel";
        public static final String FROM_TRIP_CREATE = "from_trip_create";
        public static final String FROM_USER_CENTER = "from_user_center";
        public static final String FROM_ADD_VIA_MODAL_VIEW = "from_Add_Via_Modal_View";
        public static final String FROM_ADDRESS_LIST_PAGE = "from_Address_List_Page";
    }

}
