/*
 * Stand-in for the device-id SDK's cookie helpers.
 */
package com.baidu.pass.ndid.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CookieUtil {

    /** A Set-Cookie style string: name=value;domain=...;path=/;expires=... */
    public static String getCookieString(String name, String value, String domain, Date expires) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return name + "=" + value + ";domain=" + domain + ";path=/;expires=" + format.format(expires) + ";httponly";
    }

    public static HttpCookie createCookie(String name, String value, String domain, long maxAgeSeconds) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath("/");
        cookie.setMaxAge(maxAgeSeconds);
        cookie.setHttpOnly(true);
        return cookie;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCuid(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
