/*
 * Reports the voice session state and the current scene as strings for upload.
 */
package com.baidu.navisdk.ui.routeguide.asr.state;

import com.baidu.navisdk.module.lightnav.controller.LightNavManager;
import com.baidu.navisdk.module.lightnav.voice.VoiceSessionTracker;

/**
 * 上传给语音服务的当前状态：语音会话状态（未在会话中为"idle"）与所处场景（轻导航/导航）。
 */
public final class AsrStatusProvider {

    private AsrStatusProvider() {
    }

    public static String getStatus() {
        VoiceSessionTracker.State state = VoiceSessionTracker.getInstance().getState();
        // The state is reported only while the session is active: ETA_QUERY while active gives
        // "eta_query", while an inactive session or a null state gives "idle".
        return state != null && VoiceSessionTracker.getInstance().isActive() ? state.name().toLowerCase() : "idle";
    }

    public static String getScene() {
        return LightNavManager.getInstance().isSceneActive() ? "light_navi" : "navi";
    }
}
