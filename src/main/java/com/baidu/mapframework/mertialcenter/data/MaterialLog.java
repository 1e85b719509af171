/*
 * Writes debug messages under the MaterialCenter tag and substitutes a fixed placeholder for null.
 */
package com.baidu.mapframework.mertialcenter.data;

import com.baidu.platform.comapi.util.LogUtil2;

public class MaterialLog {

    public static final String TAG = "MaterialCenter";

    public static void log(String log) {
        if(log != null) {
            LogUtil2.debug(TAG, log);
        }else {
            LogUtil2.debug(TAG, "no log data");
        }
    }
}
