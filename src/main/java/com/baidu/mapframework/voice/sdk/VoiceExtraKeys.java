/*
 * Keys for the values the voice module and the map pass to each other in a Bundle, plus nested
 * groups of string values. PageNames and SubPageNames hold page identifiers, and SearchTypes holds
 * the values carried under ROUTE_SEARCH_TYPE.
 */
package com.baidu.mapframework.voice.sdk;

/**
 * 记录从voice 返回给bundle中携带的key
 */
public class VoiceExtraKeys {
    //是否是老语音的逻辑
    public static final String OLD_VOICE = "old_voice";
    //是否需要通过语音唆使选择
    public static final String NEED_CALL_SELECT = "need_call_select";
    // 只用于voice调用openAPI
    public static final String FROM_VOICE_OPENAPI_REGISTER = "from_voice_openapi_register";

    /* Params参数里的骑行段中第几段路参数key */
    public static final String CYCLE_NUM_KEY = "itEcycleNum"; //大写字母是E

    /************以下都是VoiceTTSHandler需要使用到的参数*********************/
    /**
     * 上一个命令词所在的domain
     */
    public static final String PREV_DOMAIN = "prev_domain";

    /**
     * 当需要选择时 为了获取跨domain的result使用的key
     */
    public static final String ROUTE_MODE = "route_mode";

    /*voice主界面当前的domain*/
    public static final String CURRENT_DOMAIN = "current_domain";

    /*是否采用了NLP请求语音结果*/
    public static final String USE_NLP = "use_nlp";
    /************以上都是VoiceTTSHandler需要使用到的参数*********************/
    //存储了一些语音的业务参数
    public static final String PARAMS = "params";
    /* VoiceEvent使用的参数，标记input的来源*/
    public static final String ENTRY_SOURCE = "entry_source";
    /* 现在是控件在传递自己所需要的参数信息*/
    public static final String MAP_CLIENT_DATA = "map_client_data";
    /* 消息盒子跳回来的入口使用的context*/
    public static final String MAP_CONTEXT = "map_context";
    /*
     * 请求路线时的标记(SearchTypes)
     * */
    public static final String ROUTE_SEARCH_TYPE = "route_search_type";
    /**
     * Key marking Bluetooth-related input.
     */
    public static final String BLUETOOTH = "bluetooth";

    /**
     * 地图返回给voice客户端的参数key
     */
    //地图当前速度
    public static final String SPEED = "speed";
    // 当前是否为唤起或者正在侦听说话
    public static final String ENABLE_EARLY_RETURN_KEY = "enable-early-return";

    /**
     * Key for a description text.
     */
    public static final String DESC = "desc";
    //操作
    public static final String CONTROL_INFO = "control_info";
    /**
     * Key flagging a first entry.
     */
    public static final String FIRST_IN = "first_in";
    /**
     * Keys describing the current page by name, id and type.
     */
    public static final String PGNAME = "pgname";
    public static final String PGID = "pgid";
    public static final String PGTYPE = "pgtype";
    /**
     * Keys for the type, name and uid of a POI, and for a list of results.
     */
    public static final String POI_TYPE = "poi_type";
    public static final String POI_NAME = "poi_name";
    public static final String LIST = "list";
    public static final String UID = "uid";
    public static final String POI_UID = "poi_uid";
    //名称(通常为poi名称)
    public static final String NAME = "name";

    //语音客户端请求参数key
    public static final String RETURN_VOICE_INTENT_RESPONSE = "return_voice_intent_response";
    //语音唆使选择是否已经跨domain
    public static final String FROM_ROUTE = "from_route";

    /**
     * Page identifiers that can be compared with a page name value.
     */
    public static class PageNames {

        public static final String POI_CITY_SELECT_PAGE = "POICitySelectPage";

        public static final String ROUTE_PAGE = "RoutePage";

        public static final String ROUTE_CITY_SELECT_PAGE = "RouteCitySelectPage";

        public static final String ADDRESS_LIST_PAGE = "AddressListPage";

        public static final String COMMON_ADDR_PAGE = "CommonAddrPage";

        public static final String COMMON_ADDR_CITY_SELECT_PAGE = "CommonAddrCitySelectPage";

        public static final String COMMON_ADDR_POI_SELECT_PAGE = "CommonAddrPOISelectPage";

        public static final String NAVI_PAGE = "NaviPage";

        public static final String MAP_MAIN_PAGE = "MapMainPage";

        /**
         * The walking and cycling navigation values end in "PG", not "Page".
         */
        public static final String WALK_NAVI_PAGE = "WalkNaviPG";

        public static final String CYCLE_NAVI_PAGE = "CycleNaviPG";

        /**
         * Each value here repeats a value from PageNames or from this class, so a string match
         * cannot tell which constant was meant.
         */
        public static class SubPageNames {
            public static final String MAP_MAIN_PAGE_SUB = "MapMainPage"; // alias

            public static final String POI_LIST_PAGE = "POIListPage";

            public static final String POI_LIST_PAGE_ALT = "POIListPage"; // alias

            public static final String AUTO_SELECT_POINT_PAGE = "AutoSelectPointPage";

            public static final String ROUTE_PAGE_ALT = "RoutePage"; // alias

            public static final String ADDRESS_LIST_PAGE_ALT = "AddressListPage"; // alias
        }
    }

    /**
     * Values carried under ROUTE_SEARCH_TYPE: single, multiple and address-only POI results, home
     * pages and result pages for each travel mode, rental car, AI travel and light navigation.
     */
    public static class SearchTypes {
        public static final String ONE_POI = "one_poi"; //一个定位点
        public static final String MULTIPLE_POI = "multiple_poi"; //多个定位点
        public static final String ADDRESS_POI = "address_poi";// 地址点（位置信息只包含地址）
        public static final String CAR_HOME = "car_home";
        public static final String BUS_HOME = "bus_home";
        public static final String BIKE_HOME = "bike_home";
        public static final String WALK_HOME = "walk_home";
        public static final String RENTCAR = "rentcar";
        public static final String AI_TRAVEL = "ai_travel";
        public static final String CAR_RESULT = "car_result";
        public static final String BUS_RESULT = "bus_result";
        public static final String BIKE_RESULT = "bike_result";
        public static final String WALK_RESULT = "walk_result";
        public static final String LIGHT_NAVI = "light_navi";
    }
}
