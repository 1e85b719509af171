/*
 * String constants only, with no logic; SearchParams2 reads several of them from its launch
 * Bundle. The nested BackKeys class holds a second group. Some values appear under two constant
 * names, and those names then refer to the same entry.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

/**
 * Bundle and map lookups compare these values by string content and case, so changing a value
 * changes which entry every reader and writer uses.
 */
public class SearchKeys {

    /**
     * The hotel group shares the lower snake_case style used by most values in this class.
     */
    public static final String KEY_HOTEL_LIST = "hotel_list";
    public static final String KEY_HOTEL_MAP = "hotel_map";
    public static final String KEY_HOTEL_DETAIL = "hotel_detail";
    public static final String KEY_HOTEL_SEARCH_CHANNEL = "hotel_search_channel";

    public static final String KEY_INDOOR_PANO = "indoor_pano";
    /**
     * 是否是周边搜
     */
    public static final String KEY_IS_NEARBY_SEARCH = "is_nearby_search";
    /**
     * Boolean-style keys; a Bundle read with getBoolean returns false when the key is absent.
     */
    public static final String KEY_IS_POILIST = "is_poilist";
    public static final String KEY_IS_FORCE_SEARCH = "is_force_search";
    /**
     * SearchParams2.readMapBundle reads these two and the right-top pair only for open-api
     * launches, and builds a MapBound only when all four are non-zero.
     */
    public static final String KEY_LEFT_BOTTOM_PT_X = "left_bottom_pt_x";
    public static final String KEY_LEFT_BOTTOM_PT_Y = "left_bottom_pt_y";
    /**
     * applyBundle copies these into locationX and locationY, with 0 when absent.
     */
    public static final String KEY_LOC_X = "loc_x";
    public static final String KEY_LOC_Y = "loc_y";
    public static final String KEY_MAP_LEVEL = "map_level";
    public static final String KEY_NEARBY_NAME = "nearby_name";
    public static final String KEY_OBJECT_POILIST = "object_poilist";
    public static final String KEY_ORIGIN_KEY = "origin_key";
    /**
     * KEY_PANO_ALT further down holds this same string, so both names address one entry.
     */
    public static final String KEY_PANO = "pano";
    public static final String KEY_PAGE_INDEX = "page_index";
    public static final String KEY_PLACE_NAME = "place_name";
    public static final String KEY_POI_INDEX = "poi_index";
    /**
     * The stored string is result_key rather than the constant's suffix, so look it up through the
     * constant.
     */
    public static final String KEY_RESULT = "result_key";
    /**
     * Right-top corner pair, read together with the left-bottom pair above; a zero in any of the
     * four leaves mapBound unset.
     */
    public static final String KEY_RIGHT_TOP_PT_X = "right_top_pt_x";
    public static final String KEY_RIGHT_TOP_PT_Y = "right_top_pt_y";

    public static final String KEY_SCENERY = "scenery";
    public static final String KEY_ENTERTAINMENT = "entertainment";
    public static final String KEY_ENTERTAINMENT_DETAIL = "entertainment_detail";

    /**
     * applyBundle reads this into centerX with default 0. Its Y partner, KEY_CENTER_PT_Y, is
     * declared further down in this class.
     */
    public static final String KEY_CENTER_PT_X = "center_pt_x";
    public static final String KEY_SEARCH_TYPE = "search_type";

    public static final String KEY_SORT_INDEX = "sort_index";
    public static final String KEY_STREET_ID = "street_id";

    public static final String KEY_TYPE_INDEX = "type_index";
    public static final String KEY_TYPE_ONE_LEVEL_INDEX = "type_one_level_index";
    public static final String KEY_TYPE_TWO_LEVEL_INDEX = "type_two_level_index";

    /**
     * Single-word values such as uid, distance and index are generic enough to collide with other
     * writers that use the same Bundle.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_PB_DATA = "pb_data";

    public static final String KEY_EXT_BUNDLE = "extBundle";

    public static final String KEY_POI_X = "poi_x";

    public static final String KEY_POI_Y = "poi_y";

    public static final String KEY_DISTANCE = "distance";
    /**
     * 传递的CityID
     */
    public static final String KEY_CITY_ID = "city_id";
    /**
     * 传递的LocCityID
     */
    public static final String KEY_LOC_CITY_ID = "loc_city_id";
    /**
     * 传递的城市名
     */
    public static final String KEY_CITY_NAME = "city_name";
    /**
     * Node keys for a start name, an end name and a type, kept as separate entries.
     */
    public static final String KEY_NODE_TYPE = "node_type";
    public static final String KEY_NODE_START_NAME = "node_start_name";
    public static final String KEY_NODE_END_NAME = "node_end_name";
    public static final String KEY_POI_STYLE = "poi_style";

