/*
 * Routes light-navigation speech recognition results to waiting listeners and sends spoken
 * responses back through the ASR manager. Prompts sent by speakWithListener or
 * speakWithRecognition store a confirm or select listener. onVoiceResult then parses the next
 * result and hands a yes/no answer to the confirm listener, a selection order to the select
 * listener, or any other order to a handler from VoiceCommands, falling back to resuming
 * recognition. reset notifies and drops both listeners; one lazily created instance holds all this
 * state.
 */
package com.baidu.navisdk.module.lightnav.voice;

import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.voice.ResponseFactory;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.voice.CommandHandler;
import com.baidu.navisdk.voice.model.VoiceResult;
import com.baidu.navisdk.voice.RecognitionListener;
import com.baidu.navisdk.voice.LifecycleListener;
import com.baidu.navisdk.voice.RouteEventListener;
import com.baidu.navisdk.voice.VoiceEngine;
import com.baidu.navisdk.voice.VoiceUiListener;
import com.baidu.navisdk.voice.api.RecordingListener;
import com.baidu.navisdk.voice.TtsController;
import com.baidu.navisdk.voice.VoiceListener;
import com.baidu.navisdk.ugc.VoiceResult2;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.common.LogUtil2;

import java.util.Map;

public class VoiceManager2 implements TtsController {
    public static final String VOICE_TAG = "XDVoice";

    private static VoiceManager2 instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static VoiceManager2 getInstance() {
        if (instance == null) {
            instance = new VoiceManager2();
        }
        return instance;
    }

    // 确认接口
    private VoiceListener confirmListener;

    // 选择接口
    private RecognitionListener selectListener;

    // 语音桥接进来的宿主监听
    private RouteEventListener routeEventListener;
    private VoiceUiListener voiceUiListener;
    private LifecycleListener lifecycleListener;
    private RecordingListener recordingListener;
    private VoiceEngine.VoiceCallback voiceCallback;

    public void setRouteEventListener(RouteEventListener listener) {
        this.routeEventListener = listener;
    }

    public RouteEventListener getRouteEventListener() {
        return routeEventListener;
    }

