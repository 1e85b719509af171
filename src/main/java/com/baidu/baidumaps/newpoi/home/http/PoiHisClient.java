/*
 * Builds the search-history service endpoints and issues three requests to them through
 * HttpProxy-created API objects, passing the current account uid with each. The base URL comes
 * from UrlConfigStore under the "searchHistory" key, with a built-in default, and is resolved once
 * when the class initializes.
 */
package com.baidu.baidumaps.newpoi.home.http;

import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpApi;
import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpTimeOutApi;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.platform.comapi.url.UrlConfigStore;

public class PoiHisClient {
    static final String BASE_URL = UrlConfigStore.getInstance().getUrl("searchHistory", "https://newclient.maps.example/client");
    /**
     * Recommendation queries and clears go to the aide path; history adds go to tsync.
     */
    public static final String AIDE_URL = BASE_URL + "/aide/";
    public static final String TSYNC_URL = BASE_URL + "/tsync/";

    public static void addHistory(String data, AsyncHttpResponseHandler handlerInterface) {
        PoiHistoryOnlineHttpApi request = HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class);
        // data is the JSON string built by the caller, sent with qt searchhis and type add.
        request.add(TSYNC_URL, "searchhis", "add", "json", data,
                AccountManager.getInstance().getUid(), handlerInterface);
    }

    public static void queryRecommendSug(AsyncHttpResponseHandler handlerInterface) {
        PoiHistoryOnlineHttpTimeOutApi request = HttpProxy.getDefault().create(PoiHistoryOnlineHttpTimeOutApi.class);
        // Uses the timeout variant of the API, together with the current route city id.
        request.queryRecommend(AIDE_URL, "kuang_sug", "query",0, "pb", RouteHelper.getCurrentCityId(),
                AccountManager.getInstance().getUid(), handlerInterface);
    }

    public static void clearRecommendSugs(long dVersion, AsyncHttpResponseHandler handlerInterface) {
        PoiHistoryOnlineHttpApi request = HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class);
        // The data version is sent as its decimal string, together with the current city.
        request.clearRecommendSug(AIDE_URL, "kuang_sug", "clear",
                String.valueOf(dVersion), RouteHelper.getCurrentCityId(), AccountManager.getInstance().getUid(), handlerInterface);
    }
}
