/*
 * Startup hook that only runs MapTTSPlayer's one-time setup; it does not use the context.
 */
package com.baidu.mapframework.tts;

import android.content.Context;

/**
 * 启动时准备地图语音播报
 */
public class TtsInitializer {

    private TtsInitializer() {
    }

    public static void init(Context context) {
        MapTTSPlayer.getInstance().initPlayer();
    }
}
