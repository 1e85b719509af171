/*
 * Registered for command "cctc", receives content as a raw string, not parsed JSON.
 */
package com.baidu.platform.comapi.cloudcontrol;

public interface CloudControlContentListener extends CloudControlListener {
    void onContentResult(String command, String db);
}
