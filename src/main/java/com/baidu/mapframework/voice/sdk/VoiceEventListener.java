/*
 * Callbacks for each event of a speech recognition session: ready, speech begin and end, partial
 * text, volume, the final result, cancel and exit.
 */
package com.baidu.mapframework.voice.sdk;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * 语音识别事件回调
 */
public interface VoiceEventListener {

    void onReady();

    void onSpeechBegin();

    void onPartial(String result);

    void onSpeechEnd();

    /**
     * @param voiceResult 识别结果，无结果时为 null
     */
    void onFinish(VoiceResult voiceResult);

    void onVolume(int volume);

    void onCancel();

    void onExit();
}
