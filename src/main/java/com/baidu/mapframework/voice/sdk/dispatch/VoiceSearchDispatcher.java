/*
 * Routes voice queries into POI search. searchPoi runs an asynchronous search for the keyword in
 * the map-center city and reports to a PoiCallback from the SearchResponse. The other entry points
 * build a Bundle of search arguments and hand it to the VoicePoiSearch singleton, where
 * setSearchArgs must come before parseVoiceArgs or searchFromBundle. handleVoiceAction launches a
 * route only for the "start_route" action.
 */
package com.baidu.mapframework.voice.sdk.dispatch;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poisearch.VoicePoiSearch;
import com.baidu.baidumaps.route.helper.RouteLauncher;
import com.baidu.baidumaps.voice2.callback.PoiCallback;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.HashMap;
import java.util.Map;

public class VoiceSearchDispatcher {
    /**
     * Equal to the 99-character limit that searchPoi applies to the trimmed key.
     */
    public static final int MAX_KEY_LENGTH = 99;

    public static void searchPoi(final String searchKey, String rawText, String speechid, final PoiCallback response) {
        // An empty key is reported as an error with no SearchError, and the progress dialog is not
        // dismissed here.
        if (TextUtils.isEmpty(searchKey)) {
            response.onPoiError(null);
            return;
        }
        final String strSearchKey = searchKey.trim();
        // A whitespace-only key such as "   " trims to length 0, and a 100-character key exceeds
        // the limit; both only dismiss the progress dialog and return without calling the
        // callback.
        if (strSearchKey.length() == 0 || strSearchKey.length() > 99) {
            MProgressDialog.dismiss();
            return;
        }

        // The search gets a zero point for the location and uses the map-center city for scope.
        final Point loc = new Point(0.0, 0.0);

        MapInfo mapInfo = MapInfoProvider.getMapInfo();
        int mapCityId = mapInfo.getMapCenterCity();

        Map<String, Object> extParam = new HashMap<>();
        extParam.put("voice_query", rawText);
        extParam.put("speechid", speechid);
        // The untrimmed searchKey is what gets sent; the trimmed copy only feeds the length check.
        OneSearchWrapper searchWrapper = new OneSearchWrapper(searchKey, mapCityId, loc, extParam);
        SearchControl.searchRequest(searchWrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                MProgressDialog.dismiss();
                // For result types 11, 12 and 21 the PoiResult is read from the resolver's cache
                // slot 1 rather than from result, and a missing cache entry is reported as an
                // error. Any other type reports onPoiFound(null), so callers must handle a null
                // result.
                switch (result.getResultType()) {
                    case 11:
                    case 12:
                    case 21: {
                        PoiResult poiResult = null;
                        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
                        if (response != null) {
                            if (item != null){
                                poiResult = (PoiResult) item.messageLite;
                                response.onPoiFound(poiResult);
                            }else{
                                response.onPoiError(null);
                            }
                        }
                        break;
                    }
                    default:
                        response.onPoiFound(null);
                        break;
                }

            }

            @Override
            public void onSearchError(SearchError error) {
                // The dialog is dismissed before the callback runs, for errors and completions
                // alike.
                MProgressDialog.dismiss();
                response.onPoiError(error);
            }
        });
    }

    /**
     * Parses the voice arguments with the search domain fixed to "lbs_poi".
     */
    public static void startDirectSearch(String searchKey) {
        Bundle bundle = buildSearchBundle(searchKey);
        bundle.putBoolean("is_sdk", false);
        bundle.putString("voiceSearchDomain", "lbs_poi");
        VoicePoiSearch.getInstance().setSearchArgs(bundle);
        VoicePoiSearch.getInstance().parseVoiceArgs();
    }

    /**
     * Clearing the arguments after the search keeps this bundle from being reused by a later call.
     */
    public static void startSearchAndShow(String searchKey) {
        Bundle bundle = buildSearchBundle(searchKey);
        bundle.putBoolean("is_sdk", false);
        VoicePoiSearch.getInstance().setSearchArgs(bundle);
        VoicePoiSearch.getInstance().searchFromBundle();
        VoicePoiSearch.getInstance().clearSearchArgs();
    }

    private static Bundle buildSearchBundle(String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("search_from", "voice");
        bundle.putString("search_key", searchKey);
        bundle.putBoolean("is_direct_search", true);
        bundle.putBoolean("return_voice_intent_response", true);
        return bundle;
    }

    /**
     * Returns the same bundle it hands to VoicePoiSearch. The filter argument becomes search_key,
     * while voiceResult.filter goes under the separate "filter" key.
     */
    public static Bundle startVoiceResultSearch(String filter, VoiceResult voiceResult) {
        Bundle bundle = new Bundle();
        bundle.putString("search_from", "voice");
        bundle.putString("voice_query", voiceResult.rawText);
        bundle.putString("speechid", voiceResult.speechid);
        bundle.putString("entry_source", voiceResult.entrySource);
        bundle.putString("search_key", filter);
        bundle.putBoolean("is_direct_search", true);
        bundle.putBoolean("return_voice_intent_response", true);
        bundle.putBoolean("is_sdk", false);
        bundle.putString("voiceSearchDomain", voiceResult.domain);
        bundle.putString("filter", voiceResult.filter);
        bundle.putString("poi_type", voiceResult.poiType);
        VoicePoiSearch.getInstance().setSearchArgs(bundle);
        VoicePoiSearch.getInstance().parseVoiceArgs();
        return bundle;
    }

    public static void handleVoiceAction(VoiceResult voiceResult, Point pt, String name, String uid) {
        String action = voiceResult.action;
        // A switch on a String dereferences it, so a null action throws NullPointerException;
        // "select", "start_navi" and unknown actions do nothing.
        switch (action) {
            case "select":
                break;
            case "start_route": {
                RouteLauncher.RouteNaviParams routeNaviParams = new RouteLauncher.RouteNaviParams();
                routeNaviParams.setKeyword(name);
                routeNaviParams.setUid(uid);
                routeNaviParams.setEndPoint(pt);
                routeNaviParams.setEntryType(6);
                RouteLauncher.launchRoute(routeNaviParams);
                break;
            }
            case "start_navi":
                break;
            default:
                break;
        }
    }
}
