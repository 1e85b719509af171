/*
 * Contract a business implements to register with SyncManager: sync parameters plus network-change
 * callbacks.
 */
package com.baidu.mapframework.sync;

import org.json.JSONObject;

public interface SyncBusinessInfo {
    public JSONObject getSyncParams();

    public void onNetworkChanged(int networkStatus, boolean available);
}
