/*
 * Provides one lazily created shared instance from the synchronized getInstance; the two send
 * methods accept their arguments and keep no state.
 */
package com.baidu.navisdk.comapi.voicecommand;

public class VoiceCommandManager {
    private static VoiceCommandManager sInstance;

    public static synchronized VoiceCommandManager getInstance() {
        if (sInstance == null) {
            sInstance = new VoiceCommandManager();
        }
        return sInstance;
    }

    public void sendResponse(int arg0, int arg1) {
    }

    public void sendSpeakResponse(int arg0, int arg1, String arg2) {
    }
}
