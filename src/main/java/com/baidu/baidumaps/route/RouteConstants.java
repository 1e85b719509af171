/*
 * Gathers the route module's shared constants: integer codes for modes, sorts, options, errors,
 * requests, step types and view states, plus string keys, event names and Chinese label arrays.
 * Many values repeat under other names, such as SORT_ONE and SORT_ONE_ALT both being 1, so a
 * comparison matches either name. Nested static classes only group related values, and nothing
 * here computes.
 */
package com.baidu.baidumaps.route;

/**
 * Route constants
 */
public class RouteConstants {

    /**
     * Every static final primitive or String here is a compile-time constant that javac copies
     * into the classes that read it, so a changed value reaches them only when they are
     * recompiled; DEBUG_ENABLED and the arrays are the exceptions.
     */
    public static final int MRTL_LIMIT = 3;

    /**
     * These have the same values as MODE_ZERO, MODE_ONE and MODE_TWO near the end of the class, so
     * the two sets are interchangeable in comparisons; no mode 3 is defined between MODE_TWO_ALT
     * and MODE_FOUR.
     */
    public static final int MODE_ZERO_ALT = 0;

    public static final int MODE_ONE_ALT = 1;

    public static final int MODE_TWO_ALT = 2;

    public static final int MODE_FOUR = 4;

    public static final int MODE_FIVE = 5;

    public static final int MODE_SIX = 6;

    /**
     * Written as 300 seconds times 1000, which is 300,000 ms or five minutes.
     */
    public static final int TIMEOUT_MS = 300 * 1000;

    public static final int MAX_RETRY = 10;

    /**
     * REFRESH_SECONDS and FETCH_INTERVAL_SECONDS are in seconds, unlike the _MS timeouts, so they
     * must be multiplied by 1000 wherever milliseconds are expected; for example, 120 s becomes
     * 120,000 ms.
     */
    public static final int REFRESH_SECONDS = 120;

    public static final int FETCH_INTERVAL_SECONDS = 15;

    /**
     * The SORT_*_ALT group below repeats these four values one for one, so SORT_NONE equals
     * SORT_ZERO_ALT and so on.
     */
    public static final int SORT_NONE = 0;

    public static final int SORT_ONE = 1;

    public static final int SORT_TWO = 2;

    public static final int SORT_THREE = 3;

    public static final int SORT_ONE_ALT = 1;
    public static final int SORT_TWO_ALT = 2;
    public static final int SORT_THREE_ALT = 3;
    public static final int SORT_ZERO_ALT = 0;

    /**
     * These are 9 and 10 seconds in milliseconds (9,000 and 10,000), one second apart.
     */
    public static final int TIMEOUT_SHORT_MS = 9 * 1000;
    public static final int TIMEOUT_LONG_MS = 10 * 1000;

    public static final String HOME_ADDR_CLICK_EVENT = "home_addr_click";
    public static final String COMPANY_ADDR_CLICK_EVENT = "company_addr_click";
    public static final String USER_ADD_ADDR_CLICK_EVENT = "user_add_addr_click";
    public static final String TTS_PLAY_DURATION_KEY = "tts_play_duration";
    public static final String TYPE_KEY = "type";

    public static class RouteFlags {
        public static final int ROUTE_TYPE_0 = 0;
        public static final int ROUTE_TYPE_1 = 1;
        public static final int ROUTE_TYPE_3 = 3;
        public static final int ROUTE_TYPE_2 = 2;
        public static final int OPTION_0 = 0;
        public static final int OPTION_1 = 1;
        public static final int OPTION_2 = 2;
        public static final int OPTION_4 = 4;
        public static final int OPTION_8 = 8;
        public static final int OPTION_16 = 16;
        public static final int OPTION_32 = 32;
        /**
         * Every OPTION_ value above 0 is a distinct power of two, so OR-ing them never overlaps.
         * OPTIONS_SET_A combines to 16|2|8 = 26, OPTIONS_SET_B adds 4 for 30, and OPTION_0 adds
         * nothing to such a mask. Neither array is in ascending order.
         */
        public static final int[] OPTIONS_SET_A = {OPTION_16, OPTION_2, OPTION_8};
        public static final int[] OPTIONS_SET_B = {OPTION_16, OPTION_2, OPTION_4, OPTION_8};
    }

    public static class ErrorCodes {

