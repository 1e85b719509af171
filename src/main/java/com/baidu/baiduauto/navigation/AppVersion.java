/*
 * Static shortcut that returns the app version name reported by SysOSAPIv2.
 */
package com.baidu.baiduauto.navigation;

import com.baidu.platform.comapi.util.SysOSAPIv2;

public class AppVersion {
    public static String getVersionName() {
        return SysOSAPIv2.getInstance().getVersionName();
    }
}
