/*
 * Connects the app lifecycle to the shared map view and its traffic layer. On background it saves
 * the map cache and status, records in MapViewConfig that traffic was on, and pauses the view. On
 * foreground it consumes that record, refreshes the traffic button through the event bus and
 * resumes the view. The trafficOpenWhenForeground flag is the state carried between the two calls.
 */
package com.baidu.baidumaps;

import com.baidu.mapframework.app.AppLifecycleManager;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.util.BMEventBus;

public class MapViewLifecycle extends AppLifecycleManager.LifecycleCallback {

    @Override
    public Module getModule() {
        return Module.BASE_MAPVIEW_MODULE;
    }

    @Override
    public void onForeground() {
        MapViewConfig config = MapViewConfig.getInstance();
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();

        if (config.getTrafficOpenWhenForeground() || config.isTraffic()) {
            config.setTrafficOpenWhenForeground(false);
            // Example: a predict type of 2 on return is reset to 0 and the refresh event is posted
            // with both flags true, while type 0 takes the plain refresh.
            if (config.getPredictType() > 0) {
                //开着预测时强制切换到实时路况
                config.setPredictType(0);
                BMEventBus.getInstance().post(new TrafficBtnRefreshEvent(true, true));
            } else {
                BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
            }
        }

        if (mapView != null)
            mapView.onForeground();
    }

    @Override
    public void onBackground() {
        MapViewFactory.getInstance().saveMapCache();
        MapViewFactory.getInstance().saveMapStatus();

        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapViewConfig config = MapViewConfig.getInstance();

        if (mapView != null) {
            boolean on = mapView.isTraffic();
            if (on && !config.getTrafficOpenWhenForeground()) {
                config.setTrafficOpenWhenForeground(true);
            }
            mapView.onBackground();
        }
    }

    @Override
    public void onExit() {

    }
}
