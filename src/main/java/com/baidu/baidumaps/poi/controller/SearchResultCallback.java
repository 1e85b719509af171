/*
 * Declares one callback per kind of search result: protobuf results, city info and city lists,
 * share URLs, an error code, and four string results that also carry an int type.
 * PoiCommonController implements it and calls each callback from its dispatch switch.
 */
package com.baidu.baidumaps.poi.controller;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ShareUrlResult;

public interface SearchResultCallback {

    public void onPoiResult(PoiResult poiResult);

    public void onError(int errCode);

    public void onSpecialResult(SpecialResult specialResult);

    public void onCityInfo(CityInfo cityInfo);

    public void onCityListResult(CityListResult cityListResult);

    public void onShareUrlResult(ShareUrlResult shareUrlResult);

    public void onSearchLauncher(SearchLauncher result);

    public void onSusvrResponse(SusvrResponse result);


    /**
     * In PoiCommonController.dispatchSearchResult, type is the resolver query id the string was
     * read with: 3 here, 9 for recommend and 10 for suggest.
     */
    public void onKeywordResult(String key, int type);

    /**
     * dispatchSearchResult calls this for type 801 with the string from query 18.
     */
    public void onTextResult(String msg);

    public void onRecommendResult(String msg, int type);

    public void onSuggestResult(String msg, int type);
}
