/*
 * Holds one shared session flag, read and written under the instance lock. sendResponse hands each
 * reply to the host's route listener, or to text-to-speech when no listener is registered, and
 * then sets the flag from the reply.
 */
package com.baidu.navisdk.asr;

import android.text.TextUtils;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.voice.RouteEventListener;
import com.baidu.navisdk.voice.RouteInfo;

/**
 * 导航中的语音识别会话：回复按 RouteInfo 播报，并按回复决定是否继续收音。
 */
public class AsrManager {
    private static AsrManager sInstance;

    private boolean active;

    public static synchronized AsrManager getInstance() {
        if (sInstance == null) {
            sInstance = new AsrManager();
        }
        return sInstance;
    }

    /**
     * 识别会话是否在进行（正在收音或等待用户回答）
     */
    public synchronized boolean isAsrActive() {
        return active;
    }

    /**
     * 继续收音
     */
    public synchronized void onResume() {
        active = true;
    }

    /**
     * 交回一条语音回复：宿主登记了监听时交给宿主的语音会话（由它播报、显示并继续收音），否则需要播报时播出其文本；
     * 回复要求继续收音时会话保持，否则结束
     */
    public void sendResponse(RouteInfo info) {
        if (info == null) {
            // A null reply returns early and leaves the session state unchanged.
            return;
        }
        RouteEventListener host = VoiceManager2.getInstance().getRouteEventListener();
        if (host != null) {
            host.onRouteChanged(info);
        } else if (info.playTts && !TextUtils.isEmpty(info.ttsString)) {
            TTSPlayerControl.playTTSText(info.ttsString, null, 1);
        }
        // Only the flag write is locked, so the host callback and speech run without holding the
        // lock; for example, continueListening false with needVoiceInput true keeps the session
        // active.
        synchronized (this) {
            active = info.continueListening || info.needVoiceInput;
        }
    }

    public synchronized void stopListening() {
        active = false;
    }
}
