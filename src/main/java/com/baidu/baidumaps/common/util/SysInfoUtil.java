package com.baidu.baidumaps.common.util;

import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * System information for the start-up requests.
 */
public class SysInfoUtil {

    /**
     * The phone information (version, channel, cuid, screen, network) as URL parameters, which
     * the cloud control lookup at start-up is keyed by.
     */
    public static String getCloudControlParams() {
        String params = SysOSAPIv2.getInstance().getPhoneInfoUrl();
        return params == null ? "" : params;
    }
}
