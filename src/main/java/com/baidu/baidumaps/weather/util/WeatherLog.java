/*
 * Writes debug-level messages under its own tag, and only while DebugConfig reports debug mode.
 */
package com.baidu.baidumaps.weather.util;

import android.util.Log;

import com.baidu.baidumaps.weather.debug.DebugConfig;

/**
 * 日志工具类
 *
 */
public class WeatherLog {

    public static final String LOG_TAG = "CarMap_Weather"; // 日志Tag

    /**
     * Private so that the class is used only through its static method.
     */
    private WeatherLog() {
    }

    /**
     * print debug log
     *
     * @param message log content
     */
    public static synchronized void log(String message) {
        if (DebugConfig.getInstance().isDebug()) {
            Log.d(LOG_TAG, message);
        }
    }
}
