/*
 * Callback through which a route car page reports sort-menu visibility, asks whether it came back
 * from navigation, and passes on a preference index.
 */
package com.baidu.baiduauto.route.car.callback;

public interface RouteCarCallback {

    public void onRouteSortMenusViewVisibilityChange(boolean visibility);

    public boolean isBackFromNav();

    public void onPreferChange(int index);
}
