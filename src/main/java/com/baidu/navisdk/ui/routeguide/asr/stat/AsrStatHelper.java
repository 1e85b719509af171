/*
 * Sends one statistics event, named by key, to StatisticsManager; the private constructor keeps
 * the class static-only.
 */
package com.baidu.navisdk.ui.routeguide.asr.stat;

import com.baidu.navisdk.version.StatisticsManager;

/**
 * 语音操作的统计打点。
 */
public final class AsrStatHelper {

    private AsrStatHelper() {
    }

    public static void record(String key) {
        StatisticsManager.getInstance().onEvent(key);
    }
}
