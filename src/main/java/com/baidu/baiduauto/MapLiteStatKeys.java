/*
 * Defines string constants, one for each user-interface event: page shows, taps, switches turned
 * on or off, and counts. Each value is the prefix map_lite_, then an area-and-item token, then an
 * action suffix such as _click, _show, _on, _off or _count. The class holds no state and no
 * behaviour. Each field is a static final String set from a literal, so the compiler copies its
 * value into every class that reads it, and editing a value means rebuilding those classes too.
 * Two pairs of names, CAR_LIMI_SWITCH_ON with its _2 twin and CAR_LIMI_SWITCH_OFF with its _2
 * twin, carry identical strings, so either name of a pair yields the same key.
 */
package com.baidu.baiduauto;

/**
 * Suppresses IDE inspections for unreferenced declarations and literal numbers, so a constant that
 * no code reads yet raises no warning.
 */
@SuppressWarnings({"UnusedDeclaration", "MagicNumber"})
public class MapLiteStatKeys {

    // Keys for the same item differ only in the final suffix, as in ipmorepage_click versus
    // ipmorepage_show, so that suffix alone tells a tap from a show.
    public static final String IP_MORE_PAGE_CLICK = "map_lite_ipmorepage_click";
    public static final String IP_MORE_PAGE_SHOW = "map_lite_ipmorepage_show";

    public static final String IP_HISTORY_PAGE_SHOW = "map_lite_iphistorypage_show";
    public static final String IP_HISTORY_CLEAN_CLICK = "map_lite_iphistoryclean_click";
    // Unlike the two keys above, this value lacks the ip token, so it does not share their
    // iphistory stem.
    public static final String MORE_HISTORY_CLICK = "map_lite_morehistory_click";

    // The suggestion page has a show key and a tap key for its go action, and both keep the ip
    // token used by the other input keys.
    public static final String IP_SUG_PAGE_SHOW = "map_lite_ipsugpage_show";
    public static final String IP_SUG_TO_GO_CLICK = "map_lite_ipsugtogo_click";

    // The city result key inserts city into the stem, so it stays distinct from the plain
    // sugresult_show key below it.
    public static final String SUG_RESULT_CITY_SHOW = "map_lite_sugresultcity_show";
    public static final String SUG_RESULT_SHOW = "map_lite_sugresult_show";

    public static final String SUG_DELETE_CLICK = "map_lite_sugdelete_click";

    // These values keep mixed case, as in LongtripViaCity. Java compares strings case-sensitively,
    // so lower-casing a token would yield a different key.
    public static final String LONGTRIP_VIA_CITY_CLICK = "map_lite_LongtripViaCity_click";
    public static final String LONGTRIP_VIA_ROAD_CLICK = "map_lite_LongtripViaRoad_click";
    public static final String LONGTRIP_SERVICE_AREA_CLICK = "map_lite_LongtripServicearea_click";
    public static final String LONGTRIP_WEATHER_CLICK = "map_lite_LongtripWeather_click";

    // The close key uses its own token, navifinishclose, instead of reusing navifinish with
    // another suffix.
    public static final String NAVI_FINISH_SHOW = "map_lite_navifinish_show";
    public static final String NAVI_FINISH_CLOSE_CLICK = "map_lite_navifinishclose_click";

    // Login and skip differ by the skip token inside the stem, because both end in _click.
    public static final String MY_ADDRESS_LOGIN_CLICK = "map_lite_myaddresslogin_click";
    public static final String MY_ADDRESS_LOGIN_SKIP_CLICK = "map_lite_myaddressloginskip_click";
    // Shares the pcmyaddress token with PC_MY_ADDRESS_CLICK below; only the _show and _click
    // suffixes separate the two.
    public static final String PC_MY_ADDRESS_SHOW = "map_lite_pcmyaddress_show";

    // pc
    public static final String PC_PERSONAL_CENTER_SHOW = "map_lite_pcpersonalcenter_show";
    // Pairs with PC_OFFLINE_DOWNLOAD_SHOW further down, whose value differs only in its suffix.
    public static final String PC_OFFLINE_DOWNLOAD_CLICK = "map_lite_pcofflinedownload_click";
    // Pairs with PC_COLLECTION_SHOW further down; the sync tap has a separate pccollectsync token.
    public static final String PC_COLLECTION_CLICK = "map_lite_pccollection_click";// 收藏点击
    public static final String PC_MY_ADDRESS_CLICK = "map_lite_pcmyaddress_click";
    // Grouped with the pc keys, but its value has no pc token and uses mixed case.
    public static final String TRAFFIC_VIOLATION_CLICK = "map_lite_TrafficViolation_click";

