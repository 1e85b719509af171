/*
 * Receives text updates, each flagged as final or not, and a finish signal.
 */
package com.baidu.navisdk.voice;

public interface VoiceListener {
    void onText(String text, boolean isFinal);
    void onFinish();
}