    public static final String KEY_OPTION = "option";
    public static final String KEY_PLACE_RATE = "place_rate";
    public static final String KEY_PRICE = "price";
    public static final String KEY_STRATEGY = "strategy";
    public static final String KEY_QID = "qid";
    public static final String KEY_POI_NAME = "poi_name";
    public static final String KEY_POI_ADDR = "poi_addr";
    public static final String KEY_ENTERTAINMENT_LIST = "entertainment_list";
    /**
     * Scenery Search 景点搜索
     */
    public static final String KEY_SCENERY_SEARCH_CHANNEL = "scenery_search_channel";
    public static final String KEY_SCENERY_SPECIAL_TOPIC = "scenery_special_topic";
    public static final String KEY_SCENERY_TOPLIST = "scenery_toplist";
    /**
     * 景点的路线推荐
     */
    public static final String KEY_SCENERY_ROUTE_RECOMMEND = "scenery_route_recommend";
    public static final String KEY_SCENERY_NEARBY_CATER = "scenery_nearby_cater";
    /** 景点详情页 **/
    public static final String KEY_SCENERY_DETAIL = "scenery_detail";
    public static final String KEY_SCENERY_LIST = "scenery_list";
    public static final String KEY_SCENERY_ROUTE_GUIDE_PAGE = "scenery_route_guide_page";

    /**
     * Shares the string cater with KEY_CATER below, so the two names are interchangeable in
     * lookups.
     */
    public static final String KEY_CATER_ALT = "cater";
    public static final String KEY_GROUPON = "groupon";
    public static final String KEY_GROUPON_CHANNEL = "groupon_channel";// 团购频道页
    public static final String KEY_TARGET_GROUPON_DETAIL = "target_groupon_detail";
    public static final String KEY_MOVIE = "movie";
    public static final String KEY_MOVIE_ID = "movie_id";
    public static final String KEY_CINEMA_DETAIL_PAGE = "cinema_detail_page";
    public static final String KEY_CINEMA_LIST_PAGE = "cinema_list_page";
    /**
     * 热门电影列表页
     */
    public static final String KEY_HOT_MOVIE_PAGE = "hot_movie_page";

    /**
     * Page keys in this run use the same snake_case form as the module keys above.
     */
    public static final String KEY_CATERING_POI_DETAIL = "catering_poi_detail";
    public static final String KEY_CATERING_POI_LIST = "catering_poi_list";
    public static final String KEY_POI_DEEP_DETAIL_PAGE = "poi_deep_detail_page";

    public static final String KEY_SCOPE_ONE_LEVEL_INDEX = "scope_one_level_index";
    public static final String KEY_SCOPE_TWO_LEVEL_INDEX = "scope_two_level_index";
    public static final String KEY_SEARCH_FROM = "search_from";
    /**
     * applyBundle reads this with default empty string, and readMapBundle reads it again for
     * open-api launches.
     */
    public static final String KEY_SEARCH_KEY = "search_key";
    public static final String KEY_SEARCH_RADIUS = "search_radius";
    public static final String KEY_DISTANCE_INDEX = "distance_index";
    public static final String KEY_GROUPON_WEBAPP_URL = "groupon_webapp_url";
    public static final String KEY_LOCAL_MAP_UPDATE_DESCRIPTION_URL = "local_map_update_description_url";

    /**
     * Source flags follow; each is a separate key, so a Bundle can carry several of them at once.
     */
    public static final String KEY_SAVE_STATE = "save_state";
    public static final String KEY_FROM_MAP = "from_map";
    public static final String KEY_FROM_GEO = "from_geo";
    public static final String KEY_FROM_BUSLINE = "from_busline";
    // 是否是poilist页
    public static final String KEY_FROM_POI_LIST = "from_poi_list";
    public static final String KEY_IS_ADDR = "is_addr";
    /**
     * Values from here through the ITS group use mixed case such as FavKey and CommentNum;
     * case-sensitive lookup means the exact spelling must match the writer.
     */
    public static final String KEY_FAV = "FavKey";
    public static final String KEY_FAV_POI_NAME = "fav_poi_name";
    public static final String KEY_IS_VOICE_SEARCH = "is_voice_search";
    public static final String KEY_ACC_FLAG = "acc_flag";
    public static final String KEY_COMMENT_NUM = "CommentNum";
    public static final String KEY_IMAGE_URL = "ImageUrl";
    public static final String KEY_ITS_EVENT_TITLE = "ItsEventTitle";
    public static final String KEY_ITS_EVENT_START_TIME = "ItsEventStartTime";
    public static final String KEY_ITS_EVENT_END_TIME = "ItsEventEndTime";
    public static final String KEY_ITS_EVENT_DETAIL = "ItsEventDetail";