        /**
         * SUCCESS shares the value 0 with NO_RESULT_CODE, so a bare 0 can't tell them apart; the
         * other three run contiguously from 1000.
         */
        public static final int SUCCESS = 0;
        public static final int CODE_1000 = 1000;
        public static final int CODE_1001 = 1001;
        public static final int CODE_1002 = 1002;
    }

    public static class RequestCodes {
        /**
         * The codes form two contiguous runs, 107 to 112 and 145 to 150, declared out of order;
         * all twelve values are distinct, so no two collide.
         */
        public static final int REQUEST_CODE_145 = 145;
        public static final int REQUEST_CODE_148 = 148;
        public static final int REQUEST_CODE_146 = 146;
        public static final int REQUEST_CODE_149 = 149;
        public static final int REQUEST_CODE_147 = 147;
        public static final int REQUEST_CODE_150 = 150;
        public static final int REQUEST_CODE_112 = 112;
        public static final int REQUEST_CODE_111 = 111;
        public static final int REQUEST_CODE_110 = 110;
        public static final int REQUEST_CODE_109 = 109;
        public static final int REQUEST_CODE_108 = 108;
        public static final int REQUEST_CODE_107 = 107;
    }

    public static class RouteKeys {
        public static final int FLAG_ONE = 1;

        public static final int FLAG_ZERO = 0;
        public static final String BUS_INDEX = "busIndex";
        public static final String SEGMENT_INDEX = "segmentIndex";

        public static final String ITEM_TITLE = "ItemTitle";
        /**
         * The stored key is "ItemInstrution", which differs from the constant name, so lookups
         * must use this constant or that exact string.
         */
        public static final String ITEM_INSTRUCTION = "ItemInstrution";
        public static final String ITEM_STREET_SCAPE = "ItemStreetScape";
        public static final String ITEM_TYPE = "ItemType";
        public static final String ITEM_IMAGE = "ItemImage";
        public static final String ITEM_IMAGE_UP = "ItemImageUp";
        public static final String ITEM_IMAGE_DOWN = "ItemImageDown";
        public static final String FOCUS_INDEX = "FocusIndex";
        public static final String ITEM_TIME = "ItemTime";
        /**
         * Coach keys come in start/end pairs for coordinate, name and uid, plus a single provider
         * URL and end type.
         */
        public static final String COACH_START_COORDINATE = "coach_start_coordinate";
        public static final String COACH_END_COORDINATE = "coach_end_coordinate";
        public static final String COACH_START_NAME = "coach_start_name";
        public static final String COACH_END_NAME = "coach_end_name";
        public static final String COACH_PROVIDER_URL = "coach_provider_url";
        public static final String COACH_START_UID = "coach_start_uid";
        public static final String COACH_END_UID = "coach_end_uid";
        public static final String COACH_END_TYPE = "coach_end_type";

        public static final String ITEM_DISTANCE = "ItemDistance";
        public static final String ITEM_WALK_TOTAL = "ItemWalkTotal";
        public static final String ITEM_TAXI = "ItemTaxi";

        public static final String IS_FROM_FAVORITE = "is_from_favorite";
        /**
         * 路况信息
         */
        public static final String ITEM_TRAFFIC_CONDITION = "ItemTrafficCondition";

        public static final String TIP = "tip";

        public static final String TIP_TEXT = "tip_text";
        public static final String TIP_BACKGROUND = "tip_background";
        public static final String ROUTE_ITEM_LINK_PRICE = "route_item_link_price";
        public static final String TIP_LABEL = "tip_label";
        public static final String TIP_LABEL_BACKGROUND = "tip_label_background";
        public static final String TIP_RTBUS = "tip_rtbus";

        public static final String ARRIVE_TIME = "arrive_time";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String START_STATION_NAME = "start_station_name";
        public static final String END_STATION_NAME = "end_station_name";

        public static final String ROUTE_BUS_STAY_TIME = "route_bus_stay_time";
        public static final String ROUTE_BUS_STAY_CTY = "route_bus_stay_cty";
        public static final String ROUTE_BUS_CROSS_CITY_INFO = "route_bus_cross_city_info";
        public static final String ROUTE_BUS_CROSS_START_DATE_FLAG = "route_bus_cross_start_date_flag";
        public static final String ROUTE_BUS_CROSS_END_DATE_FLAG = "route_bus_cross_end_date_flag";

