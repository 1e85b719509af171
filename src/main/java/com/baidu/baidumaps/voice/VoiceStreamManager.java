/*
 * Chooses the Android audio stream that navigation voice uses, from a list of device-matching
 * rules delivered by remote configuration. register subscribes the singleton to the
 * autovoicestream cloud command. When that command is enabled and carries a URL,
 * onCloudControlResult calls requestConfig, whose success handler caches the fetched JSON, stores
 * it in VoiceStreamConfig and calls applyStreamType. applyStreamType runs resolveStreamType, which
 * matches Build.BRAND and Build.MODEL against the rules, then passes the result to
 * VoiceStreamConfig and, when it differs from STREAM_MUSIC, to NavAudioController.
 */
package com.baidu.baidumaps.voice;

import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.usercenter.http.BMRequest;
import com.baidu.baidumaps.voice.stream.VoiceStreamConfig;
import com.baidu.baidunavis.control.NavAudioController;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBaseJsonHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceStreamManager implements CloudControlListener {

    private static final String CLOUD_COMMAND = "autovoicestream";
    private static final String CONFIG_KEY = "voiceStreamConfig";
    private static final String KEY_URL = "url";
    private static final String KEY_ENABLE = "enable";
    private static final int STREAM_TYPE_BRAND = 1;
    private static final int STREAM_TYPE_MODEL = 2;
    /**
     * Cached rule document, shared by the network callback and later resolutions; it stays null
     * until a resolve loads it from VoiceStreamConfig or a fetch succeeds, and a null load is
     * retried on the next resolve.
     */
    private JSONObject streamConfig = null;

    /**
     * Created eagerly at class load; register must be called before cloud updates arrive.
     */
    private static VoiceStreamManager instance = new VoiceStreamManager();
    /**
     * Returned whenever no rule matches, the rule list is missing or empty, or parsing fails.
     */
    private int defaultStream = AudioManager.STREAM_MUSIC;

    private VoiceStreamManager() {

    }

    public static VoiceStreamManager getInstance() {

        return instance;
    }

    public void register() {

        CloudControlManager.getInstance().registerCloudListener(CLOUD_COMMAND, this);
    }

    public void applyStreamType() {

        int mStream = resolveStreamType();

        // The resolved value is always passed to VoiceStreamConfig, even when it equals the
        // default.
        VoiceStreamConfig.getInstance().setStreamType(mStream);

        // A provider is installed only for a non-default stream, and this method never clears a
        // provider installed by an earlier call.
        if (mStream != defaultStream) {
            NavAudioController.getInstance().setStreamTypeProvider(new NavAudioController.StreamTypeProvider() {
                @Override
                public int getStreamType(int sreamType) {

                    // Ignores the requested type and returns the captured stream.
                    return mStream;
                }
            });
        }

    }

    public int resolveStreamType() {

        int mStream = defaultStream;

        String mBrand = Build.BRAND;
        String mProduct = Build.PRODUCT;
        String mModel = Build.MODEL;

        try {

            // Falls back to the persisted data only when nothing is cached yet; a fetched response
            // replaces the cache directly.
            if (streamConfig == null) {
                streamConfig = VoiceStreamConfig.getInstance().getStreamData();
            }

            if (streamConfig == null) {
                return mStream;
            }

            if (!streamConfig.has(CONFIG_KEY)) {
                return mStream;
            }

            // getJSONArray throws if the key holds a non-array, and the catch below turns that
            // into the default stream.
            JSONArray mStreamConfig = streamConfig.getJSONArray(CONFIG_KEY);

            if (mStreamConfig == null || mStreamConfig.length() == 0) {
                return mStream;
            }

            LogUtil2.log("LongLink :", "云配置音频通道数据:" + mStreamConfig.toString());

            // Entries are scanned in order and the first matching one wins.
            for (int i = 0; i < mStreamConfig.length(); i++) {

                JSONObject mObject = mStreamConfig.getJSONObject(i);
                int mType, mStreamType;
                String mBrandName, mModelName;

                if (mObject.has("streamType")) {
                    mType = mObject.getInt("streamType");
                } else {
                    // A missing streamType becomes -1, so the entry falls to the last branch and
                    // needs both brand and model to match.
                    mType = -1;
                }

                if (mObject.has("brandName")) {
                    mBrandName = mObject.getString("brandName");
                } else {
                    mBrandName = "";
                }

                if (mObject.has("modelName")) {
                    mModelName = mObject.getString("modelName");
                } else {
                    mModelName = "";
                }

                if (mObject.has("streamValue")) {
                    mStreamType = mObject.getInt("streamValue");
                } else {
                    // A matching entry without streamValue yields the default stream and still
                    // ends the scan.
                    mStreamType = defaultStream;
                }

                // Type 1 matches on brand alone; the comparison with Build.BRAND is exact and
                // case-sensitive.
                if (mType == STREAM_TYPE_BRAND) {
                    if (TextUtils.isEmpty(mBrandName) ||
                            !mBrandName.equals(mBrand)) {
                        continue;
                    } else {
                        mStream = mStreamType;
                        break;
                    }
                } else if (mType == STREAM_TYPE_MODEL) {
                    // Type 2 matches Build.MODEL alone; for example an entry with streamType 2,
                    // modelName equal to the device model and streamValue 0 returns 0.
                    if (TextUtils.isEmpty(mModelName) ||
                            !mModelName.equals(mModel)) {
                        continue;
                    } else {
                        mStream = mStreamType;
                        break;
                    }
                } else {
                    // Any other type needs both brandName and modelName to be non-empty and equal
                    // to the device values.
                    if (TextUtils.isEmpty(mBrandName) ||
                            !mBrandName.equals(mBrand)
                            || TextUtils.isEmpty(mModelName) ||
                            !mModelName.equals(mModel)) {
                        continue;
                    } else {
                        mStream = mStreamType;
                        break;
                    }
                }
            }
        } catch (JSONException exception) {
            // A malformed entry reached before any match, such as a non-integer streamType,
            // discards the whole list and returns the default.
            mStream = defaultStream;
        }

        return mStream;

    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonObject) {

        // Only the autovoicestream key with a non-null payload is handled; other keys are ignored.
        if (!TextUtils.isEmpty(key)) {
            if (jsonObject != null) {
                if (key.equals(CLOUD_COMMAND)) {
                    // enable defaults to 0, so a payload without it does nothing.
                    int enable = jsonObject.optInt(KEY_ENABLE, 0);
                    if (enable != 0) {
                        String mUrl = jsonObject.optString(KEY_URL, "");
                        if (!TextUtils.isEmpty(mUrl)) {
                            long time = new Date().getTime();
                            // '?' is appended unconditionally, so the configured URL must not
                            // already carry a query; the millisecond timestamp makes every request
                            // URL different.
                            mUrl += "?" + "timestamp=" + time;
                            LogUtil2.log("LongLink :", "url:" + mUrl.toString());
                            requestConfig(mUrl);
                        }

                    }
                }
            }
        }
    }


    private void requestConfig(String strUrl) {
        if (TextUtils.isEmpty(strUrl)) {
            return;
        }

        // The request goes through the BMRequest interface under the voice module with data
        // scheduling, and results arrive in the handler below.
        HttpProxy.getDefault()
                .create(BMRequest.class)
                .voiceStreamSynchronize(strUrl, new NirvanaBaseJsonHttpResponseHandler(
                        com.baidu.mapframework.nirvana.module.Module.VOICE_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString,
                                          Object response) {
                        try {
                            // Parsing happens before any assignment, so an invalid body leaves
                            // both the cache and the stored data unchanged; the exception is only
                            // printed.
                            JSONObject config = new JSONObject(responseString);
                            LogUtil2.log("LongLink :", "云配置请求结果:" + config.toString());
                            streamConfig = config;
                            VoiceStreamConfig.getInstance().setStreamData(config);
                            // Re-resolves at once so the new rules take effect without waiting for
                            // another caller.
                            applyStreamType();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    protected Object parseResponse(String rawJsonData, boolean isFailure)
                            throws Throwable {
                        // Returning null means the response argument to onSuccess is null, so
                        // onSuccess works from responseString instead.
                        return null;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          String rawJsonData, Object errorResponse) {
                        // A failure only logs; the previously cached config stays in use.
                        LogUtil2.log("LongLink :", "云配置数据onFailure:" + rawJsonData);
                    }
                });
    }
}
