package com.baidu.baiduauto.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.ResultCallback;
import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.baidumaps.poi.newpoi.home.navigation.SuggestionHistoryHelper;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.result.RouteRequestManager2;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one route input session of AutoRouteSearchPage: the page arguments, the suggestion
 * requests, the rows of the suggestion list (history, online history, server suggestions) and the
 * bundles handed to the next page.
 */
public class SearchSessionHelper {

    /** Result key of the suggestion answer (SearchControl.typeToResultKey(506)). */
    private static final int SUG_RESULT_KEY = 13;
    private static final int MAX_KEYWORD_LENGTH = 99;

    /** Row types of the list: 0 suggestion, 1 history, 2 clear history, 3 more history. */
    private static final int ROW_HISTORY = 1;
    private static final int ROW_CLEAR_HISTORY = 2;
    private static final int ROW_MORE_HISTORY = 3;

    private Bundle pageArgs;
    private final OnlineSync onlineSync = new OnlineSync();

    /**
     * Keeps the page arguments, which the bundles to the next page carry on.
     */
    public void restoreArgs(Bundle bundle) {
        pageArgs = bundle == null ? null : new Bundle(bundle);
    }

    /**
     * True for the text of a local entry that needs no search: the user's location.
     */
    public boolean handleLocalSuggestion(Context context, String text) {
        Context ctx = context != null ? context : AppContext.getContext();
        return !TextUtils.isEmpty(text) && ctx != null
                && TextUtils.equals(text.trim(), ctx.getString(R.string.auto_my_position));
    }

    /**
     * Sends a suggestion request for the text. Its answer is stored where the page reads it
     * (RouteRequestManager2.susvrResponse, RouteResultManager key 13) before the callback runs;
     * SearchControl.cancelRequest(callback) cancels it.
     *
     * @return whether a request was sent
     */
    public boolean requestSuggest(String text, int inputType, int sugType, final SearchResponse callback) {
        if (text == null) {
            return false;
        }
        String keyword = text.trim();
        if (keyword.length() == 0 || keyword.length() > MAX_KEYWORD_LENGTH) {
            return false;
        }
        SearchControl.cancelRequest(callback);
        SearchResponse response = new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult result) {
                if (result != null && SearchControl.typeToResultKey(result.getResultType()) == SUG_RESULT_KEY) {
                    SusvrResponse susvrResponse = null;
                    Object message = SearchResolver.getInstance().queryMessageLiteResult(SUG_RESULT_KEY);
                    if (message instanceof SusvrResponse) {
                        susvrResponse = (SusvrResponse) message;
                    }
                    RouteRequestManager2.getInstance().susvrResponse = susvrResponse;
                    RouteResult routeResult = new RouteResult(SUG_RESULT_KEY, susvrResponse != null);
                    if (susvrResponse == null) {
                        routeResult.setError(-1, SearchResolver.getInstance()
                                .getSearchErrorInfo(SearchResolver.getInstance().getSearchResultError()));
                    }
                    RouteResultManager.getInstance().putResult(SUG_RESULT_KEY, routeResult);
                }
                if (callback != null) {
                    callback.onSearchComplete(result);
                }
            }

            @Override
            public void onSearchError(SearchError error) {
                if (callback != null) {
                    callback.onSearchError(error);
                }
            }

