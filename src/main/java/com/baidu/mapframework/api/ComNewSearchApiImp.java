/*
 * Sends search requests through a Searcher and routes each result back to the callback registered
 * under its request id. doSearch sends the request and records the callback, and the shared
 * listener later looks that id up, removes it and dispatches. NewSearchCallback instances get the
 * raw result through handleResult. Other callbacks get onError for errors or onComplete with a
 * JSON string. Protobuf results of type 932 are turned into JSON on an AsyncTask, so their
 * onComplete arrives after the listener call has returned.
 */
package com.baidu.mapframework.api;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchListener;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.Searcher;
import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.params.CommonSearchParam;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 新搜索API
 * 
 *
 */
public class ComNewSearchApiImp implements ComNewSearchApi {

    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    private String comId;
    /**
     * Entries are added in doSearch and removed when the first result for that id arrives, so each
     * callback fires at most once.
     */
    private Map<Integer, ICallBack> mapIdToCallbadk; // requestId,callback
    private Searcher searcher;
    /**
     * Passed to SearcherCreator.newSearcher when the searcher is built.
     */
    private static final int CATCH_SIZE = 10;

    /**
     * 搜索结果监听器，业务调用者从callback中传入
     */
    private SearchListener comSearchListener = new SearchListener() {

        @Override
        public void onGetResult(AbstractSearchResult searchResult) {

            // Results whose id has no registered callback, including a second result for the same
            // id, are logged and dropped.
            int requestId = searchResult.getRequestId();
            ICallBack callback = mapIdToCallbadk.get(requestId);
            if (callback == null) {
                LogUtil2.e("no search callback for request id: " + requestId);
                return;
            } else {
                mapIdToCallbadk.remove(requestId);
            }

            // NewSearchCallback handles every result type itself, so it skips the error and JSON
            // handling below.
            if (callback instanceof NewSearchCallback) {
                NewSearchCallback newSearchCallBack = (NewSearchCallback) callback;
                newSearchCallBack.handleResult(searchResult);
                return;
            }

            // Only the numeric code reaches the callback; for example, error code 8 becomes
            // "search error: 8".
            if (searchResult instanceof SearchError) {
                SearchError errorResult = (SearchError) searchResult;
                StringBuilder sbBuilder = new StringBuilder();
                sbBuilder.append("search error: ");
                sbBuilder.append(errorResult.getErrorCode());
                callback.onError(sbBuilder.toString());
                return;
            }

            // Stays null for results that are neither JSON nor type 932 protobuf; such callbacks
            // get a null string plus the raw result.
            String resultJson = null;
            if (searchResult instanceof JsonResult) {
                JsonResult jsonResult = (JsonResult) searchResult;
                resultJson = jsonResult.getResult();
            } else if (searchResult instanceof ProtobufResult) {
                ProtobufResult protobufResult = (ProtobufResult) searchResult;
                switch (protobufResult.getResultType()) {
                // Parsing of this result type runs on a background thread, per the existing
                // comment.
                case 932:
                    // 地址结果需在后台线程解析为json
                    new AsyncTask<ProtobufResult, Integer, String>() {
                        @Override
                        protected String doInBackground(ProtobufResult... params) {
                            String resultJson = null;
                            AddrResult addrResult = new AddrResult();
                            // The cast requires the payload of a type 932 result to be a
                            // ReverseGeocoding message.
                            ReverseGeocoding protoData = (ReverseGeocoding) params[0].getResult();
                            // If parsing fails, the callback receives a null JSON string.
                            if (ResultHelper.parseStringToAddrResult(protoData, addrResult)) {
                                resultJson = addrResult.toJson();
                            }
                            return resultJson;
                        }

                        protected void onPostExecute(String result) {
                            // Runs on the main thread and passes along the original searchResult
                            // captured from the listener call.
                            callback.onComplete(result, searchResult);
                        }
                    }.execute(protobufResult);
                    // Returning here keeps the synchronous onComplete below from firing a second
                    // time for the same result.
                    return;
                default:
                    break;
                }
            }
            callback.onComplete(resultJson, searchResult);
        }
    };

    /**
     * The listener is attached once here, so every request sent through this instance reports to
     * comSearchListener.
     */
    public ComNewSearchApiImp(String comId) {
        this.comId = comId;
        mapIdToCallbadk = new HashMap<Integer, ICallBack>();
        searcher = SearcherCreator.newSearcher(CATCH_SIZE);
        searcher.addSearchListener(comSearchListener);
    }

    /**
     * The returned id is the key in the callback map and the value cancleRequest expects.
     */
    protected int doSearch(SearchParams param, ICallBack callback) {
        SearchRequest searchRequest = new SearchRequest(param);
        searcher.sendRequest(searchRequest);
        int requestId = searchRequest.getRequestId();

        mapIdToCallbadk.put(requestId, callback);

        return requestId;
    }

    /**
     * Only forwards to the searcher. The callback stays in the map until a result for that id
     * arrives.
     */
    public void cancleRequest(int requestId) {
        searcher.cancelRequest(requestId);
    }

    /**
     * Returns the request id, or -1 when the url is null or empty; in that case nothing is sent
     * and the callback gets onError instead.
     */
    public int customSearch(int method, String url, Map<String, String> params, boolean appendPhoneInfo,
            boolean needSign, boolean needUrlEncode, NewSearchCallback callback) {
        int requestID = -1;
        if (TextUtils.isEmpty(url) == false) {
            // Only Method.POST maps to an HTTP POST. GET, PUT, DELETE and any other value are sent
            // as GET.
            CommonSearchParam param = new CommonSearchParam(url, method == ComNewSearchApi.Method.POST ? EngineParams.HttpMethod.POST
                    : EngineParams.HttpMethod.GET, params, true);
            param.setHasPhoneInfo(appendPhoneInfo);
            param.setHasSign(needSign);
            param.setEncode(needUrlEncode);
            requestID = doSearch(param, callback);
        } else {
            // For a NewSearchCallback this ends in onErrorResponce with error code 0 and request
            // id 0.
            callback.onError("search url is empty");
        }
        return requestID;
    }

}
