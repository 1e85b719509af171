/*
 * Process-wide holder for a single ConnectProxyCallback that one side stores with setCallback and
 * another reads with getCallback to report onReady or onFailed.
 */
package com.baidu.baidumaps;

public class ConnectProxy {
    public static volatile ConnectProxy instance = null;
    private ConnectProxyCallback callback;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static ConnectProxy getInstance() {
        if (instance == null) {
            synchronized (ConnectProxy.class) {
                if (instance == null) {
                    instance = new ConnectProxy();
                }
            }
        }
        return instance;
    }

    public void setCallback(ConnectProxyCallback devicesConnectProxyCallback) {
        this.callback = devicesConnectProxyCallback;
    }

    public ConnectProxyCallback getCallback() {
        return callback == null ? null : callback;
    }


    public interface ConnectProxyCallback {
        void onReady();

        void onFailed();
    }
}
