package com.baidu.mapframework.common.util.voice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether voice input can be offered: the device has a microphone and the app may record.
 */
public class VoiceUtil {

    public static boolean isVoiceAvailable(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
                && context.checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
