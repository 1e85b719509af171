/*
 * Runs searches for the POI result list and feeds their results back into the shared store.
 * performSearch picks one of four request wrappers from the params and state, then snapshots
 * searchBundle into tmpBundle with the keyword, ext params and page index. It sends every request
 * with one callback. Next pages start from onScrollStateChanged when the list stops at its last
 * item, and filter changes start from onFilterSearch. The callers set searchType right after
 * performSearch. On completion, the callback reads the cached result. For new-search types it
 * clears the accumulated pages, and it always runs updateData with tmpBundle before appending the
 * page and refreshing the list.
 */
package com.baidu.baiduauto.poi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.baidu.baiduauto.widget.RouteResultListDelegate;
import com.baidu.baidumaps.poi.base.PreFilterSearchEvent;
import com.baidu.baidumaps.poi.base.ScopedStore;
import com.baidu.baidumaps.poi.newpoi.home.navigation.HomeSearchHelper;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.BDSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.pulltofresh.CustormFootLoadingLayout;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.statistics.ActionStatistics;
import com.baidu.platform.comapi.util.LogUtil2;

public class PoiListController extends ScopedStore<RouteResultListDelegate> implements AbsListView.OnScrollListener {


    private BasePage page;

    public PoiListController(RouteResultListDelegate store) {
        super(store);
    }

    /**
     * Every request this controller sends uses this one handler, so all completions and errors
     * pass through the same loading reset.
     */
    public ResultCallback searchCallback = new ResultCallback();
    /**
     * Blocks a second next-page request while one is pending. It is cleared when a search
     * completes, whatever its result, or on a search error.
     */
    private boolean loading = false;
    /**
     * Read by the callback when a result arrives: GUIDE, FILTER, ERROR and MAPBOUND clear old
     * pages, while POI_SEARCH (paging) keeps them and appends.
     */
    public SearchType2 searchType;
    /**
     * Kept so that paging in bound-search mode can reuse the previous map level and bound.
     */
    public SearchParams2 lastParams;


    class ResultCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            LogUtil2.debug("poilist_res", "refresh:  onSearchComplete");
            // The progress dialog is dismissed and loading is cleared before the result type is
            // checked, so any completion re-enables paging.
            MProgressDialog.dismiss();

