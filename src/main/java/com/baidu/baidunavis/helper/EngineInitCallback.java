package com.baidu.baidunavis.helper;

import com.baidu.baidunavis.voice.NavVoiceCallback;

/**
 * Callback of NaviLauncher.init: onStart once the engine is ready, onFinish when it could not be
 * made ready, onCancel when the init was given up.
 */
public interface EngineInitCallback extends NavVoiceCallback {
}
