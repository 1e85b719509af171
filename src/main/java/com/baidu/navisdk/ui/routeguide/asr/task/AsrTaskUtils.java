package com.baidu.navisdk.ui.routeguide.asr.task;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;

/**
 * Helpers of the voice tasks during guidance.
 */
public class AsrTaskUtils {

    /** Speaks a reply of a voice task. */
    public static void speak(String text) {
        TTSPlayerControl.playXDTTSText(text, 1);
    }
}
