/*
 * Runs a point-of-interest keyword search started by voice input and routes its result to a list
 * page, a detail panel or a spoken reply. Arguments arrive as a Bundle through setSearchArgs,
 * which must be set before parseVoiceArgs or searchFromBundle reads it into static fields and the
 * shared PoiSearchController. sendSearchRequest builds the request parameter map and posts either
 * a one-box search or an area search through SearchControl, with searchCallback as the receiver. A
 * successful response is handed to the controller by result type; the controller holds
 * PoiMessageHandler, whose message 101 calls dispatchPoiResult on the singleton. Failures go to
 * handleSearchError, which turns them into spoken replies through VoiceSessionManager or into
 * toasts.
 */
package com.baidu.baidumaps.poisearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.baidumaps.poi.controller.PoiSearchController;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.common.search.SearchManager;
import com.baidu.mapframework.common.search.SearchResultCallback;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.component.comcore.manager.Session;
import com.baidu.mapframework.component.comcore.message.ComResponseHandler;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceDeviceUtil;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BusLineOverlay;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoicePoiSearch {
    /**
     * Single shared instance, created lazily by getInstance because the constructor is private.
     */
    private static VoicePoiSearch instance = null;
    
    private Session session;
    
    /**
     * Raw voice query text, set by parseVoiceArgs and copied into every request map built by
     * searchByKeyword.
     */
    public static String voiceQuery;
    
    /**
     * Speech session id, set by parseVoiceArgs and sent with each keyword search as "speechid".
     */
    public static String speechId;
    
    /**
     * Keyword in use. parseVoiceArgs replaces it only when the bundle holds a non-empty
     * "search_key", so an empty key keeps the previous search's keyword.
     */
    public static String searchKey;
    

    /**
     * One-shot flag: both parse methods set it, and the next sendSearchRequest adds "da_src" and
     * clears it, so only the first request after parsing carries that tag.
     */
    private boolean pendingBtSource = false;
    /**
     * Id returned by the latest SearchControl.searchRequest; every search path overwrites it.
     */
    private static int requestId;

    /**
     * Container activity captured once when the class loads; used for screen size and for every
     * page the controller opens.
     */
    private static Context containerContext = TaskManagerFactory.getTaskManager().getContainerActivity();

    private CitySuggestHelper cityHelper = new CitySuggestHelper();

    /**
     * Shared controller that holds searchParams, the latest poiResult, resultType and
     * cityListResult; static so the message handler and the inner helper reach it without the
     * instance.
     */
    public static PoiSearchController searchManager = new PoiSearchController();
    
    public  static PoiMessageHandler messageHandler;
    /**
     * Cleared after every navigation in dispatchPoiResult and openPoiResult.
     */
    private SparseArray<Bundle> pageBundles = new SparseArray<Bundle>();

    boolean enabled = true;

    private boolean waitingResult = false;

    private boolean searchRunning = false; 

    public String searchTitle = "";

    private boolean pageLoaded = false;

    public boolean isVoiceFlow = false;

    public boolean sugEnabled = false;

    /**
     * Arguments of the current voice search; both parse methods dereference it, so it must be
     * non-null when they run.
     */
    private Bundle searchArgs;
    /**
     * Bounds of the last area search, stored by sendSearchRequest.
     */
    private MapBound areaBound;
    private ComResponseHandler<?> responseHandler;

    public String voiceSearchDomain;
    public String filter;
    private String poiType;
    public String entrySource;
    private boolean voiceSmartMode;

    /**
     * Screen size read once per instance from the container activity.
     */
    int screenHeight = ScreenUtils.getScreenHeight(VoicePoiSearch.containerContext);
    int screenWidth = ScreenUtils.getScreenWidth(VoicePoiSearch.containerContext);

    private VoicePoiSearch() {
    }
    /**
     * Creates the handler and the instance on first use and re-attaches the handler to the
     * controller on every call, so result messages come back to dispatchPoiResult.
     */
    public static VoicePoiSearch getInstance() {
        if (messageHandler == null) {
            messageHandler = new PoiMessageHandler();
        }
        if (instance == null) {
            instance = new VoicePoiSearch();
        }
        searchManager.setHandler(messageHandler);
        
        return instance;
    }

    public void setResponseHandler(ComResponseHandler<?> responseHandler, Session session) {
        this.responseHandler = responseHandler;
        this.session = session;
    }

    public void setSearchArgs(Bundle bundle) {
        searchArgs = bundle;
    }

    public void clearSearchArgs() {
        searchArgs = null;
    }

    /**
     * Reads the arguments into the controller, asks for suggestions for "search_key" with the
     * controller's city, bound, level and centre, then at once sends the keyword search. Both
     * requests use searchCallback, so both responses pass through dispatchSearchResult.
     */
    public void searchFromBundle() {
        searchManager.setHandler(messageHandler);
        searchManager.readSearchArguments(searchArgs);
        pendingBtSource = true;
        searchKey = searchArgs.getString("search_key");
        searchManager.requestSuggestion(searchArgs.getString("search_key"), 0, 
                searchManager.searchParams.cityId,
                searchManager.searchParams.mapBound,
                searchManager.searchParams.mapLevel, 
                new Point(searchManager.searchParams.centerX, searchManager.searchParams.centerY), searchCallback);
        searchByKeyword(searchKey);
    }

    /**
     * Copies the voice fields out of searchArgs and starts the keyword search; filter and poi_type
     * may be null, and a null filter adds no extra parameters.
     */
    public void parseVoiceArgs() {
        searchManager.setHandler(messageHandler);
        searchManager.readSearchArguments(searchArgs);
        pendingBtSource = true;
        if (searchArgs.containsKey("search_key") && !TextUtils.isEmpty(searchArgs.getString("search_key"))) {
            searchKey = searchArgs.getString("search_key");
        }
        voiceQuery = searchArgs.getString("voice_query");
        speechId = searchArgs.getString("speechid");
        entrySource = searchArgs.getString("entry_source");
        voiceSearchDomain = searchArgs.getString("voiceSearchDomain");
        filter = searchArgs.getString("filter");
        poiType = searchArgs.getString("poi_type");
        searchByKeyword(searchKey);
    }

    /**
     * Builds the extra parameters for one keyword search. voice_query, speechid and a fixed
     * voice_scene go in first, and entry_source only when the voice panel's wake flag is set. The
     * keys of the filter JSON are merged last, so they can overwrite those entries; for example a
     * filter of {"tag":"food"} adds tag=food. Malformed filter JSON is ignored and the earlier
     * entries are kept. The search uses page 0 and no indoor floor, and the controller's nearby
     * flag chooses an area search or a one-box search.
     */
    public void searchByKeyword(String key) {
        SuggestionHistoryInfo info = new SuggestionHistoryInfo();
        info.setTitle(key);
        searchManager.searchParams.suggestion = info;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("voice_query", voiceQuery);
        param.put("speechid", speechId);
        param.put("voice_scene", "administrative_search");
        if(VoiceViewManager.getInstance().wakeFlag){
            param.put("entry_source", entrySource);
        }
        if (!TextUtils.isEmpty(filter)) {
            try {
                JSONObject jsonObject = new JSONObject(filter);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String filterKey = iterator.next();
                    param.put(filterKey, jsonObject.get(filterKey));
                }
            } catch (JSONException e) {
            }
        }
        sendSearchRequest(key, searchManager.searchParams.cityId, 0, param, searchManager.searchParams.isNearbySearch, null, null);
    }

    /**
     * An empty key falls back to the key already stored in searchParams. A non-empty key is stored
     * as given but sent trimmed.
     */
    private void sendSearchRequest(String searchKey, int iCityID, int pageNum, Map<String, Object> param, boolean isAeraSearch, String floorId, String buildingId) {
        searchManager.searchParams.isDirectAreaSearch = isAeraSearch;
        String strSearchKey;
        if (!TextUtils.isEmpty(searchKey)) {
            searchManager.searchParams.searchKey = searchKey;
            strSearchKey = searchKey.trim();
        } else {
            strSearchKey = searchManager.searchParams.searchKey;
        }
        // 路况开关
        int routeType = 1;
        // Order matters here: the defaults go in first, the caller's map is merged over them, and
        // route_traffic and sug are written last so they always win. For example, a caller entry
        // sug=1 is still sent as sug=0.
        Map<String, Object> paramTraffic = new HashMap<String, Object>();
        paramTraffic.put("mapvoice", 1);
        paramTraffic.put("connectedBluetooth", VoiceDeviceUtil.isBluetoothConnected() ? 1 : 0);
        paramTraffic.put("currentPosture", VoiceDeviceUtil.getSpeedLevel());
        if (param != null) {
            paramTraffic.putAll(param);
        }
        paramTraffic.put("route_traffic", routeType);
        paramTraffic.put("sug", 0);
        // Indoor parameters are added only when both the floor id and the building id are
        // non-empty; searchByKeyword passes nulls, so its searches never carry them.
        if (!TextUtils.isEmpty(floorId) && !TextUtils.isEmpty(buildingId)) {
            paramTraffic = IndoorFloorUitls.addIndoorParams(paramTraffic, floorId, buildingId);
        }
        if (pendingBtSource) {
            paramTraffic.put("da_src", "poiSerchPG.voicebt");
            pendingBtSource = false;
        }
        // Every search sent from here is a normal search; only forceSearchInCity sets forceSearch
        // to true.
        searchManager.searchParams.forceSearch = false;

        // Cache slot 36 is the one speakCachedResult speaks from, so it is emptied before each new
        // request and no reply left from a previous search is spoken.
        if (SearchResolver.getInstance().querySearchResultCache(36) != null) {
            SearchResolver.getInstance().clearSearchResultCache(36);
        }
        // One-box search: the city id is passed as a string and the page is always 0.
        if (!isAeraSearch) {
            requestId = SearchControl.searchRequest(new OneSearchWrapper(strSearchKey,
                                                                         String.valueOf(iCityID),
                                                                         0,
                                                                         searchManager.searchParams.mapBound,
                                                                         searchManager.searchParams.mapLevel,
                                                                         new Point(searchManager.searchParams.centerX, searchManager.searchParams.centerY), paramTraffic),
                                                                         searchCallback);
        } else {
            // Area search: the searched region is a square centred on the controller's centre with
            // half-side searchRadius. For example, centre (1000, 2000) and radius 500 give a
            // lower-left corner of (500, 1500) and an upper-right corner of (1500, 2500).
            MapBound areBound = new MapBound();
            int x = 0, y = 0;
            // The current position is cast to int and stays (0, 0) when the location is not valid.
            if (LocationManager.getInstance().isLocationValid()) {
                x = (int) LocationManager.getInstance().getCurLocation(null).longitude;
                y = (int) LocationManager.getInstance().getCurLocation(null).latitude;
            }
            areBound.leftBottomPt = new Point(searchManager.searchParams.centerX - searchManager.searchParams.searchRadius, searchManager.searchParams.centerY - searchManager.searchParams.searchRadius);
            areBound.rightTopPt = new Point(searchManager.searchParams.centerX + searchManager.searchParams.searchRadius, searchManager.searchParams.centerY + searchManager.searchParams.searchRadius);

            if (IndoorFloorUitls.hasFloor()) {
                ControlLogStatistics.getInstance().addLog("indoor.search");
            }
            // Marks the send time, the key and the type in the multi-step timer; searchCallback
            // later adds the "ResponseBack" point for the same metric.
            PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_PoiSearchTime",
                    "RequestSend", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchTime", "SEARCH_KEY",
                    strSearchKey);
            PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_PoiSearchTime", "SEARCH_TYPE",
                    "NEAR_BY");
            areaBound = areBound;
            AreaSearchWrapper areaSearchWrapper = new AreaSearchWrapper(strSearchKey,
                                                                        iCityID,
                                                                        0, // 页码
                                                                        searchManager.searchParams.mapLevel,
                                                                        areBound, // 区域搜索范围
                                                                        searchManager.searchParams.mapBound,
                                                                        new Point(x, y), // 当前位置
                                                                        paramTraffic);
            requestId = SearchControl.searchRequest(areaSearchWrapper, searchCallback);
        }
    }

    /**
     * On success only the result type is forwarded, and the controller then reads and dispatches
     * the result. On error the progress dialog is closed, the error is handled, and the voice
     * session is stopped and resumed. A null success or error object is ignored, so nothing
     * happens and the dialog stays open.
     */
    SearchResponse searchCallback = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult resultObject) {
            PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_PoiSearchTime",
                    "ResponseBack", SystemClock.elapsedRealtime());
            if (resultObject != null) {
                searchManager.dispatchSearchResult(resultObject.getResultType());
            }
        }

        @Override
        public void onSearchError(SearchError resultObject) {
            if (resultObject != null) {
                MProgressDialog.dismiss();
                handleSearchError(resultObject);
                VoiceSessionManager.getInstance().stopVoiceAndResume();
            }
        }
    };

    /**
     * Error code 11 with data type "ONLINE" speaks a no-result reply and returns. Beyond that,
     * only request types 11 and 21 are handled. For "OFFLINE" errors 19 or 20 it looks up the city
     * of the current map view offline, and when that result is a JSON result of type 4 that
     * resolves to a non-empty city name, it speaks that the city's offline map has not been
     * downloaded. Any other error for those two request types shows a toast with the resolver's
     * message, and every other request type gets no feedback.
     */
    private void handleSearchError(SearchError resultObject) {
        int requestType = resultObject.getResultType();
        int errorCode = resultObject.getErrorCode();
        String errorDataType = resultObject.resultDataType;
        if(errorCode == 11 && "ONLINE".equals(errorDataType)){
            sendVoiceReply("抱歉，未找到结果");
            return;
        }
        if (requestType == 11 || requestType == 21) {
            if ("OFFLINE".equals(errorDataType)
                    && (errorCode == 20
                    || errorCode == 19)) {
                // 检索范围不在离线地图范围内
                CurrentCitySearchParams params = new CurrentCitySearchParams();
                params.setOfflineSearch(true);
                params.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
                params.setLevel((int)MapInfoProvider.getMapInfo().getMapLevel());
                SearchManager.getInstance().request(params, new SearchResultCallback() {
                    @Override
                    public void onResult(AbstractSearchResult result) {
                        if(result.getResultType() == 4){
                            if(result instanceof JsonResult) {
                                String json = ((JsonResult) result).getResult();
                                CityInfo cityInfo = new CityInfo();
                                if(ResultHelper.parseStringToCityInfoResult(json,cityInfo)) {
                                    String cityName = HomeSearchHelper.getCityName(cityInfo.mCityCode);
                                    if (!TextUtils.isEmpty(cityName)) {
                                        sendVoiceReply("尚未下载" + cityName + "市离线地图，下载后即可离线检索");
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errorCode));
            }
        }
    }

    /**
     * Speaks one sentence as a finished, successful intent and does not reopen the microphone.
     */
    private void sendVoiceReply(String tts) {
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .needVoiceInput(false)
                .ttsString(tts)
                .success(true)
                .build();
        VoiceSessionManager.getInstance().handleIntentResponse(response);
    }

    /**
     * Saves the search history, then opens the map frame in the container activity.
     */
    private void refreshSearchState() {
        searchManager.saveSearchHistory(false);
        SearchResolver.getInstance().querySearchResultCache(5);
        searchManager.openMapFrame(containerContext);
    }

    private void releaseSearchView() {
        searchManager.saveSearchHistory(false);
        searchManager.goBack();
    }
    /**
     * Speaks the voice reply stored in cache slot 36 and does nothing when that slot is empty.
     * When the slot exists but holds no message, an empty string is spoken and listening does not
     * resume. When the message's reopen flag is set, needVoiceInput is true, so the session keeps
     * listening after the reply.
     */
    public static void speakCachedResult() {
        String ttsString = "";
        ResultCache.Item cache = SearchResolver.getInstance().querySearchResultCache(36);
        if (cache != null) {
            Voice voice = (Voice) cache.messageLite;
            boolean needVoiceInput = false;
            if (voice != null) {
                if (voice.getReopen()) {
                    needVoiceInput = true;
                } else {
                    needVoiceInput = false;
                }
                ttsString = voice.getContentText();
            }
            VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                    .needVoiceInput(needVoiceInput)
                    .ttsString(ttsString)
                    .uploadInfo("")
                    .success(true)
                    .build();
            VoiceSessionManager.getInstance().handleIntentResponse(response);
        }
    }
    /**
     * When the controller holds no suggested queries (the city list, its query list or both
     * empty), the city list itself is handled instead. Otherwise the history is saved and the
     * cities are refreshed.
     */
    private void showSuggestions() {
        makeCorrectionBundle();
        searchManager.setVoiceEntrance(true);
        if (searchManager.cityListResult == null || 
                searchManager.cityListResult.getSuggestQueries() == null || 
                searchManager.cityListResult.getSuggestQueries().isEmpty()) {
            handleCityList();
        } else {
            searchManager.saveSearchHistory(false);
            cityHelper.refreshCities();
        }
    }

    /**
     * Returns true only when the controller has search parameters and a city list with at least
     * one city. In that case searchArgs, if present, is tagged with "from"="poi_search" and
     * return_voice_intent_response=true.
     */
    private boolean handleCityList() {
        boolean result = false;
        CityListResult cityListResult = searchManager.cityListResult;
        if (cityListResult != null && searchManager.searchParams != null) {
            ArrayList<CityListResult.Citys> citys = new ArrayList<CityListResult.Citys>();
            CityListResult oldResult = new CityListResult();
            CityListResult.Citys tempCitysItem = oldResult.new Citys();

            ArrayList<CityListResult.Citys> arrayCitys = cityListResult.getCitys();
            if (arrayCitys != null && !arrayCitys.isEmpty()) {
                onSearchIdle();
                if (searchArgs != null) {
                    searchArgs.putString("from", "poi_search");
                    searchArgs.putBoolean("return_voice_intent_response", true);
                }
                result = true;
            }
        }
        return result;
    }


    private void onSearchIdle() {

    }

    /**
     * searchKey must be non-null because it is trimmed before any check. For example, "  " trims
     * to length 0, so the dialog is closed and no request is sent. This path sends carSpeed rather
     * than currentPosture and uses the current location, or (0, 0) when the location is invalid.
     */
    private void searchInCity(String searchKey, int cityId) {
        searchManager.searchParams.forceSearch = false;
        searchManager.searchParams.searchKey = searchKey;
        String strSearchKey = searchKey.trim();
        if (strSearchKey.length() == 0 || strSearchKey.length() > 99) {// 输入字符串长度为[1-99]个
            MProgressDialog.dismiss();
            return;
        }
        Map<String, Object> paramTraffic = new HashMap<String, Object>();
        paramTraffic.put("mapvoice", 1);
        paramTraffic.put("connectedBluetooth", VoiceDeviceUtil.isBluetoothConnected() ? 1 : 0);
        paramTraffic.put("carSpeed", VoiceDeviceUtil.getSpeed());
        Point loc = new Point(0.0, 0.0);
        if (LocationManager.getInstance().isLocationValid()) {
            loc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            loc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }
        OneSearchWrapper oneSearchWrapper = new OneSearchWrapper(strSearchKey, cityId, // 城市id
                                                                 loc, // 当前位置
                                                                 paramTraffic);
        requestId = SearchControl.searchRequest(oneSearchWrapper, searchCallback);

    }

    /**
     * An empty key is rejected before any state changes. A key of only spaces passes that first
     * check but trims to length 0 and is rejected only after forceSearch and searchKey have
     * already been written. bid is sent only when it is non-empty, and the page is always 0.
     */
    private void forceSearchInCity(String searchKey, int iCityID, String bid) {
        if (TextUtils.isEmpty(searchKey)) {
            MProgressDialog.dismiss();
            return;
        }
        searchManager.searchParams.forceSearch = true;
        searchManager.searchParams.searchKey = searchKey;
        String strSearchKey = searchKey.trim();
        if (strSearchKey.length() == 0 || strSearchKey.length() > 99) {// 输入字符串长度为[1-99]个
            MProgressDialog.dismiss();
            return;
        }
        Point loc = new Point(0.0, 0.0);
        if (LocationManager.getInstance().isLocationValid()) {
            loc.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
            loc.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        }
        Map<String, Object> extParam = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(bid)) {
            extParam.put("bid", bid);
        }
        extParam.put("mapvoice", 1);
        extParam.put("connectedBluetooth", VoiceDeviceUtil.isBluetoothConnected() ? 1 : 0);
        extParam.put("carSpeed", VoiceDeviceUtil.getSpeed());
        ForceSearchWrapper forceSearchWrapper = new ForceSearchWrapper(strSearchKey, 
                                                                       iCityID, // 城市id
                                                                       0, // 页码
                                                                       searchManager.searchParams.mapBound, 
                                                                       searchManager.searchParams.mapLevel, 
                                                                       loc, extParam);
        requestId = SearchControl.searchRequest(forceSearchWrapper, searchCallback);

    }

    /**
     * Collects each content's uid into a JSON object. For example, dispAttr 2 with uids a and b
     * gives type "poi", dispAttr 2 and item ["a","b"]. Returns null if building the JSON throws.
     */
    private String buildPoiJson(int dispAttr, List<PoiResult.Contents> tempList) {
        ArrayList<String> temp = new ArrayList<String>();
        for (PoiResult.Contents contents : tempList) {
            temp.add(contents.getUid());
        }
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray(temp);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "poi");
            jsonObject.put("dispAttr", dispAttr);
            jsonObject.put("item", jsonArray);
            result = jsonObject.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 构造纠错Bundle.
     */
    private void makeCorrectionBundle() {
        Bundle mapParams = new Bundle();
        mapParams.putString("isCorrectionDialog", "true");
    }

    /**
     * Only the first entry's type is checked: type 2 or 4 means not displayable. A null or empty
     * content list counts as displayable.
     */
    public boolean isDisplayablePoi(PoiResult poiResult) {
        List<PoiResult.Contents> list = poiResult.getContentsList();
        if (list != null && list.size() > 0) {
            int type = list.get(0).getPoiType();
            if (type == 2 || type == 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs when message 101 reaches the handler, after the controller has stored poiResult and
     * resultType. When the result has correction queries but no contents, voice is stopped: a
     * single address opens the detail panel, several addresses open the list, and no addresses
     * give a spoken "sorry, no result". Any other result is recorded, and shouldJump2Where chooses
     * the page: 1, 2 and 3 open the list, 4 opens the panel, and any other value opens the panel
     * only when there is exactly one content.
     */
    private void dispatchPoiResult() {
        searchManager.setVoiceEntrance(true);
        voiceSmartMode = GlobalConfig.getInstance().isVoiceSmartModeOn();
        ResultCache.Item cache = SearchResolver.getInstance().querySearchResultCache(1);
        LogUtil2.e("ProxySearchImpl", "cache.requestId="+cache.requestId);
        searchManager.saveSearchHistory(false);
        PoiResult poiResult = searchManager.poiResult;
        if (poiResult != null) {
        	if(poiResult.hasCorrectionInfo() && poiResult.getCorrectionInfo().getCorrectionQuerysCount()> 0 && poiResult.getContentsCount() == 0){
                VoiceSessionManager.getInstance().stopVoiceAndResume();
                
            	if(poiResult.getAddrsList() != null && poiResult.getAddrsList().size() > 0){
            		if (poiResult.getAddrsList().size() == 1) {
                        showPoiResult(poiResult, searchManager.resultType);
                        pageBundles.clear();
                        return;
                    } else {
                        searchManager.openPoiList(poiResult, searchManager.resultType, containerContext,
                        		voiceSearchDomain);
                        pageBundles.clear();
                        return;
                    }
            	}
            	String ttsString = "抱歉未找到结果";
                VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                        .needVoiceInput(false)
                        .ttsString(ttsString)
                        .success(true)
                        .build();
                VoiceSessionManager.getInstance().handleIntentResponse(response);
               
            }else{
            	int disp = SearchUtil.shouldJump2Where(poiResult);

            	PoiResultRecorder.getInstance().record(poiResult);

            	boolean isDisPlay = isDisplayablePoi(poiResult);
            	switch (disp) {
            	case 1:
            		searchManager.openPoiList(poiResult, searchManager.resultType, containerContext,
            				voiceSearchDomain);
            		pageBundles.clear();

            		break;
            	case 2:
            	case 3:
            		searchManager.openPoiList(poiResult, searchManager.resultType, containerContext,
            				voiceSearchDomain);
            		pageBundles.clear();
            		break;

            	case 4:
            		showPoiResult(poiResult, searchManager.resultType);
            		pageBundles.clear();
            		break;
            	default:
            		if (poiResult.getContentsCount() == 1) {
            			showPoiResult(poiResult, searchManager.resultType);
            			pageBundles.clear();
            		} else {
            			searchManager.openPoiList(poiResult, searchManager.resultType, containerContext,
            					voiceSearchDomain);
            			pageBundles.clear();
            		}
            		break;
            	}
            }
        }
    }

    /**
     * Handler bound to the main looper for the POI detail module; it acts only on what == 101 and
     * ignores every other message.
     */
    static class PoiMessageHandler extends MainLooperHandler {

        PoiMessageHandler() {
            super(com.baidu.mapframework.nirvana.module.Module.POI_DETAIL_MODULE, ScheduleConfig.forData());
        }

        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    VoicePoiSearch.getInstance().dispatchPoiResult();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *  城市建议搜索辅助类
     */
    private class CitySuggestHelper {
        
        

        /**
         * Acts only when the controller holds a city list.
         */
        public void refreshCities() {
            CityListResult result = VoicePoiSearch.searchManager.cityListResult;
            if (result != null) {
                reset();
                VoicePoiSearch.searchManager.cityListResult.getCitys();
            }
        }

        private void reset() {

        }
    }


    /**
     * Opens the detail panel in the container activity, passing the voice search domain so the
     * page knows how the search was started.
     */
    public void showPoiResult(PoiResult result, int resultType) {
        searchManager.openPoiPanel(result, resultType,containerContext,voiceSearchDomain);
    }
    /**
     * Uses the same shouldJump2Where choice as dispatchPoiResult but builds bundles instead of
     * opening pages, then schedules a page status: 1 gives a list with status 3, 2 and 3 give a
     * list with status 2, 4 gives a detail bundle with status 1, and any other value gives status
     * 1 for exactly one content and status 2 otherwise. A null result does nothing.
     */
    public void openPoiResult(PoiResult poiResult) {
        if (poiResult != null) {
            Bundle bundle;
            int disp = SearchUtil.shouldJump2Where(poiResult);

            switch (disp) {
                case 1:
                    bundle = searchManager.buildPoiListBundle(poiResult, searchManager.resultType, containerContext);
                    readMapBundle(bundle);

                    requestPoiList(3);

                    pageBundles.clear();

                    break;
                case 2:
                case 3:
                    bundle = searchManager.buildPoiListBundle(poiResult, searchManager.resultType, containerContext);
                    readMapBundle(bundle);

                    requestPoiList(2);

                    pageBundles.clear();
                    break;
                case 4:
                    Bundle poiDetailBundle = searchManager.buildPoiPanelBundle(poiResult,
                            searchManager.resultType, containerContext);
                    readMapBundle(poiDetailBundle);
                    requestPoiList(1);
                    pageBundles.clear();
                    break;
                default:
                    if (poiResult.getContentsCount() == 1) {
                        bundle = searchManager.buildPoiPanelBundle(poiResult, searchManager.resultType, containerContext);
                        readMapBundle(bundle);

                        requestPoiList(1);

                        pageBundles.clear();
                    } else {
                        bundle = searchManager.buildPoiListBundle(poiResult, searchManager.resultType, containerContext);
                        readMapBundle(bundle);

                        requestPoiList(2);

                        pageBundles.clear();
                    }
                    break;
            }
        }
    }
    private void readMapBundle(Bundle resultBundle) {
        resultBundle.getBundle("mapbundle");
    }

    /**
     * Posts onPageStatusChanged(status) to the POI list module's executor. pageLoaded is set on
     * the calling thread straight away, so it is true before the task has run.
     */
    private void requestPoiList(int pageStatus) {
        final int status = pageStatus;
        ConcurrentManager.executeTask(com.baidu.mapframework.nirvana.module.Module.POI_LIST_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                onPageStatusChanged(status);
            }
        }, ScheduleConfig.forData());
        pageLoaded = true;
    }

    public void onPageStatusChanged(int mCurrentPageStatus) {

    }

    


    /**
     * Looks up the bus line overlay on the shared map view and clears it only when it exists and
     * is currently shown.
     */
    public void clearBusLineOverlay() {

        BusLineOverlay mBusLineOverlay = (BusLineOverlay) MapViewFactory.getInstance()
                .getMapView().getOverlay(BusLineOverlay.class);
        if (mBusLineOverlay != null && mBusLineOverlay.IsOverlayShow()) {
            mBusLineOverlay.clear();
        }

    }

    
}
