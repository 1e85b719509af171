/*
 * Turns a raw search result into a SearchResponce and hands it to the subclass's onSuccessResponce
 * or onErrorResponce. handleResult tries the error, JSON, protobuf, protobuf-list and byte-array
 * handlers in that order and stops at the first one that claims the result. Unclaimed types become
 * an error. Each handler tags the response with a resultType number (-1 error, 2 protobuf, 3
 * protobuf list, 4 JSON, 6 bytes) and copies the request id and result type. Every path ends in
 * onResponce, which picks the subclass method by isSuccess.
 */
package com.baidu.mapframework.api;

import android.os.AsyncTask;

import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ByteArrayResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 搜索API调用者使用的call back，自己定义需要的方法
 * 
 * @See com.baidu.mapframework.api.ICallBack
 * 
 */
public abstract class NewSearchCallback implements ICallBack {

    /**
     * Package-private so ComNewSearchApiImp's listener can call it. Each handler returns true once
     * it has claimed the result, which ends the chain.
     */
    void handleResult(AbstractSearchResult searchResult) {
        if (searchResult == null) {
            // A null result carries no request id, so the error response reports id 0 and type 0.
            onError("no responce");
            return;
        }

        if (handleErrorResult(searchResult) == true) {
            return;
        }
        if (handleJsonResult(searchResult) == true) {
            return;
        }
        if (handleProtobufResult(searchResult) == true) {
            return;
        }
        if (handleProtobufListResult(searchResult) == true) {
            return;
        }
        if (handleByteArrayResult(searchResult) == true) {
            return;
        }

        // Error code 0 marks a result class none of the handlers recognise; the request id and
        // type are kept so the caller can tell which request it was.
        onError(0, searchResult.getRequestId(), searchResult.getResultType(), "unknown result type");
    }

    private boolean handleErrorResult(AbstractSearchResult searchResult) {
        if (false == searchResult instanceof SearchError) {
            return false;
        }
        SearchError errorResult = (SearchError) searchResult;
        // The message is built from the code by getErrorInfo; for example, code 1061 gives the
        // "network not connected" text, and unknown codes get the code appended.
        onError(errorResult.getErrorCode(), errorResult.getRequestId(), errorResult.getResultType(),
                getErrorInfo(errorResult.getErrorCode()));
        return true;
    }

    private boolean handleByteArrayResult(AbstractSearchResult searchResult) {
        if (false == searchResult instanceof ByteArrayResult) {
            return false;
        }
        ByteArrayResult byteArrayResult = (ByteArrayResult) searchResult;

        // A null payload is reported through the one-argument onError, so its request id and type
        // are lost (both 0).
        if (byteArrayResult.getResult() == null) {
            onError("result byte[] is null");
            return true;
        }

        SearchResponce responce = new SearchResponce();
        responce.entity = byteArrayResult.getResult();
        // Tag 6 marks a raw byte payload; entity holds the bytes and json holds the same bytes
        // decoded as UTF-8.
        responce.resultType = 6;
        responce.searchType = byteArrayResult.getResultType();
        responce.requestId = byteArrayResult.getRequestId();
        try {
            responce.json = new String(byteArrayResult.getResult(), "utf-8");
        } catch (Exception e) {
            // If decoding fails, json is left unset and the response is still delivered.
            LogUtil2.logException(NewSearchCallback.class.getSimpleName(), "exception", e);
        }
        onResponce(responce);
        return true;
    }

    private boolean handleProtobufListResult(Object searchResult) {
        if (false == searchResult instanceof ProtobufListResult) {
            return false;
        }
        SearchResponce responce = new SearchResponce();
        // Tag 3 marks a protobuf list; the list goes into messageLights.
        responce.resultType = 3;
        ProtobufListResult pbListResult = (ProtobufListResult) searchResult;
        responce.searchType = pbListResult.getResultType();
        responce.messageLights = pbListResult.getResult();
        responce.requestId = pbListResult.getRequestId();
        onResponce(responce);
        return true;
    }

