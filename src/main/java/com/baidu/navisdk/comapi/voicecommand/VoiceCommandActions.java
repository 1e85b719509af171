/*
 * Voice actions also pass the resulting mode to the guidance engine even when the stored mode is
 * unchanged, which keeps the engine in line with storage. Road condition actions only store the
 * flag.
 */
package com.baidu.navisdk.comapi.voicecommand;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

/**
 * 语音指令中的设置动作：打开/关闭语音播报（静音为播报模式 2，打开时恢复静音前的模式），
 * 打开/关闭路况。返回 true 表示已执行。
 */
public class VoiceCommandActions {

    private static final int VOICE_MODE_MUTE = 2;

    public static boolean openVoicePrompt() {
        int mode = BNSettingManager.getVoiceMode();
        if (mode == VOICE_MODE_MUTE) {
            int last = BNSettingManager.getLastVoiceMode();
            // If the remembered mode is also 2, this falls back to 0 so that opening never stays
            // muted; a remembered 1 restores 1.
            mode = last == VOICE_MODE_MUTE ? 0 : last;
            BNSettingManager.setVoiceMode(mode);
        }
        BNSettingManager.resetVoiceModeParams(mode);
        return true;
    }

    public static boolean closeVoicePrompt() {
        int mode = BNSettingManager.getVoiceMode();
        // Saves the current mode only when not already muted, so a second close does not overwrite
        // the remembered mode with 2.
        if (mode != VOICE_MODE_MUTE) {
            BNSettingManager.setLastVoiceMode(mode);
            BNSettingManager.setVoiceMode(VOICE_MODE_MUTE);
        }
        BNSettingManager.resetVoiceModeParams(VOICE_MODE_MUTE);
        return true;
    }

    public static boolean openRoadCondition() {
        BNSettingManager.setIpoRoadCondOnOff(true);
        return true;
    }

    public static boolean closeRoadCondition() {
        BNSettingManager.setIpoRoadCondOnOff(false);
        return true;
    }
}
