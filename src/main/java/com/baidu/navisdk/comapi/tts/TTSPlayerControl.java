package com.baidu.navisdk.comapi.tts;

public class TTSPlayerControl {
    public static void playTTSText(String arg0, Object arg1, int arg2) {
    }

    public static void playXDTTSText(String arg0, int arg1) {
    }

    public static void setCurrentVolume(int arg0) {
    }

    public static void stopVoiceTTSOutput() {
    }
}
