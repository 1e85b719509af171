/*
 * Holds route-page timing and counters, either in a shared instance or in a fresh one from create.
 * setStartTime starts a measurement, record sets its end time, and commit logs everything when
 * debug is on and marks the set as done.
 */
package com.baidu.navisdk.stat.item;

import com.baidu.navisdk.common.NavLogUtils;

/**
 * 路线页的计时与计数：页面开始时间、算路完成、路线数与点击/切换次数，commit 时输出一次。
 */
public class TimeStamper {

    private static final String TAG = "TimeStamper";

    private static TimeStamper sInstance;

    /**
     * Callers change these public fields directly.
     */
    public boolean isStartNavi;
    public long pageStartTime;
    public boolean routePlanned;
    public long startRealtime;
    public long startTime;
    public int routeIndex;
    public int routeCount;
    public int clickCount;
    public int routeClickCount;
    public int routeSwitchCount;
    public int tabSwitchCount;

    /**
     * A value that is only passed on to the commit log.
     */
    private long timestamp;
    private int routePassTime;
    private int routeDistance;
    /**
     * Null means no end time has been recorded since the last setStartTime.
     */
    private Long recordTime;
    private boolean done;

    public static synchronized TimeStamper getInstance() {
        if (sInstance == null) {
            sInstance = new TimeStamper();
        }
        return sInstance;
    }

    /**
     * 新的一组计时（不影响共享的实例）
     */
    public static TimeStamper create() {
        return new TimeStamper();
    }

    public void setStartTime(long time) {
        startTime = time;
        // A new start clears done and the recorded time, so the same instance can measure again.
        done = false;
        recordTime = null;
    }

    public void setTimestamp(long time) {
        timestamp = time;
    }

    public void setRouteInfo(int passTime, int distance) {
        routePassTime = passTime;
        routeDistance = distance;
    }

    public void record(Long time) {
        // Passing null returns the stamper to the not-recorded state.
        recordTime = time;
    }

    public boolean isRecorded() {
        return recordTime != null;
    }

    public void markDone() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public void commit() {
        if (NavLogUtils.debugEnabled) {
            // Cost is -1 when nothing was recorded. Example: start 1000 and record 1750 give 750.
            long cost = recordTime == null ? -1 : recordTime - startTime;
            NavLogUtils.logDebug(TAG, "commit cost=" + cost + ", timestamp=" + timestamp + ", routes=" + routeCount
                    + ", index=" + routeIndex + ", clicks=" + clickCount + "/" + routeClickCount + ", switches="
                    + routeSwitchCount + "/" + tabSwitchCount + ", passTime=" + routePassTime + ", distance="
                    + routeDistance + ", navi=" + isStartNavi);
        }
        // Marks the set done even when nothing is logged. The counters are not reset here.
        markDone();
    }
}
