/*
 * Stand-in for the location SDK's service internals: the holder of the location service's context, set by the service when it is created.
 */
package com.baidu.location;

import android.content.Context;

public class ServiceContextHolder {

    private static Context serviceContext;

    public static void setServiceContext(Context context) {
        serviceContext = context;
    }

    public static Context getServiceContext() {
        return serviceContext;
    }
}
