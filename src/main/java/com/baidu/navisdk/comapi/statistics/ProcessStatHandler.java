/*
 * Provides one lazily created shared instance through getInstance under the class lock; record
 * takes a context and a long.
 */
package com.baidu.navisdk.comapi.statistics;

import android.content.Context;

public class ProcessStatHandler {
    private static ProcessStatHandler sInstance;

    public static synchronized ProcessStatHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessStatHandler();
        }
        return sInstance;
    }

    public void record(Context arg0, long arg1) {
    }
}
