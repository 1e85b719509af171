/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): helpers.
 */
package com.baidu.sapi2.utils;

import android.content.Context;

import com.baidu.sapi2.SapiAccountManager;

import java.util.regex.Pattern;

public class SapiUtils {
    /** 2 to 14 letters, digits, underscores or CJK characters, not all digits. */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,14}$");

    public static boolean isValidUsername(String username) {
        return username != null && USERNAME.matcher(username).matches() && !username.matches("\\d+");
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /**
     * Ends the web session, which in the stand-in is the same session: signs out.
     */
    public static boolean webLogout(Context context) {
        if (!SapiAccountManager.getInstance().isLogin()) {
            return false;
        }
        SapiAccountManager.getInstance().logout();
        return true;
    }
}
