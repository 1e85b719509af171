/*
 * Stand-in for the navigation SDK's native base-map renderer (JNI). It is not rebuilt: the GL
 * calls keep only the surface size and the "needs render" flag, and GLDraw reports whether a frame
 * was due, so the app's map view code can run.
 */
package com.baidu.navisdk.jni.nativeif;

public class JNIBaseMap {

    private static boolean initialized;
    private static boolean needRender = true;
    private static int width;
    private static int height;

    public static synchronized void GLInit() {
        initialized = true;
        needRender = true;
    }

    public static synchronized void GLResize(int w, int h, int offsetX, int offsetY, int rotation) {
        width = w;
        height = h;
        needRender = true;
    }

    /**
     * @return 1 when a frame was due (and is now drawn), 0 otherwise
     */
    public static synchronized int GLDraw() {
        if (!initialized || !needRender) {
            return 0;
        }
        needRender = false;
        return 1;
    }

    public static synchronized void UpdateNeedRender(boolean need) {
        needRender = need;
    }
}
