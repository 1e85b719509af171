/*
 * Process-wide singleton that fronts one SpeechRecognizer, created in the private constructor when
 * the holder class loads. Starting stops any text-to-speech playback, then forwards optional
 * Bundle settings to the engine. Stopping or cancelling first clears the wake-up manager's
 * voiceViewStartWakupFlag, then delegates to the engine. Engine events reach the listener passed
 * to setOnVoiceEventListener.
 */
package com.baidu.mapframework.voice.sdk;

import android.os.Bundle;

import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.SpeechRecognizer;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;

/**
 * VoiceManager表示和引擎交互的管理类
 */
public class VoiceManager {

    /**
     * Single recognizer instance, which every call on this manager reaches.
     */
    private SpeechRecognizer engine;
    public static VoiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
 
 
    public static class InstanceHolder {
        public static VoiceManager INSTANCE = new VoiceManager();
    }

    private VoiceManager() {
           engine = new SpeechRecognizer();
    }

    /**
     * 启动语音识别
     * @return true:启动成功 false:启动失败
     */
    public boolean start() {
        // Playback is halted first, so the player is not talking while the engine begins to
        // listen.
        VoiceTtsPlayer.getInstance().stopPlaying();
        // Passes null, so the engine starts with no caller settings.
        return engine.startAsr(null);
    }
    
    /**
     * 启动语音识别
     * @param bundle 保存用户的参数设置
     * @return true:启动成功 false:启动失败
     */
    public boolean start(Bundle bundle) {
        VoiceTtsPlayer.getInstance().stopPlaying();
        return engine.startAsr(bundle);
    }

    /**
     * 结束语音录取
     * @return true:成功 false:失败
     */
    public boolean stop() {
        // The flag is cleared before the engine stops, so it is reset even when stopAsr returns
        // false.
        VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag = false;
        return engine.stopAsr();
    }

    /**
     * 取消本次识别
     * @return true:成功 false:失败
     */
    public boolean cancel() {
        VoiceWakeUpManager.getInstance().voiceViewStartWakupFlag = false;
        return engine.cancelAsr();
    }

    /**
     * 设置事件回调接口
     * @param listener 事件回调
     */
    public void setOnVoiceEventListener(VoiceEventListener listener){
        engine.setEventListener(listener);
    }
}
