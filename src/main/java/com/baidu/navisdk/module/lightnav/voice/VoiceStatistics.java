/*
 * Sends statistics events, defaulting the action to null and the mode to "1", and always passing
 * "0" as the last value.
 */
package com.baidu.navisdk.module.lightnav.voice;

import com.baidu.navisdk.version.StatisticsManager;

public class VoiceStatistics {

    public static void record(String event) {
        record(event, null);
    }

    public static void record(String event, String act) {
        record(event, act, "1");
    }

    public static void record(String event, String act, String mode) {
        StatisticsManager.getInstance().onEvent(event, act, mode, "0");

    }
}