    public static final String KEY_PLACE_TITLE = "place_title";
    public static final String KEY_T = "t";
    /**
     * Value has no separators, unlike most other keys in this class.
     */
    public static final String KEY_THEMEMAP_POI_JSON = "thememappoijson";
    public static final String KEY_IS_RECOMMAND = "isRecommand";
    public static final String KEY_SUBWAY_FROM = "SubwayFrom";

    public static final String KEY_IS_FROM_OR_POI = "IsFromOrPoi";

    public static final String KEY_PLACE_TYPE = "place_type";

    /**
     * 是否搜当前区域，true：区域 false：表示全市
     */
    public static final String KEY_IS_MAP_BOUND_SEARCH = "is_map_bound_search";

    /**
     * Short lowercase values; fromfav and havafav are distinct strings despite their similar
     * spelling.
     */
    public static final String KEY_TEL = "tel";
    public static final String KEY_MARK_BACK = "mark_back";
    public static final String KEY_FROMFAV = "fromfav";
    public static final String KEY_HAVAFAV = "havafav";
    public static final String KEY_INDEX = "index";

    // 是获取自己的位置信息还是获取中心点的位置信息
    public static final String KEY_IS_MY_LOC = "is_my_loc";
    public static final String KEY_AR_MODE = "arMode";
    /**
     * subway module keys *
     */
    public static final String KEY_SUBWAY = "subway";

    public static final String KEY_POI_TYPE = "poi_type";

    /**
     * KEY_SEARCH_BOX_ALT holds the same string search_box.
     */
    public static final String KEY_SEARCH_BOX = "search_box";
    public static final String KEY_FROM_JSON = "from_json";

    public static final String KEY_FROM_THEMEMAP = "fromthememap";

    public static final String KEY_FROM_TRAVEL = "fromtravel";

    /**
     * The poideep group concatenates words with no separator, so lookups must use that exact form.
     */
    public static final String KEY_POIDEEP_TYPE = "poideeptype";

    public static final String KEY_POIDEEP_COLOR = "poideepcolor";

    public static final String KEY_POIDEEP_ABBR = "poideepabbr";
    public static final String KEY_POIDEEP_TERMINAL = "poideepterminal";
    public static final String KEY_POIDEEP_FIRST = "poideepfirst";
    public static final String KEY_POIDEEP_LAST = "poideeplast";
    public static final String KEY_POIDEEP_EXIT_NAME = "poideepexitname";
    public static final String KEY_POIDEEP_EXIT_ROUND = "poideepexitround";

    /**
     * 详情页key，链接名称
     */
    public static final String KEY_POIDEEP_TITLE_LINK = "poideeptitlelink";
    /**
     * 详情页value，链接名称
     */
    public static final String KEY_POIDEEP_VALUE_LINK = "poideepvaluelink";
    public static final String KEY_POIDEEP_TITLE = "poideeptitle";
    public static final String KEY_POIDEEP_VALUE = "poideepvalue";
    public static final String KEY_PLACE_DEEP_URL = "placedeepurl";

    /**
     * 中心点坐标Y
     */
    public static final String KEY_CENTER_PT_Y = "center_pt_y";

    public static final String KEY_COM_TITLE = "com_title";

    /**
     * Kept separate from center_pt_x and center_pt_y, so both centres can coexist in one Bundle.
     */
    public static final String KEY_ORG_SEARCH_CENTER_X = "org_search_center_x";
    public static final String KEY_ORG_SEARCH_CENTER_Y = "org_search_center_y";

    /**
     * 是否是从小地图结束导航跳过来的
     */
    public static final String KEY_IS_FROM_MINI_MAP = "is_from_mini_map";
    /**
     * 小地图结束导航跳到搜索页用于定制化title的key
     */
    public static final String KEY_MINI_MAP_TITLE = "mini_map_title";

