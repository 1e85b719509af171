/*
 * Holds string ids for user actions on route screens; each value is its constant's name in lower
 * case. Groups cover the car route's start and end inputs, shortcut buttons, map-view buttons, the
 * result page, voice search, and home entries.
 */
package com.baidu.baidumaps.route;

/**
 * 事件id常量
 */
public class RouteEventIds {

    public static final String CAR_START_DOWNLIST_CLICK = "car_start_downlist_click";
    public static final String CAR_START_MYLOCATION_CLICK = "car_start_mylocation_click";
    public static final String CAR_END_DOWNLIST_CLICK = "car_end_downlist_click";
    public static final String CAR_END_MYLOCATION_CLICK = "car_end_mylocation_click";

    /**
     * Shortcut ids share the "car_shortcuts_" prefix, and the map-view ids below share
     * "car_mapview_".
     */
    public static final String CAR_SHORTCUTS_MAPLOCATION_CLICK = "car_shortcuts_maplocation_click";
    public static final String CAR_SHORTCUTS_FAVORITE_CLICK = "car_shortcuts_favorite_click";
    public static final String CAR_SHORTCUTS_VOICE_CLICK = "car_shortcuts_voice_click";
    public static final String CAR_MAPVIEW_LIST_CLICK = "car_mapview_list_click";
    public static final String CAR_MAPVIEW_NAV_CLICK = "car_mapview_nav_click";
    public static final String CAR_MAPVIEW_PREV_CLICK = "car_mapview_prev_click";
    public static final String CAR_MAPVIEW_NEXT_CLICK = "car_mapview_next_click";

    // 结果页相关事件
    public static final String CAR_RESULT_NAV_CLICK = "car_result_nav_click";
    public static final String CAR_RESULT_SWITCHTO_BUS = "car_result_switchto_bus";
    public static final String CAR_RESULT_SWITCHTO_FOOT = "car_result_switchto_foot";

    /**
     * This id has no "car_" prefix although it sits among the car result ids.
     */
    public static final String NAV_AVOID_TAB_CLICK = "nav_avoid_tab_click";

    // 语音
    public static final String VOICESEARCH_ROUTE_ST_START = "voicesearch_route_st_start";
    public static final String VOICESEARCH_ROUTE_EN_START = "voicesearch_route_en_start";

    /**
     * The value is spelled "rout_home_enter", exactly as the name, so it must be matched in that
     * form.
     */
    public static final String ROUT_HOME_ENTER = "rout_home_enter";
    public static final String HOME_HOME_ENTER = "home_home_enter";
    public static final String HOME_COM_ENTER = "home_com_enter";
    public static final String USER_ADD_COM_ENTER = "user_add_com_enter";
    public static final String HOME_MY_CLICK = "home_my_click";
    public static final String HOME_HISTORY_CLICK = "home_history_click";
}
