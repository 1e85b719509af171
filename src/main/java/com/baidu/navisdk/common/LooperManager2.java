package com.baidu.navisdk.common;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * 提供导航后台消息线程的 Looper（首次取用时启动该线程）。
 */
public class LooperManager2 {

    private static LooperManager2 sInstance;

    private HandlerThread thread;

    private LooperManager2() {
    }

    public static synchronized LooperManager2 getInstance() {
        if (sInstance == null) {
            sInstance = new LooperManager2();
        }
        return sInstance;
    }

    public synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("CarNavi-TaskLooper");
            thread.start();
        }
        return thread.getLooper();
    }
}
