/*
 * Stand-in for the location SDK's service internals: device switches and the location server's address, which points at this machine.
 */
package com.baidu.location.common;

public class DeviceUtils {

    public static boolean skipGpsFilter = false;
    public static boolean forceLocation = false;

    public static String getServerUrl() {
        return "http://localhost/sdk.php";
    }
}
