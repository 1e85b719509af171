package com.baidu.mapframework.voicejs;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.webshell.WebShellUrlUtils;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.MapScaleUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * 语音接口封装类
 */
public class VoiceWebBridge {
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_POINT_NUM = "point_num";
    public static final String KEY_SCALE = "scale";
    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
    public static final String KEY_SELECTED_POIS = "selected_pois";

    // 只接受由标识符和点组成的js回调名
    private static final Pattern CALLBACK_NAME_PATTERN = Pattern.compile("[\\w$.]+");

    private WebView webView;
    private float scale = 0; // 默认地图缩放级别
    private String callbackName = KEY_CALLBACK;
    private int pointNum = 1;
    private float defaultScale = 4;
    private Point center = null;

    private void fillBundle(String x, String y, String params) {
        Bundle args = new Bundle();

        args.putInt(KEY_POINT_NUM, pointNum);
        args.putString(KEY_PARAMS, params);

        args.putString(KEY_X, x);
        args.putString(KEY_Y, y);

        // The scale is cast to int before the check, so 4.7 is tested as 4. The unset value 0 is
        // added only if MapScaleUtil accepts 0.
        if (MapScaleUtil.isValidScale((int) scale)) {
            args.putFloat(KEY_SCALE, scale);
        }
    }

