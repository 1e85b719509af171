/*
 * A single static value shared process-wide; 0 until a caller sets it.
 */
package com.baidu.navisdk.stat.item;

/**
 * 导航开始的时间点（SystemClock.elapsedRealtime），统计实际用时时使用。
 */
public class StartTimeHolder {

    public static long startTime = 0;
}
