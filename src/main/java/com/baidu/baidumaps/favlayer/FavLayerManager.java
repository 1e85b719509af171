/*
 * Keeps the favorite-points map layer in step with a stored on/off setting. onStateCreate takes
 * the map view, subscribes to FavLayerEvent and applies the saved setting. Each later event saves
 * the new setting and then applies it, and onStateDestroy unsubscribes. All layer work is
 * submitted to the pool returned by mapView.getSingleThreadPool. updateLayer does nothing unless
 * MyMapOverlay exists and is shown; otherwise it hands favorites to MyMapOverlayManager.
 */
package com.baidu.baidumaps.favlayer;

import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MyMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import org.json.JSONArray;

/**
 * 处理收藏点图层显示与隐藏
 *
 */
public class FavLayerManager implements Stateful, BMEventBus.OnEvent {

    /**
     * 地图View，与地图通信对象
     */
    private MapGLSurfaceView mapView = null;

    @Override
    public void onStateCreate() {
        // mapView is assigned before registering, so an event delivered right after regist already
        // finds it set.
        mapView = MapViewFactory.getInstance().getMapView();
        BMEventBus.getInstance().regist(this, Module.LAYER_ACTION_MODULE, FavLayerEvent.class);

        mapView.getSingleThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
                    showFavLayer();
                } else {
                    hideFavLayer();
                }
            }
        });
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object object) {
        // Objects of any other type are ignored.
        if (object instanceof FavLayerEvent) {
            FavLayerEvent event = (FavLayerEvent) object;
            onEventMainThread(event);
        }
    }

    private void onEventMainThread(final FavLayerEvent event) {
        mapView.getSingleThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                GlobalConfig config = GlobalConfig.getInstance();
                // The setting is saved before updateLayer runs. It therefore changes even when the
                // overlay is hidden and updateLayer returns early.
                if (!event.isShow) {
                    config.setFavouriteLayerOnOff(false);
                    hideFavLayer();
                } else {
                    config.setFavouriteLayerOnOff(true);
                    showFavLayer();
                }
            }
        });
    }

    /**
     * 显示收藏点图层
     */
    private void showFavLayer() {
        updateLayer(true);
    }

    /**
     * 隐藏收藏点图层
     */
    private void hideFavLayer() {
        updateLayer(false);
    }

    /**
     * 更新收藏点图层
     *
     * @param isShow true显示图层，false隐藏图层
     */
    private void updateLayer(boolean isShow) {
        InnerOverlay myMapOverlay = (InnerOverlay) mapView.getOverlay(MyMapOverlay.class);
        // Returns without changes when the overlay is absent or not shown. The saved setting then
        // takes effect only when a later call finds the overlay shown.
        if (myMapOverlay == null || !myMapOverlay.IsOverlayShow()) {
            return;
        }

        if (isShow) {
            final JSONArray array = FavoritePois.getPoiInstance().getAllFavInfo();
            LogUtil2.log("Consuela", "updateLayer");
            // Favorites are passed only when showing with a non-empty list. For example, showing
            // with zero favorites falls through to refreshWithFavorites(true, false, null).
            if (array != null && array.length() > 0) {
                MyMapOverlayManager.getInstance().refreshWithFavorites(isShow, true, array);
                return;
            }
        }

        MyMapOverlayManager.getInstance().refreshWithFavorites(isShow, false, null);
    }
}
