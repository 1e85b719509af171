/*
 * Fetches a list of online history entries over HTTP, keeps them in memory and answers
 * keyword-filtered lookups from that copy. Load progress lives in three flags. loadOnlineData
 * sends the request on its first call, queues callbacks while the request is in flight, and
 * answers later calls at once. The response handler fills histories and version, sets the flags
 * and flushes the queue through notifyCallbacks. loadStarted is never reset, so this instance
 * makes at most one load attempt. refreshHistories and loadSuggestion each send a separate request
 * and report only whether the HTTP call succeeded.
 */
package com.baidu.baiduauto.route;

import android.text.TextUtils;

import com.baidu.baiduauto.base.ResultCallback;
import com.baidu.baiduauto.route.b.PoiItem;
import com.baidu.baidumaps.newpoi.home.http.PoiHisClient;
import com.baidu.baidumaps.poi.newpoi.home.navigation.ResponseParser;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.commonlib.asynchttp.BinaryHttpResponseHandler;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * 在线历史数据获取工具
 */
public class OnlineHistoryManager {
    private static final String TAG = OnlineHistoryManager.class.getName();
    private boolean loadStarted = false;
    private boolean loadFinished = false;
    private boolean loadFailed = false;

    private LinkedList<ResultCallback<Boolean>> pendingCallbacks = new LinkedList<ResultCallback<Boolean>>();

    private List<PoiItem> histories = new LinkedList<>();

    /**
     * Stays -1 until a parsed response arrives. refreshHistories sends it to the server.
     */
    private long version = -1;
    private String strategy;

    public boolean isValid() {
        LogUtil2.debug(TAG, "isDataValid: " + (loadStarted && loadFinished && !loadFailed) + " " + loadStarted + " " + loadFinished + " " + loadFailed + " ");
        return loadStarted && loadFinished && !loadFailed;
    }

    public void loadOnlineData(ResultCallback<Boolean> callback) {
        LogUtil2.debug(TAG, "loadOnlineData: " + loadStarted + " " + loadFinished + " " + loadFailed + " ");
        // If the load is already done, the callback is answered at once. If it is still in flight,
        // the callback is queued for notifyCallbacks. Only the very first call starts the request.
        if (loadStarted) {
            if (loadFinished) {
                if (loadFailed) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            } else {
                pendingCallbacks.add(callback);
            }
        } else {
            loadStarted = true;
            pendingCallbacks.add(callback);
            PoiHisClient.queryRecommendSug(onlineHistoryHandler);
        }
    }

    /**
     * Walks histories in order and stops once the result holds maxNumber entries. The size check
     * runs after each entry, so a maxNumber of 0 or less can still return one entry. For example,
     * with keyword "park", maxNumber 2 and titles "City park", "Mall", "Old park gate", "park",
     * the result is the first and third entries.
     */
    public List<PoiItem> getOnlineHistories(int maxNumber, String keyword) {
        LogUtil2.debug(TAG, "getOnlineHistories: " + maxNumber + " " + keyword);
        List<PoiItem> sugList = new LinkedList<>();
        boolean allKeys = TextUtils.isEmpty(keyword);
        for (PoiItem model : histories) {
            boolean valid = false;
            // The match is a case-sensitive substring test. Entries with a null or empty title
            // never match a non-empty keyword.
            if (!allKeys && !TextUtils.isEmpty(model.getTitle()) && model.getTitle().contains(keyword)) {
                valid = true;
            }
            //获取所有
            if (allKeys) {
                valid = true;
            }
            if (valid) {
                sugList.add(model);
            }
            if (sugList.size() >= maxNumber) {
                break;
            }
        }
        return sugList;
    }

    public void loadSuggestion(PoiItem sugModel, ResultCallback<Boolean> callback) {
        CallbackResponseHandler handler = new CallbackResponseHandler(callback);
        PoiHisClient.addHistory(sugModel.getTitle(), handler);
    }

    /**
     * Handles the single load request started by loadOnlineData. A response that parses to null
     * counts as a failure even when the HTTP call succeeded.
     */
    private BinaryHttpResponseHandler onlineHistoryHandler = new BinaryHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            LogUtil2.debug(TAG, "loadOnlineHistoryHandler onSuccess: " + statusCode);
            KuangSugResponse kuangSugResponse = ResponseParser.parseKuangSugResponse(
                    binaryData);
            if (kuangSugResponse != null) {
                LogUtil2.debug(TAG, "loadOnlineHistoryHandler kuangSugResponse != null: " + statusCode);
                version = kuangSugResponse.getDataContent().getVersion();
                strategy = kuangSugResponse.getDataContent().getStrategy();
                List<PoiItem> histories = new LinkedList<>();
                for (KuangSugResponse.KuangSugInfo kuangSugInfo : kuangSugResponse.getDataContent().getKuangSugList()) {
                    histories.add(OnlineSugUtils.fromOnlineInfo(kuangSugInfo));
                }
                LogUtil2.debug(TAG, "loadOnlineHistoryHandler histories " + histories.size());
                // Replaces the contents in place, so the list object held by this manager never
                // changes.
                OnlineHistoryManager.this.histories.clear();
                OnlineHistoryManager.this.histories.addAll(histories);

            } else {
                loadFailed = true;
                LogUtil2.debug(TAG, "loadOnlineHistoryHandler onSuccess isException: " + statusCode);
            }
            // The flags are set before the queue is flushed, so callbacks that call isValid see
            // the final state.
            loadFinished = true;
            notifyCallbacks();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            LogUtil2.debug(TAG, "loadOnlineHistoryHandler onFailure: " + statusCode);
            loadFinished = true;
            loadFailed = true;
            notifyCallbacks();
        }
    };

    /**
     * The local list is emptied at once, before the server answers. The flags stay as they were,
     * so isValid can remain true while getOnlineHistories returns nothing.
     */
    public void refreshHistories(ResultCallback<Boolean> callback) {
        histories.clear();
        PoiHisClient.clearRecommendSugs(version, new CallbackResponseHandler(callback));
    }

    private void notifyCallbacks() {
        // Iterates over a copy and empties the queue first, so callbacks that touch
        // pendingCallbacks do not disturb this loop.
        LinkedList<ResultCallback<Boolean>> callbacks = new LinkedList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (ResultCallback<Boolean> callback : callbacks) {
            callback.onResult(!loadFailed);
        }
    }

    /**
     * Maps HTTP success to true and failure to false, ignoring the response body.
     */
    private class CallbackResponseHandler extends BinaryHttpResponseHandler {
        private final ResultCallback<Boolean> callback;

        public CallbackResponseHandler(ResultCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            callback.onResult(true);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            callback.onResult(false);
        }
    }
}
