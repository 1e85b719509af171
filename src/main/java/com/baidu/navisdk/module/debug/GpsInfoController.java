package com.baidu.navisdk.module.debug;

/**
 * Debug switch for showing GPS fix details, turned on from DebugPanel's GPS button.
 */
public class GpsInfoController {
    private static final GpsInfoController INSTANCE = new GpsInfoController();

    private boolean enabled = false;

    public static GpsInfoController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
