/*
 * Records whether the simple-mode tip has been shown, using the private "navi" preferences;
 * isFirstShow reads true until markShown stores false.
 */
package com.baidu.baidunavis;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.navisdk.CarPlateHelper;

public class SimpleModeTips {
    private static final String KEY_SIMPLE_MODE_TIPS_FIRST_SHOW = "simple_mode_tips_first_show";

    public static boolean isFirstShow() {
        boolean result = false;
        SharedPreferences preferences = CarPlateHelper.getContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
        if (preferences != null) {
            // Defaults to true when the key was never written, so the first call on a fresh
            // install returns true.
            result = preferences.getBoolean(KEY_SIMPLE_MODE_TIPS_FIRST_SHOW, true);
        }
        return result;
    }

    public static void markShown() {
        SharedPreferences preferences = CarPlateHelper.getContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
        if (preferences != null) {
            // commit writes synchronously, so a later isFirstShow call already sees false.
            preferences.edit().putBoolean(KEY_SIMPLE_MODE_TIPS_FIRST_SHOW, false).commit();
        }
    }
}
