/*
 * Starts the frame limiter when HUD guidance is entered and stops it on exit. The limiting flag
 * makes repeated enter or exit calls do nothing, and both methods are synchronized so the flag and
 * the limiter change together.
 */
package com.baidu.navisdk.module.framelimit;

/**
 * 帧率限制的入口：HUD 诱导期间按电量限制地图帧率，离开 HUD 时恢复。
 */
public class FrameLimitManager {
    private static final FrameLimitManager INSTANCE = new FrameLimitManager();

    public static FrameLimitManager getInstance() {
        return INSTANCE;
    }

    private final FrameLimiter limiter = new FrameLimitController();
    private boolean limiting;

    private FrameLimitManager() {
    }

    public synchronized void onHudEnter() {
        if (!limiting) {
            limiting = true;
            limiter.start();
        }
    }

    public synchronized void onHudExit() {
        if (limiting) {
            limiting = false;
            limiter.stop();
        }
    }
}
