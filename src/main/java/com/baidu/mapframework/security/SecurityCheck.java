/*
 * Static checks on the running app and device. They test whether the hash of the signing
 * certificate equals a fixed value, whether the app is built debuggable, whether a debugger is
 * connected, and whether Build fields match common emulator names. Each check reads the system at
 * the moment it is called.
 */
package com.baidu.mapframework.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import org.jetbrains.annotations.NotNull;

/**
 * 安全检查工具类
 */
public class SecurityCheck {

    private static final int EXPECTED_SIGNATURE_HASH = 621133959;
    private static boolean sChecked = false;

    public static boolean checkSignature(@NotNull Context context) {
        return hasValidSignature(context);
    }

    private static boolean hasValidSignature(@NotNull Context context) {
        return getSignatureHash(context) == EXPECTED_SIGNATURE_HASH;
    }

    /**
     * Only the first signature is hashed. Any failure, such as a missing package info or an empty
     * signatures array, returns 0, which is not the expected value, so the check fails.
     */
    private static int getSignatureHash(@NotNull Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].hashCode();
        } catch (Exception ignored) {
        }
        return 0;

    }

    public static boolean isAppDebuggable(@NotNull Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Reads the debuggable flag from the manifest's application info, not the runtime debugger
        // state.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isEmulator() {
        // A match on any one of these model, product or device names counts as an emulator; the
        // comparisons ignore case.
        return Build.MODEL.equalsIgnoreCase("sdk")
                || Build.MODEL.equalsIgnoreCase("google_sdk")
                || Build.PRODUCT.equalsIgnoreCase("sdk")
                || Build.DEVICE.equalsIgnoreCase("generic")
                || Build.PRODUCT.equalsIgnoreCase("vbox86p");
    }

}
