package com.baidu.navisdk.util.context;

import android.content.res.Resources;

import com.baidu.navisdk.ui.widget.CommonDialog;
import android.content.Context;
import com.baidu.navisdk.ui.widget.LoadingDialog2;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {
    public static class Theme {
    }

    public static void applyTheme(CommonDialog arg0, Theme arg1) {
    }

    public static Object getAppContext() {
        return null;
    }

    public static Object getContext() {
        return null;
    }

    public static Resources getResources() {
        return null;
    }

    public static View inflate(Context arg0, int arg1, ViewGroup arg2) {
        return null;
    }

    public static void setDialogTheme(LoadingDialog2 arg0, Theme arg1) {
    }
}
