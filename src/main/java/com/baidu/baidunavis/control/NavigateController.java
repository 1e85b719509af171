/*
 * Turns recognised voice commands into an end of navigation: each intent is logged, and an
 * exit-like one makes NaviLauncher stop navigating.
 */
package com.baidu.baidunavis.control;

import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/** Navigation voice commands said while navigating: leaving navigation ends it. */
public class NavigateController {
    private static NavigateController sInstance;

    public static synchronized NavigateController getInstance() {
        if (sInstance == null) {
            sInstance = new NavigateController();
        }
        return sInstance;
    }

    public void onRecognitionResult(VoiceResult result) {
        // A null result is dropped before logging.
        if (result == null) {
            return;
        }
        String intent = result.intent;
        NavLogger.log("NavigateController", "voice intent " + intent);
        // This is an exact, case-sensitive match on five intents, so a null or other intent, such
        // as "Exit", is only logged.
        if ("exit".equals(intent) || "quit".equals(intent) || "stop".equals(intent)
                || "cancel".equals(intent) || "exit_navigate".equals(intent)) {
            NaviLauncher.getInstance().stopNavi();
        }
    }
}
