/*
 * Abstract contract with no behaviour of its own. An implementation builds its view from an
 * activity, a parameter bundle and an existing map view, then handles the lifecycle, configuration
 * changes, activity results and key events. It also restores from a bundle, resets and closes. It
 * exposes its panel, view and module parts, its activity state, the last description and a page
 * name.
 */
package com.baidu.navisdk.bridge.api.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 宿主页面承载的导航诱导：视图创建、生命周期、按键与诱导部件。
 */
public abstract class GuideBase {

    public abstract View createView(Activity activity, Bundle configParams, View mapView);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean onKeyEvent(int keyCode, KeyEvent event);

    public abstract boolean isActive();

    public abstract void onClose();

    public abstract GuidePanel getPanel();

    public abstract GuideView getGuideView();

    public abstract GuideModule getGuideModule();

    public abstract void onRestore(Bundle bundle);

    public abstract void onReset();

    public abstract String getLastDescription();

    public abstract String getPageName();
}
