/*
 * Speaks the fixed reply text of a light-navigation voice action through TTSPlayerControl, then
 * ends the voice session by resetting VoiceSessionTracker.
 */
package com.baidu.navisdk.module.lightnav.voice;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;

/**
 * Speaks the light-nav voice answers after an action finished.
 */
public class VoiceHelper {

    public enum Action {
        ADD_VIA("已为您添加途经点，正在重新规划路线"),
        ETA_QUERY("已添加途经点，稍后为您播报预计到达时间");

        /**
         * The exact text handed to text-to-speech when this action is played.
         */
        final String text;

        Action(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private static final VoiceHelper INSTANCE = new VoiceHelper();

    public static VoiceHelper getInstance() {
        return INSTANCE;
    }

    public void play(Action action) {
        if (action != null) {
            TTSPlayerControl.playXDTTSText(action.getText(), 1);
        }
        // Runs even when action is null, so a call with null still ends the voice session without
        // speaking.
        VoiceSessionTracker.getInstance().reset();
    }
}
