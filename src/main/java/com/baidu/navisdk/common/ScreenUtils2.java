package com.baidu.navisdk.common;

import android.app.Activity;
import android.view.Window;

import android.content.Context;

public class ScreenUtils2 {
    public void applyWindowStyle(Window arg0, boolean arg1) {
    }

    public int dip2px(int arg0) {
        return 0;
    }

    public static int dip2px(float arg0, Context arg1) {
        return 0;
    }

    public double dp(int arg0) {
        return 0d;
    }

    public int dpToPx(int arg0) {
        return 0;
    }

    public Object getDefaultMapLevel() {
        return null;
    }

    public Object getDensity() {
        return null;
    }

    public Object getFullHeightPixels() {
        return null;
    }

    public Object getFullScreenHeight() {
        return null;
    }

    public int getHeightPixels() {
        return 0;
    }

    private static ScreenUtils2 sInstance;

    public static synchronized ScreenUtils2 getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenUtils2();
        }
        return sInstance;
    }

    public int getScaledSize(int arg0) {
        return 0;
    }

    public int getScreenHeight() {
        return 0;
    }

    public int getScreenWidth() {
        return 0;
    }

    public int getSidePadding() {
        return 0;
    }

    public int getStatusBarHeight() {
        return 0;
    }

    public Object getStatusBarHeight(Context arg0) {
        return null;
    }

    public int getWidthPixels() {
        return 0;
    }

    public void init(Activity arg0) {
    }

    public boolean isNavigationBarShown() {
        return false;
    }

    public int scale(int arg0) {
        return 0;
    }

    public int toPx(int arg0) {
        return 0;
    }
}
