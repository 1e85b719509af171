package com.baidu.navisdk.module.detector;

/**
 * Stand-in for the engine's road-condition detector, which this tree does not hold: the route
 * page asks whether it runs before telling the guidance engine and the UGC monitor of its state.
 * Nothing starts it here, so it never runs.
 */
public class DetectorManager {
    private static final DetectorManager INSTANCE = new DetectorManager();

    public static DetectorManager getInstance() {
        return INSTANCE;
    }

    private DetectorManager() {
    }

    public boolean isRunning() {
        return false;
    }
}
