/*
 * Abstract page contract with setup calls (type, position, title, day mode, window flags,
 * orientation, enabled, visible) and lifecycle hooks from onCreate through onStart, onResume,
 * onPause, onStop and onDestroy, plus onRefresh. It implements BaseController2 as a raw type, so
 * getTarget is seen as returning BridgeModule, and isReady is left to subclasses.
 */
package com.baidu.navisdk.bridge.api.base;

import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 视图容器抽象类
 */
public abstract  class BaseNavPage implements BaseController2 {

    public abstract void setPageType(int type);

    public abstract void onCreate();

    public abstract void restoreState(Bundle mSavedInstanceState);

    public abstract void setPosition(GeoPoint mLocationPoint);

    public abstract void setTitle(String mLocationDesc);

    public abstract void setDayMode(boolean isDayMode);

    /**
     * Two independent switches: one for the action bar and one for hiding the status bar.
     */
    public abstract void setFlags(boolean noActionBar, boolean hideStatus);

    public abstract void onResume();

    public abstract void setOrientation(int newOrientation);

    public abstract void setEnabled(boolean mEnableLocation);

    public abstract void onPause();

    public abstract void setVisible(boolean b);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRefresh();

    public abstract void onDestroy();
}
