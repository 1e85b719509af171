/*
 * Runs keyword, suggestion and open-API place searches, receives their results through overridden
 * callbacks, and turns the stored results into Bundles that open result pages. Each callback keeps
 * its result in a public field and posts a message with its own code to the handler given to
 * setHandler, so the receiver reads the field on the main looper. readSearchArguments fills the
 * shared searchParams from the map state, the current location and the caller's Bundle;
 * startSearch and the bundle builders then read it. Several builders also read the last poiResult
 * delivered by a callback, not only their argument. saveSearchHistory stores the pending
 * suggestion once and then clears it.
 */
package com.baidu.baidumaps.poi.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baiduauto.poi.AutoPoiPage;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.common.event.CitySwitchEvent;
import com.baidu.baidumaps.history.poi.facade.PoiHistoryFacade;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.request.RouteRequestManager2;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.IndoorMapInfo;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public class PoiSearchController extends PoiCommonController {

    /**
     * Upper bound on the history title handed to the logger in saveSearchHistory; a 40-character
     * title is logged as its first 31 characters.
     */
    public static final int MAX_HISTORY_KEY_LENGTH = 31;

    /**
     * Mutable parameters of the search in progress. readSearchArguments and startSearch write
     * them, and the bundle builders copy them into page arguments. One instance lives in
     * searchParams and is reused across searches.
     */
    public class SearchState {

        /**
         * Replaced by readSearchArguments with the current map bound, or rebuilt from the four
         * corner points for open-API calls.
         */
        public MapBound mapBound = null;

        public boolean isVoiceSearch = false;

        public boolean isDirectSearch = false;

        public boolean isFromNearby = false;

        public boolean isFromMyLocNearby = false;

        public boolean isFromNearbyPoi = false;

        public boolean isFromNearbyKuang = false;

        /**
         * Map level from the map info, cast to int.
         */
        public int mapLevel;

        /**
         * Longitude of the current location cast to int. It is replaced by center_pt_x for nearby,
         * open-API or direct area searches when both center values are non-zero.
         */
        public int locX;

        public int locY;

        /**
         * Copied as given from center_pt_x, where 0 means the key was absent.
         */
        public int centerX;

        public int centerY;

        /**
         * Center city of the map. When no cityName was given, startSearch sends it as a decimal
         * string.
         */
        public int cityId;

        public boolean hasMapBound = false;

        public boolean isFromOpenApi = false;

        public boolean isSdk = false;

        public String searchKey = "";

        /**
         * Set to true when search_key is supplied, then cleared for nearby and open-API searches.
         */
        public boolean hasSearchKey = true;

        /**
         * Set by startSearch for nearby open-API searches. It makes buildPoiBundle and
         * buildPoiDetailBundle add the search radius.
         */
        public boolean isNearbySearch = false;

        public boolean forceSearch = false;

        /**
         * Taken from the sticky CitySwitchEvent if one is posted, otherwise from the last located
         * city code.
         */
        public int cityCode;

        public String cityName = null;

        /**
         * Optional extra request parameters read from ext_params. An entry "from" equal to "push"
         * makes builders tag the page with search_from.
         */
        public Map<String, Object> extParams = null;

        /**
         * Default radius, kept unless search_radius is passed for a direct area or open-API
         * search.
         */
        public int searchRadius = 5000;

        public String nearbyName = null;

        public boolean isDirectAreaSearch = false;

        public String operateHint = null;

        public Bundle extBundle;

        /**
         * Suggestion waiting to be written to history. saveSearchHistory consumes it and sets it
         * back to null.
         */
        public SuggestionHistoryInfo suggestion;
    }

    /**
     * Target of every result message. It is set through setHandler.
     */
    public MainLooperHandler handler;

    public CityListResult cityListResult;

    public SpecialResult specialResult;

    public PoiResult poiResult;

    public String suggestionJson;

    public String searchJson;

    public String routeJson;

    public SusvrResponse susvrResponse;

    public List<FavHistoryInfo> favHistoryList;

    public SearchLauncher searchLauncher;

    public SearchState searchParams = new SearchState();

    public CityInfo cityInfo;

    private static final String TAG = "PoiSearchController";

    public static final String CATEGORY_HOTEL = "hotel";

    /**
     * Regular expression matching one markup tag, such as a font opening tag, from '<' up to the
     * first following '>'.
     */
    public static final String HTML_TAG_PATTERN = "<[^>]*>";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NEARBY = 1;
    public static final int TYPE_AREA = 2;
    public static final int TYPE_CITY = 3;

    // =========================================================================================
    // ----------------------------------- SearchLstener -----------------------------------------
    // =========================================================================================

    @Override
    public void onSpecialResult(SpecialResult specialResult) {
        // Keeps the result before posting, so the handler reads specialResult when message 106
        // arrives.
        super.onSpecialResult(specialResult);
        this.specialResult = specialResult;
        Message.obtain(handler, 106).sendToTarget();
    }

    @Override
    public void onKeywordResult(String json, int type) {
        // The keyword JSON travels in msg.obj and the type in arg1, so no field is kept for this
        // result.
        super.onKeywordResult(json, type);
        Message msg = Message.obtain(handler, 110);
        msg.arg1 = type;
        msg.obj = json;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCityInfo(CityInfo cityInfo) {
        super.onCityInfo(cityInfo);
        this.cityInfo = cityInfo;
        Message.obtain(handler, 107).sendToTarget();
    }

    @Override
    public void onSuggestResult(String json, int type) {
        // Only the type goes in the message; the receiver reads the JSON from suggestionJson.
        super.onSuggestResult(json, type);
        this.suggestionJson = json;
        Message msg = Message.obtain(handler, 105);
        msg.arg1 = type;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onTextResult(String json) {
        super.onTextResult(json);
        // Stored for buildRouteResultBundle, which parses this JSON.
        this.routeJson = json;
        Message.obtain(handler, 114).sendToTarget();
    }

    @Override
    public void onCityListResult(CityListResult cityListResult) {
        super.onCityListResult(cityListResult);
        // poiResult is dropped so that later builders and buildCorrectionQueries do not reuse a
        // result from an earlier search.
        this.cityListResult = cityListResult;
        this.poiResult = null;
        Message.obtain(handler, 102).sendToTarget();
    }

    @Override
    public void onRecommendResult(String json, int type) {
        super.onRecommendResult(json, type);
        // Stored for buildSearchResultBundle, which copies it into json_string.
        this.searchJson = json;
        Message msg = Message.obtain(handler, 104);
        msg.arg1 = type;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSearchLauncher(SearchLauncher searchLauncher) {
        // Stored only; unlike the other callbacks, no message is posted.
        super.onSearchLauncher(searchLauncher);
        this.searchLauncher = searchLauncher;
    }

    @Override
    public void onPoiResult(PoiResult poiResult) {
        super.onPoiResult(poiResult);
        // Later builders read this field for place name, display attribute and correction queries.
        this.poiResult = poiResult;
        Message.obtain(handler, 101).sendToTarget();
    }

    @Override
    public void onSusvrResponse(SusvrResponse response) {
        super.onSusvrResponse(response);
        this.susvrResponse = response;
        Message.obtain(handler, 100).sendToTarget();
    }

    // =========================================================================================
    // ----------------------------------- Business ----------------------------------------------
    // =========================================================================================

    public void setHandler(MainLooperHandler handler) {
        this.handler = handler;
    }

    /**
     * Builds a history entry from searchParams.suggestion and saves it through the helper and the
     * facade. If no suggestion is pending, nothing happens. Because the suggestion is cleared at
     * the end, a second call does nothing until a new one is set.
     */
    public void saveSearchHistory(boolean isSaveFloor) {
        if (searchParams.suggestion != null) {
            String content = searchParams.suggestion.getTitle();
            String subTitle = searchParams.suggestion.getSubtitle();

            FavHistoryInfo historyInfo = new FavHistoryInfo();
            historyInfo.addTimesec = String.valueOf(System.currentTimeMillis());
            historyInfo.bIsSync = false;
            historyInfo.nActionType = 3;
            historyInfo.nID = 0;
            historyInfo.nVersion = 0;
            historyInfo.strHisValue = content;
            historyInfo.l1c2Str = searchParams.suggestion.l1c2;
            historyInfo.searchQuery = searchParams.suggestion.searchQuery;
            historyInfo.cityId = searchParams.suggestion.cityId;

            // With isSaveFloor, the building and floor of an existing entry with the same title
            // are kept; the indoor block below may still replace them.
            if (isSaveFloor) {
                FavHistoryInfo oldFavHistoryInfo = PoiHistoryFacade.getPoiByKey(content);
                if (oldFavHistoryInfo != null) {
                    historyInfo.floorId = oldFavHistoryInfo.floorId;
                    historyInfo.buildingId = oldFavHistoryInfo.buildingId;
                }
            }

            // The focused indoor map overrides any floor copied from the old entry, because this
            // block runs second.
            if (IndoorFloorUitls.hasFloor()) {
                IndoorMapInfo info = MapViewFactory.getInstance().getMapView().getController()
                        .getFocusedBaseIndoorMapInfo();
                if (info != null) {
                    historyInfo.buildingId = info.getBuildingId();
                    historyInfo.floorId = info.getFloorId();
                }
            }
            if (!TextUtils.isEmpty(subTitle)) {
                historyInfo.strHisExtraValue = subTitle;
            }
            if (!TextUtils.isEmpty(searchParams.suggestion.getFbid())) {
                historyInfo.fbid = searchParams.suggestion.getFbid();
            }
            if (!TextUtils.isEmpty(searchParams.suggestion.getBid())) {
                historyInfo.bid = searchParams.suggestion.getBid();
            }
            if (!TextUtils.isEmpty(searchParams.suggestion.getAddword())) {
                historyInfo.addWord = searchParams.suggestion.getAddword();
            }
            // Integer.MIN_VALUE marks a suggestion without a type, so sut is left at its default.
            if (searchParams.suggestion.getType() != Integer.MIN_VALUE) {
                historyInfo.sut = searchParams.suggestion.getType();
            }
            // The cut applies only to the string given to the logger; strHisValue was already set
            // from the full title.
            if (content != null && content.length() > MAX_HISTORY_KEY_LENGTH) {
                content = content.substring(0, MAX_HISTORY_KEY_LENGTH);
            }
            // Without a search-history instance nothing is saved, but the suggestion is still
            // cleared below.
            if (FavoriteHistory.getSearchHistoryInstance() != null) {
                HomeSearchHelper.saveHistoryInfo(historyInfo);
                PoiHistoryFacade.addPoiHistory(historyInfo);
                PoiHistoryLogger.logHistoryInsert(content, historyInfo);
            }
            searchParams.suggestion = null;
        }
    }

    private static final int MAX_KEYWORD_LENGTH = 99;
    private static final int MAX_KEYWORD_LENGTH_LOOSE = 100;

    /**
     * Trims the keyword and sends a suggestion request through SearchControl, with the result
     * going to response. For example, "  cafe " is sent as "cafe". An empty keyword, or one longer
     * than 99 characters after trimming, returns without any request or callback. keyword must be
     * non-null.
     */
    public void requestSuggestion(String keyword, int suggstionLevel, int minCityId, MapBound mb,
            int mapLevel, Point locPt, SearchResponse response) {
        keyword = keyword.trim();
        int keywordLength = keyword.length();
        if (keywordLength == 0 || keywordLength > MAX_KEYWORD_LENGTH) {
            return;
        }
        // The wrapper takes the nearby flag as an int: 1 when the search came from nearby,
        // otherwise 0.
        int isNearBySearch = 0;
        if (searchParams.isFromNearby) {
            isNearBySearch = 1;
        }

        // Marks the send time so the suggestion timing step can be measured against the reply.
        PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_SugTime",
                "RequestSend", SystemClock.elapsedRealtime());
        SearchControl.searchRequest(new SuggestionSearchWrapper(keyword, suggstionLevel, minCityId,
                mb, mapLevel, locPt, isNearBySearch), response);
    }

    /**
     * Prints a long as an unsigned decimal. Its eight bytes, most significant first, go into a
     * BigInteger with signum 1, so the sign bit counts as value. For example, -1 gives
     * 18446744073709551615 and 5 gives 5.
     */
    public static String toUnsignedString(long l1c2) {
        return new BigInteger(1, new byte[] {
            (byte) (l1c2 >> 56), (byte) (l1c2 >> 48), (byte) (l1c2 >> 40), (byte) (l1c2 >> 32),
            (byte) (l1c2 >> 24), (byte) (l1c2 >> 16), (byte) (l1c2 >> 8), (byte) (l1c2 >> 0)
        }).toString();
    }

    /**
     * 关键词为空时整段标题置灰，否则仅在标题以关键词开头时将关键词部分置灰
     */
    public String wrapHighlight(String title, String keyword) {
        // Worked example: title "coffee shop" with keyword "coffee" gives the font tag, then
        // "coffee</font> shop". A title equal to the keyword gets the closing tag at the end. A
        // title that does not start with the keyword is returned unchanged. Both arguments must be
        // non-null.
        StringBuilder sb = new StringBuilder(title);
        if (keyword.length() == 0) {
            sb.append("</font>");
            sb.insert(0, "<font color=\"#333333\">");
            return sb.toString();
        }
        if (sb.indexOf(keyword) == 0) {
            if (sb.length() == keyword.length()) {
                sb.append("</font>");
            } else {
                sb.insert(keyword.length(), "</font>");
            }
            sb.insert(0, "<font color=\"#333333\">");
        }
        return sb.toString();
    }

    /**
     * When true, openPoiList and openPoiPanel ask the next page to return a voice intent response.
     */
    private boolean voiceEntrance;

    public void setVoiceEntrance(boolean isVoiceEntrance) {
        voiceEntrance = isVoiceEntrance;
    }

    /**
     * Refreshes searchParams from the live map and location, then from args. Missing boolean keys
     * read as false and missing ints as 0. When args is null, flags from the previous call are
     * left as they were.
     */
    public void readSearchArguments(Bundle args) {
        searchParams.mapBound = new MapBound();
        final MapInfo sdkMapInfo = MapInfoProvider.getMapInfo();

        searchParams.mapBound = sdkMapInfo.getMapBound();
        searchParams.mapLevel = (int) sdkMapInfo.getMapLevel();
        searchParams.cityId = sdkMapInfo.getMapCenterCity();
        final LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        // Coordinates are truncated to int, so any fractional part of the location is lost.
        searchParams.locX = (int) loc.longitude;
        searchParams.locY = (int) loc.latitude;

        CitySwitchEvent event = BMEventBus.getInstance().getStickyEvent(CitySwitchEvent.class);
        if (event != null) {
            searchParams.cityCode = event.getCityCode();
        } else {
            searchParams.cityCode = GlobalConfig.getInstance().getLastLocationCityCode();
        }

        if (args != null) {
            searchParams.isDirectSearch = args.getBoolean("is_direct_search");
            // is_direct_search and is_direct_area_search are removed after reading, so a second
            // call with the same Bundle sees them as absent.
            args.remove("is_direct_search");

            // 搜索框语音搜索
            searchParams.isVoiceSearch = false;

            // A search_from of "voice" wins over the is_voice_search flag.
            if ("voice".equals(args.getString("search_from"))) {
                searchParams.isVoiceSearch = true;
            } else {
                searchParams.isVoiceSearch = args.getBoolean("is_voice_search");
            }
            searchParams.isDirectAreaSearch = false;
            if (args.containsKey("is_direct_area_search")) {
                searchParams.isDirectAreaSearch = args.getBoolean("is_direct_area_search");
                args.remove("is_direct_area_search");
                // search_radius is read here only for direct area searches; open-API calls read it
                // again below.
                if (args.containsKey("search_radius")) {
                    searchParams.searchRadius = args.getInt("search_radius");
                }
            }
            int centerXFromPrefer = args.getInt("center_pt_x");
            int centerYFromPrefer = args.getInt("center_pt_y");
            searchParams.centerX = args.getInt("center_pt_x");
            searchParams.centerY = args.getInt("center_pt_y");

            searchParams.isFromNearby = false;
            searchParams.isFromNearby = args.getBoolean("is_from_nearby");
            searchParams.isFromNearbyPoi = false;
            searchParams.isFromNearbyPoi = args.getBoolean("is_from_nearby_poi");
            searchParams.isFromNearbyKuang = false;
            searchParams.isFromNearbyKuang = args.getBoolean("is_from_nearby_kuang");
            searchParams.isFromMyLocNearby = false;
            searchParams.isFromMyLocNearby = args.getBoolean("is_from_myloc_nearby");
            searchParams.hasMapBound = false;
            searchParams.isSdk = false;
            searchParams.isSdk = args.getBoolean("is_sdk");

            searchParams.isFromOpenApi = false;
            searchParams.isFromOpenApi = args.getBoolean("from_openapi");

            searchParams.operateHint = args.getString("opearte_hint_txt", "");

            // searchKey keeps its earlier value when the key is absent.
            if (args.containsKey("search_key")) {
                searchParams.searchKey = args.getString("search_key");
                searchParams.hasSearchKey = true;
            }

            // 周边、开放接口或区域直搜时，以传入的中心点作为定位坐标
            if (((searchParams.isFromNearby && centerXFromPrefer != 0 && centerYFromPrefer != 0))
                    || ((searchParams.isFromOpenApi && centerXFromPrefer != 0
                            && centerYFromPrefer != 0))
                    || (searchParams.isDirectAreaSearch && centerXFromPrefer != 0
                            && centerYFromPrefer != 0)) {
                searchParams.locX = centerXFromPrefer;
                searchParams.locY = centerYFromPrefer;
            }

            // Nearby searches are led by nearby_name rather than the typed key.
            if (searchParams.isFromNearby) {
                searchParams.hasSearchKey = false;
                searchParams.nearbyName = args.getString("nearby_name");
            }
            if (searchParams.isFromOpenApi) {
                int ltx, lty;
                // A fresh bound replaces the map bound; corner keys that are missing give 0
                // coordinates.
                searchParams.mapBound = new MapBound();

                ltx = args.getInt("left_bottom_pt_x");
                lty = args.getInt("left_bottom_pt_y");
                searchParams.mapBound.setLeftBottomPt(ltx, lty);

                ltx = args.getInt("right_top_pt_x");
                lty = args.getInt("right_top_pt_y");
                searchParams.mapBound.setRightTopPt(ltx, lty);

                searchParams.cityName = null;
                if (args.containsKey("city_name")) {
                    searchParams.cityName = args.getString("city_name");
                }
                if (args.containsKey("search_radius")) {
                    searchParams.searchRadius = args.getInt("search_radius");
                }
                if (args.containsKey("ext_params")) {
                    Object obj = args.getSerializable("ext_params");
                    searchParams.extParams = (Map<String, Object>) obj;
                }
                // Read even if absent, in which case searchKey becomes null; startSearch turns
                // null into "".
                searchParams.searchKey = args.getString("search_key");
                searchParams.hasSearchKey = false;
            }
        }
    }

    /**
     * Sends a request only for open-API searches. The key is trimmed and checked for length 1 to
     * 99. A valid key sends an area request for nearby searches and a one-search request
     * otherwise. After sending, isFromOpenApi is reset, so a repeated call sends nothing. An
     * invalid key dismisses the progress dialog, shows a toast and leaves the flag set.
     */
    public void startSearch(Context context, SearchResponse response) {
        // 发起对应的请求
        if (searchParams.isFromOpenApi) {
            if (!searchParams.isFromNearby) {

                // For open-API searches that are not nearby, the current location replaces any
                // center point that readSearchArguments placed in locX/locY.
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);

                searchParams.locX = (int) locData.longitude;
                searchParams.locY = (int) locData.latitude;

            }
            searchParams.searchKey = searchParams.searchKey == null ? ""
                    : searchParams.searchKey.trim();
            if (searchParams.searchKey.length() == 0
                    || searchParams.searchKey.length() > MAX_KEYWORD_LENGTH) {
                MProgressDialog.dismiss();
                MToast.show(BaiduMapApplication.getInstance().getApplicationContext(),
                        "搜索关键字超过最大长度" + MAX_KEYWORD_LENGTH);
            } else {
                if (searchParams.isFromNearby) {
                    MapBound mapbound = MapInfoProvider.getMapInfo().getMapBound();
                    // Set before sending, so the bundle builders add search_radius for this
                    // search.
                    searchParams.isNearbySearch = true;
                    SearchControl.searchRequest(new AreaSearchWrapper(searchParams.searchKey,
                            searchParams.cityId, searchParams.mapBound, new Point(searchParams.locX,
                                    searchParams.locY), searchParams.extParams), response);
                } else {
                    // A city name from the caller is preferred; otherwise the map center city id
                    // is sent as text.
                    if (searchParams.cityName != null) {
                        SearchControl.searchRequest(new OneSearchWrapper(searchParams.searchKey,
                                searchParams.cityName, searchParams.mapBound, new Point(
                                        searchParams.locX, searchParams.locY),
                                searchParams.extParams), response);
                    } else {
                        SearchControl.searchRequest(new OneSearchWrapper(searchParams.searchKey,
                                String.valueOf(searchParams.cityId), searchParams.mapBound,
                                new Point(searchParams.locX, searchParams.locY),
                                searchParams.extParams), response);
                    }
                }
                searchParams.isFromOpenApi = false;
            }
        }
    }


    /**
     * 根据搜索状态构造结果页参数
     * 
     * @return Bundle Bundle
     */
    public Bundle buildRouteResultBundle(int type) {
        // Parses routeJson from onTextResult into a CommonSearchParam. The parsed parameters go to
        // RouteSearchController, while the Bundle carries only hasRouteResult and the route type.
        // A pending navigation in the route session is started before returning.
        String json = routeJson;

        CommonSearchParam sp = new CommonSearchParam();
        RouteManager.getInstance().parseSearchParam(json, type, true, sp);

        Bundle bundle = new Bundle();

        // 替换参数传递方式
        RouteSearchController.getInstance().setRouteSearchParam(sp);

        bundle.putBoolean("hasRouteResult", true);
        bundle.putInt("routeType", type);
        if (RouteSession.getInstance().isNaviPending()) {
            NaviLauncher.getInstance().startPendingNavi();
        }
        return bundle;
    }

    /**
     * 根据搜索状态构造结果页参数
     */
    public void openSearchResult(Context context, int type) {
        buildSearchResultBundle(type);
    }

    public Bundle buildSearchResultBundle(int type) {

        // JSON from the last onRecommendResult; the page receives it together with the result
        // type.
        String json = searchJson;

        Bundle bundle = new Bundle();

        bundle.putString("json_string", json);
        bundle.putInt("result_type", type);

        onSearchFinished();

        return bundle;
    }

    public void goBack() {
        clearRouteState();
    }

    public void clearRouteState() {
        // Drops queued route requests before signalling that the search has finished.
        RouteRequestManager2.getInstance().clearRequests(10);
        onSearchFinished();
    }

    /**
     * buildCityBundle returns null until onCityInfo has stored a city, so the map page then gets a
     * null argument Bundle.
     */
    public void openMapFrame(Context context) {
        Bundle bundle = buildCityBundle(context);

        onSearchFinished();

        TaskManagerFactory.getTaskManager().navigateTo(context, MapFramePage.class.getName(),
                bundle);
    }

    /**
     * 构造MapFrame的参数
     */
    public Bundle buildCityBundle(Context context) {
        // Reads the city from the last onCityInfo. Only the search key goes into the Bundle.
        CityInfo cityInfo = this.cityInfo;
        if (cityInfo == null) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchParams.searchKey);
        int level = cityInfo.mLevel;

        return bundle;
    }

    /**
     * Builds the list Bundle and nests the detail Bundle under mapbundle, then opens the route
     * result list page. The nested Bundle may be null when the result has no contents and no
     * addresses. poiResult must be non-null, because buildPoiBundle reads its option. The SDK hook
     * runs last for SDK searches.
     */
    public void openPoiList(PoiResult poiResult, int searchType, Context context,
            String idlVoiceSearchDomain) {

        if (!needsRedirect()) {
            Bundle bundle = buildPoiBundle(poiResult);

            Bundle mapbundle = buildPoiDetailBundle(poiResult, searchType, context);
            bundle.putBundle("mapbundle", mapbundle);

            if (!TextUtils.isEmpty(idlVoiceSearchDomain)) { // 语音搜索
                bundle.putString("voiceSearchDomain", idlVoiceSearchDomain);
            }
            if (voiceEntrance) {
                bundle.putBoolean("return_voice_intent_response", true);
            }

            if (bundle != null) {
                TaskManagerFactory.getTaskManager().navigateTo(context,
                        AutoRouteResultListPage.class.getName(), bundle);
            }
        }
        if (searchParams.isSdk) {
            onSdkSearchFinished();
        }
    }

    /**
     * Same pairing as openPoiList without navigation. The nested detail Bundle is always built
     * with search type 11.
     */
    public Bundle buildPoiListBundle(PoiResult poiResult, int searchType, Context context) {
        Bundle bundle = buildPoiBundle(poiResult);

        Bundle mapbundle = buildPoiDetailBundle(poiResult, 11, context);
        bundle.putBundle("mapbundle", mapbundle);

        return bundle;
    }

    /**
     * Rebuilds list arguments from the cached search result stored under key 1. It copies the
     * cached result type into resultType and casts the cached message to PoiResult. Returns null
     * when nothing is cached.
     */
    public Bundle buildCachedResultBundle() {
        Bundle bundle = null;
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);

        if (item != null) {
            resultType = item.resultType;
            PoiResult poiResult = (PoiResult) item.messageLite;
            bundle = buildPoiBundle(poiResult);

            bundle.putInt("searchdispattr", 4);
        }

        return bundle;
    }

    public boolean needsRedirect() {
        if (poiResult != null && poiResult.hasPlaceInfo()) {
            poiResult.getPlaceInfo().getDDataType();
        }

        if (searchParams.extParams != null) {
            final String from = "push";
            if (TextUtils.equals(from, searchParams.extParams.get("from") + "")) {

            }
        }

        if (searchParams.isNearbySearch || searchParams.isDirectAreaSearch || searchParams.isSdk) {

        }

        return false;
    }

    /**
     * Builds list-page arguments. place_name and dispattr come from the last delivered
     * this.poiResult; is_addr and is_addr_precise come from the argument. poiResult must be
     * non-null. Records the list page start time and signals completion before returning.
     */
    public Bundle buildPoiBundle(PoiResult poiResult) {
        Bundle bundle = new Bundle();

        // 地点类型与展示属性取自最近一次的检索结果
        String placeName = null;
        int dispattr = 0;
        if (this.poiResult != null && this.poiResult.hasPlaceInfo()) {
            placeName = this.poiResult.getPlaceInfo().getDDataType();
        }
        if (this.poiResult != null && this.poiResult.getOption() != null) {
            dispattr = this.poiResult.getOption().getDispAttr();
        }

        bundle.putBoolean("is_sdk", searchParams.isSdk);
        bundle.putString("place_name", placeName);
        bundle.putString("search_key", searchParams.searchKey);
        bundle.putInt("page_index", 0);
        bundle.putInt("result_key", 1);

        // Corner points are written only when a bound exists; otherwise the page sees no corner
        // keys.
        if (searchParams.mapBound != null) {
            bundle.putInt("left_bottom_pt_x", searchParams.mapBound.leftBottomPt.getIntX());
            bundle.putInt("left_bottom_pt_y", searchParams.mapBound.leftBottomPt.getIntY());
            bundle.putInt("right_top_pt_x", searchParams.mapBound.rightTopPt.getIntX());
            bundle.putInt("right_top_pt_y", searchParams.mapBound.rightTopPt.getIntY());
        }
        bundle.putInt("map_level", searchParams.mapLevel);
        bundle.putInt("loc_x", searchParams.locX);
        bundle.putInt("loc_y", searchParams.locY);
        bundle.putInt("center_pt_x", searchParams.centerX);
        bundle.putInt("center_pt_y", searchParams.centerY);

        // SDK searches are treated as nearby here, so they also carry search_radius.
        if (searchParams.isNearbySearch || searchParams.isSdk) {
            bundle.putInt("search_radius", searchParams.searchRadius);
            bundle.putBoolean("is_nearby_search", true);
        } else {
            bundle.putBoolean("is_nearby_search", false);
        }
        // Null when the last result has no corrections.
        bundle.putStringArray("errorCorrection", buildCorrectionQueries());

        if (searchParams.forceSearch) {
            bundle.putBoolean("is_force_search", true);
        }

        // Concatenation with "" turns a missing "from" value into the text "null", which does not
        // match "push".
        if (searchParams.extParams != null && TextUtils.equals("push",
                searchParams.extParams.get("from") + "")) {
            bundle.putString("search_from", "push");
        }

        bundle.putBundle("extBundle", searchParams.extBundle);
        bundle.putInt("dispattr", dispattr);

        if (poiResult.getOption() != null && poiResult.getOption().getOpAddr()) {
            bundle.putBoolean("is_addr", true);
            if (poiResult.getAddrsCount() > 0) {
                PoiResult.Addrs addrs = poiResult.getAddrs(0);
                bundle.putBoolean("is_addr_precise", addrs.getPrecise() != 0);
            }
        }

        PerformanceMonitor.getInstance().addStartTime("PoiListPG",
                System.currentTimeMillis());
        notifyFinished();
        return bundle;
    }

    public void openSpecialPage(Context context) {
        Bundle bundle = buildSpecialBundle();
        if (bundle != null) {
            TaskManagerFactory.getTaskManager().navigateTo(context, MapFramePage.class.getName(),
                    bundle);
        }
    }

    /**
     * Returns null when no special result with content was received, or when X or Y is not a
     * number. Coordinates are parsed as doubles and truncated toward zero, so "1234.9" becomes
     * 1234 and "-3.7" becomes -3.
     */
    public Bundle buildSpecialBundle() {
        SpecialResult specialResult = this.specialResult;
        if (specialResult == null || !specialResult.hasContent()) {
            return null;
        }

        SpecialResult.Content content = specialResult.getContent();

        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchParams.searchKey);
        bundle.putInt("level", content.getLevel());
        try {
            bundle.putInt("ptx", (int) Double.parseDouble(content.getX()));
            bundle.putInt("pty", (int) Double.parseDouble(content.getY()));
        } catch (NumberFormatException e) {
            LogUtil2.log(TAG, e.getMessage());
            return null;
        }

        return bundle;
    }

    /**
     * Opens the place page in panel mode for the first content entry. Its uid, name and decoded
     * coordinates are added to the detail Bundle. When the detail Bundle is null, nothing is
     * opened, but the SDK hook still runs for SDK searches.
     */
    public void openPoiPanel(PoiResult poiResult, int searchType, Context context,
            String idlVoiceSearchDomain) {
        Bundle bundle = buildPoiDetailBundle(poiResult, searchType, context);
        if (bundle != null) {

            bundle.putString("poidmpstatus", "panel");
            bundle.putInt("searchdispattr", 4);
            if (poiResult.getContentsCount() > 0) {
                // The detail page shows and fetches the place it is given by these.
                PoiResult.Contents contents = poiResult.getContents(0);
                bundle.putString("uid", contents.getUid());
                bundle.putString("poi_name", contents.getName());
                // The geo string of the content is decoded into a point whose integer coordinates
                // are passed on.
                Point point = CoordinateUtilEx.getGeoPointFromString(contents.getGeo());
                bundle.putInt("poi_x", point.getIntX());
                bundle.putInt("poi_y", point.getIntY());
            }
            if (!TextUtils.isEmpty(idlVoiceSearchDomain)) { // 语音搜索
                bundle.putString("voiceSearchDomain", idlVoiceSearchDomain);
            }
            if (voiceEntrance) {
                bundle.putBoolean("return_voice_intent_response", true);
            }
            TaskManagerFactory.getTaskManager().navigateTo(context, AutoPoiPage.class.getName(), bundle);
        }
        if (searchParams.isSdk) {
            onSdkSearchFinished();
        }
    }

    /**
     * Panel variant of buildPoiDetailBundle; a null detail Bundle is returned as is.
     */
    public Bundle buildPoiPanelBundle(PoiResult poiResult, int searchType, Context context) {
        Bundle bundle = buildPoiDetailBundle(poiResult, searchType, context);

        if (bundle != null) {
            bundle.putString("poidmpstatus", "panel");
            bundle.putInt("searchdispattr", 4);
        }

        return bundle;
    }

    private static final String DETAIL_FAIL_MSG = "获取详情失败";

    /**
     * Shows the failure toast when poiResult is null.
     */
    public boolean checkDetailResult(PoiResult poiResult, Context context) {
        if (poiResult == null) {
            MToast.show(context, DETAIL_FAIL_MSG);
        } else {
            if (this.poiResult != null && this.poiResult.hasPlaceInfo()) {
                this.poiResult.getPlaceInfo().getDDataType();
            }
        }
        return false;
    }

    /**
     * Builds detail-page arguments from the first content, or from the first address if there is
     * no content. A null result, or one with neither contents nor addresses, shows a toast and
     * returns null. Only the successful paths call notifyFinished.
     */
    public Bundle buildPoiDetailBundle(PoiResult poiResult, int searchType, Context context) {
        Bundle bundle = new Bundle();
        if (poiResult == null) {
            MToast.show(context, DETAIL_FAIL_MSG);
            return null;
        }

        if (poiResult.getContentsCount() == 0) {
            if (poiResult.getAddrsCount() <= 0) {
                MToast.show(context, DETAIL_FAIL_MSG);
                return null;
            } else {
                PoiResult.Addrs addrs = poiResult.getAddrs(0);
                bundle.putString("poi_name", addrs.getName());
                bundle.putString("poi_addr", addrs.getAddr());
                Point point = CoordinateUtilEx.getGeoPointFromString(addrs.getGeo());
                bundle.putInt("poi_x", point.getIntX());
                bundle.putInt("poi_y", point.getIntY());
                bundle.putBoolean("search_addr", true);

                // 标记精确地址
                if (poiResult.getOption() != null && poiResult.getOption().getOpAddr()) {
                    bundle.putBoolean("is_addr", true);
                    bundle.putBoolean("is_addr_precise", addrs.getPrecise() != 0);
                    bundle.putString("search_key", searchParams.searchKey);
                }
            }
        } else {
            List<PoiResult.Contents> contentsList = poiResult.getContentsList();
            PoiResult.Contents contents = contentsList.get(0);
            bundle.putBoolean("search_box", true);

            // Clearing before adding leaves this result as the only entry in the resolver's list,
            // matching poi_index 0.
            SearchResolver.getInstance().getPoiResultList().clear();
            SearchResolver.getInstance().getPoiResultList().add(poiResult);

            bundle.putBoolean("is_poilist", true);
            bundle.putInt("search_type", searchType);
            bundle.putString("search_key", searchParams.searchKey);
            bundle.putInt("poi_index", 0);
            // Boolean flag from SearchUtil, passed as 1 or 0.
            bundle.putInt("acc_flag", SearchUtil.checkAccFlag(poiResult) ? 1 : 0);

            if (searchParams.isNearbySearch || searchParams.isDirectAreaSearch) {
                bundle.putBoolean("is_nearby_search", searchParams.isNearbySearch);
                bundle.putBoolean("is_direct_area_search", searchParams.isDirectAreaSearch);
                // The center keys get locX/locY here, whereas buildPoiBundle uses centerX/centerY
                // for the same keys.
                bundle.putInt("center_pt_x", searchParams.locX);
                bundle.putInt("center_pt_y", searchParams.locY);
                bundle.putInt("search_radius", searchParams.searchRadius);
            } else {
                bundle.putBoolean("is_nearby_search", false);
            }

            if (searchParams.extParams != null && TextUtils.equals("push",
                    searchParams.extParams.get("from") + "")) {
                bundle.putString("search_from", "push");
            }
            bundle.putBundle("extBundle", searchParams.extBundle);

            if (poiResult.getOption() != null && poiResult.getOption().getOpAddr()) {
                bundle.putBoolean("is_addr", true);
                if (poiResult.getAddrsCount() > 0) {
                    PoiResult.Addrs addrs = poiResult.getAddrs(0);
                    bundle.putBoolean("is_addr_precise", addrs.getPrecise() != 0);
                }
            }
        }

        notifyFinished();
        return bundle;
    }

    /**
     * Empty body; builders and clearRouteState call it once a result has been turned into page
     * arguments.
     */
    public void onSearchFinished() {

    }

    /**
     * Empty body; openPoiList and openPoiPanel call it after SDK searches.
     */
    public void onSdkSearchFinished() {

    }

    private void notifyFinished() {
        onSearchFinished();
    }

    /**
     * Copies the correction query strings of the last delivered poiResult, in order; for example,
     * two corrections give an array of length 2. Returns null, not an empty array, when there is
     * no result, no correction info or zero queries.
     */
    public String[] buildCorrectionQueries() {
        String[] correctionQueries = null;
        PoiResult poiResult = this.poiResult;
        if (poiResult != null && poiResult.hasCorrectionInfo()
                && poiResult.getCorrectionInfo().getCorrectionQuerysCount() > 0) {
            correctionQueries = new String[poiResult.getCorrectionInfo().getCorrectionQuerysCount()];
            for (int i = 0; i < poiResult.getCorrectionInfo().getCorrectionQuerysCount(); i++) {
                correctionQueries[i] = poiResult.getCorrectionInfo().getCorrectionQuerys(i)
                        .getQuery();
            }
        }
        return correctionQueries;
    }
}