    public static final String KEY_NEED_REFRESH = "need_refresh";

    /**
     * readNearbyFlags reads this one key into two fields, isFromNearby and isFromNearbyAlt.
     */
    public static final String KEY_IS_FROM_NEARBY = "is_from_nearby";

    public static final String KEY_LDATA = "ldata";
    /**
     * When true, SearchParams2 additionally reads ext params, the four corner keys, keyword and
     * city name in readMapBundle.
     */
    public static final String KEY_FROM_OPENAPI = "from_openapi";
    public static final String KEY_IS_FROM_LIST_RECOMMEND_DETAILS = "is_from_listRecommendDetails";

    public static final String KEY_ANIM_POSITION = "anim_position";

    public static final String KEY_NEARBY_BOARD = "nearby_board";

    /**
     * Same string as KEY_SEARCH_BOX, so writing through either name overwrites the other.
     */
    public static final String KEY_SEARCH_BOX_ALT = "search_box";

    public static final String KEY_POI_DETAIL = "poi_detail";

    public static final String KEY_POI_LIST = "poi_list";
    public static final String KEY_TARGET = "target";
    /**
     * 来源
     */
    public static final String KEY_CATEGORY_FROM = "category_from";
    /**
     * readMapBundle casts the serializable stored here to Map<String, Object>, so a writer must
     * store such a map.
     */
    public static final String KEY_EXT_PARAMS = "ext_params";
    public static final String KEY_FROM = "from";
    public static final String KEY_ENTERING_FROM = "entering_from";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_EXT = "ext";

    public static final String KEY_TAKEOUT = "takeout";

    public static final String KEY_JUMP_TO_SHOP_MENU_PAGE = "jump_to_shop_menu_page";

    /**
     * A dotted package-style value rather than a snake_case key, like INTERNATIONAL_PACKAGE below.
     */
    public static final String BUS_PACKAGE = "map.android.baidu.bus";
    public static final String KEY_TIME_TABLE = "time_table";
    public static final String KEY_BUS_SEARCH_CHANNEL = "bus_search_channel";

    /**
     * International module keys
     */
    public final static  String INTERNATIONAL_PACKAGE = "map.android.baidu.international";
    /**
     * International page keys use the international_ prefix, which keeps them distinct from the
     * domestic poi detail key.
     */
    public static final String KEY_INTERNATIONAL_TOURIST_BUS_MAINPAGE = "international_tourist_bus_mainpage";
    public static final String KEY_INTERNATIONAL = "international";
    public static final String KEY_INTERNATIONAL_POI_DETAIL_PAGE = "international_poi_detail_page";

    public static final String KEY_CATERBOOKING = "caterbooking";
    /**
     * 酒店
     */
    public static final String KEY_HOTEL = "hotel";

    /**
     * Duplicate of KEY_PANO's value, declared again next to the street-view keys.
     */
    public static final String KEY_PANO_ALT = "pano";
    /**
     * 街景
     */
    public static final String KEY_STREET_SCAPE_PAGE = "street_scape_page";
    /**
     * 室内街景
     */
    public static final String KEY_INDOOR_SCAPE_PAGE = "indoor_scape_page";

    /**
     * Same value as KEY_CATER_ALT above.
     */
    public static final String KEY_CATER = "cater";
    public static final String KEY_CATER_SEARCH_CHANNEL = "cater_search_channel";
    public static final String KEY_MOVIE_TICKET_PAGE = "movie_ticket_page";
    /**
     * 切换违章库输入界面
     */
    public static final String KEY_VIOLATION_INPUT_PAGE = "violation_input_page";

    /**
     * Static nested holder, referenced as SearchKeys.BackKeys; its values use capitalised words
     * with no separators.
     */
    public static class BackKeys {
        public static final String KEY_IS_BACK_ENABLE   = "IsBackEnable";
        public static final String KEY_BACK_FROM_SEARCH = "BackFromSearch";
        public static final String KEY_BACK_FROM_JSON   = "BackFromJson";
        public static final String KEY_BACK_SEARCH_TYPE = "BackSearchType";
        public static final String KEY_BACK_POI_INDEX   = "BackPoiIndex";
        public static final String KEY_BACK_POI_UID   = "BackPoiUid";

        public static final String KEY_UPLOAD_PIC_SUCCESS ="UploadPicSuccess";
    }
}
