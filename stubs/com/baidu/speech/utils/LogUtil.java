/*
 * Stand-in for the speech SDK's log helper: writes to android.util.Log.
 */
package com.baidu.speech.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
