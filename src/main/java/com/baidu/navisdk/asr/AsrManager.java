package com.baidu.navisdk.asr;

import android.text.TextUtils;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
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
     * 交回一条语音回复：需要播报时播出其文本；回复要求继续收音时会话保持，否则结束
     */
    public void sendResponse(RouteInfo info) {
        if (info == null) {
            return;
        }
        if (info.playTts && !TextUtils.isEmpty(info.ttsString)) {
            TTSPlayerControl.playTTSText(info.ttsString, null, 1);
        }
        synchronized (this) {
            active = info.continueListening || info.needVoiceInput;
        }
    }

    public synchronized void stopListening() {
        active = false;
    }
}
