/*
 * Each call records the current time, a rapid call included, so taps 500 ms apart keep reporting
 * rapid; the first call compares against 0 and is not rapid.
 */
package com.baidu.baidumaps.ugc.usercenter.util;

/**
 * 防止连点：距上一次调用不足一秒算作连点
 */
public class RapidCallGuard {

    private static final long INTERVAL_MS = 1000L;
    private static long lastCallTime = 0L;

    private RapidCallGuard() {
    }

    public static synchronized boolean isRapidCall() {
        long now = System.currentTimeMillis();
        boolean rapid = now - lastCallTime < INTERVAL_MS;
        lastCallTime = now;
        return rapid;
    }
}