    // Pairs with PC_SET_SHOW further down by suffix.
    public static final String PC_SET_CLICK = "map_lite_pcset_click";
    public static final String PC_INTERCONNECTION_CLICK = "map_lite_pcinterconnection_click";
    // The show key for the page whose element taps use the hp token.
    public static final String HP_HOMEPAGE_SHOW = "map_lite_hphomepage_show";
    // Pairs with BC_CRUISE_ON further down, which has the same bccruise stem and an _on suffix.
    public static final String BC_CRUISE_OFF = "map_lite_bccruise_off";
    // On and off states of a switch are separate keys split by suffix. BROADCAST_DURING_CALL_CLICK
    // further down adds a third key, ending in _click, for the tap itself.
    public static final String BROADCAST_DURING_CALL_ON = "map_lite_BroadcastDuringCall_on";
    public static final String BROADCAST_DURING_CALL_OFF = "map_lite_BroadcastDuringCall_off";

    // Reduce and pause are two choices with their own tokens, both sharing the bc prefix with the
    // cruise key.
    public static final String BC_REDUCE_MUSIC_CLICK = "map_lite_bcreducemusic_click";
    public static final String BC_PAUSE_MUSIC_CLICK = "map_lite_bcpausemusic_click";
    // As with the call broadcast switch, SCENIC_BROADCAST_CLICK further down shares this
    // ScenicBroadcast stem with a _click suffix.
    public static final String SCENIC_BROADCAST_ON = "map_lite_ScenicBroadcast_on";
    public static final String SCENIC_BROADCAST_OFF = "map_lite_ScenicBroadcast_off";
    // Clearing the cache uses four keys: the clear tap, the confirm prompt's show, and one tap for
    // each of its two buttons. The button name (ok or cancel) sits inside the cacheconfirm stem.
    public static final String CLEAR_CACHE_CLICK = "map_lite_clearcache_click";
    public static final String CACHE_CONFIRM_SHOW = "map_lite_cacheconfirm_show";
    public static final String CACHE_CONFIRM_OK_CLICK = "map_lite_cacheconfirmok_click";
    public static final String CACHE_CONFIRM_CANCEL_CLICK = "map_lite_cacheconfirmcancel_click";
    // 退出登陆点击
    public static final String LOGOUT_CLICK = "map_lite_logout_click";
    // 连接设置
    public static final String PC_CONNECTION_CLICK = "map_lite_pcconnection_click";
    // 关于页刷新连接
    public static final String PC_ABOUT_PAGE_REFRESH_CLICK = "map_lite_pcaboutpagerefresh_click";
    // 巡航点击
    public static final String PC_CRUISE_CLICK = "map_lite_pccruise_click";
    // Only prompt a beep
    public static final String ONLY_PROMPT_BEEP_CLICK = "map_lite_OnlyPromptBeep_click";
    // 更多播报
    public static final String NAVI_BC_MORE_CLICK = "map_lite_navibcmore_click";
    // 精简播报
    public static final String NAVI_BC_SIMPLE_CLICK = "map_lite_navibcsimple_click";
    // 通话时播报
    public static final String BROADCAST_DURING_CALL_CLICK = "map_lite_BroadcastDuringCall_click";
    // 景点播报
    public static final String SCENIC_BROADCAST_CLICK = "map_lite_ScenicBroadcast_click";
    // 提高音量
    public static final String SET_PAGE_VOLUME_UP_CLICK = "map_lite_setpage_volumeup.click";
    // 减小音量
    public static final String SET_PAGE_VOLUME_DOWN_CLICK = "map_lite_setpage_volumedown.click";
    // 安静播报
    public static final String NAVI_BC_QUIET_CLICK = "map_lite_navibcquiet_click";
    // 默认存储路径设置点击
    public static final String PC_SAVE_PATH_SET_CLICK = "map_lite_pcsavepathset_click";
    // 恢复默认路径设置点击
    public static final String PC_DEFAULT_PATH_SET_CLICK = "map_lite_pcdefaultpathset_click";
    // 存储路径设置页面的Q&A连接点击
    public static final String PC_PATH_SET_QA_CLICK = "map_lite_pcpathsetqa_click";
    // 连接断开点击
    public static final String DISCONNECT_BUTTON_CLICK = "map_lite_disconnectbutton_click";
    // 车机app点击
    public static final String THE_CONNECTED_CLICK = "map_lite_theconnected_click";
    // 车机app点击
    public static final String NOT_CONNECTED_CLICK = "map_lite_notconnected_click";