    /**
     * One listener instance is shared, and handleUrl registers it again before each command. Each
     * event becomes {type, err_on, data:{word}}. The type codes are 1001 ready, 1002 speech begin,
     * 1003 partial text, 1004 speech end, 1005 final result, 2001 cancel and 2002 failure.
     */
    private VoiceEventListener voiceListener = new VoiceEventListener() {
        private int eventType;
        private int errorCode;

        @Override
        public void onVolume(int vol) {
        }

        @Override
        public void onReady() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", 1001);
                obj.put("err_on", 0);
                JSONObject json = new JSONObject();
                json.put("word", "");
                obj.put("data", json);
            } catch (JSONException e) {
            }
            // The catch only satisfies the checked exception. Whatever was put before a failure is
            // still sent.
            invokeJsCallback(obj.toString());
        }

        @Override
        public void onSpeechBegin() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", 1002);
                obj.put("err_on", 0);
                JSONObject json = new JSONObject();
                json.put("word", "");
                obj.put("data", json);
            } catch (JSONException e) {
            }
            invokeJsCallback(obj.toString());
        }

        @Override
        public void onPartial(String parResults) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", 1003);
                obj.put("err_on", 0);
                JSONObject json = new JSONObject();
                // The partial recognition text goes in data.word. With org.json, a null value
                // leaves the key out.
                json.put("word", parResults);
                obj.put("data", json);
            } catch (JSONException e) {
            }
            invokeJsCallback(obj.toString());
        }

        @Override
        public void onSpeechEnd() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", 1004);
                obj.put("err_on", 0);
                JSONObject json = new JSONObject();
                json.put("word", "");
                obj.put("data", json);
            } catch (JSONException e) {
            }
            invokeJsCallback(obj.toString());
        }

        @Override
        public void onFinish(VoiceResult result) {
            JSONObject obj = new JSONObject();
            try {
                // A null result or a non-zero error becomes type 2002. err_no is added only when a
                // result exists, so a null result sends only the type.
                if (result == null || result.error != 0) {
                    obj.put("type", 2002);
                    if (result != null) {
                        obj.put("err_no", result.error);
                    }
                } else {
                    obj.put("type", 1005);
                    obj.put("err_no", 0);
                    if (result != null && !TextUtils.isEmpty(result.resultsJson)) {
                        // If resultsJson is not valid JSON, the constructor throws, the catch
                        // swallows it, and the object is sent with type and err_no but no data.
                        obj.put("data", new JSONObject(result.resultsJson));
                    }
                }
            } catch (JSONException e) {
            }
            invokeJsCallback(obj.toString());
        }

        @Override
        public void onCancel() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", 2001);
                obj.put("err_on", 0);
                JSONObject json = new JSONObject();
                json.put("word", "");
                obj.put("data", json);
            } catch (JSONException e) {
            }
            invokeJsCallback(obj.toString());
        }

        @Override
        public void onExit() {
        }
    };

    /**
     * Returns true only for a recognised voice command; the throws clause covers JSONObject.put in
     * changeVoiceState. Any other URL registers the session callbacks again and returns false.
     */
    public boolean handleUrl(String url, WebView webView) throws Exception {
        boolean handle = false;
        if (isVoiceUrl(url)) {
            // Stored before any callback can fire, so that invokeJsCallback checks the URL of the
            // page that sent this command.
            this.webView = webView;
            //每次执行前更新一次内核监听器
            VoiceManager.getInstance().setOnVoiceEventListener(voiceListener);
            Uri uri = Uri.parse(url);
            // Overwrites the previous name. A URL without a callback parameter sets it to null,
            // which silences callbacks until a later command supplies a name.
            callbackName = uri.getQueryParameter(KEY_CALLBACK);
            // These are independent ifs, but no prefix is a prefix of another, so exactly one
            // branch runs for each URL.
            if (url.startsWith("bdapi://STTstartRecording")) {
                VoiceManager.getInstance().start();
                handle = true;
            }
            if (url.startsWith("bdapi://STTstopRecording")) {
                VoiceManager.getInstance().stop();
                handle = true;
            }
            if (url.startsWith("bdapi://STTcancelRecording")) {
                VoiceManager.getInstance().cancel();
                handle = true;
            }
            // A type other than on or off still counts as handled but sends no callback.
            if (url.startsWith("bdapi://changeVoiceState")) {
                String type = uri.getQueryParameter("type");
                JSONObject obj = new JSONObject();
                if ("on".equals(type)) {
                    VoiceWakeUpManager.getInstance().start();
                    obj.put("type", "on");
                    invokeJsCallback(obj.toString());
                } else if ("off".equals(type)) {
                    VoiceWakeUpManager.getInstance().stop();
                    obj.put("type", "off");
                    invokeJsCallback(obj.toString());
                }
                handle = true;
            }
            if (url.startsWith("bdapi://showVoiceRobot")) {
                VoiceWakeUpManager.getInstance().handleVoice();
                handle = true;
            }
            // Closes the panel first, then cancels any recording in progress.
            if (url.startsWith("bdapi://closeVoiceRobot")) {
                VoiceViewManager.getInstance().finish();
                VoiceManager.getInstance().cancel();
                handle = true;
            }
        } else {
            VoiceSessionManager.getInstance().registerCallbacks();
        }
        return handle;
    }

    private boolean isVoiceUrl(String url) {
        // This list must match the prefixes in handleUrl; a branch there whose prefix is missing
        // here is never reached.
        return url.startsWith("bdapi://STTstartRecording") ||
                url.startsWith("bdapi://STTstopRecording") ||
                url.startsWith("bdapi://STTcancelRecording") ||
                url.startsWith("bdapi://changeVoiceState") ||
                url.startsWith("bdapi://showVoiceRobot") ||
                url.startsWith("bdapi://closeVoiceRobot");
    }

    /**
     * The cast requires the container activity to be a FragmentActivity; any other type throws
     * ClassCastException.
     */
    public static FragmentActivity getContainerActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    /**
     * 回调js
     */
    public void invokeJsCallback(String result) {
        try {
            // All three conditions must hold. The name must be non-empty, and it may contain only
            // word characters, $ and dots, so "a.b.cb" passes and "cb()" does not. The current
            // page URL must also pass the domain check. If no command has set webView yet, the
            // resulting exception is swallowed below and nothing runs.
            if (!TextUtils.isEmpty(callbackName) && CALLBACK_NAME_PATTERN.matcher(callbackName).matches()
                    && WebShellUrlUtils.isBaiduDomain(webView.getUrl())) {
                VoiceLogger.logDebug("mJsCallback=" + callbackName);
                VoiceLogger.logDebug("result=" + result);
                // 结果放在js单引号字符串中，需转义反斜杠和单引号
                String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'");
                // evaluateJavascript is available from API 19; older versions fall back to loading
                // a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("(function(){" + callbackName + "('" + escaped + "');})();", null);
                } else {
                    webView.loadUrl("javascript:" + callbackName + "('" + escaped + "');");
                }
            }
        } catch (Exception e) {
        }
    }

}
