/*
 * Turns the text callbacks of TextHttpResponseHandler into parse-then-deliver calls. Each raw body
 * goes through the subclass's parseResponse, and both the text and the parsed object reach the
 * four-argument onSuccess or the five-argument onFailure. The handler is built on the main looper
 * and carries its owner's module and schedule config.
 */
package com.baidu.mapframework.nirvana.network.asynchttp;

import android.os.Looper;

import com.baidu.mapframework.commonlib.asynchttp.TextHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import org.apache.http.Header;

/**
 * Text response handler of a module whose subclass turns the body into its own object in
 * parseResponse; callbacks get both the raw text and that object, on the main looper.
 */
public abstract class NirvanaBaseJsonHttpResponseHandler extends TextHttpResponseHandler {
    private final Module module;
    private final ScheduleConfig config;

    public NirvanaBaseJsonHttpResponseHandler(Module module, ScheduleConfig config) {
        super(Looper.getMainLooper());
        this.module = module;
        this.config = config;
    }

    public Module getModule() {
        return module;
    }

    public ScheduleConfig getScheduleConfig() {
        return config;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                                   Object errorResponse);

    /**
     * isFailure tells the parser whether the text is a success body or an error body. Any
     * Throwable it throws is handled by the final callbacks below.
     */
    protected abstract Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable;

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Object response;
        try {
            response = parseResponse(responseString, false);
        } catch (Throwable t) {
            // A parse error turns an answer that arrived as a success into a failure with the same
            // status code. The throwable is the parse error and the parsed object is null.
            onFailure(statusCode, headers, t, responseString, null);
            return;
        }
        onSuccess(statusCode, headers, responseString, response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Object errorResponse = null;
        try {
            errorResponse = parseResponse(responseString, true);
        } catch (Throwable t) {
            // the raw text is still handed on
        }
        // If parsing the error body fails, the error object is simply null. The original throwable
        // still reaches the subclass.
        onFailure(statusCode, headers, throwable, responseString, errorResponse);
    }
}
