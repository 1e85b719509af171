package com.baidu.mapframework.commonlib.asynchttp;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * AsyncHttpClient that runs each request on the calling thread; the handler's callbacks have run
 * when the call returns.
 */
public class SyncHttpClient extends AsyncHttpClient {

    @Override
    public RequestHandle sendRequest(HttpUriRequest request, NirvanaResponseHandlerInterface handler) {
        if (handler instanceof AsyncHttpResponseHandler) {
            ((AsyncHttpResponseHandler) handler).setUseSynchronousMode(true);
        }
        execute(getHttpClient(), request, handler);
        return new RequestHandle(null);
    }
}
