/*
 * Carries the error code read from a sync response.
 */
package com.baidu.mapframework.mertialcenter.model;

import org.json.JSONObject;

public class UdcSyncResult {
    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public static UdcSyncResult parseSyncResult(String response) {
        UdcSyncResult udcSyncResult = new UdcSyncResult();
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when the key is absent, and unparseable text also leaves error at 0.
            // A caller therefore cannot tell such a reply from one that carries error 0.
            udcSyncResult.setError(json.optInt("error"));
        } catch (Exception e) {
        }

        return udcSyncResult;
    }
}
