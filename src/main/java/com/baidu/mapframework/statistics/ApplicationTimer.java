/*
 * One process-wide stopwatch, reached through get(), that gives both the total time since a start
 * mark and the lap time since the previous reading. reset() or set() moves both marks together.
 * Each getElapsedTime call returns milliseconds since the start mark and moves the lap mark to
 * now, and the two log helpers wrap that call in formatted text. Because the instance is shared,
 * readings from different callers, such as two cooperating Activities, all advance the same lap
 * mark.
 */
package com.baidu.mapframework.statistics;

import android.os.SystemClock;

/**
 * 一个简单的时间计时器，可以用在对函数耗时的统计上。
 * 可以用在前后共享内容的耗时统计上。如两个Activity配合的耗时统计，则可以用get().xxx来获取。
 */
public class ApplicationTimer {
    
    /**
     * Both marks are on the SystemClock.elapsedRealtime clock, which keeps counting during deep
     * sleep. Until reset or set runs they are 0, so a reading returns the time since boot.
     */
    private volatile long startTime;
    private volatile long lastTime;

    /**
     * 时间取自 {@link SystemClock#elapsedRealtime()}。
     * Returns current time in milliseconds since boot, not counting time spent in deep sleep.
     */
    private ApplicationTimer() {}

    public static ApplicationTimer get() {
        return SingleHolder.APPLICATION_TIMER;
    }
    
    public long getElapsedTime() {
        return getElapsedTime(null);
    }
    
    /**
     * 获取到此函数执行为止，共耗时多少毫秒。
     * @param outputTime 当不为null时，将自动填充fromStart 与 fromLast字段
     * @return
     */
    public long getElapsedTime(ElapsedTime outputTime) {
        // Example: start 1000, last 1500 and now 2300 return 1300 with fromLast 800, and the next
        // lap is then measured from 2300.
        long now = SystemClock.elapsedRealtime();
        long start = now - startTime;
        if (outputTime != null) {
            outputTime.fromLast = now - lastTime;
            outputTime.fromStart = start;
        }
        lastTime = now;

        return start;
    }

    /**
     * 重置计时器: start与last都重置为当前时间，并返回该时间
     * @return
     */
    public long reset() {
        long now = SystemClock.elapsedRealtime();
        startTime = now;
        lastTime = now;
        return now;
    }

    /**
     * The time must come from elapsedRealtime, because every reading subtracts it from that
     * clock's current value.
     */
    public long set(long time) {
        startTime = time;
        lastTime = time;
        return time;
    }

    public long getStartTime() {
    	return startTime;
    }
    
    /**
     * 去取获取并计算函数的耗时
     * @param outputTime 外部传入的变量，可以获取到计时结果
     * @param message
     * @return
     */
    public String logMethodStart(ElapsedTime outputTime, String message) {
    	ElapsedTime tmp;
    	if (outputTime != null) {
    		tmp = outputTime;
    	} else {
    		tmp = new ElapsedTime();
    	}
        // Reading the timer here also advances the shared lap mark, so the matching logMethodEnd
        // reports fromLast relative to this call.
        getElapsedTime(tmp);
        // Example: fromStart 1234 and fromLast 56 give "[1234ms | + 56ms] msg START...". The
        // widths only pad, so larger numbers just widen the text.
        return String.format("[%4dms | +%3dms] %s START...", tmp.fromStart, tmp.fromLast, message);
    }

    /**
     * 获取并计算这段函数的耗时
     * @param outputTime 外部传入的变量，可以获取到计时结果
     * @param message
     * @return
     */
    public String logMethodEnd(ElapsedTime outputTime, String message) {
        ElapsedTime tmp;
        if (outputTime != null) {
            tmp = outputTime;
        } else {
            tmp = new ElapsedTime();
        }
        getElapsedTime(tmp);
        return String.format("[%4dms | +%3dms] %s END...", tmp.fromStart, tmp.fromLast, message);
    }

    /**
     * The holder class is loaded on the first get(), and class initialisation makes the instance
     * get created exactly once without explicit locking.
     */
    private static class SingleHolder {
        private static final ApplicationTimer APPLICATION_TIMER = new ApplicationTimer();
    }
    
    /**
     * 函数的耗时，包括整个耗时和距上一次getElapsedTime()的耗时
     */
    public static class ElapsedTime {
        public long fromStart;
        public long fromLast;
    }
}
