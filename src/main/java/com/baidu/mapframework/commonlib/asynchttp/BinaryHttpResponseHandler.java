package com.baidu.mapframework.commonlib.asynchttp;

import android.os.Looper;

/**
 * Response handler that takes the body as raw bytes.
 */
public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

    public BinaryHttpResponseHandler() {
        super();
    }

    protected BinaryHttpResponseHandler(Looper looper) {
        super(looper);
    }
}
