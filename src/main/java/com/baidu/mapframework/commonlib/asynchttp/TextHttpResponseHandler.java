/*
 * Adapts the byte-array success and failure callbacks of AsyncHttpResponseHandler into string
 * callbacks: each body is decoded as UTF-8 and passed to the matching abstract overload that
 * subclasses implement.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import android.os.Looper;

import org.apache.http.Header;

import java.nio.charset.Charset;

/**
 * Response handler that takes the body as a UTF-8 string.
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public TextHttpResponseHandler() {
        super();
    }

    protected TextHttpResponseHandler(Looper looper) {
        super(looper);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    /**
     * A null body stays null instead of becoming an empty string, so subclasses can tell no body
     * from an empty one.
     */
    static String toString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, toString(responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, toString(responseBody), error);
    }
}
