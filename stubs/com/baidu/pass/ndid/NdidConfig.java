/*
 * Stand-in for the device-id SDK's ndid config: the application and the debug switch.
 */
package com.baidu.pass.ndid;

import android.app.Application;

public class NdidConfig {

    private final Application application;
    private boolean debug;

    public NdidConfig(Application application) {
        this.application = application;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public Application getApplication() {
        return application;
    }
}
