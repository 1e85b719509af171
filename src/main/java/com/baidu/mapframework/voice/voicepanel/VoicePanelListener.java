/*
 * Callbacks a voice panel client receives on cancel, on finish and for forwarded key events, in
 * addition to VoiceEventListener.
 */
package com.baidu.mapframework.voice.voicepanel;

import android.view.KeyEvent;

import com.baidu.mapframework.voice.sdk.VoiceEventListener;

public interface VoicePanelListener extends VoiceEventListener {

    /**
     * voice 取消回调
     */
    void onCancel();

    /**
     * voice 结束回调
     */
    void onFinish();

    /**
     * 按键事件分发
     */
    void onKey(int keyCode, KeyEvent event);

}
