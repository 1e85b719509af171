/*
 * Process-wide debug flag in a lazily created singleton. The holder class, and with it the
 * instance, is initialized on the first getInstance call.
 */
package com.baidu.baidumaps.weather.debug;

public class DebugConfig {
    private boolean debug;

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setDebug(boolean deBug) {
        this.debug = deBug;
    }

    public boolean isDebug() {
        return debug;
    }

    static class InstanceHolder {
        static final DebugConfig INSTANCE = new DebugConfig();
    }
}
