/*
 * Keeps the favourites layer on the map in step with an on/off setting stored in GlobalConfig. On
 * create it takes the map view, subscribes to FavLayerEvent and applies the stored setting. Each
 * event then saves the new setting and shows or hides the favourites. All layer work is submitted
 * to the map view's single-thread pool rather than run on the caller's thread.
 */
package com.baidu.baiduauto.map;

import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.baidumaps.favlayer.MyMapOverlayManager;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MyMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONArray;

public class FavLayerController implements Stateful, BMEventBus.OnEvent {

    private MapGLSurfaceView mapView = null;

    @Override
    public void onStateCreate() {
        // Set before subscribing, because the event handler dereferences mapView.
        mapView = MapViewFactory.getInstance().getMapView();
        BMEventBus.getInstance().regist(this, Module.LAYER_ACTION_MODULE, FavLayerEvent.class);
        // Initial sync with the saved setting, run on the map view's pool like every event.
        mapView.getSingleThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                updateLayer(GlobalConfig.getInstance().isFavouriteLayerOn());
            }
        });
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof FavLayerEvent) {
            onEventMainThread((FavLayerEvent) obj);
        }
    }

    /**
     * Submits the work to the map view's pool. The requested state is saved in GlobalConfig, which
     * onStateCreate reads, before the layer is updated.
     */
    private void onEventMainThread(final FavLayerEvent event) {
        mapView.getSingleThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                if (!event.isShow) {
                    globalConfig.setFavouriteLayerOnOff(false);
                    hideLayer();
                } else{
                    globalConfig.setFavouriteLayerOnOff(true);
                    showLayer();
                }
            }
        });
    }

    private void showLayer() {
        updateLayer(true);
    }

    private void hideLayer() {
        updateLayer(false);
    }

    /**
     * Acts only when a MyMapOverlay exists and is shown. Favourites are read only when showing. An
     * empty list and the hide case both pass null, so the manager receives either a non-empty
     * array or null.
     */
    private void updateLayer(boolean shouldShow) {
        InnerOverlay overlay = (InnerOverlay) mapView.getOverlay(MyMapOverlay.class);
        if (overlay != null && overlay.IsOverlayShow()) {
            JSONArray favPois = null;
            if (shouldShow) {
                favPois = FavoritePois.getPoiInstance().getAllFavInfo();
                LogUtil2.debug("FavLayer", "updateLayer");
            }
            if (favPois != null && favPois.length() > 0) {
                MyMapOverlayManager.getInstance().refreshWithFavorites(true, shouldShow, favPois);
            } else {
                MyMapOverlayManager.getInstance().refreshWithFavorites(true, shouldShow, null);
            }
        }
    }
}
