/*
 * Static helpers for resources, inflation and themes, built on the application context held by
 * AppContextHolder.
 */
package com.baidu.navisdk.util.context;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.framework.AppContextHolder;

/**
 * 导航 SDK 取资源与加载布局的入口（资源都在应用包内）。
 */
public class ViewInflater {

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // A null context falls back to the application context.
        Context ctx = context != null ? context : getContext();
        // When parent is not null, LayoutInflater attaches the new view to it and returns the
        // parent, not the inflated view.
        return LayoutInflater.from(ctx).inflate(layoutId, parent);
    }

    /**
     * 把主题加到对话框的 Context 上
     */
    public static void applyTheme(Dialog dialog, Resources.Theme theme) {
        // A null dialog or theme is ignored. setTo copies the given theme's attributes into the
        // theme of the dialog's own context.
        if (dialog != null && theme != null) {
            dialog.getContext().getTheme().setTo(theme);
        }
    }
}
