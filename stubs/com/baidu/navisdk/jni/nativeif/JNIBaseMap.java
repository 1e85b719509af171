package com.baidu.navisdk.jni.nativeif;

public class JNIBaseMap {
    public static int GLDraw() {
        return 0;
    }

    public static void GLInit() {
    }

    public static void GLResize(int arg0, int arg1, int arg2, int arg3, int arg4) {
    }

    public static void UpdateNeedRender(boolean arg0) {
    }
}
