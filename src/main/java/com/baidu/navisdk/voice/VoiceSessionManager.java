package com.baidu.navisdk.voice;

public class VoiceSessionManager {
    public void finish() {
    }

    private static VoiceSessionManager sInstance;

    public static synchronized VoiceSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceSessionManager();
        }
        return sInstance;
    }
}
