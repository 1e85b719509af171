/*
 * Runs a voice session attached to a View, with start, cancel, stop, speak and pause, and hint,
 * tip and text display. VoiceCallback reports start, finish and cancel, and VoiceState names the
 * session stages.
 */
package com.baidu.navisdk.voice;

import android.view.View;

public interface VoiceEngine {
    void showText(String text);
    void setMode(int mode);
    void setVoiceCallback(VoiceCallback voiceCallback);
    void attachView(View view);
    void start();
    void cancel();
    void stop();
    void speak(String ttsText);
    void pause();
    void setHint(String text);
    void setTip(String text);

    public interface VoiceCallback {
        void onStart();
        void onFinish();
        void onCancel();
    }

    public enum VoiceState {
        START,
        LISTEN,
        RECOGNIZE,
        PLAY,
        STOP,
        CANCEL,
        FINISH
    }

    public enum VoicePrompt {
        /**
         * START and LISTEN show the same prompt text; RELISTEN adds a request to speak directly.
         */
        START("小度正在听"),
        LISTEN("小度正在听"),
        RECOGNIZE("小度正在分析"),
        PLAY("小度正在说"),
        RELISTEN("小度正在听,请直接说");

        public String text;

        VoicePrompt (String text) {
            this.text = text;
        }
    }
}
