/*
 * Keeps one WalkRouteProvider per route in list order and forwards rendering and focus to it by
 * index. An index past the end of the list gives an empty string for render data.
 */
package com.baidu.platform.comapi.map.provider;

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWalkRouteProvider {

    private CopyOnWriteArrayList<WalkRouteProvider> mWalkRouteProviderList = new CopyOnWriteArrayList<WalkRouteProvider>();

    private boolean mHasIndoor;

    public String getRenderData(int routeIndex) {
        return (mWalkRouteProviderList.size() > routeIndex) ? mWalkRouteProviderList.get(routeIndex).getRenderData(routeIndex) : "";
    }

    /**
     * Afterwards the list is null, so any further call on this object throws NullPointerException.
     */
    public void destroy() {
        if (mWalkRouteProviderList != null) {
            mWalkRouteProviderList.clear();
            mWalkRouteProviderList = null;
        }
    }

    /**
     * Only the provider at index is focused and all others are cleared. An out-of-range index
     * clears every one.
     */
    public void setFocus(int index) {
        for (int i = 0; i < mWalkRouteProviderList.size(); i++) {
            if (i == index) {
                mWalkRouteProviderList.get(i).setFocus();
            } else {
                mWalkRouteProviderList.get(i).cleanFocus();
            }
        }
    }

    public String getProjectionPaths(int index){
        String paths = "";

        if (index < mWalkRouteProviderList.size()){

        }

        return paths;
    }
}
