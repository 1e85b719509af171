package com.baidu.baidumaps.common.mapview;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Puts the shared base map view into the activity's map container and passes the activity's
 * resume, pause and destroy on to it. Attaching dispatches the base map init.
 */
public class MapViewHolder {

    private ViewGroup container;
    private MapGLSurfaceView mapView;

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
        if (container != null && mapView != null && mapView.getParent() == container) {
            container.removeView(mapView);
        }
        mapView = null;
        container = null;
    }
}
