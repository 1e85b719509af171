/*
 * Stand-in for the device-id SDK's server domains. The SDK's own servers cannot be had on this
 * build; the hosts point at this machine, and pointAt sets them to the local replacement server
 * (com.baidu.localserver does this when it starts).
 */
package com.baidu.pass.ndid.base.utils;

public enum ServerDomain {
    DOMAIN_ONLINE("http://localhost", "http://localhost");

    private volatile String serviceUrl;
    private volatile String staticUrl;

    ServerDomain(String serviceUrl, String staticUrl) {
        this.serviceUrl = serviceUrl;
        this.staticUrl = staticUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    /** Serves both the service and the static files of every domain from the base URL given. */
    public static void pointAt(String base) {
        for (ServerDomain domain : values()) {
            domain.serviceUrl = base;
            domain.staticUrl = base;
        }
    }
}
