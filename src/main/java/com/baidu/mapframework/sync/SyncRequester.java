/*
 * Sends personal-data sync requests over HTTP for three request kinds: cusync, csave and cget.
 * Callers fill a SyncParamBuilder and pass it to sync, save or get, which stamp the qt type (and
 * for save and get the URL). sendRequest then picks a default URL, encrypts the payload field for
 * cusync and csave, adds device parameters and an MD5 sign, and dispatches a GET or POST. Its
 * response handler decodes encoded fields for cget and cusync in place before handing the JSON to
 * the caller's SyncCallback.
 */
package com.baidu.mapframework.sync;

import android.text.TextUtils;

import com.baidu.baidumaps.ugc.usercenter.http.BMUgcRequest;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequester {
    private SyncRequester() {
    }

    /**
     * The holder class is loaded, and the single instance built, only when getInstance first reads
     * it.
     */
    private static final class SingletonHolder {
        static final SyncRequester INSTANCE = new SyncRequester();
    }

    public static SyncRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //常用http参数字段
    public static final String URL_KEY = "url";
    public static final String QT_KEY = "qt";
    public static final String BDUSS_KEY = "bduss";
    public static final String MAX_VER_KEY = "max_ver";
    public static final String SYNC_TRIGGER_KEY = "sync_trigger";
    public static final String SYNC_DATA_KEY = "sync_data";
    public static final String SIGN_KEY = "sign";
    public static final String DATA_KEY = "data";

    /**
     * Receives the outcome of one request; onFailure gets null when the server's error body was
     * not JSON.
     */
    public static interface SyncCallback {
        void onFailure(JSONObject response);

        void onSuccess(JSONObject response);
    }

    /**
     * Leaves the URL as the caller set it; if it is unset, sendRequest falls back to the unsync
     * URL for the cusync type.
     */
    public void sync(SyncParamBuilder syncParamBuilder, SyncCallback responseHandler) {
        syncParamBuilder.setType(SyncType.CUSYNC);
        sendRequest(EngineParams.HttpMethod.POST, syncParamBuilder, responseHandler);
    }

    /**
     * Overwrites any caller URL with the dsync URL and sends as POST.
     */
    public void save(@NotNull SyncParamBuilder syncParamBuilder, SyncCallback responseHandler) {
        syncParamBuilder.setType(SyncType.CSAVE);
        syncParamBuilder.setUrl(UrlProviderFactory.getUrlProvider().getPersonalSyncDSyncUrl());
        sendRequest(EngineParams.HttpMethod.POST, syncParamBuilder, responseHandler);
    }

    /**
     * Removes the bduss entry that the builder constructor added, so cget requests carry no
     * account field; sent as HTTP GET.
     */
    public void get(SyncParamBuilder syncParamBuilder, SyncCallback responseHandler) {
        syncParamBuilder.setType(SyncType.CGET);
        syncParamBuilder.params.remove(BDUSS_KEY);
        syncParamBuilder.setUrl(UrlProviderFactory.getUrlProvider().getPersonalSyncDSyncUrl());
        sendRequest(EngineParams.HttpMethod.GET, syncParamBuilder, responseHandler);
    }

    /**
     * Adds cuid, os and sv, then builds the sign from every param present at that point. Each
     * entry becomes key=urlencoded value followed by &, the final & is cut, and the string is
     * MD5-hashed. For {os=android, sv=10} in that iteration order, the hashed input is
     * os=android&sv=10. The order follows HashMap iteration. The sign entry is put afterwards, so
     * it is not part of its own input.
     */
    private void fillCommonParams(SyncParamBuilder syncParamBuilder) {
        syncParamBuilder.addParam("cuid", SysOSAPIv2.getInstance().getCuid());
        syncParamBuilder.addParam("os", "android");
        syncParamBuilder.addParam("sv", SysOSAPIv2.getInstance().getVersionName());
        String sign = "";
        Map<String, String> params = syncParamBuilder.getParams();
        for (String key : params.keySet()) {
            sign += (key + "=");
            sign += URLEncodeUtils.urlEncode(params.get(key)) + "&";
        }
        // The three params added above make the string non-empty and ending in &, so cutting the
        // last character removes that trailing &.
        sign = MD5.getSignMD5String(sign.substring(0, sign.length() - 1));
        syncParamBuilder.params.put("sign", sign);
    }

    private void sendRequest(EngineParams.HttpMethod method, @NotNull final SyncParamBuilder syncParamBuilder, final SyncCallback
            responseHandler) {
        // A URL already set by save, get or the caller wins. A missing one is filled from the qt
        // type, and any other type leaves it null.
        if (syncParamBuilder.url == null) {
            if (SyncType.CUSYNC.equals(syncParamBuilder.params.get(QT_KEY))) {
                syncParamBuilder.url = UrlProviderFactory.getUrlProvider().getPersonalSyncUnSyncUrl();
            } else if (SyncType.CSAVE.equals(syncParamBuilder.params.get(QT_KEY)) || SyncType.CGET.equals(syncParamBuilder.params.get
                    (QT_KEY))) {
                syncParamBuilder.url = UrlProviderFactory.getUrlProvider().getPersonalSyncDSyncUrl();
            }
        }
        // Encryption replaces the plain value inside the builder itself, so the map that is signed
        // and sent holds only the encrypted form. Empty or missing payloads skip encryption, and
        // cget payloads are never encrypted.
        if (SyncType.CUSYNC.equals(syncParamBuilder.params.get(QT_KEY))) {
            String usyncString = syncParamBuilder.params.get(SYNC_DATA_KEY);
            if (!TextUtils.isEmpty(usyncString)) {
                LogUtil2.e("USYNC", "before encrypt " + SYNC_DATA_KEY + " length " + usyncString.length());
                usyncString = SysOSAPIv2.getInstance().enCrypt(usyncString, "usync");
                LogUtil2.e("USYNC", "after encrypt " + SYNC_DATA_KEY + " " + usyncString);
                syncParamBuilder.setSyncData(usyncString);
            }
        } else if (SyncType.CSAVE.equals(syncParamBuilder.params.get(QT_KEY))) {
            String dataString = syncParamBuilder.params.get(DATA_KEY);
            if (!TextUtils.isEmpty(dataString)) {
                LogUtil2.e("USYNC", "before encrypt " + DATA_KEY + " length " + dataString.length());
                dataString = SysOSAPIv2.getInstance().enCrypt(dataString, "usync");
                LogUtil2.e("USYNC", "after encrypt " + DATA_KEY + " " + dataString);
                // Decodes the freshly encrypted value only to log its length; the decoded text is
                // not used further.
                String decode = SysOSAPIv2.getInstance().decodeUsyncString(dataString);
                LogUtil2.e("USYNC", "decode length:" + (decode != null ? decode.length() : 0));
                syncParamBuilder.setData(dataString);
            }
        }
        fillCommonParams(syncParamBuilder);
        // This is the same map object the builder owns, taken after signing, so it already
        // includes the sign.
        final HashMap<String, String> params = syncParamBuilder.getParams();
        LogUtil2.e("USYNC", "url:" + syncParamBuilder.url);
        final NirvanaJsonHttpResponseHandler httpResponseHandler = new NirvanaJsonHttpResponseHandler(Module
                .USER_CENTER_MODULE, ScheduleConfig.forData()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                LogUtil2.e("USYNC", "post:onFailure " + throwable);
                responseHandler.onFailure(errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                responseHandler.onFailure(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil2.e("USYNC", "post:onSuccess " + response);
                // qt is set by sync, save or get before sendRequest runs, so the switched string
                // is present on these paths.
                switch (syncParamBuilder.params.get(QT_KEY)) {
                    case SyncType.CGET:
                        if (null != response) {
                            try {
                                // Decodes the encoded xdata string and stores the parsed object
                                // under data. If the decoded text does not parse as a JSON object,
                                // the response goes on without data.
                                String xdata = response.optString("xdata");
                                String decode = SysOSAPIv2.getInstance().decodeUsyncString(xdata);
                                LogUtil2.e("USYNC", "DECODE:" + decode);
                                JSONObject dataObj = new JSONObject(decode);
                                response.put("data", dataObj);
                            } catch (JSONException e) {

                            }

                        }
                        break;

                    case SyncType.CUSYNC:
                        if (null != response) {
                            // Decodes data.xupdates into a JSON array stored as data.updates,
                            // changing the response in place. A response without a data object is
                            // passed on untouched.
                            JSONObject data = response.optJSONObject("data");
                            if (null != data) {
                                String updates = data.optString("xupdates");
                                String decode = SysOSAPIv2.getInstance().decodeUsyncString(updates);
                                try {
                                    JSONArray updatesObj = new JSONArray(decode);
                                    data.put("updates", updatesObj);
                                    response.put("data", data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case SyncType.CSAVE:
                        break;
                }
                // Runs for every qt value after any decoding, so the caller receives the possibly
                // enriched response object.
                responseHandler.onSuccess(response);
            }
        };
        // The second argument is true when the device is not on Wi-Fi. Only GET-type calls use the
        // GET request; sync and save post.
        if (method.equals(EngineParams.HttpMethod.GET)) {
            HttpProxy.getDefault().create(BMUgcRequest.class).usyncGetRequest(syncParamBuilder
                    .url, !NetworkUtil.isWifiConnected(AppContext.getContext()), params, httpResponseHandler);
        } else {
            HttpProxy.getDefault().create(BMUgcRequest.class).usyncPostRequest(syncParamBuilder
                    .url, !NetworkUtil.isWifiConnected(AppContext.getContext()), params, httpResponseHandler);
        }
    }

    /**
     * Values stored under the qt key; sendRequest and the response handler branch on them.
     */
    public static class SyncType {
        public static final String CUSYNC = "cusync";
        public static final String CGET = "cget";
        public static final String CSAVE = "csave";
    }

    /**
     * Mutable request description. sendRequest writes the encrypted payload, common fields and
     * sign back into it, so every send works on and changes the same builder.
     */
    public static class SyncParamBuilder {
        private String url;
        private HashMap<String, String> params = new HashMap<>();

        public SyncParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public SyncParamBuilder setType(String type) {
            params.put(QT_KEY, type);
            return this;
        }

        public SyncParamBuilder setMaxVersion(long maxVersion) {
            params.put(MAX_VER_KEY, String.valueOf(maxVersion));
            return this;
        }

        public SyncParamBuilder setSyncTrigger(int syncTrigger) {
            params.put(SYNC_TRIGGER_KEY, String.valueOf(syncTrigger));
            return this;
        }

        public SyncParamBuilder setSyncData(String syncData) {
            params.put(SYNC_DATA_KEY, syncData);
            return this;
        }

        public SyncParamBuilder setData(String dataString) {
            params.put(DATA_KEY, dataString);
            return this;
        }

        public SyncParamBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }


        /**
         * Every builder starts with the bduss key set to the account uid; get later removes it.
         */
        public SyncParamBuilder() {
            params.put(BDUSS_KEY, AccountManager.getInstance().getUid());
        }

        /**
         * Lists the url and then each param as [key]:value, one per line.
         */
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder("USyncParamBuilder");
            stringBuilder.append("[url]:").append(url).append("\n");
            if (!params.isEmpty()) {
                for (String key : params.keySet()) {
                    stringBuilder.append("[").append(key).append("]:").append(params.get
                            (key)).append("\n");
                }
            }
            return stringBuilder.toString();
        }

        /**
         * Returns the field itself rather than a copy, so additions by callers and by
         * fillCommonParams land in what is sent.
         */
        public HashMap<String, String> getParams() {
            return params;
        }
    }
}
