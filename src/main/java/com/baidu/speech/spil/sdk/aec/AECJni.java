/*
 * Static JNI entry points to a native library that is loaded once when the class initializes.
 * Every native method is static and synchronized, so calls from different threads run one at a
 * time.
 */
package com.baidu.speech.spil.sdk.aec;

/**
 * aec JNI
 *
 */
public class AECJni {

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private AECJni() {
    }

    /**
     * load so
     */
    static {
        try {
            System.loadLibrary("bdspilaec");
        } catch (Throwable e) {
            // A load failure is only printed, so calling a native method afterwards throws
            // UnsatisfiedLinkError.
            e.printStackTrace();
        }
    }


    /*
     * 初始化引擎
     */
    public static synchronized native int init();

    /*
     * 关闭引擎
     */
    public static synchronized native int free();

    /*
     * 重置引擎
     */
    public static synchronized native int reset();

    /*
     * 获取引擎参数
     */
    public static synchronized native int getApmParam(int inputChannels,int[] params);

    /*
     * 主方法，回音消除，降噪等
     */
    public static synchronized native int process(short[] modulationsVad, short[] del_noVad, short[] outputs,
                                                  int length, int flag);

}
