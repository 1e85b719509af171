/*
 * Single callback, invoked by VoiceManager2.selectVoice after a valid selection has been stored.
 */
package com.baidu.navisdk.ui.voice;

/**
 * 语音包页面选用了另一个语音包时的回调。
 */
public interface VoiceListener {
    void onVoiceSelected(String voiceId);
}
