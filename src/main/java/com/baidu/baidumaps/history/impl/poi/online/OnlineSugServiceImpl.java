/*
 * Both upload methods build a small JSON body and go through add, which calls
 * PoiHistoryOnlineHttpApi as created by HttpProxy. Both sync methods go through query, which calls
 * PoiHistoryOnlineHttpTimeOutApi and parses the protobuf reply with ResponseParser. Callbacks run
 * from the AsyncHttpResponseHandler: onHistoryUpdated follows a successful upload, and
 * onSugResultReady follows every query.
 */
package com.baidu.baidumaps.history.impl.poi.online;

import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpApi;
import com.baidu.baidumaps.history.impl.poi.online.request.PoiHistoryOnlineHttpTimeOutApi;
import com.baidu.baidumaps.history.online.sug.EmptySugCallback;
import com.baidu.baidumaps.history.online.sug.SugCallback;
import com.baidu.baidumaps.history.online.sug.SugResult;
import com.baidu.baidumaps.newpoi.home.history.HistoryUploader;
import com.baidu.baidumaps.newpoi.home.http.PoiHisClient;
import com.baidu.baidumaps.poi.newpoi.home.navigation.ResponseParser;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 检索历史云端同步：上传经 tsync 接口，拉取推荐 sug 经 aide 接口(pb 格式)
 */
public class OnlineSugServiceImpl implements OnlineSugService {

    @Override
    public void uploadHistoryInfo(FavHistoryInfo historyInfo, String bduss, final SugCallback callback) {
        // A null entry is dropped with no callback.
        if (historyInfo == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        // The key joins the display name with bid and fbid through HistoryUploader.buildKey.
        HistoryUploader.putParam(jo, "key", HistoryUploader.buildKey(historyInfo.strHisValue, historyInfo.bid,
                historyInfo.fbid));
        HistoryUploader.putParam(jo, "cityid", historyInfo.cityId);
        HistoryUploader.putParam(jo, "poiName", historyInfo.strHisValue);
        HistoryUploader.putParam(jo, "address", historyInfo.strHisExtraValue);
        // Takes bid when it is non-empty, otherwise fbid, which may itself be null or empty.
        HistoryUploader.putParam(jo, "uid", historyInfo.bid != null && historyInfo.bid.length() > 0
                ? historyInfo.bid : historyInfo.fbid);
        add(jo.toString(), bduss, callback);
    }

    @Override
    public void uploadSugInfo(KuangSugResponse.KuangSugInfo kuangInfo, int cityId, String bduss, SugCallback callback) {
        // A null sug item is dropped the same way; sug uploads send no key field.
        if (kuangInfo == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        HistoryUploader.putParam(jo, "cityid", cityId);
        HistoryUploader.putParam(jo, "poiName", kuangInfo.getPoiName());
        HistoryUploader.putParam(jo, "address", kuangInfo.getAddress());
        HistoryUploader.putParam(jo, "uid", kuangInfo.getUid());
        add(jo.toString(), bduss, callback);
    }

    @Override
    public void syncHistoryByCity(int cityId, String bduss, SugCallback callback) {
        // Passes dversion 0, where syncHistoryByVersion passes the caller's version key.
        query(0, cityId, bduss, callback);
    }

    @Override
    public void syncHistoryByVersion(long lastVersionKey, int cityId, String bduss, SugCallback callback) {
        // The long key is narrowed to int before sending, keeping only its low 32 bits.
        query((int) lastVersionKey, cityId, bduss, callback);
    }

    private void add(String data, String bduss, final SugCallback callback) {
        // Sends qt searchhis, type add and reply format json, with the JSON body and the caller's
        // bduss.
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpApi.class).add(PoiHisClient.TSYNC_URL, "searchhis", "add", "json",
                data, bduss, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // A new EmptySugCallback goes along as the update info; onFailure does
                        // nothing, so callers hear nothing of a failed upload.
                        callback.onHistoryUpdated(new EmptySugCallback());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    /**
     * The result is handed over on failure too, with isLoaded false.
     */
    private void query(int dversion, int cityId, String bduss, final SugCallback callback) {
        // Requests qt kuang_sug and type query in pb format.
        HttpProxy.getDefault().create(PoiHistoryOnlineHttpTimeOutApi.class).queryRecommend(PoiHisClient.AIDE_URL, "kuang_sug",
                "query", dversion, "pb", cityId, bduss, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        SugResult result = new SugResult();
                        // When parsing gives null, the result goes out empty and not loaded, just
                        // as on failure.
                        KuangSugResponse response = ResponseParser.parseKuangSugResponse(responseBody);
                        if (response != null) {
                            result.isLoaded = true;
                            result.kuangSugResponse = response;
                            // The reply's version is copied onto the result, together with all of
                            // its sug items.
                            result.version = response.getDataContent().getVersion();
                            result.sugInfos.addAll(response.getDataContent().getKuangSugList());
                        }
                        callback.onSugResultReady(result);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        callback.onSugResultReady(new SugResult());
                    }
                });
    }
}
