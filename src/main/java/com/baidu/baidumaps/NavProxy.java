package com.baidu.baidumaps;

/**
 * Holds the action to run once navigation may start (registered by the route result page, run by
 * AppHooks.invokeNavProxyCallback). A new registration replaces the previous one.
 */
public class NavProxy {

    private static final NavProxy INSTANCE = new NavProxy();

    private volatile NavProxyCallback callback;

    public static NavProxy getInstance() {
        return INSTANCE;
    }

    public void registerCallback(NavProxyCallback callback) {
        this.callback = callback;
    }

    /**
     * Null when nothing is registered.
     */
    public NavProxyCallback getCallback() {
        return callback;
    }

    public interface NavProxyCallback {
        void onReady();
    }
}
