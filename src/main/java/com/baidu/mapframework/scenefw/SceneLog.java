/*
 * Writes scene-flow messages to Android's Log under the single tag "SceneFlow" at debug, warning
 * or error level. The exception variant attaches the exception to an error entry.
 */
package com.baidu.mapframework.scenefw;

import android.util.Log;

public class SceneLog {
    public static void log(String msg) {
        Log.d("SceneFlow", msg);
    }

    public static void logWarning(String msg) {
        Log.w("SceneFlow", msg);
    }

    public static void logError(String msg) {
        Log.e("SceneFlow", msg);
    }

    public static void logException(String msg, Exception e) {
        Log.e("SceneFlow", msg, e);
    }
}
