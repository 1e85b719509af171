/*
 * Turns the client's send calls into the onStart, onSuccess, onFailure and onFinish callbacks,
 * passing each through deliver. deliver either runs the callback at once or posts it to the
 * Handler bound at construction. Posts to one looper run in the order sent, so start, outcome and
 * finish stay in order. Subclasses supply onSuccess and onFailure.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Handler of a request's outcome. The callbacks run on the looper of the thread that created the
 * handler (or the looper given), and on the request's own thread when there is none.
 */
public abstract class AsyncHttpResponseHandler implements NirvanaResponseHandlerInterface {
    /**
     * Null when the constructing thread has no looper.
     */
    private Handler handler;
    private boolean useSynchronousMode;

    public AsyncHttpResponseHandler() {
        this(Looper.myLooper());
    }

    protected AsyncHttpResponseHandler(Looper looper) {
        if (looper != null) {
            handler = new Handler(looper);
        }
    }

    /**
     * When set, callbacks run on the request's worker thread even if a looper is bound.
     */
    public void setUseSynchronousMode(boolean sync) {
        useSynchronousMode = sync;
    }

    public boolean getUseSynchronousMode() {
        return useSynchronousMode;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    private void deliver(Runnable r) {
        // Runs inline in synchronous mode, when there is no looper, or when already on the target
        // looper, which avoids a needless post.
        if (useSynchronousMode || handler == null || handler.getLooper() == Looper.myLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    @Override
    public void sendStartMessage() {
        deliver(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    @Override
    public void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] responseBody) {
        deliver(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    @Override
    public void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody,
                                   final Throwable error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    @Override
    public void sendFinishMessage() {
        deliver(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }
}
