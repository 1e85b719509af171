/*
 * Holds string keys that name configurable URLs and settings, plus the locations of the QA URL
 * configuration files.
 */
package com.baidu.platform.comapi.url;

public class UrlConstants {
    /**
     * All key values here are distinct from one another. They mix naming styles such as getXxxUrl,
     * URL_XXX and plain words, and each value is an exact string.
     */
    public static final String MY_ORDER_URL_KEY = "getMyOrderUrl";
    public static final String UPLOAD_PIC_URL_KEY = "getUploadPicUrl";
    public static final String COM_UPDATE_URL_KEY = "getComUpdateUrl";
    public static final String OPERATION_MAP_URL_KEY = "getOperationMapUrl";

     public static final String SUBWAY_STATION_URL_KEY = "getSubwayStationUrl";
     public static final String ULOG_URL_KEY = "getUlogUrl";
     public static final String MCS_URL_KEY = "getMCSUrl";
     public static final String UGC_URL_KEY = "getUGCUrl";
     public static final String UGC_APIC_URL_KEY = "getUGCApicUrl";
     public static final String GO_OUT_NEWS_URL_KEY = "getGoOutNewsUrl";

    public static final String POI_DETAIL_SEARCH_URL_KEY = "getPoiDetailSearchUrl";
    public static final String POI_DETAIL_PAGE_URL_KEY = "getPoiDetailPageUrl";

    public static final String TRIP_HELPER_URL_KEY = "getTripHelperUrl";

    public static final String VOICE_TRIP_MULTI_PATTERN_URL_KEY = "getVoiceTripMultiPatternUrl";
    public static final String VOICE_URL_KEY = "getVoiceUrl";
    public static final String VOICE_PID_KEY = "getVoicePID";
    public static final String VOICE_CAR_PID_KEY = "getVoiceCarPID";
    public static final String VOICE_UPLOAD_CONTACTS_PID_KEY = "getVoiceUploadContactsPID";

    /**
     * The file that UrlConfigStore loads when it is first created and overwrites, as GBK JSON, on
     * every setUrlGroups call.
     */
    public static final String QA_URL_CONFIG_PATH =
            "/data/data/com.baidu.BaiduMap/QA_URL.cfg";

    /**
     * Read only by UrlConfigStore.loadDefaultConfig; the store never writes this file.
     */
    public static final String QA_URL_DEFAULT_CONFIG_PATH =
            "/data/data/com.baidu.BaiduMap/QA_URL_default.cfg";

    /**
     * Same two file names as the pair above, under a different app data directory; UrlConfigStore
     * uses only the first pair.
     */
    public static final String AUTO_QA_URL_CONFIG_PATH =
            "/data/data/com.baidu.BaiduMap.auto/QA_URL.cfg";

    public static final String AUTO_QA_URL_DEFAULT_CONFIG_PATH =
            "/data/data/com.baidu.BaiduMap.auto/QA_URL_default.cfg";

    public static final String CLIENT_PHP_UI_URL_KEY = "getClientPHPUIUrl";
    public static final String SCHEME_KEY = "getScheme";
    public static final String CLIENT_DOMAIN_KEY = "getClientDomain";
    public static final String CLIENT_URL_KEY = "getClientUrl";
    public static final String USER_SYSTEM_KEY = "USERSYSTEM";
    public static final String MY_MAP_URL_KEY = "getMyMapUrl";
    /**
     * search
     */
    public static final String SET_SEARCH_URL_KEY = "getSETSearchUrl";
    public static final String BD_SEARCH_URL_KEY = "getBDSearchUrl";
    public static final String SEARCH_PB_ROUTE_KEY = "URL_SEARCH_PB_ROUTE";
    public static final String SEARCH_PB_POI_KEY = "URL_SEARCH_PB_POI";
    public static final String CURRENT_CITY_SEARCH_KEY = "CURRENT_CITY_SEARCH";
    public static final String BUS_SEARCH_SUG_DOMAIN_KEY = "BM_URL_BUS_SEARCH_SUG_DOMAIN";
    public static final String REVERSE_GEO_CODE_SEARCH_URL_KEY = "getReverseGeoCodeSearchUrl";
    public static final String BUS_RECOMMEND_KEY = "BusRecommend";
    public static final String BIKE_PLAN_KEY = "BikePlan";

    public static final String MATERIAL_CENTER_URL_KEY = "getMaterialCenterUrl";

    public static final String FOOT_PRINT_URL_KEY = "getFootPrintUrl";
    public static final String FOOT_MAP_URL_KEY = "getFootMapUrl";

    public static final String HOT_WORDS_URL_KEY = "getHotWordsUrl";
    public static final String TRAFFIC_REMIND_URL_KEY = "getTrafficRemindUrl";
    //路线产品
    public static final String ROUTE_BOOK_URL_KEY = "getRouteBookUrl";
    public static final String NEARBY_KEY = "Nearby";

}
