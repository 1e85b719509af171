package com.baidu.navisdk.module.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.baidu.navisdk.framework.AppContextHolder;

/**
 * Battery and power saving state of the device.
 */
public class PowerUtils {

    /** True while the device is charging, read from the sticky battery broadcast. */
    public static boolean isCharging() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return false;
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /** True while the device's power saving is on. */
    public static boolean isEnabled() {
        Context context = AppContextHolder.getInstance().getContext();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
