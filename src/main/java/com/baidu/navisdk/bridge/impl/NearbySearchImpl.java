/*
 * Implements NearbySearchCallback by forwarding each call to NearbySearchController.INSTANCE, so
 * all search state lives in that one shared object, not here. show supplies the Activity and the
 * initial parameters. updateParams later passes new parameters together with the current
 * orientation.
 */
package com.baidu.navisdk.bridge.impl;

import android.app.Activity;

import com.baidu.navisdk.module.nearbysearch.common.NearbySearchCallback;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.destination.NearbySearchParams;

public class NearbySearchImpl implements NearbySearchCallback {

    @Override
    public void show(Activity activity, NearbySearchParams nearbySearchParams) {
        // The only call that hands over an Activity.
        NearbySearchController.INSTANCE.show(activity, nearbySearchParams);
    }


    @Override
    public void start() {
        NearbySearchController.INSTANCE.start();
    }

    @Override
    public void stop() {
        NearbySearchController.INSTANCE.stop();
    }

    @Override
    public void pause() {
        NearbySearchController.INSTANCE.pause();
    }

    @Override
    public void resume() {
        NearbySearchController.INSTANCE.resume();
    }

    @Override
    public void destroy() {
        NearbySearchController.INSTANCE.destroy();
    }

    @Override
    public void clear() {
        NearbySearchController.INSTANCE.clear();
    }

    @Override
    public void reset() {
        NearbySearchController.INSTANCE.reset();
    }

    @Override
    public void setDayMode(boolean day) {
        NearbySearchController.INSTANCE.setDayMode(day);
    }

    @Override
    public void updateParams(NearbySearchParams nearbySearchParams, int curOrientation) {
        NearbySearchController.INSTANCE.updateParams(nearbySearchParams, curOrientation);
    }
}