    private boolean handleProtobufResult(Object searchResult) {
        if (false == searchResult instanceof ProtobufResult) {
            return false;
        }
        ProtobufResult protobufResult = (ProtobufResult) searchResult;
        // Type 932 is converted to JSON in the background. This handler returns true at once, and
        // onResponce runs later on the main thread.
        if (protobufResult.getResultType() == 932) {
            // 地址结果需在后台线程解析为json
            new AsyncTask<ProtobufResult, Integer, SearchResponce>() {
                @Override
                protected SearchResponce doInBackground(ProtobufResult... params) {
                    SearchResponce responce = new SearchResponce();
                    // Tagged 4 like a JSON result, so callers read the parsed address from json.
                    responce.resultType = 4;
                    ProtobufResult protobufResult = params[0];
                    responce.searchType = protobufResult.getResultType();
                    responce.requestId = protobufResult.getRequestId();

                    AddrResult addrResult = new AddrResult();
                    ReverseGeocoding protoData = (ReverseGeocoding) protobufResult.getResult();
                    // When parsing fails, json is left unset in the response.
                    if (ResultHelper.parseStringToAddrResult(protoData, addrResult)) {
                        responce.json = addrResult.toJson();
                    }
                    return responce;
                }

                protected void onPostExecute(SearchResponce result) {
                    onResponce(result);
                }
            }.execute((ProtobufResult) searchResult);
        } else {
            SearchResponce responce = new SearchResponce();
            // Tag 2 marks a single protobuf message, stored in messageLight.
            responce.resultType = 2;
            ProtobufResult pbResult = (ProtobufResult) searchResult;
            responce.searchType = pbResult.getResultType();
            responce.messageLight = pbResult.getResult();
            responce.requestId = pbResult.getRequestId();
            onResponce(responce);
        }
        return true;
    }

    private boolean handleJsonResult(AbstractSearchResult searchResult) {
        if (false == searchResult instanceof JsonResult) {
            return false;
        }
        JsonResult jsonResult = (JsonResult) searchResult;
        SearchResponce responce = new SearchResponce();
        // Tag 4 marks a JSON result, with the server's string copied into json.
        responce.resultType = 4;
        responce.json = jsonResult.getResult();
        responce.searchType = searchResult.getResultType();
        responce.requestId = jsonResult.getRequestId();
        onResponce(responce);
        return true;
    }

    /**
     * Single exit point for every handler and error path.
     */
    private void onResponce(SearchResponce responce) {
        if (responce.isSuccess()) {
            onSuccessResponce(responce);
        } else {
            onErrorResponce(responce);
        }
    }

    /**
     * An empty default: ComNewSearchApiImp routes NewSearchCallback instances to handleResult and
     * never calls onComplete on them.
     */
    @Override
    public void onComplete(String jsonResult, Object result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String errorInfo) {
        // Zero request id and type mean the failure is not tied to a known request.
        onError(0, 0, 0, errorInfo);
    }

    private void onError(int errorCode, int requestId, int searchType, String errorInfo) {
        SearchResponce responce = new SearchResponce();
        // Tag -1 marks an error response.
        responce.resultType = -1;
        responce.errorMessage = errorInfo;
        responce.errorCode = errorCode;
        responce.requestId = requestId;
        responce.searchType = searchType;
        onResponce(responce);
    }

    /**
     * 通过错误号获取错误信息
     */
    private String getErrorInfo(int error) {
        // Several codes share one message, such as 11, 403, 501, 503, 504 and 600. Any unlisted
        // code, say 7, falls to the default text with "(7)" appended.
        String message = "";
        switch (error) {
        case 1:
            message = "用户请求取消";
            break;

        case 8:
            message = "网络暂时无法连接，请稍后重试";
            break;

        case 12:
            message = "该城市暂不支持公交";
            break;

        case 13:
            message = "抱歉，暂不支持跨城市公交查询";
            break;

        case 14:
            message = "距离太近，建议步行前往";
            break;

        case 11:
        case 403:
        case 501:
        case 503:
        case 504:
        case 600:
            message = "未搜索到结果";
            break;

        case -100:
        case -101:
        case 101:
        case 102:
        case 1060:
            message = "网络暂时无法连接，请稍后重试";
            break;

        case 404:
            message = "服务异常,请稍后重试";
            break;

        case 1061:
            message = "网络未连接，请检查网络设置后重试";
            break;

        default:
            message = "未搜索到结果(" + error + ")";
            break;
        }

        return message;
    }

    /**
     * 成功返回
     */
    public abstract void onSuccessResponce(SearchResponce responce);

    /**
     * 失败返回
     */
    public abstract void onErrorResponce(SearchResponce responce);

}
