/*
 * Stand-in for the location SDK's service internals: the service's worker thread handler.
 */
package com.baidu.location.handler;

import android.os.Handler;
import android.os.HandlerThread;

public class LocationHandler {

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("LocationHandler");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
