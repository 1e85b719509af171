/*
 * Callbacks for one request: onSuccess gets the status and body, and onFailure also gets the
 * error.
 */
package com.baidu.navisdk.common.http.async;

/**
 * 异步 http 请求的结果回调（在主线程）
 */
public abstract class HttpResponseHandler {

    public abstract void onSuccess(int statusCode, byte[] response);

    public abstract void onFailure(int statusCode, byte[] errorResponse, Throwable e);
}