    // 状态栏点击
    public static final String HP_STATUS_BAR_CLICK = "map_lite_hpstatusbar_click";
    // 音量点击
    public static final String HP_VOLUME_UP_CLICK = "map_lite_hpvolumeup_click";
    // 音量点击
    public static final String HP_VOLUME_DOWN_CLICK = "map_lite_hpvolumedown_click";
    // 静音
    public static final String HP_VOLUME_OFF_CLICK = "map_lite_hpvolumeoff_click";
    // wifi设置
    public static final String HP_WIFI_SET_CLICK = "map_lite_hpwifiset_click";
    // 车辆限制开关开启
    public static final String CAR_LIMI_SWITCH_ON = "map_lite_carlimiswitch_on";
    // 车辆连限制开关关闭
    public static final String CAR_LIMI_SWITCH_OFF = "map_lite_carlimiswitch_off";
    // 车辆连限制开关开启
    public static final String CAR_LIMI_SWITCH_ON_2 = "map_lite_carlimiswitch_on";
    // 车辆限制开关关闭
    public static final String CAR_LIMI_SWITCH_OFF_2 = "map_lite_carlimiswitch_off";
    // 车头向上点击
    public static final String CAR_HEAD_UP_CLICK = "map_lite_carheadup_click";
    // 正北向上点击
    public static final String NORTH_UP_CLICK = "map_lite_northup_click";
    // 白天/夜间模式点击
    public static final String AUTO_DAY_NIGHT_CLICK = "map_lite_autodaynight_click";
    // 白天模式点击
    public static final String DAY_MODE_CLICK = "map_lite_daymode_click";
    // 夜晚模式点击
    public static final String NIGHT_MODE_CLICK = "map_lite_nightmode_click";
    // 空中鹰眼视图点击
    public static final String HAWKEYE_VIEW_CLICK = "map_lite_hawkeyeview_click";
    // 道路粘贴开启
    public static final String ROAD_STICK_CLICK = "map_lite_roadstick_click";
    // 自动缩放开启
    public static final String AUTO_ZOOM_ON = "map_lite_autozoom_on";
    // 自动缩放关闭
    public static final String AUTO_ZOOM_OFF = "map_lite_autozoom_off";
    // 立交放大开启
    public static final String ENLARGE_FIGURE_ON = "map_lite_enlargefigure_on";
    // 立交放大关闭
    public static final String ENLARGE_FIGURE_OFF = "map_lite_enlargefigure_off";
    // 轨迹开启
    public static final String RED_LINE_ON = "map_lite_redline_on";
    //轨迹关闭
    public static final String RED_LINE_OFF = "map_lite_redline_off";
    //底图巡航开
    public static final String BC_CRUISE_ON = "map_lite_bccruise_on";
    // 个人中心
    public static final String HP_PERSONAL_CENTER_CLICK = "map_lite_hppersonalcenter_click";
    //沿途银行
    public static final String ALONG_BANK_CLICK = "map_lite_alongbank_click";
    //沿途酒店
    public static final String ALONG_HOTEL_CLICK = "map_lite_alonghotel_click";
    //沿途美食
    public static final String ALONG_RESTAURANT_CLICK = "map_lite_alongrestaurant_click";
    //沿途添加点
    public static final String ALONG_ADD_TO_CLICK = "map_lite_alongaddto_click";
    //沿途删除点
    public static final String ALONG_DELETE_CLICK = "map_lite_alongdelete_click";
    // 智能推荐点击
    public static final String SUGGEST_AI_CLICK = "map_lite_suggestai_click";
    // 时间优先点击
    public static final String SUGGEST_TIME_FIRST_CLICK = "map_lite_suggesttimefirst_click";
    // 收费少点击
    public static final String SUGGEST_LESS_PAY_CLICK = "map_lite_suggestlesspay_click";
    // 拥堵少点击
    public static final String SUGGEST_LESS_CONGESTION_CLICK = "map_lite_suggestlesscongestion_click";
    // 不走高速点击
    public static final String SUGGEST_NO_HIGHWAY_CLICK = "map_lite_suggestnohighway_click";
    // 高速优先点击
    public static final String SUGGEST_HIGHWAY_FIRST_CLICK = "map_lite_suggesthighwayfirst_click";
    // 默认推荐点击
    public static final String SUGGEST_DEFAULT_CLICK = "map_lite_suggestdefault_click";
    // 语音大广场点击
    public static final String NAVI_VOICE_SQUARE_CLICK = "map_lite_navi_voice_square_click";
    // 我的语音包点击
    public static final String NAVI_VOICE_MY_CLICK = "map_lite_navi_voice_my_click";
    // 下载语音包点击
    public static final String NAVI_VOICE_SQUARE_DOWNLOAD_CLICK = "map_lite_navi_voice_square_download_click";
    // 更换语音包点击
    public static final String NAVI_VOICE_SQUARE_USED_CLICK = "map_lite_navi_voice_square_used_click";
    // 我的语音包更换语音包点击
    public static final String NAVI_VOICE_MY_USED_CLICK = "map_lite_navi_voice_my_used_click";
    // 我的语音包删除点击
    public static final String NAVI_VOICE_DELETE_CLICK = "map_lite_navi_voice_delete_click";

