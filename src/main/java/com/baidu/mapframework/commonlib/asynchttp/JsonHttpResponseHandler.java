/*
 * Converts the raw byte callbacks into JSON ones. The body becomes text, and parse turns text that
 * starts with { or [ into a JSONObject or JSONArray. The result chooses which typed onSuccess or
 * onFailure overload runs, and bodies that are not JSON fall back to the string overloads. Every
 * typed overload is empty here, so a subclass overrides only the ones it needs.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Response handler that parses the body as JSON. An object or array body goes to the matching
 * onSuccess; a body that is no JSON goes to onFailure with the raw string.
 */
public class JsonHttpResponseHandler extends TextHttpResponseHandler {

    public JsonHttpResponseHandler() {
        super();
    }

    protected JsonHttpResponseHandler(Looper looper) {
        super(looper);
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    /**
     * Null text gives null. Text that begins with a bracket after trimming is parsed, e.g. " [1,2]
     * " gives a JSONArray. Anything else, e.g. "ok", comes back as the trimmed String. Broken JSON
     * such as "{\"a\":" throws JSONException.
     */
    static Object parse(String text) throws JSONException {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return new JSONTokener(trimmed).nextValue();
        }
        return trimmed;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String text = toString(responseBody);
        Object json;
        try {
            json = parse(text);
        } catch (JSONException e) {
            onFailure(statusCode, headers, text, e);
            return;
        }
        if (json instanceof JSONObject) {
            onSuccess(statusCode, headers, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onSuccess(statusCode, headers, (JSONArray) json);
        } else if (json == null) {
            // A null body counts as success, with a null JSONObject.
            onSuccess(statusCode, headers, (JSONObject) null);
        } else {
            // A plain string body is a failure even when the status was a success.
            onFailure(statusCode, headers, text, new JSONException("Response is no JSON object"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String text = toString(responseBody);
        Object json = null;
        try {
            // A parse error is dropped, leaving json null so that the raw text is passed on.
            json = parse(text);
        } catch (JSONException e) {
            // the body is kept as text below
        }
        if (json instanceof JSONObject) {
            onFailure(statusCode, headers, error, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onFailure(statusCode, headers, error, (JSONArray) json);
        } else if (text == null) {
            onFailure(statusCode, headers, error, (JSONObject) null);
        } else {
            onFailure(statusCode, headers, text, error);
        }
    }
}
