package com.baidu.mapframework.opencontrol.dispatch;

/**
 *
 * Receives the json response of a dispatched request.<br>
 */
public interface ResponseCallback {
    /**
     * Gets the serialized ResponseMessage, or "json error" if serialization failed.
     */
    void onResponse(String response);
}