        public static final String DATE = "date";
        public static final String PRICE = "price";
        public static final String DISCOUNT = "discount";

        public static final String ROUTES_INDEX = "routes_index";
        public static final String STEPS_INDEX = "steps_index";
        public static final String STEP_TIP = "step_tip";
        public static final String STEP_TIP_TEXT = "step_tip_text";
        public static final String STEP_LINE_STOPS = "step_line_stops";
        public static final String LINE_STOPS_COUNT = "line_stops_count";
        public static final String STEP_DICTINSTRUCTIONS = "step_dictinstructions";
        public static final String ROUTE_PLAN = "routePlan";
        public static final String STEP_FOOT_NAVI = "step_foot_navi";
        public static final String STEP_TIP_BACKGROUND = "step_tip_background";

        public static final String FROM_WHICH_PAGE = "from_which_page";
        public static final String IS_BACK_WAY = "is_back_way";

        public static final String START_LOC = "start_loc";// 起点
        public static final String END_LOC = "end_loc"; // 终点
        public static final String STOPS_POS = "stops_pos";

        /**
         * Taxi origin and destination are each split into separate latitude and longitude keys,
         * with text and airport flags also kept per end.
         */
        public static final String TAXI_FROM_WHERE_LOC_LAT = "taxi_from_where_loc_lat";
        public static final String TAXI_FROM_WHERE_LOC_LNG = "taxi_from_where_loc_lng";
        public static final String TAXI_GO_WHERE_LOC_LAT = "taxi_go_where_loc_lat";
        public static final String TAXI_GO_WHERE_LOC_LNG = "taxi_go_where_loc_lng";

        public static final String TAXI_FROM_WHERE_TEXT = "taxi_from_where_text";
        public static final String TAXI_GO_WHERE_TEXT = "taxi_go_where_text";

        public static final String TAXI_FROM_HAS_AIRPORT = "taxi_from_has_airport";
        public static final String TAXI_GO_HAS_AIRPORT = "taxi_go_has_airport";

        public static final String SOURCE_FROM = "source_from";

    }

    /**
     * These are declared at the top level of RouteConstants, not inside RouteKeys, so they are
     * read as RouteConstants.EXP_TYPE and so on.
     */
    public static final String EXP_TYPE = "exptype";
    public static final String EXP_TIME = "exptime";
    public static final String DEP_ALL = "depall";

    public static class StepTypes {
        /**
         * Types run 1 to 7 with no 0, so a default-initialised int field matches none of them.
         */
        public static final int STEP_TYPE_1 = 1;
        public static final int STEP_TYPE_2 = 2;
        public static final int STEP_TYPE_3 = 3;
        public static final int STEP_TYPE_4 = 4;
        public static final int STEP_TYPE_5 = 5;
        public static final int STEP_TYPE_6 = 6;
        public static final int STEP_TYPE_7 = 7;
    }

    public static final String SHOW_HOME_SHORTCUT_DLG = "show_home_shortcut_dlg";
    public static final String SHOW_COMPANY_SHORTCUT_DLG = "show_company_shortcut_dlg";
    public static final String SHOW_USER_ADD_SHORTCUT_DLG = "show_user_add_shortcut_dlg";
    public static final String MCAR_PREFER_TYPE = "mcar_prefer_type";

    public static final int NO_RESULT_CODE = 0;
    public static final String HAS_ROUTE_RESULT = "hasRouteResult";

    /**
     * The four negative codes can never equal SUCCESS, NO_RESULT_CODE or the 1000-range
     * ErrorCodes.
     */
    public static final int ERROR_CODE_NEG1 = -1;

    public static final int ERROR_CODE_NEG2 = -2;

    public static final int ERROR_CODE_NEG3 = -3;

    public static final int ERROR_CODE_NEG4 = -4;

    /**
     * STATE_ and TYPE_ repeat small integers that the nested groups also use, so their meaning
     * depends on where they are compared.
     */
    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static class BooleanFlags {
        public static final int FLAG_0 = 0;
        public static final int FLAG_1 = 1;
    }

    public static class PageParams {
        public static final String PAGE_FROM = "page_from";
        public static final boolean ENABLED = true;
        public static final boolean DISABLED = false;
    }

