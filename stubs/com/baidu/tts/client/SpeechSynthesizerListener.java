/*
 * Stand-in for the TTS SDK's synthesis callback. Not the real SDK: see SpeechSynthesizer.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, int errorCode);
}
