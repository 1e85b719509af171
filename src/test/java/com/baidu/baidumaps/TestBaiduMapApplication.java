package com.baidu.baidumaps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the test host creates it (Robolectric picks a "Test" class beside the manifest's
 * application): an installed package is always signed, so the package gets the host's own test key
 * before the app's start-up tasks read it.
 */
public class TestBaiduMapApplication extends BaiduMapApplication {

    @Override
    public void attachBaseContext(Context base) {
        PackageInfo installed = shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName());
        if (installed != null && installed.signatures == null) {
            installed.signatures = new Signature[] {new Signature("0a0b0c0d")};
        }
        super.attachBaseContext(base);
    }
}
