package com.baidu.baidumaps.common.mapview;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.baiduauto.map.MapLocationFollower;
import com.baidu.mapframework.common.mapview.GetLocatedAction;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Puts the shared base map view into the activity's map container and passes the activity's
 * resume, pause and destroy on to it. Attaching dispatches the base map init and starts the base
 * map's location actions: following the first fix and moving the map with each fix.
 */
public class MapViewHolder {

    private ViewGroup container;
    private MapGLSurfaceView mapView;
    private StatefulList locationActions;

    public void attach(ViewGroup container) {
        this.container = container;
        mapView = MapViewFactory.getInstance().getMapView();
        if (container != null && mapView != null && mapView.getParent() != container) {
            ViewParent parent = mapView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mapView);
            }
            container.addView(mapView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        BaseMapInitDispatcher.getInstance().dispatch();
        if (locationActions == null) {
            locationActions = new StatefulList().add(new GetLocatedAction()).add(new MapLocationFollower());
            locationActions.create();
        }
    }

    public void resume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void pause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void destroy() {
        if (locationActions != null) {
            locationActions.destroy();
            locationActions = null;
        }
        if (container != null && mapView != null && mapView.getParent() == container) {
            container.removeView(mapView);
        }
        mapView = null;
        container = null;
    }
}
