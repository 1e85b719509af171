/*
 * Stand-in for the location SDK's service internals: the SDK's device checks: c(context) is 1 when a GPS provider exists and is enabled, else 0; a(context, permission) is 1 when the permission is granted, else 0.
 */
package com.baidu.location.h;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

public class g {

    public static int c(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int a(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
