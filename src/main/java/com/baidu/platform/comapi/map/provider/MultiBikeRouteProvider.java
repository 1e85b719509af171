/*
 * Keeps one BikeRouteProvider per route in list order and forwards calls to it by index.
 * getRenderData passes the index through, so each route's JSON carries its own id and animation
 * timing. setFocus focuses the provider at that index, if there is one, and clears all the others.
 */
package com.baidu.platform.comapi.map.provider;

import java.util.concurrent.CopyOnWriteArrayList;

public class MultiBikeRouteProvider {

    private CopyOnWriteArrayList<BikeRouteProvider> mBikeRouteProviderList = new CopyOnWriteArrayList<BikeRouteProvider>();

    public String getRenderData(int routeIndex) {
        return (mBikeRouteProviderList.size() > routeIndex) ? mBikeRouteProviderList.get(routeIndex).getRenderData(routeIndex) : "";
    }

    /**
     * After this the list is null, so no other method may be called on the object.
     */
    public void destroy() {
        if (mBikeRouteProviderList != null) {
            mBikeRouteProviderList.clear();
            mBikeRouteProviderList = null;
        }
    }

    public void setFocus(int index) {
        for (int i = 0; i < mBikeRouteProviderList.size(); i++) {
            if (i == index) {
                mBikeRouteProviderList.get(i).setFocus();
            } else {
                mBikeRouteProviderList.get(i).cleanFocus();
            }
        }
    }

    public String getProjectionPaths(int index){
        String paths = "";

        if (index < mBikeRouteProviderList.size()){

        }

        return paths;
    }
}
