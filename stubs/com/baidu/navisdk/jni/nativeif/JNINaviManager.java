package com.baidu.navisdk.jni.nativeif;

public class JNINaviManager {
    public static Object sInstance;
}
