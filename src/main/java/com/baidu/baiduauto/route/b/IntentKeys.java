/*
 * String constants that name pages, entry points and the argument keys under which nearby-search
 * and POI data travel between screens. Senders and receivers match on these exact string values,
 * so changing a value breaks any code that still uses the old text.
 */
package com.baidu.baiduauto.route.b;

public class IntentKeys {

    public static final String MAP_FRAME_PAGE = "MapFramePage";
    public static final String NEARBY_ENTRANCE_ACTIVITY = "NearbyEntranceActivity";
    public static final String NEARBY_SHORTCUT_ENTRANCE = "NearbyShortcutEntrance";
    public static final String NEARBY_PAGE = "NearbyPage";
    public static final String PAGE_TAG = "pagetag";
    public static final String POI_POINT = "poipoint";
    public static final String WHERE_FROM = "wherefrom";
    public static final String MOVIE_SHORTCUT = "movie_shortcut";
    public static final String MY_LOC = "myloc";

    public static final String KEY = "key";

    public static final String DIRECT_NEARBYSEARCH_KEY = "direct_nearbysearch_key";

    public static final String NEARBY_SEARCH_RADIUS = "nearby_search_radius";

    public static final String POI_SEARCH_MORE = "poi_search_more";

    public static final String POI_CARD_NEAR_SEARCH = "poi_card_near_search";

    public static final String NEARBY_SUG_MORE = "nearby_sug_more";

    public static final String QUICK_SEARCH_MORE = "quick_search_more";

    public static final String OPENAPI_COMMAND = "openapicommend";
}
