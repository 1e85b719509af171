/*
 * Stores one AsrEventListener in a private field; each setListener call replaces the previous
 * listener, and null is accepted.
 */
package com.baidu.baidunavis.voice;

public class NavVoiceEventWrapper {
    private static final String TAG = "NavVoiceEventWrapper";

    private com.baidu.navisdk.ui.routeguide.asr.listener.AsrEventListener listener;

    public void setListener(com.baidu.navisdk.ui.routeguide.asr.listener.AsrEventListener listener) {
        this.listener = listener;
    }
}
