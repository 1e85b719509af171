/*
 * Stand-in for the sign-in SDK's HTTP client. The SDK's servers cannot be had on this build, so
 * every request is answered on the handler's looper with onStart, onFailure and onFinish.
 */
package com.baidu.pass.http;

import android.content.Context;

import java.io.IOException;

public class PassHttpClient {

    public void get(Context context, PassHttpParamDTO params, HttpResponseHandler handler) {
        fail(params, handler);
    }

    public void post(Context context, PassHttpParamDTO params, HttpResponseHandler handler) {
        fail(params, handler);
    }

    private void fail(final PassHttpParamDTO params, final HttpResponseHandler handler) {
        if (handler == null) {
            return;
        }
        handler.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onFailure(new IOException("no server for " + (params == null ? null : params.url)), null);
                handler.onFinish();
            }
        });
    }
}
