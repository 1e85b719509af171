/*
 * Callbacks only, no behaviour: show, hide, pause, resume, destroy, activity results with a
 * request-code check, and two state queries.
 */
package com.baidu.navisdk.bridge.api;

import android.content.Intent;

/**
 * 宿主页面上的导航面板的共同生命周期
 */
public interface BasePanel {

    void onShow();

    void onHide();

    void onPause();

    void onResume();

    void onDestroy();

    boolean isRequestHandled(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isShowing();

    boolean isActive();
}
