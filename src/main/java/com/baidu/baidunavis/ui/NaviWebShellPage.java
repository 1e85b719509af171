package com.baidu.baidunavis.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.webshell.WebShellPage;

/** Opens a web page of the navigation result in the app's web shell, with or without its title bar. */
public class NaviWebShellPage {
    private NaviWebShellPage() {
    }

    private static void open(String url, Activity activity, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putInt("webshell_flag_key", flags);
        TaskManagerFactory.getTaskManager().navigateTo(activity, WebShellPage.class.getName(), bundle);
    }

    /** With the title bar. */
    public static void openWithTitleBar(String url, Activity activity) {
        open(url, activity, WebShellPage.FLAG_ALLOW_WEBVIEW_BACK);
    }

    /** Without the title bar. */
    public static void openWithoutTitleBar(String url, Activity activity) {
        open(url, activity, WebShellPage.FLAG_ALLOW_WEBVIEW_BACK | WebShellPage.FLAG_NOT_SHOW_TITLEBAR);
    }
}