    // 语音唤醒
    public static final String XIAODU_VOICE_AWAKEN_COUNT = "map_lite_xiaoduvoiceawaken_count";
    // The innavi and outnavi variants put their token before the same xiaoduvoiceawaken_count
    // stem, so all three keys share one stem and one _count suffix.
    public static final String INNAVI_XIAODU_VOICE_AWAKEN_COUNT = "map_lite_innavixiaoduvoiceawaken_count";
    public static final String OUTNAVI_XIAODU_VOICE_AWAKEN_COUNT = "map_lite_outnavixiaoduvoiceawaken_count";
    // 语音面板出现
    public static final String XIAODU_PANEL_SHOW = "map_lite_xiaodupanel_show";
    // Mirrors the wake counts: the same innavi and outnavi tokens come before the xiaodupanel_show
    // stem.
    public static final String INNAVI_XIAODU_PANEL_SHOW = "map_lite_innavixiaodupanel_show";
    public static final String OUTNAVI_XIAODU_PANEL_SHOW = "map_lite_outnavixiaodupanel_show";
    // 主页语音点击
    public static final String HOMEPAGE_XIAODU_CLICK = "map_lite_homepagexiaodu_click";
    // 搜索语音点击
    public static final String SEARCH_XIAODU_CLICK = "map_lite_searchxiaodu_click";

    // A show key with no matching click key in this set.
    public static final String PC_OFFLINE_CITY_LIST_SHOW = "map_lite_pcofflinecitylist_show";

    // Both keys carry the pc token. The history key uses pcprivatehistory, which is distinct from
    // the settings token.
    public static final String PC_PRIVACY_SETTINGS_CLICK = "map_lite_pcprivacysettings_click";
    public static final String PC_PRIVATE_HISTORY_CLICK = "map_lite_pcprivatehistory_click";
    // Has no area token, so it differs from MY_ADDRESS_LOGIN_CLICK even though both are login
    // taps.
    public static final String LOGIN_CLICK = "map_lite_login_click";

    // The show counterparts of pc click keys declared above; each value differs from its click
    // twin only in the suffix.
    public static final String PC_OFFLINE_DOWNLOAD_SHOW = "map_lite_pcofflinedownload_show";
    public static final String PC_COLLECTION_SHOW = "map_lite_pccollection_show";
    // Sync has its own token, pccollectsync, rather than a suffix on pccollection.
    public static final String PC_COLLECT_SYNC_CLICK = "map_lite_pccollectsync_click";
    public static final String PC_SET_SHOW = "map_lite_pcset_show";
    // Pairs with PC_ABOUT_PAGE_REFRESH_CLICK above through the shared pcaboutpage start.
    public static final String PC_ABOUT_PAGE_SHOW = "map_lite_pcaboutpage_show";

