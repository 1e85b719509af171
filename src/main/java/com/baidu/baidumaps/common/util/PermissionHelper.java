package com.baidu.baidumaps.common.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once for the permissions the app needs at start-up (location, storage, phone state,
 * microphone) and reports through a PermissionCallback. The result comes back to the activity's
 * onRequestPermissionsResult with request code 1, which hands it to handlePermissionResult.
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionHelper {
    public static final int REQUEST_CODE_FIRST = 1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * True once a request was made in this start; the activity clears it before asking.
     */
    public static boolean hasRequested = false;

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || hasRequested) {
            report(activity, callback);
            return;
        }
        hasRequested = true;
        activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE_FIRST);
    }

    public static void handlePermissionResult(Activity activity, PermissionCallback callback) {
        report(activity, callback);
    }

    private static void report(Activity activity, PermissionCallback callback) {
        if (callback == null || activity.isFinishing()) {
            return;
        }
        callback.onReady();
        callback.onStoragePermissionResult(activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }
}
