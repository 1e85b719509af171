/*
 * setBrightness clamps the value and then either writes the system settings or changes one
 * window's attributes. openSettings opens the system screen that grants write permission, and the
 * activity's onActivityResult receives the outcome.
 */
package com.baidu.navisdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度（0-255）：有系统设置写入权限时改系统亮度，否则只改当前窗口。
 */
public class BrightnessUtil {

    public static void setBrightness(Context context, int value) {
        if (context == null) {
            return;
        }
        // Clamped to 1-255, so 0 becomes 1 and 300 becomes 255.
        int v = Math.max(1, Math.min(255, value));
        if (Settings.System.canWrite(context)) {
            // Manual mode is set first, because automatic brightness would otherwise keep
            // overriding the stored level.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, v);
        } else if (context instanceof Activity) {
            // Reached only with an Activity. Any other context without write permission leaves
            // brightness unchanged.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // Window brightness is a 0-1 fraction, so 128 becomes about 0.50.
            lp.screenBrightness = v / 255f;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * 打开“修改系统设置”权限页
     */
    public static void openSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
