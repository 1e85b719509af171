package com.baidu.navisdk.comapi.voicecommand;

public class VoiceCommandActions {
    public static boolean closeRoadCondition() {
        return false;
    }

    public static boolean closeVoicePrompt() {
        return false;
    }

    public static boolean openRoadCondition() {
        return false;
    }

    public static boolean openVoicePrompt() {
        return false;
    }
}
