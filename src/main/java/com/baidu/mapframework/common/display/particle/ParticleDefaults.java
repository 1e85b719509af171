package com.baidu.mapframework.common.display.particle;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the voice particle animation is shown by default: not on a low-memory device.
 */
public class ParticleDefaults {

    public static boolean isDefaultShow(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null || !am.isLowRamDevice();
    }
}
