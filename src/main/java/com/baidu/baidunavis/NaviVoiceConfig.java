/*
 * Voice configuration that always reports voice as disabled, because isVoiceEnabled returns false.
 */
package com.baidu.baidunavis;

import com.baidu.navisdk.ui.voice.controller.VoiceController;

public class NaviVoiceConfig implements VoiceController.VoiceConfig {

    public NaviVoiceConfig() {
    }

    @Override
    public boolean isEnabled() {
        return isVoiceEnabled();
    }

    private boolean isVoiceEnabled() {
        return false;
    }
}
