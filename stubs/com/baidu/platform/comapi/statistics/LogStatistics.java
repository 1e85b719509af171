/*
 * Stand-in for the engine's statistics front: flushing hands the pending records of the
 * telemetry stand-in away (nothing is uploaded).
 */
package com.baidu.platform.comapi.statistics;

public class LogStatistics {

    private static final LogStatistics INSTANCE = new LogStatistics();

    public static LogStatistics getInstance() {
        return INSTANCE;
    }

    public void flush() {
        CommandBridge.getInstance().flush();
    }
}