    // The place page has one show key and three tap keys, all beginning with the poipage token.
    public static final String POI_PAGE_SHOW = "map_lite_poipage_show";
    public static final String POI_PAGE_COLLECTION_CLICK = "map_lite_poipagecolletion_click";
    public static final String POI_PAGE_TO_GO_CLICK = "map_lite_poipagetogo_click";
    public static final String POI_PAGE_NAVI_CLICK = "map_lite_poipagenavi_click";

    // Mixed case, StartNavi, like the Longtrip and Inbox keys; the exact case is part of the key.
    public static final String START_NAVI_CLICK = "map_lite_StartNavi_click";

    // Radar uses a lowercase token, while the analog navigation and recommendation keys next to it
    // keep mixed case.
    public static final String RADAR_CLICK = "map_lite_radar_click";
    public static final String ANALOG_NAVI_CLICK = "map_lite_AnalogNavi_click";
    public static final String RECOMMENDATION_CLICK = "map_lite_Recommendation_click";

    // A single tap key with no area prefix in its value.
    public static final String TOOLBOX_CLICK = "map_lite_toolbox_click";

    // All four inbox keys share the Inbox token in mixed case and differ only in the word after
    // it.
    public static final String INBOX_SETTING_CLICK = "map_lite_InboxSetting_click";
    public static final String INBOX_SEARCH_CLICK = "map_lite_InboxSearch_click";
    public static final String INBOX_TRAFFIC_CLICK = "map_lite_InboxTraffic_click";
    public static final String INBOX_POSITIONING_CLICK = "map_lite_InboxPositioning_click";

    // Joins the along keys declared earlier (bank, hotel, restaurant, add, delete), which all use
    // the along token.
    public static final String ALONG_SEARCH_CLICK = "map_lite_alongsearch_click";
    public static final String ALONG_GAS_CLICK = "map_lite_alonggas_click";
    public static final String ALONG_ELECTRIC_CLICK = "map_lite_alongelectric_click";
    public static final String ALONG_TOILET_CLICK = "map_lite_alongtoilet_click";

    // The homepage search tap, distinct from IP_SEARCH_BUTTON_CLICK, which carries the ip token.
    public static final String HP_SEARCH_CLICK = "map_lite_hpsearch_click";
    // POI_CLOSE_CLICK and POI_BACK_CLICK below are separate keys with distinct tokens.
    public static final String POI_CLOSE_CLICK = "map_lite_poiclose_click";

    // Each screen puts its own token before xiaodu, alongside HOMEPAGE_XIAODU_CLICK and
    // SEARCH_XIAODU_CLICK declared earlier.
    public static final String MULTI_RESULTS_XIAODU_CLICK = "map_lite_multiresultsxiaodu_click";
    public static final String ROUTE_PLAN_XIAODU_CLICK = "map_lite_routeplanxiaodu_click";
    // Shares the innavixiaodu stem with the innavi wake and panel keys, but ends in _click.
    public static final String INNAVI_XIAODU_CLICK = "map_lite_innavixiaodu_click";

    // The entry tap spells out poisearcharound, while the category keys below use the shorter
    // poisa token.
    public static final String POI_SEARCH_AROUND_CLICK = "map_lite_poisearcharound_click";

