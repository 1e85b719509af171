/*
 * Stand-in for the device-id SDK's common parameters: the CUID is this installation's device id
 * (see DeviceId).
 */
package com.baidu.android.common.util;

import android.content.Context;

public class CommonParam {

    public static String getCUID(Context context) {
        return DeviceId.getDeviceID(context);
    }
}
