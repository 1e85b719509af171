/*
 * Stand-in for the sign-in SDK's HTTP response callback, delivered on the given looper.
 */
package com.baidu.pass.http;

import android.os.Handler;
import android.os.Looper;

public class HttpResponseHandler {

    final Handler handler;

    public HttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    protected void onStart() {
    }

    protected void onFinish() {
    }

    protected void onSuccess(int statusCode, String content) {
    }

    protected void onFailure(Throwable error, String content) {
    }
}
