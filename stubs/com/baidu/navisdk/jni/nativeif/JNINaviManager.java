/*
 * Stand-in for the navigation SDK's native engine manager (JNI). It is not rebuilt: it answers the
 * engine configuration the app asks for with the engine's defaults (no entries), so the app's own
 * defaults apply.
 */
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

public class JNINaviManager {

    public static final JNINaviManager sInstance = new JNINaviManager();

    private JNINaviManager() {
    }

    /**
     * Fills out with the engine's configuration of the given kind.
     *
     * @return true when the kind is known
     */
    public boolean getConfigParamFromEngine(int kind, Bundle out) {
        return out != null;
    }
}