            /** The request is registered under the page callback's name, so the page can cancel it. */
            @Override
            public String toString() {
                return callback != null ? callback.toString() : super.toString();
            }
        };
        int requestId = SearchControl.searchRequest(
                new SuggestionSearchWrapper(keyword, sugType, RouteHelper.getMyLocation(), "", 0), response);
        return requestId > 0;
    }

    /**
     * Rows of the list: with empty text the user's location (for the start input), the history
     * (online history when it is shown), a "more history" row when more exist and the clear-history
     * row; with text the matching history and then the server suggestions of the response.
     *
     * @param hisNum number of history rows; 0 shows none
     */
    public List<PoiItem> buildSuggestions(String input, SusvrResponse response, int inputType, int hisNum) {
        String keyword = input == null ? "" : input.trim();
        List<PoiItem> items = new ArrayList<PoiItem>();
        if (TextUtils.isEmpty(keyword) && inputType == RouteSearchController.INPUT_START) {
            PoiItem myLocation = new PoiItem();
            myLocation.setType(ROW_HISTORY);
            myLocation.setTitle(AppContext.getContext().getString(R.string.auto_my_position));
            myLocation.setAddress("");
            items.add(myLocation);
        }
        List<PoiItem> histories = new ArrayList<PoiItem>();
        if (hisNum > 0) {
            if (OnlineSugUtils.isOnlineShowEnabled() && onlineSync.manager.isValid()) {
                histories.addAll(onlineSync.manager.getOnlineHistories(hisNum + 1, keyword));
            } else {
                histories.addAll(SuggestionHistoryHelper.buildHistorySuggestions(keyword, hisNum));
            }
        }
        boolean hasMore = histories.size() > hisNum;
        if (hasMore) {
            histories = histories.subList(0, hisNum);
        }
        items.addAll(histories);
        if (TextUtils.isEmpty(keyword)) {
            if (hasMore) {
                PoiItem more = new PoiItem();
                more.setType(ROW_MORE_HISTORY);
                more.setTitle(AppContext.getContext().getString(R.string.nav_text_more_history));
                more.setAddress("");
                items.add(more);
            }
            if (!histories.isEmpty()) {
                PoiItem clear = new PoiItem();
                clear.setType(ROW_CLEAR_HISTORY);
                clear.setTitle(AppContext.getContext().getString(R.string.nav_text_delete_history));
                clear.setAddress("");
                items.add(clear);
            }
        } else if (response != null) {
            for (SusvrResponse.PoiElement element : response.getPoiArrayList()) {
                items.add(fromPoiElement(element));
            }
        }
        return items;
    }

    private static PoiItem fromPoiElement(SusvrResponse.PoiElement element) {
        PoiItem item = new PoiItem();
        item.setType(0);
        item.setSuggestType(0);
        item.setTitle(element.getPoiName());
        item.setAddress(element.getSubTitle());
        item.setDistance(element.getDistance());
        if (!TextUtils.isEmpty(element.getUid())) {
            item.setUid(element.getUid());
            item.setBid(element.getUid());
        }
        if (element.getSubPoiCount() > 0) {
            item.setSubPois(element.getSubPoiList());
        }
        return item;
    }

    /**
     * After the history was cleared the list starts again at its first page.
     */
    public void clearHistory() {
        AutoRouteSearchPage.pageIndex = 1;
    }

    /**
     * Arguments of the car result page after a node was chosen.
     */
    public Bundle buildInputBundle(int inputType) {
        Bundle bundle = pageArgs == null ? new Bundle() : new Bundle(pageArgs);
        bundle.putInt("input_start_end", inputType);
        return bundle;
    }

    /**
     * Arguments handed back when the input is left without a choice.
     */
    public Bundle buildBackBundle(int inputType) {
        Bundle bundle = buildInputBundle(inputType);
        bundle.putBoolean(AutoRouteSearchPage.SEARCHINPUT_ISHASUPDATE, false);
        return bundle;
    }

    public OnlineSync getOnlineSync() {
        return onlineSync;
    }

    /**
     * The signed-in user's online search history (OnlineHistoryManager) as the page syncs it.
     */
    public static class OnlineSync {
        private final OnlineHistoryManager manager = new OnlineHistoryManager();

        /** Loads the online history once; the callback tells whether it is there. */
        public void syncOnline(ResultCallback<Boolean> callback) {
            manager.loadOnlineData(callback);
        }

        /** Clears the online history here and on the server. */
        public void clearOnline(ResultCallback<Boolean> callback) {
            manager.refreshHistories(callback);
        }
    }
}