    public static class InputKeys {
        public static final String INPUT_START_END = "input_start_end";
        public static final int INPUT_TYPE_0 = 0;
        public static final int INPUT_TYPE_1 = 1;
        public static final int INPUT_TYPE_2 = 2;
        public static final int INPUT_TYPE_3 = 3;

        /**
         * Unlike the other lowercase keys in this class, this value is its own name in upper case.
         */
        public static final String WHICH_THROUGH_SELECT = "WHICH_THROUGH_SELECT";
    }

    public static class SearchTypes {
        /**
         * Search types run 0 to 2 and share types 1 to 3, so a share type of 0 matches nothing.
         */
        public static final int SEARCH_TYPE_0 = 0;

        public static final int SEARCH_TYPE_1 = 1;

        public static final int SEARCH_TYPE_2 = 2;
    }

    public static class ShareTypes {
        public static final int SHARE_TYPE_1 = 1;
        public static final int SHARE_TYPE_2 = 2;
        public static final int SHARE_TYPE_3 = 3;
    }

    public static class NaviKeys {
        public static final String NAVI_END = "navi_end";
        public static final String HANDLE_TYPE = "handle_type";
        public static final String INPUT_PARAM = "input_param";
    }

    public static class ZoomLevels {
        /**
         * Zoom levels are not evenly spaced (0, 15, 25, 30), while the view states below step by
         * 10 from 0 to 30.
         */
        public static final int ZOOM_LEVEL_0 = 0;
        public static final int ZOOM_LEVEL_15 = 15;
        public static final int ZOOM_LEVEL_25 = 25;
        public static final int ZOOM_LEVEL_30 = 30;
    }

    public static class ViewStates {
        public static final int VIEW_STATE_0 = 0;
        public static final int VIEW_STATE_10 = 10;
        public static final int VIEW_STATE_20 = 20;
        public static final int VIEW_STATE_30 = 30;
    }

    /**
     * sort type
     */
    public static final String[] SORT_LABELS_LONG = {"价格 由低到高", "价格 由高到低",
            "出发时间 由早到晚", "出发时间 由晚到早",
            "全程时间 由少到多"};

    /**
     * The first four labels match SORT_LABELS_LONG: price low to high, price high to low,
     * departure early to late and departure late to early. Only the long array has the fifth,
     * total travel time least to most, so index 4 is valid there alone.
     */
    public static final String[] SORT_LABELS_SHORT = {"价格 由低到高", "价格 由高到低",
            "出发时间 由早到晚", "出发时间 由晚到早"
    };

    /**
     * Eight compass points run clockwise from north in 45-degree steps: 0 north, 2 east, 4 south,
     * 6 west, with odd indexes the diagonals. A heading of h degrees lies nearest index round(h /
     * 45) mod 8; for example, 100 gives 2.22, rounded to 2, east.
     */
    public static final String[] DIRECTIONS = {
            "北", "东北", "东", "东南", "南", "西南", "西", "西北"
    };

    /**
     * These duplicate MODE_ZERO_ALT, MODE_ONE_ALT and MODE_TWO_ALT above.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * traffic remind
     */
    public static class TrafficRemindKeys {
        /**
         * Every value carries the "traffic_remind_" prefix, so START_LOC and END_LOC here never
         * clash with RouteKeys.START_LOC and END_LOC ("start_loc", "end_loc") in a shared key
         * space.
         */
        public static final String KEY = "traffic_remind_key";
        public static final String LABEL = "traffic_remind_label";
        public static final String START_NAME = "traffic_remind_start_name";
        public static final String END_NAME = "traffic_remind_end_name";
        public static final String START_LOC = "traffic_remind_start_loc";
        public static final String END_LOC = "traffic_remind_end_loc";
        public static final String SWITCH = "traffic_remind_switch";
        public static final String TIME = "traffic_remind_time";
        public static final String CYCLE = "traffic_remind_cycle";
    }

    public static class MrtlKeys {
        public static final String MRTL_LABEL = "mrtl_label";
        public static final String MRTL_TRAFFIC = "mrtl_traffic";
        public static final String MRTL_DISTANCE = "mrtl_distance";
        public static final String MRTL_DURATION = "mrtl_duration";
    }

    /**
     * This is the only field here that is neither final nor a compile-time constant: it starts
     * true, any code can reassign it at runtime, and readers see the current value.
     */
    public static boolean DEBUG_ENABLED = true;
}
