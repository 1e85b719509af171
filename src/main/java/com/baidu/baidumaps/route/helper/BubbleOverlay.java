/*
 * Keeps one map overlay, drawn with the bubble_rtbus drawable, that can be attached to or detached
 * from the shared map view, and sends its taps to a single replaceable listener. The holder builds
 * the instance on the first getInstance call and binds it to the map view MapViewFactory returns
 * at that moment, so that view must already exist. Each onTap override gives the listener the
 * first chance to handle the tap and falls back to the base overlay's handling.
 */
package com.baidu.baidumaps.route.helper;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

public class BubbleOverlay extends ItemizedOverlay {

    private MapGLSurfaceView mapView;

    private OnTapListener tapListener;

    private BubbleOverlay() {
        super(MapViewFactory.getInstance().getMapView().getContext()
                .getResources().getDrawable(R.drawable.bubble_rtbus),
                MapViewFactory.getInstance().getMapView());
        mapView = MapViewFactory.getInstance().getMapView();
    }

    private static class InstanceHolder {
        final static BubbleOverlay INSTANCE = new BubbleOverlay();
    }

    public static BubbleOverlay getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * If the overlay is already in the view's list it is removed first, so repeated calls never
     * register it twice.
     */
    public void show() {
        if(mapView.getOverlays().contains(this)) {
            hide();
        }
        mapView.addOverlay(this);
    }

    public void hide() {
        if(mapView.getOverlays().contains(this)) {
            mapView.removeOverlay(this);
        }
    }

    public OnTapListener getTapListener() {
        return tapListener;
    }

    public void setTapListener(OnTapListener onTapListener) {
        this.tapListener = onTapListener;
    }

    public interface OnTapListener {

        boolean onItemTap(int i);

        boolean onItemClickTap(int i, int j, GeoPoint geoPoint);

        boolean onMapTap(GeoPoint geoPoint, MapGLSurfaceView mapGLSurfaceView);
    }

    @Override
    public final boolean onTap(int index) {
        // && binds tighter than ||, so the base handler runs only when no listener is set or the
        // listener returns false.
        return tapListener != null && tapListener.onItemTap(index) || super.onTap(index);
    }

    @Override
    public final boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapGLSurfaceView) {
        return tapListener != null && tapListener.onMapTap(geoPoint, mapGLSurfaceView) || super.onTap(geoPoint, mapGLSurfaceView);
    }

    @Override
    public final boolean onTap(int i, int j, GeoPoint geoPoint) {
        return tapListener != null && tapListener.onItemClickTap(i, j, geoPoint) || super.onTap(i, j, geoPoint);
    }

}
