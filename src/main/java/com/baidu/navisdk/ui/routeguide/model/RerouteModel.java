/*
 * Keeps one static volatile flag, so a write on any thread is seen by readers on others.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * 偏航重算路是否进行中。
 */
public class RerouteModel {
    private static volatile boolean rerouting;

    public static void setRerouting(boolean value) {
        rerouting = value;
    }

    public static boolean isRerouting() {
        return rerouting;
    }
}
