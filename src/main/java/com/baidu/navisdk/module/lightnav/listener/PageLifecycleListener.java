package com.baidu.navisdk.module.lightnav.listener;

import android.app.Activity;
import android.os.Bundle;

/**
 * Page lifecycle steps the light-nav hub passes on to each panel controller.
 */
public interface PageLifecycleListener {

    void onSaveData(Bundle bundle);

    void onLoadData(Bundle data);

    void onLoadDataWithActivity(Bundle data, Activity activity);

    void onEnter();

    void onExit();

    void onPause2();

    void onResume2();

    void onDestroy2();

    void onPageShow();

    void onPageHide();

    void onStop2();

    /**
     * @return true when the panel consumed the back press
     */
    boolean isInterceptBack();
}