    // There is one key for each category, plus back and more. Hotel has a general key and three
    // narrower ones, each with its own token.
    public static final String POI_SA_BACK_CLICK = "map_lite_poisaback_click";
    public static final String POI_SA_GAS_CLICK = "map_lite_poisagas_click";
    public static final String POI_SA_CHARGE_CLICK = "map_lite_poisacharge_click";
    public static final String POI_SA_PARK_LOT_CLICK = "map_lite_poisaparklot_click";
    public static final String POI_SA_SERVICE_CLICK = "map_lite_poisaservice_click";
    public static final String POI_SA_BANK_CLICK = "map_lite_poisabank_click";
    public static final String POI_SA_MAINTAIN_CLICK = "map_lite_poisamaintain_click";
    public static final String POI_SA_CAR_WASH_CLICK = "map_lite_poisacarwash_click";
    public static final String POI_SA_TOILET_CLICK = "map_lite_poisatoilet_click";
    public static final String POI_SA_HOTEL_CLICK = "map_lite_poisahotel_click";
    public static final String POI_SA_STARRED_HOTEL_CLICK = "map_lite_poisastarredhotel_click";
    public static final String POI_SA_BUDGET_HOTEL_CLICK = "map_lite_poisabudgethotel_click";
    public static final String POI_SA_APARTMENT_HOTEL_CLICK = "map_lite_poisaappartmenthotel_click";
    public static final String POI_SA_CATE_CLICK = "map_lite_poisacate_click";
    public static final String POI_SA_HOTPOT_CLICK = "map_lite_poisahotpot_click";
    public static final String POI_SA_BAR_CLICK = "map_lite_poisabar_click";
    public static final String POI_SA_FAST_FOOD_CLICK = "map_lite_poisafastfood_click";
    public static final String POI_SA_SCENIC_CLICK = "map_lite_poisascenic_click";
    public static final String POI_SA_PARK_CLICK = "map_lite_poisapark_click";
    public static final String POI_SA_FAMOUS_BUILDING_CLICK = "map_lite_poisafamousbuilding_click";
    public static final String POI_SA_MORE_CLICK = "map_lite_poisamore_click";

    // Differs from POI_SA_BACK_CLICK only by the missing sa token, so the two back taps are
    // separate keys.
    public static final String POI_BACK_CLICK = "map_lite_poiback_click";

    // Home and company shortcuts each get a click key and a show key with the same stem.
    public static final String HP_BACK_HOME_CLICK = "map_lite_hpbackhome_click";
    public static final String HP_TO_COMPANY_CLICK = "map_lite_hptocompany_click";

    public static final String HP_BACK_HOME_SHOW = "map_lite_hpbackhome_show";
    public static final String HP_TO_COMPANY_SHOW = "map_lite_hptocompany_show";

    // Map control taps, each with its own hp token; amplify and reduce form a matching pair.
    public static final String HP_TO_HOMEPAGE_CLICK = "map_lite_hptohomepage_click";
    public static final String HP_ROAD_CONDITION_CLICK = "map_lite_hproadcondition_click";
    public static final String HP_LOCATION_CLICK = "map_lite_hplocation_click";
    public static final String HP_AMPLIFY_CLICK = "map_lite_hpamplify_click";
    public static final String HP_REDUCE_CLICK = "map_lite_hpreduce_click";

    // The input page show key; the tap keys below share its ip prefix.
    public static final String IP_INPUT_PAGE_SHOW = "map_lite_ipinputpage_show";
    public static final String IP_SEARCH_BUTTON_CLICK = "map_lite_ipsearchbutton_click";
    // 输入页设置家点击
    public static final String IP_HOME_SET_CLICK = "map_lite_iphomeset_click";
    // 输入页设置公司点击
    public static final String IP_COMPANY_SET_CLICK = "map_lite_ipcompanyset_click";
    // Differs from HP_BACK_HOME_CLICK and HP_TO_COMPANY_CLICK only in the area token, ip instead
    // of hp.
    public static final String IP_BACK_HOME_CLICK = "map_lite_ipbackhome_click";
    public static final String IP_TO_COMPANY_CLICK = "map_lite_iptocompany_click";
    public static final String IP_COLLECTION_CLICK = "map_lite_ipcollection_click";

    // Category shortcut taps on the input page; each adds one category word after the ip token.
    public static final String IP_SELECT_CLICK = "map_lite_ipselect_click";
    public static final String IP_OIL_STATION_CLICK = "map_lite_ipoilstation_click";

    public static final String IP_PARKING_CLICK = "map_lite_ipparking_click";
    public static final String IP_CAR_WASH_CLICK = "map_lite_ipcarwash_click";

    // Continues the same ip category pattern, with a _click suffix on each key.
    public static final String IP_CAR_MAINTAIN_CLICK = "map_lite_ipcarmaintain_click";
    public static final String IP_TOILET_CLICK = "map_lite_iptoilet_click";
    public static final String IP_HOTEL_CLICK = "map_lite_iphotel_click";

}
