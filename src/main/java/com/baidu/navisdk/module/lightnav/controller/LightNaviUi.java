/*
 * Declares what a light navigation view offers: inflating from an activity, show, hide, refresh,
 * bounds, orientation, night mode, touch handling, page state and release.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.view.View;

public interface LightNaviUi {

    View inflateView(Activity activity);

    void show();

    void release();

    void refresh();

    boolean setLandscape(boolean landscape);

    void setBounds(int left, int top, int right, int bottom);

    void setNightMode(boolean day);

    void setTouchable(boolean touch);

    void init();

    boolean isShowing();

    void setPageState(int state);

    void hide();

    void destroy();
}
