/*
 * Stand-in for the location SDK's service internals: indoor positioning, which this build never runs.
 */
package com.baidu.location.indoor;

public class IndoorManager {

    private static final IndoorManager INSTANCE = new IndoorManager();

    public static IndoorManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return false;
    }

    public void stop() {
    }
}
