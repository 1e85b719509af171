/*
 * Stand-in for the device-id SDK's context holder: nothing is held, so nothing is released.
 */
package com.baidu.pass.gid.util.process;

import android.content.Context;

public class ContextHelper {

    public static void release(Context context) {
    }
}
