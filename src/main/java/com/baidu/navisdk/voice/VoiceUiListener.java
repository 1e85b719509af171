/*
 * Callbacks to show, hide, clear or reset a voice UI and to give it an engine and text.
 */
package com.baidu.navisdk.voice;

public interface VoiceUiListener {
    void onShow();
    void onHide();
    void onClear();

    void setVoiceEngine(VoiceEngine engine);
    void setText(String text);

    void onReset();
}
