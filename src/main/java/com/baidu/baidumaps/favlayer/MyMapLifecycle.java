/*
 * Stateful hook for the my-map layer. On create it makes the overlay visible and starts a new
 * FavLayerManager; on destroy it makes the overlay visible again and forwards destroy to that
 * manager.
 */
package com.baidu.baidumaps.favlayer;

import com.baidu.mapframework.util.acd.Stateful;

/**
 * 我的图层生命周期
 */
public class MyMapLifecycle implements Stateful {

    private FavLayerManager delegate = null;

    @Override
    public void onStateCreate() {
        // 我的图层创建时，图层直接转为可见
        MyMapOverlayManager.getInstance().setOverlayVisible(true);
        delegate = new FavLayerManager();
        delegate.onStateCreate();
    }

    @Override
    public void onStateDestroy() {
        MyMapOverlayManager.getInstance().setOverlayVisible(true);
        // Null when destroy arrives without a prior create.
        if (delegate != null) {
            delegate.onStateDestroy();
        }
    }
}
