/*
 * Lazily created singleton with two onEvent overloads. Both have empty bodies, so any event passed
 * here is dropped.
 */
package com.baidu.navisdk.util.statistics.userop;

public class SysOSAPI {
    private static SysOSAPI sInstance;

    public static synchronized SysOSAPI getInstance() {
        if (sInstance == null) {
            sInstance = new SysOSAPI();
        }
        return sInstance;
    }

    public void onEvent(String arg0) {
    }

    public void onEvent(String arg0, String arg1, Object arg2, Object arg3) {
    }
}
