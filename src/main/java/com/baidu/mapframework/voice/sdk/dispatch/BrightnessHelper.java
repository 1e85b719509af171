package com.baidu.mapframework.voice.sdk.dispatch;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.common.BrightnessUtil;

/**
 * Screen brightness for the voice brightness commands: the system brightness mode (0 manual,
 * 1 automatic), the write-settings permission and the brightness (0-255).
 */
public class BrightnessHelper {

    private static final int REQUEST_WRITE_SETTINGS = 0x62;

    private BrightnessHelper() {
    }

    public static int getBrightnessMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Written only with the write-settings permission.
     */
    public static void setBrightnessMode(Context context, int mode) {
        if (hasWriteSettingsPermission(context)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        }
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        return Settings.System.canWrite(context);
    }

    /**
     * Opens the system page that grants the permission.
     */
    public static void requestWriteSettingsPermission() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        BrightnessUtil.openSettings(activity, REQUEST_WRITE_SETTINGS);
    }

    public static void setScreenBrightness(int brightness) {
        BrightnessUtil.setBrightness(TaskManagerFactory.getTaskManager().getContainerActivity(), brightness);
    }
}
