/*
 * Keeps timers keyed by caller-chosen strings in one shared instance. startTimer creates and
 * starts a timer for a new key, or resumes or resets an existing one. cancelTimer stops the timer
 * and forgets it.
 */
package com.baidu.baidumaps.route.timer;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.timer.MapTimer;

import java.util.HashMap;
import java.util.Map;

public class MapTimerManager {


    private static MapTimerManager instance;

    private Map<String, MapTimer> timers = new HashMap<>();

    public static MapTimerManager getInstance() {
        if (instance == null) {
            synchronized (MapTimerManager.class) {
                if (instance == null) {
                    instance = new MapTimerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 停止某个定时器
     *
     * @param key
     */
    public void cancelTimer(String key) {
        // An unknown key does nothing.
        MapTimer mapTimer = timers.get(key);

        if (mapTimer != null) {
            mapTimer.stop();
            // Removing the entry means a later startTimer with this key builds a fresh timer.
            timers.remove(key);
        }
    }

    /**
     * 启动某个定时器
     *
     * @param key
     * @param interval
     * @param callback
     */
    public void startTimer(String key, int interval, MapTimer.Callback callback) {
        // For a key that already exists, the interval and callback passed here are ignored.
        MapTimer mapTimer = timers.get(key);

        if (mapTimer == null) {
            mapTimer = new MapTimer(BaiduMapApplication.getInstance().getApplicationContext(), callback, interval);
            timers.put(key, mapTimer);
            mapTimer.start();
        } else {
            // A paused timer resumes, and a running one is reset instead.
            if (mapTimer.isPaused()) {
                mapTimer.resume();
            } else {
                mapTimer.reset();
            }
        }
    }

}
