/*
 * Stand-in for the device-id SDK's server domains. The servers are not reachable from this build
 * (the SDK's HTTP client stand-in answers every request with a failure), so the hosts point at
 * this machine.
 */
package com.baidu.pass.ndid.base.utils;

public enum ServerDomain {
    DOMAIN_ONLINE("http://localhost", "http://localhost");

    private final String serviceUrl;
    private final String staticUrl;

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
}
