/*
 * Holds fixed settings for the voice module: two service URLs, plus recording and voice-detection
 * parameters and the source package name. The URLs are fetched from the URL provider when the
 * class is first initialized; every other value is a compile-time constant.
 */
package com.baidu.mapframework.voice.sdk.common;

import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

/**
 * 语音配置信息
 */
public class VoiceConfig {

    /**
     * As a static final field, this is evaluated once at class initialization, so a later change
     * in the URL provider does not reach this value.
     */
    public static final String VOICE_URL = UrlProviderFactory.getUrlProvider().getVoiceUrl();

    public static final String TRIP_MULTI_PATTERN_URL = UrlProviderFactory.getUrlProvider().getVoiceTripMultiPatternUrl();

    /**
     * 音量大小：分贝
     */
    public static final int VOLUME_LEVEL = 1125;

    /**
     * 静音时长：毫秒
     */
    public static final int MUTE_DURATION_MS = 1125;

    public static final int VAD_END_DURATION_MS = 1125;

    /**
     * 沉默时长：毫秒
     */
    public static final int SILENT_DURATION_MS = 500;

    /**
     * 检测方式：自动录音
     */
    public static final int DETECT_MODE_AUTO_RECORD = 1;

    /**
     * VAD初始数据集
     */
    public static final boolean VAD_INIT_DATA = true;

    /**
     * VAD模式
     */
    public static final String VAD_MODEL = "model-vad";
    /**
     * VAD算法
     */
    public static final String VAD_ALGORITHM = "mfe";
    /**
     * VAD建模方式
     */
    public static final String VAD_MODELING = "dnn";
    /**
     * 调起语音模块的来源包名
     */
    public static final String SOURCE_PACKAGE = "com.baidu.BaiduMap";

    /**
     * 音量：0 监听用户音量，默认是0
     */
    public static final String VOLUME_MONITOR = "0";

    /**
     * 沉默时长：0 不检测
     */
    @Deprecated
    public static final String SILENCE_DETECT = "1";
}