            store.poiListModel.poiResult.getCurrentCity().getCode();
            // The list now comes from a live search rather than parsed bytes.
            store.stateHolder.isFromPb = false;
            int resultKey = SearchControl.typeToResultKey(searchResponseResult.getResultType());
            loading = false;
            if (resultKey == 1) {
                // A null tmpBundle means performSearch never made a snapshot, so there is nothing
                // to pass to updateData.
                if (store.stateHolder.tmpBundle == null) {
                    MProgressDialog.dismiss();
                } else {
                    // The page is taken from result cache slot 1, not from the response object.
                    ResultCache.Item cache = SearchResolver.getInstance().querySearchResultCache(1);
                    PoiResult searchResult = (PoiResult) cache.messageLite;
                    store.poiListModel.poiResult = searchResult;
                    store.stateHolder.resultType = cache.resultType;


                    if (store.poiListModel == null) {
                        page.goBack();
                    } else {
                        // POI_SEARCH and ADS_SEARCH skip this clearing, so a next page is added
                        // after the pages already shown.
                        if (SearchType2.GUIDE_SEARCH.equals(searchType) ||
                                SearchType2.FILTER_SEARCH.equals(searchType) ||
                                SearchType2.ERROR_SEARCH.equals(searchType) ||
                                SearchType2.MAPBOUND_SEARCH.equals(searchType)) {
                            //新搜索时清除旧搜索结果
                            store.page.poiResultArr.clear();
                            store.page.poiItems.clear();
                            SearchResolver.getInstance().getPoiResultList().clear();
                        }

                        store.poiListModel.isNoResult = false;

                        /**
                         * 注意必须先updateData 否则下面的updateList会刷新旧数据
                         */
                        store.page.updateData(store.stateHolder.tmpBundle);

                        // Added after updateData, so the resolver's list grows by one PoiResult
                        // for each page loaded.
                        SearchResolver.getInstance().getPoiResultList().add(store.poiListModel.poiResult);

                        store.page.updateList();
                        loading = false;
                        store.listHelper.bindListView(
                                store.page.listView);
                    }
                }
            }
        }


        @Override
        public void onSearchError(SearchError searchError) {
            LogUtil2.debug("poilist_res", "refresh:  onSearchError");
            MProgressDialog.dismiss();
            store.page.hideFooter();
            loading = false;
        }

    }

    public void performSearch(SearchParams2 params) {
        final MapBound mapBound = HomeSearchHelper.getSearchBound(store.stateHolder);
        Point currentLoc = RouteHelper.getCurrentPoint();

        int city;
        // A cityCode of -1 means the caller gave none, so the city falls back to the state's
        // current result city. The map level defaults to 12 when the bundle has no "map_level".
        if (params.cityCode != -1) {
            city = params.cityCode;
        } else {
            city = store.stateHolder.poiResult.getCurrentCity().getCode();
        }
        int mapLevel =
                store.stateHolder.searchBundle.getInt("map_level", 12);

        HomeSearchHelper.fillDistrictBusinessParams(store.stateHolder, params.extParams);

        // isAreaSearch is checked first, so it wins when both flags are set. Its center is the
        // params bound or, if that is null, the state's center bound.
        if (params.isAreaSearch) {
            MapBound center = params.mapBound;
            if (center == null) {
                center = HomeSearchHelper.getCenterBound(store.stateHolder);
            }
            AreaSearchWrapper searchWrapper = new AreaSearchWrapper(params.keyword, city,
                    params.pageIndex, mapLevel, center, mapBound, currentLoc, params.extParams);
            SearchControl.searchRequest(searchWrapper, searchCallback);
        } else if (params.isBoundSearch) {
            // Bound search uses the params' own bound and map level, not the bundle's level.
            BDSearchWrapper searchWrapper = new BDSearchWrapper(params.keyword,
                    params.mapBound, params.pageIndex, params.mapLevel, params.extParams);
            SearchControl.searchRequest(searchWrapper, searchCallback);
        } else {
            // While a subway bound is set, the current location sent with the request is replaced
            // by (0, 0).
            if (store.stateHolder.curSubwayBound != null) {
                currentLoc = new Point(0.0, 0.0);
            }

            // A bound given in the params overrides the bound computed from state.
            MapBound bound = mapBound;
            if (params.mapBound != null) {
                bound = params.mapBound;
            }

            // A force search is sent with the resolved city code; the other wrapper gets no city
            // from the params or state.
            if (store.stateHolder.isForceSearch) {
                ForceSearchWrapper wrapper = new ForceSearchWrapper(params.keyword,
                        city, params.pageIndex, bound, mapLevel, currentLoc, params.extParams);
                SearchControl.searchRequest(wrapper, searchCallback);
            } else {
                OneSearchWrapper wrapper = new OneSearchWrapper(params.keyword,
                        String.valueOf(0), params.pageIndex,
                        bound, mapLevel, currentLoc, params.extParams);
                SearchControl.searchRequest(wrapper, searchCallback);
            }
        }

        // Recorded after sending, so the next page in bound-search mode can copy its level and
        // bound.
        lastParams = params;

        // tmpBundle is a clone, so these puts leave searchBundle unchanged; the callback passes
        // tmpBundle to updateData.
        store.stateHolder.tmpBundle = (Bundle) store.stateHolder.searchBundle.clone();
        store.stateHolder.tmpBundle.putString("search_key", params.keyword);
        store.stateHolder.tmpBundle.putString("origin_key",
                store.stateHolder.originKey);
        store.stateHolder.tmpBundle.putSerializable("ext_params",
                params.extParams);
        store.stateHolder.tmpBundle.putString("search_key", params.keyword);
        store.stateHolder.tmpBundle.putInt("page_index",
                params.pageIndex);
    }

    public enum SearchType2 {
        GUIDE_SEARCH, POI_SEARCH, ADS_SEARCH, FILTER_SEARCH, MAPBOUND_SEARCH, ERROR_SEARCH
    }
    ///////////////////////////////////////listler////////////////////////////////////

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // 自定义加载更多
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            // Reached only when scrolling stops with the last row visible, for example count 20
            // and last visible position 19.
            LogUtil2.debug("loading1111", "00000");

            // Check and set happen together under one lock. A second trigger while a page is
            // pending returns here until the callback clears loading.
            synchronized (PoiListController.class) {
                if (loading) {
                    return;
                } else {
                    loading = true;
                }
            }
            LogUtil2.debug("loading1111", "11111");

            final SearchParams2 params = new SearchParams2();
            // Paging repeats the current key and the stored ext params, tagged with a next-page
            // source.
            params.keyword = store.stateHolder.curKey;
            params.extParams = HomeSearchHelper.getExtParams(store.stateHolder.searchBundle);
            params.extParams.put("da_src", "PoiListPG.pagenext");

            //加载更多时keyword不更新
            HomeSearchHelper.copyBundleToParams(params.extParams,
                    store.stateHolder.extBundle);

            if (TextUtils.equals(store.stateHolder.searchFrom, "push")) {
                params.extParams.put("from", store.stateHolder.searchFrom);
            }
            // Result type 21 repeats an area search and 302 repeats a bound search. Any other type
            // drops lastParams, so a later 302 page falls back to the live map state.
            if (store.stateHolder.resultType == 21) {
                // 地图接口 区域内搜索 bound
                params.isAreaSearch = true;
            } else if (store.stateHolder.resultType == 302) {
                //区域搜索
                params.isBoundSearch = true;
                if (lastParams != null) {
                    // The previous request's level and bound are reused so the next page covers
                    // the same area; without one, the current map view supplies them.
                    params.mapLevel = lastParams.mapLevel;
                    params.mapBound = lastParams.mapBound;
                } else {
                    MapInfo mapInfo = MapInfoProvider.getMapInfo();
                    params.mapLevel = (int) mapInfo.getMapLevel();
                    params.mapBound = mapInfo.getMapBound();
                }
            } else {
                lastParams = null;
            }

            // Requests the page after the stored one, for example stored 0 requests 1; tmpBundle
            // carries this index forward.
            params.pageIndex = store.stateHolder.pageIndex + 1;
            // Indoor parameters set on the list model are merged into every next-page request.
            if (store.poiListModel.indoorParam != null) {
                params.extParams.putAll(store.poiListModel.indoorParam);
            }

            this.performSearch(params);
            // Set after the request, so the completion appends this page instead of clearing the
            // list.
            this.searchType = SearchType2.POI_SEARCH;

            ActionStatistics.getInstance().sendParams("poiresult_next_click");
        }
    }

    /**
     * 获得纠错信息
     */
    public String getCorrectedWord(PoiResult result) {
        // Returns "" when the result has no correction info or the info has no original word.
        String correctedWord = "";
        if (result.hasCorrectionInfo()) {
            if (result.getCorrectionInfo().hasOriWord()) {
                correctedWord = result.getCorrectionInfo().getOriWord();
            }
        }
        return correctedWord;
    }

    public CustormFootLoadingLayout footerLayout;

    /**
     * Paging is driven only by scroll-state changes; nothing runs on each scroll frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onFilterSearch(PreFilterSearchEvent filterEvent) {
        // 发起新的检索请求
        SearchParams2 params = new SearchParams2();

        // key为空时，沿用原始key或当前key
        params.keyword = filterEvent.keyword;
        if (TextUtils.isEmpty(params.keyword)) {
            // isKeywordUnChoose picks the first search key; otherwise the current key is repeated.
            if (filterEvent.isKeywordUnChoose) {
                params.keyword = store.stateHolder.originKey;
            } else {
                params.keyword = store.stateHolder.curKey;
            }
        }

        // Combines the stored bundle's params with the new and old filter params from the event.
        params.extParams = HomeSearchHelper.mergeExtParams(
                store.stateHolder.searchBundle, filterEvent.params, filterEvent.oldParams);
        if (!TextUtils.isEmpty(store.stateHolder.placeType)) {
            params.extParams.put("pl_data_type", store.stateHolder.placeType);
        }
        HomeSearchHelper.fillDistrictBusinessParams(store.stateHolder, params.extParams);

        // The dialog is dismissed by either callback, on success or error.
        MProgressDialog.show(store.page.getActivity(), null, "正在检索");

        int resultType = store.stateHolder.resultType;
        // Both types are checked independently, but performSearch lets area search win. A 302
        // filter search sends the params' default level 12 rather than the last request's.
        if (resultType == 21) {
            // 地图接口 区域内搜索 bound
            params.isAreaSearch = true;
        }
        if (resultType == 302) {
            params.isBoundSearch = true;
        }
        this.performSearch(params);
        // FILTER_SEARCH makes the completion clear the old pages before showing the filtered ones.
        this.searchType = SearchType2.FILTER_SEARCH;
    }
}
