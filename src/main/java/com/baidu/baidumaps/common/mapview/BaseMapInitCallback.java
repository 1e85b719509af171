package com.baidu.baidumaps.common.mapview;

/**
 * Told once the base map view is in place (see BaseMapInitDispatcher).
 */
public abstract class BaseMapInitCallback {

    public abstract void onBaseMapInit();
}
