package com.baidu.platform.comapi;

/**
 * Debug switches of the platform layer. Debug mode is off unless turned on (from a debug
 * screen); the debug domain is the host the content service then talks to.
 */
public class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    private volatile boolean debugMode;
    private volatile String debugDomain;

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getDebugDomain() {
        return debugDomain;
    }

    public void setDebugDomain(String debugDomain) {
        this.debugDomain = debugDomain;
    }
}
