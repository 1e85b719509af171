/*
 * Wraps the speech SDK's "asr" event manager to run one recognition session at a time. startAsr
 * packs map, location and caller Bundle values into a JSON config string, cancels any running
 * session and then sends the start command. The engine answers through AsrEventListener, which
 * routes each named event to the volume, result, finish and log handlers and passes them on to the
 * registered VoiceEventListener. Session state (bestResult, voiceResult, the third-party buffer
 * and asrLog) sits in fields shared by those handlers, so partial and third-party results must
 * arrive before asr.finish reads them. While no VoiceEventListener is set, every engine event is
 * ignored.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.VoiceConstant;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.common.VoiceConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceControlLog;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoicePerfLog;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceDeviceUtil;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;
import com.baidu.mapframework.voice.sdk.model.VoiceMeta;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    protected EventManager eventManager;
    protected EventListener eventListener;
    /**
     * Last reported microphone volume; kept so that a volume event without "volume-percent"
     * reports the previous value again.
     */
    protected int volumePercent;
    /**
     * JSON string rebuilt by buildConfigParams on every start and sent to the engine as
     * "decoder-server.pam".
     */
    private String configParams;
    private VoiceEventListener voiceEventListener;
    /**
     * Latest best_result text from a partial or final result; it is what onPartial receives, and
     * it becomes rawText when NLP is off.
     */
    private String bestResult;
    /**
     * Collects third-party payload text across chunks until handleThirdData sees the closing
     * chunk.
     */
    private StringBuffer thirdResultBuffer;
    /**
     * Key/value pairs gathered from asr.log events and attached to the control logs. Nothing here
     * removes keys, so a later log only overwrites keys with the same name.
     */
    private JSONObject asrLog = new JSONObject();
    /**
     * Result of the current session: cleared on each start, set by NLU or third-party parsing, and
     * completed with error fields in handleFinish.
     */
    private VoiceResult voiceResult = null;
    /**
     * Set to true on asr.ready and cleared by the first non-blank partial, so the first-partial
     * timing and log flush happen once per session.
     */
    private boolean partialReceived = false;
    /**
     * Read from "use_nlp" on each start; when false, handleFinish reports the raw bestResult text
     * on the reset shared VoiceResult.
     */
    private boolean useNlp = true;

    // 第三方结构化数据是否已接收完整
    private boolean thirdDataComplete = true;

    /**
     * The engine is created and the listener registered as soon as the object exists, so events
     * can arrive right after startAsr.
     */
    public SpeechRecognizer() {
        initEventManager();
    }

    /**
     * Creates the manager and listener only when they are missing. start, stop and cancel call
     * this again if eventManager is null.
     */
    private void initEventManager() {
        // 初始化识别
        if (eventManager == null) {
            eventManager = EventManagerFactory
                    .create(BaiduMapApplication.getInstance().getBaseContext(), "asr");
        }

        if (eventListener == null) {
            eventListener = new AsrEventListener();
        }
        eventManager.registerListener(eventListener);
    }

    /**
     * Builds configParams first, because it is embedded in the parameter map. Always returns true;
     * success or failure comes back later as engine events.
     */
    public boolean startAsr(Bundle params) {
        buildConfigParams(params);
        final HashMap<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("vad.endpoint-timeout", 500);
        mapParams.put("feedback-log", true);
        mapParams.put("dec-type", 1);
        mapParams.put("realtime-data", SysOSAPIv2.getInstance().getVersionName());
        mapParams.put("auth", false);
        mapParams.put("decoder-server.pam", configParams);
        mapParams.put("url", VoiceConfig.VOICE_URL);
        mapParams.put("mic.volume-freq", 1);
        mapParams.put(VoiceConstant.VAD, "dnn");
        // When the Bundle is null or lacks the keys, both NLP use and early return default to
        // true.
        boolean earlyReturn = true;
        if (params != null) {
            useNlp = params.getBoolean("use_nlp", true);
            earlyReturn = params.getBoolean("enable-early-return", true);
        }
        // A pending one-shot model affects only this start, because it is cleared once it has been
        // read.
        VoiceMeta oneShotModel = VoiceState.getInstance().getOneShotModel();
        if (oneShotModel != null) {
            // 大场景一句话
            if (oneShotModel.type == 1) {
                mapParams.put("wakeup-words", oneShotModel.text);
                mapParams.put("isoneshot", oneShotModel.type);
                mapParams.put("backtrack-time", oneShotModel.count);
                // The audio start point is timestamp minus count*10; for example, timestamp 5000
                // with count 100 gives 4000. A result of zero or less leaves out "audio.mills".
                long beginTime = oneShotModel.timestamp - (oneShotModel.count * 10);
                if (beginTime > 0) {
                    mapParams.put("audio.mills", beginTime);
                }
            } else {
                //偶遇一句话
                if (!VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag) {
                    //百度地图自录音的情况下才加启动音
                    mapParams.put("sound_start", R.raw.bdspeech_recognition_start);
                }
            }
            VoiceState.getInstance().setOneShotModel(null);
        } else {
            // The start sound is added only when the wake-up module's voice-view flag is false.
            if (!VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag) {
                //百度地图自录音的情况下才加启动音
                mapParams.put("sound_start", R.raw.bdspeech_recognition_start);
            }
        }

        if (useNlp) {
            if (!NaviLauncher.getInstance().isNavigating()
                    && AimeManager.getInstance().getCurrentPosture() != 1
                    && !VoiceDeviceUtil.isBluetoothConnected()) {
                mapParams.put(VoiceConstant.PID, 1125);
            } else {
                mapParams.put(VoiceConstant.PID, 1125);
            }
        } else {
            mapParams.put(VoiceConstant.PID, 1125);
        }

        mapParams.put("enable-early-return", earlyReturn);
        mapParams.put(VoiceConstant.APP_KEY, "YOUR_APP_KEY");
        mapParams.put("decoder", "0");
        mapParams.put("sound_end", R.raw.bdspeech_recognition_success);
        mapParams.put("sound_error", R.raw.bdspeech_recognition_error);
        mapParams.put("sound_cancel", R.raw.bdspeech_recognition_cancel);

        // The contact flag is sent only after a contact upload has been recorded as successful.
        if (GlobalConfig.getInstance().isVoiceContactUploadSuccess()) {
            mapParams.put("contact", true);
        }
        // The whole map becomes one JSON string, which is logged and then passed to ASR_START.
        JSONObject paramsJson = new JSONObject(mapParams);
        String paramsString = paramsJson.toString();
        VoiceLogger.logDebug("asr.start params = " + paramsString);
        if (NavLogger.enabled) {
            NavLogger.log("XDVoice", "asr.start params = " + paramsString);
        }
        // Records the network type for every SDK start in the statistics log.
        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("network", SysOSAPIv2.getInstance().getNetType());
        JSONObject jsonObject = new JSONObject(logMap);
        ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.startSDK", jsonObject);
        if (eventManager == null) {
            initEventManager();
        }
        // 开始识别前先cancel一下
        eventManager.send(VoiceConstant.ASR_CANCEL, null, null, 0, 0);
        // Clearing the result stops a previous session's parsed result from being reported by this
        // session's finish.
        voiceResult = null;
        // 开始识别
        VoicePerfLog.startAsrTiming();
        eventManager.send(VoiceConstant.ASR_START, paramsString, null, 0, 0);
        return true;
    }


    /**
     * Recreates the engine if needed and sends the stop command. Always returns true; any outcome
     * arrives through AsrEventListener.
     */
    public boolean stopAsr() {
        if (eventManager == null) {
            initEventManager();
        }
        VoiceLogger.logError("send " + VoiceConstant.ASR_STOP);
        eventManager.send(VoiceConstant.ASR_STOP, null, null, 0, 0);
        return true;
    }

    /**
     * Recreates the engine if needed and sends cancel. Always returns true; the engine's
     * asr.cancel event then reaches onCancel.
     */
    public boolean cancelAsr() {
        if (eventManager == null) {
            initEventManager();
        }
        VoiceLogger.logError("send " + VoiceConstant.ASR_CANCEL);
        eventManager.send(VoiceConstant.ASR_CANCEL, null, null, 0, 0);
        return true;
    }

    /**
     * Replaces the only receiver of recognition callbacks; AsrEventListener drops events while it
     * is null.
     */
    public void setEventListener(@NonNull VoiceEventListener eventListener) {
        this.voiceEventListener = eventListener;
    }

    /**
     * 构造pam参数的json对象
     *
     * @param params 业务bundle透传参数
     */
    private void buildConfigParams(Bundle params) {
        // Defaults are empty strings and false, so every key still appears in the JSON when the
        // Bundle is null or lacks a value.
        String prevDomain = "";
        String currentDomain = "";
        boolean firstIn = false;
        String businessParams = "";
        String clientData = "";
        String map_context = "";
        String route_search_type = "";
        String desc = "";
        String control_info = "";
        String old_voice = "";

        if (params != null) {
            firstIn = params.getBoolean("first_in", false);
            prevDomain = params.getString("prev_domain", "");
            currentDomain = params.getString("current_domain", "");
            businessParams = params.getString("params", "");
            params.getString("entry_source", "");
            clientData = params.getString("map_client_data", "");
            map_context = params.getString("map_context", "");
            route_search_type = params.getString("route_search_type", "");
            desc = params.getString("desc", "");
            control_info = params.getString("control_info", "");
            old_voice = params.getString("old_voice", "");
        }

        // 业务自定义参数
        JSONObject json = new JSONObject();
        // Any exception from a getter or put is logged and stops later puts. The keys added before
        // it still go into configParams.
        try {
            json.put("smart_mode", GlobalConfig.getInstance().isVoiceSmartModeOn() ? 1 : 0);
            json.put("server", "lbs_parser");
            json.put("map_cuid", SysOSAPIv2.getInstance().getCuid());
            json.put("map_version", SysOSAPIv2.getInstance().getVersionName());
            json.put("map_os", "android");
            json.put("map_my_cityid", LocationManager.getInstance().getCurLocation(null).cityCode);
            json.put("map_level", MapInfoProvider.getMapInfo().getMapLevel());
            json.put("map_bound", MapInfoProvider.getMapInfo().getMapBound().toQuery());
            json.put("map_my_speed", VoiceDeviceUtil.getSpeed());
            json.put("currentPosture", AimeManager.getInstance().getCurrentPosture());
            json.put("map_my_latitude", LocationManager.getInstance().getCurLocation(null).latitude);
            json.put("map_my_longitude", LocationManager.getInstance().getCurLocation(null).longitude);
            json.put("map_client_data", clientData);
            json.put("map_business_params", businessParams);
            json.put("map_city_id", GlobalConfig.getInstance().getRoamCityId() + "");
            json.put("current_domain", currentDomain);
            json.put("bduss", AccountManager.getInstance().getUid());
            json.put("prev_domain", prevDomain);
            // first_in and bluetooth are sent as the strings "1"/"0", while smart_mode is sent as
            // the integer 1/0.
            json.put("first_in", firstIn ? "1" : "0");
            json.put("map_context", map_context);
            json.put("bluetooth", VoiceDeviceUtil.isBluetoothConnected() ? "1" : "0");
            json.put("route_search_type", route_search_type);
            json.put("desc", desc);
            json.put("control_info", control_info);
            // 手机信息
            json.put("phoneinfo", SysOSAPIv2.getInstance().getPhoneInfoUrl());
            json.put("old_voice", old_voice);

            // The wake-up flag is consumed here, so entry_source is sent only on the first start
            // after a wake-up: "2" while navigating, otherwise "1".
            if (VoiceWakeUpManager.getInstance().getIsWakeUp()) {
                // 增加,入口来源
                VoiceWakeUpManager.getInstance().setIsWakeUp(false);
                String from = "1";
                if (NaviLauncher.getInstance().isNavigating()) {
                    from = "2";
                }
                json.put("entry_source", from);
            }
        } catch (Exception e) {
            VoiceLogger.logError("buildConfigParams Exception e = " + e);
        }
        // configParams is overwritten on every call, including after an exception.
        configParams = json.toString();
    }

    /**
     * Parses the volume JSON and keeps the old value if the key is missing or the JSON is bad. For
     * example, {"volume-percent":40} reports 40, and a following "{}" reports 40 again. The
     * listener is notified in every case.
     */
    private void handleVolume(String params) {
        try {
            JSONObject json = new JSONObject(params);
            int volumePercent = json.optInt("volume-percent", this.volumePercent);
            this.volumePercent = volumePercent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        voiceEventListener.onVolume(volumePercent);
    }

    /**
     * Dispatches on result_type. A params string without result_type throws, the exception is
     * caught, and the event changes nothing.
     */
    private void handleResult(String params, byte[] data) {

        VoiceLogger.logDebug("小度 识别结果----", "params:" + params + "data:" + data);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String result_type = json.getString("result_type");
                if (result_type.equals("nlu_result")) {
                    // The NLU payload arrives as JSON bytes in data rather than in params; a
                    // successful parse replaces voiceResult.
                    String json1 = new String(data);
                    if (!TextUtils.isEmpty(json1)) {
                        voiceResult = VoiceResultParser.parseNluResult(new JSONObject(json1));
                    }
                }
                if (result_type.equals("partial_result")) {
                    bestResult = json.getString("best_result");
                    // Only the first non-blank partial after asr.ready marks the timing and
                    // flushes asrLog.
                    if (partialReceived && !TextUtils.isEmpty(bestResult.trim())) {
                        partialReceived = false;
                        VoicePerfLog.markPartialResult();
                        VoiceControlLog.logFlushData(asrLog);
                    }
                    VoiceLogger.logError("handleVoiceResult partial_result = " + bestResult);
                }
                if (result_type.equals("final_result")) {
                    bestResult = json.getString("best_result");
                    VoicePerfLog.markFinalResult(bestResult);
                    VoiceLogger.logError("handleVoiceResult final_result = " + bestResult);
                }
                // Third-party data can arrive over several third_result events, so handleThirdData
                // joins the chunks before parsing.
                if (result_type.equals("third_result")) {
                    handleThirdData(data, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Completes the session result and always hands an object to onFinish, except when params is
     * empty (null is passed) or parsing throws (nothing is passed).
     */
    private void handleFinish(String params) {
        VoiceLogger.logError("handleFinish = " + params);
        NavLogger.log("XDVoice", "handleFinish = " + params);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                if (json == null) {
                    voiceEventListener.onFinish(null);
                }
                int err_no = json.optInt("error", 0);
                int sub_error = json.optInt("sub_error", 0);
                String desc = json.optString("desc", "");
                if (!useNlp) {
                    VoiceResult.getInstance().reset();
                }
                // On an engine error, or when nothing was parsed, the reset shared instance is
                // used so the listener still receives the error fields. Error 0 with an NLU result
                // delivers that parsed result with error 0.
                if (err_no != 0 || voiceResult == null) {
                    VoiceResult.getInstance().reset();
                    voiceResult = VoiceResult.getInstance();
                }
                voiceResult.error = err_no;
                voiceResult.subError = sub_error;
                voiceResult.errorDesc = desc;
                // Without NLP there is no semantic result, so the recognized text itself is
                // reported.
                if (!useNlp) {
                    voiceResult.rawText = bestResult;
                }
                voiceEventListener.onFinish(voiceResult);
            } catch (Exception e) {
                e.printStackTrace();
                VoiceLogger.logError("handleFinish Exception e = " + e);
            }
        } else {
            voiceEventListener.onFinish(null);
        }
    }

    /**
     * asr的log每次返回的内容都不一样,需要保存到一个json里面
     */
    private void addAsrLog(String params) {
        // Splits on "&" and then on "=", keeping only pairs with exactly two parts. "a=1&b=2=3&c"
        // adds only a→1.
        if (!TextUtils.isEmpty(params)) {
            String[] split = params.split("&");
            if (params.length() == 0) {
                return;
            }
            try {
                for (int i = 0; i < split.length; i++) {
                    String[] pair = split[i].split("=");
                    if (pair.length > 1) {
                        if (pair.length == 2) {
                            asrLog.put(pair[0], pair[1]);
                        }
                    }
                }
            } catch (Exception e) {
            }
            VoiceLogger.logDebug("addAsrLog=" + asrLog.toString());
        }
    }

    /**
     * Receives every engine event by name; each branch first updates timing and control logs and
     * then calls the matching VoiceEventListener method.
     */
    protected class AsrEventListener implements EventListener {

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (!"asr.volume".equals(name)) {
                VoiceLogger.logDebug("name=" + name);
                VoiceLogger.logDebug("params=" + params);
            }
            if (voiceEventListener != null) {
                if ("asr.log".equals(name)) {
                    addAsrLog(params);
                } else if ("asr.ready".equals(name)) {
                    // 引擎结束唤醒录音
                    VoiceWakeUpManager.getInstance().stopWake();
                    VoicePerfLog.logAsrLog(asrLog.toString());
                    VoiceControlLog.logRecorderWork(asrLog);
                    partialReceived = true;
                    voiceEventListener.onReady();
                } else if ("asr.begin".equals(name)) {
                    VoicePerfLog.markAsrBegin();
                    voiceEventListener.onSpeechBegin();
                    VoiceControlLog.logStartSpeak(asrLog);
                } else if ("asr.end".equals(name)) {
                    VoicePerfLog.markAsrEnd();
                    voiceEventListener.onSpeechEnd();
                    VoiceControlLog.logRecordAutoEndWithArgs(asrLog);
                } else if ("asr.partial".equals(name)) {
                    // onPartial receives bestResult after handleResult, so nlu_result or
                    // third_result partials send the previous text again.
                    handleResult(params, data);
                    voiceEventListener.onPartial(bestResult);
                } else if ("asr.finish".equals(name)) {
                    // Timing is closed before handleFinish, so the listener's onFinish work is not
                    // included in it.
                    VoicePerfLog.finishAsrTiming();
                    handleFinish(params);
                    VoiceControlLog.logSdkFinish(asrLog);
                } else if ("asr.volume".equals(name)) {
                    handleVolume(params);
                } else if ("asr.cancel".equals(name)) {
                    voiceEventListener.onCancel();
                } else if ("asr.exit".equals(name)) {
                    voiceEventListener.onExit();
                    // Wake-up listening starts again once the engine has exited.
                    VoiceWakeUpManager.getInstance().start();
                }
            }
        }
    }

    /**
     * Builds {"type","err_no","data"}. For example, type 3, params {"error":7} and data "x" give
     * type 3, err_no 7 and data "x". Bad params JSON is caught, and the result holds only the keys
     * added before the failure.
     */
    public String buildErrorJson(int type, String params, byte[] data) {
        JSONObject errJson = new JSONObject();
        try {
            errJson.put("type", type);
            if (!TextUtils.isEmpty(params)) {
                errJson.put("err_no", new JSONObject(params).optInt("error", 0));
            }
            if (data != null && data.length > 0) {
                errJson.put("data", new String(data));
            }
        } catch (JSONException e) {
        }
        return errJson.toString();
    }

    /**
     * Reassembles a third-party payload. A chunk longer than 12 bytes, arriving while no payload
     * is open, starts a new buffer after its 12-byte header. Each following chunk is appended
     * without its first 12 characters. A chunk of 12 bytes or fewer closes the payload. Chunks of
     * 112, 62 and 12 bytes of ASCII text give 100 + 50 + 0 characters of JSON.
     */
    private String handleThirdData(byte[] data, String thirdData) {
        //完整性判断
        if (!thirdDataComplete) {
            thirdData = new String(data);
            thirdData = thirdData.substring(12, thirdData.length());
            thirdResultBuffer.append(thirdData);
        }
        //解析第三方结构化数据
        if (thirdDataComplete && data.length > 12) {
            thirdDataComplete = false;
            int du = data.length - 12;
            if (du > 0) {
                String valueBufferStr = new String(data, 12, du);
                thirdResultBuffer = new StringBuffer(valueBufferStr);
            }
        }
        if (thirdResultBuffer != null && data.length <= 12) {
            thirdDataComplete = true;
            thirdData = thirdResultBuffer.toString();
            if (!TextUtils.isEmpty(thirdResultBuffer.toString())) {
                VoicePerfLog.markThirdResult(bestResult);
                // If the JSON does not parse, voiceResult keeps its earlier value, or the shared
                // instance when it is null. In both cases resultsJson gets the assembled text.
                try {
                    voiceResult = VoiceResult.getInstance().createFromJSON(
                            new JSONObject(thirdResultBuffer.toString()));
                } catch (JSONException e1) {
                }
                if (voiceResult == null) {
                    voiceResult = VoiceResult.getInstance();
                }

                voiceResult.resultsJson = thirdResultBuffer.toString();
            }
        }
        // Returns the assembled text on the closing chunk, the stripped chunk while appending, and
        // the passed-in string otherwise.
        return thirdData;
    }

}