    public void setVoiceUiListener(VoiceUiListener listener) {
        this.voiceUiListener = listener;
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public void setRecordingListener(RecordingListener listener) {
        this.recordingListener = listener;
    }

    public void setVoiceCallback(VoiceEngine.VoiceCallback callback) {
        this.voiceCallback = callback;
    }

    /** Ends the recognition session. */
    public void stopAsr() {
        AsrManager.getInstance().stopListening();
    }

    /*语音识别返回结果处理*/
    public void onVoiceResult(String order, String result) {
        if (LogUtil2.debugEnabled) {
            LogUtil2.logDebug(VOICE_TAG, "voiceResult: order= " + order + ", result= " + result);
        }
        // An empty order with a confirm word is treated as the answer to a yes/no prompt.
        // Otherwise selection orders go to dispatchOrder, and only orders it rejects are looked up
        // in the command map. The result string is parsed twice: as VoiceResult2 for confirmation
        // and selection, and as VoiceResult for command handlers.
        VoiceResult2 voiceResult = VoiceResult2.parse(result);
        if (TextUtils.isEmpty(order) && !TextUtils.isEmpty(voiceResult.confirmWord)) {
            handleConfirmation(voiceResult);
        } else if (!dispatchOrder(order, voiceResult)) {
            Map<String, CommandHandler> instructions = VoiceCommands.getCommandMap();
            CommandHandler action = instructions.get(order);
            // A handler may return null, in which case nothing is sent back; an order with no
            // handler just resumes listening.
            if (action != null) {
                RouteInfo resp = action.handle(VoiceResult.parse(result));
                if (resp != null) {
                    AsrManager.getInstance().sendResponse(resp);
                }
            } else {
                onResume();
            }
        }
    }

    /**
     * A yes answer goes to the confirm listener with true, or, with no confirm listener, a
     * fallback prompt is spoken. A no answer goes to the confirm listener with false, or else
     * restarts the select listener, and then listening resumes. Any other word only resumes
     * listening.
     */
    private void handleConfirmation(VoiceResult2 voiceResult) {
        if (TextUtils.equals("yes", voiceResult.confirmWord)) {
            // 确认
            if (confirmListener != null) {
                confirmListener.onText(voiceResult.target, true);
            } else {
                onRoute(ResponseFactory.create("小度没明白，下次说前方堵不堵"));
            }
        } else if (TextUtils.equals("no", voiceResult.confirmWord)) {
            if (confirmListener != null) {
                confirmListener.onText(voiceResult.target, false);
                onResume();
            } else if (selectListener != null) {
                selectListener.onStart();
                onResume();
            } else {
                onRoute(ResponseFactory.create("小度没明白，下次说前方怎么走"));
            }
        } else {
            onResume();
        }
    }

    /**
     * Returns true for the three selection orders whether or not a select listener exists, so they
     * never reach the command map; without a listener it only resumes listening.
     */
    private boolean dispatchOrder(String order, VoiceResult2 voiceResult) {

        if (TextUtils.equals(order, "sel_via_node")) {
            if (selectListener != null) {
                selectListener.onResult(voiceResult.target, voiceResult.index);
            } else {
                onResume();
            }
            return true;
        } else if (TextUtils.equals(order, "list_search")
                || TextUtils.equals(order, "lbs_search")) {

            if (selectListener != null) {
                // These two orders carry a one-based number, converted here to a zero-based index:
                // a spoken second item gives number 2 and index 1. The other selection orders pass
                // index through unchanged.
                selectListener.onResult(voiceResult.target, voiceResult.number - 1);
            } else {
                onResume();
            }
            return true;
        } else if (TextUtils.equals(order, "list_search_general")) {

            if (selectListener != null) {
                selectListener.onResult(voiceResult.target, voiceResult.index);
            } else {
                onResume();
            }
            return true;
        }

        return false;
    }

    /**
     * The description of the voice page shown last. Light navigation keeps none, so it is empty
     * and callers build their own page description.
     */
    public String getLastDescription() {
        return "";
    }

    /**
     * Forwards the response unchanged to the ASR manager; the prompts built in this class are sent
     * through here.
     */
    @Override
    public void onRoute(RouteInfo response) {
        AsrManager.getInstance().sendResponse(response);
    }

    public VoiceListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(VoiceListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public RecognitionListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(RecognitionListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void speakWithListener(String text, String word, VoiceListener listener) {
        // The prompt requests voice input after playback, and its client data is an upload request
        // carrying the expected intent word. The listener is stored after sending, replacing any
        // earlier confirm listener.
        RouteInfo response = new RouteInfo.Builder()
                .setNeedVoiceInput(true)
                .setPlayTts(true)
                .setContent(text)
                .setClientData(VoiceRequestBuilder.buildIntentRequest(word))
                .build();
        onRoute(response);
        this.confirmListener = listener;
    }

    @Override
    public void speakWithRecognition(String text, String intent, RecognitionListener listener) {
        // Works like speakWithListener, but the intent string becomes the client data as is and
        // the listener becomes the select listener.
        RouteInfo response = new RouteInfo.Builder()
                .setNeedVoiceInput(true)
                .setPlayTts(true)
                .setContent(text)
                .setClientData(intent)
                .build();
        onRoute(response);
        this.selectListener = listener;
    }

    @Override
    public void onResume() {
        AsrManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        // Pausing first calls onResume, which resumes ASR through the ASR manager, and then stops
        // TTS output.
        onResume();
        stopTts();
    }

    /**
     * Tells what can be said in light navigation.
     */
    public void showHelpPage() {
        onRoute(ResponseFactory.create(ViewInflater.getResources().getString(R.string.nsdk_light_navi_voice_help)));
    }

    public void stopTts() {
        TTSPlayerControl.stopVoiceTTSOutput();
    }

    /**
     * Each pending listener is told the session ended, through onFinish or onError, before both
     * are cleared, so a later result finds neither.
     */
    public void reset() {
        if (confirmListener != null) {
            confirmListener.onFinish();
        }
        if (selectListener != null) {
            selectListener.onError();
        }
        confirmListener = null;
        selectListener = null;
    }
}
