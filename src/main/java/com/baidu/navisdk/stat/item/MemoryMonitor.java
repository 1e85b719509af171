/*
 * Lazily created singleton that reads the process PSS.
 */
package com.baidu.navisdk.stat.item;

import android.os.Debug;

/**
 * 进程内存占用（PSS，KB）
 */
public class MemoryMonitor {

    private static MemoryMonitor sInstance;

    private MemoryMonitor() {
    }

    public static synchronized MemoryMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryMonitor();
        }
        return sInstance;
    }

    public int getPss() {
        // Debug.getPss returns the PSS in KB as a long. It is narrowed to int here.
        return (int) Debug.getPss();
    }
}
