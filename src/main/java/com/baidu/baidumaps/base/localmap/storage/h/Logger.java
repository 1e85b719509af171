/*
 * Process-wide debug logger held in a lazily created holder-class singleton. Output goes to the
 * Android debug log only after setEnabled(true), because the volatile flag starts false.
 */
package com.baidu.baidumaps.base.localmap.storage.h;

import android.util.Log;

/**
 * 日志记录器
 *
 *
 */
public class Logger {

    private volatile boolean enabled;

    private Logger(){}

    public static Logger getInstance(){
        return InstanceHolder.INSTANCE;
    }

    static class InstanceHolder{
        static final Logger INSTANCE = new Logger();
    }

    public void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Default tag for the one-argument log: the class's simple name.
     */
    private static final String TAG = Logger.class.getSimpleName();

    public void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
