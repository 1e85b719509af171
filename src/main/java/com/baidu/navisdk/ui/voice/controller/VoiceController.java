/*
 * Process-wide switch for the voice-pack feature, decided by a host-supplied config; with no
 * config set, or after null is set, it reports enabled.
 */
package com.baidu.navisdk.ui.voice.controller;

/**
 * 导航语音包功能的开关：宿主给出的配置决定语音包页面是否可用（未给配置时可用）。
 */
public class VoiceController {

    public interface VoiceConfig {
        boolean isEnabled();
    }

    private static final VoiceController INSTANCE = new VoiceController();

    public static VoiceController getInstance() {
        return INSTANCE;
    }

    private VoiceConfig config;

    private VoiceController() {
    }

    public void setConfig(VoiceConfig config) {
        this.config = config;
    }

    /**
     * Asks the config again on each call, so a config whose answer changes takes effect
     * immediately.
     */
    public boolean isEnabled() {
        return config == null || config.isEnabled();
    }
}
