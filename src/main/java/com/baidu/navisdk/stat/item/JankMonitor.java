/*
 * Counts main-thread jank by registering itself as a Choreographer frame callback that re-posts
 * each frame. update turns the count into a per-hour rate measured from the last refresh.
 */
package com.baidu.navisdk.stat.item;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * 统计主线程卡顿：相邻两帧间隔超过 JANK_MS 记一次卡顿，换算为每小时卡顿次数。
 */
public class JankMonitor implements Choreographer.FrameCallback {

    private static final long JANK_MS = 100;

    private static JankMonitor sInstance;

    private long startTime;
    private long lastFrameNanos;
    private int jankCount;
    private double jankPerHour;
    private boolean running;

    private JankMonitor() {
    }

    public static synchronized JankMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new JankMonitor();
        }
        return sInstance;
    }

    /**
     * 重新开始统计（需在主线程调用）
     */
    public void refresh() {
        startTime = SystemClock.elapsedRealtime();
        lastFrameNanos = 0;
        jankCount = 0;
        jankPerHour = 0;
        // The running flag keeps repeated refresh calls from posting a second callback chain.
        if (!running) {
            running = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // The first frame after refresh has no predecessor and is skipped. The gap uses integer
        // milliseconds: 150 ms counts as jank, exactly 100 ms does not.
        if (lastFrameNanos != 0 && (frameTimeNanos - lastFrameNanos) / 1000000 > JANK_MS) {
            jankCount++;
        }
        lastFrameNanos = frameTimeNanos;
        // The callback re-posts itself only while running is true.
        if (running) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * 按目前为止的时间与卡顿次数更新每小时卡顿数
     */
    public void update() {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Example: 3 janks in 600000 ms gives 3 × 3600000 / 600000 = 18 per hour.
        jankPerHour = elapsed <= 0 ? 0 : jankCount * 3600000.0 / elapsed;
    }

    public double getJankPerHour() {
        return jankPerHour;
    }
}
