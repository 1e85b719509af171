package com.baidu.mapframework.commonlib.asynchttp;

import org.apache.http.Header;

/**
 * Receiver of the outcome of one HTTP request made by AsyncHttpClient or BMRetrofit.
 */
public interface NirvanaResponseHandlerInterface {

    void sendStartMessage();

    void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody);

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    void sendFinishMessage();
}
