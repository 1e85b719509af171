package com.baidu.navisdk.common;

import android.app.Activity;
import android.content.Context;

public class BrightnessUtil {
    public static void openSettings(Activity arg0, int arg1) {
    }

    public static void setBrightness(Context arg0, int arg1) {
    }
}
