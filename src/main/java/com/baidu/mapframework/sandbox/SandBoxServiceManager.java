/*
 * Holds the current sandbox service stub in one lazily created instance. The connector sets it on
 * connection, it is null until then, and SandBoxHelper skips its calls while it is null.
 */
package com.baidu.mapframework.sandbox;

public class SandBoxServiceManager {

    private SandBoxServiceApi sandBoxService;

    private static class ServiceManagerHolder{
        static final SandBoxServiceManager INSTANCE = new SandBoxServiceManager();
    }

    private SandBoxServiceManager() {

    }

    public static SandBoxServiceManager getInstance() {
        return ServiceManagerHolder.INSTANCE;
    }

    public void setSandBoxService(SandBoxServiceApi service) {
        sandBoxService = service;
    }

    public SandBoxServiceApi getSandBoxService() {
        return sandBoxService;
    }
}
