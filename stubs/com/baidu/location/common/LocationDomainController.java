/*
 * Stand-in for the location SDK's service internals: the base of the SDK's server requests. The servers cannot be had on this build: startRequest builds the request and then reports it as failed on a worker thread.
 */
package com.baidu.location.common;

import java.util.Map;

public abstract class LocationDomainController {

    protected Map<String, Object> params;
    protected String response;

    public abstract void buildRequest();

    public abstract void onRequestResult(boolean success);

    public void startRequest(final String url) {
        new Thread("loc-request") {
            @Override
            public void run() {
                buildRequest();
                response = null;
                onRequestResult(false);
            }
        }.start();
    }
}
