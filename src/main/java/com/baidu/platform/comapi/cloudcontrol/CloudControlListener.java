package com.baidu.platform.comapi.cloudcontrol;

import org.json.JSONObject;

/**
 * Receives the content of a cloud-control command it was registered for (see
 * CloudControlManager.registerListener), parsed as JSON.
 */
public interface CloudControlListener {
    void onCloudControlResult(String command, JSONObject content);
}
