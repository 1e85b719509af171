/*
 * Shared string constants for the voice feature: a log tag, and key names for TTS tips, overlay
 * JSON, road-condition title, address, address type and corner coordinates, play mode and
 * voice-mode reset. Nested groups hold entry-source values, an empty holder class and help-page
 * keys.
 */
package com.baidu.baidumaps.voice2.common;

public class VoiceConstants {
    public static final String LOG_TAG = "MapVoiceLog";

    public static final String TTS_TIPS = "ttstips";

    public static final String OVERLAY_JSON = "overlayJson";

    public static final String ROAD_CONDITION_TITLE = "road_condition_title";

    public static final String ROAD_CONDITION_ADDRESS = "road_condition_address";

    public static final String ROAD_CONDITION_ADDRESS_TYPE = "road_condition_address_type";

    public static final String ROAD_CONDITION_LEFT_BOTTOM_X = "road_condition_left_bottom_x";

    public static final String ROAD_CONDITION_LEFT_BOTTOM_Y = "road_condition_left_bottom_y";

    public static final String ROAD_CONDITION_RIGHT_BOTTOM_X = "road_condition_right_bottom_x";

    public static final String ROAD_CONDITION_RIGHT_BOTTOM_Y = "road_condition_right_bottom_y";

    public static final String PLAY_MODE = "playMode";

    public static final String RESET_VOICE_MODE = "resetVoiceMode";

    /**
     * Values telling whether the voice page was opened from the yellow bar or from the main page.
     */
    public static class Source {
        public static final String FROM_YELLOW_BAR = "from_yellow_bar";
        public static final String FROM_MAIN_PAGE = "from_main_page";
    }

    public static class EmptyHolder {
    }

    /**
     * Keys for the help screen, including the key under which the help entry source is passed.
     */
    public static class HelpKeys {
        // 用来标识是否进入help界面
        public static final String FIRST_IN = "first_in";
        public static final String SHOW_ANIMATION = "show_animation";

        public static final String HELP_ENTRY_SRC = "voice_help_entry_src";
    }
}
