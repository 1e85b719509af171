/*
 * Lazily created singleton overlay, bound to the map view that MapViewFactory holds when
 * getInstance is first called. show and hide add it to or remove it from that view without
 * duplicates. The listener is held here and consulted by each of the three onTap overrides.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * The shared marker overlay on the base map view (centre point, geocode marks, pins). Taps are
 * asked of the listener first and fall to the overlay's own handling when it does not take them.
 */
public class BaiduMapItemizedOverlay extends ItemizedOverlay {

    private final MapGLSurfaceView mapView;
    private OnTapListener tapListener;

    private BaiduMapItemizedOverlay() {
        // Takes the default marker drawable and the map view from MapViewFactory; the overlay
        // stays bound to whichever view the factory returned at that moment.
        super(MapViewFactory.getInstance().getMapView().getContext()
                .getResources().getDrawable(R.drawable.icon_gcoding),
                MapViewFactory.getInstance().getMapView());
        mapView = MapViewFactory.getInstance().getMapView();
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, thread-safely
         * and without explicit locking.
         */
        static final BaiduMapItemizedOverlay INSTANCE = new BaiduMapItemizedOverlay();
    }

    public static BaiduMapItemizedOverlay getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Puts the overlay on the map once. */
    public void show() {
        if (!mapView.getOverlays().contains(this)) {
            mapView.addOverlay(this);
        }
        // Refresh runs even when the overlay was already added, so show() also redraws the current
        // items.
        mapView.refresh(this);
    }

    public void hide() {
        if (mapView.getOverlays().contains(this)) {
            mapView.removeOverlay(this);
        }
    }

    public OnTapListener getOnTapListener() {
        return tapListener;
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public interface OnTapListener {

        boolean onTap(int index);

        boolean onTap(int index, int clickIndex, GeoPoint geoPoint);

        boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapView);
    }

    @Override
    public boolean onTap(int index) {
        // && binds tighter than ||, so super.onTap runs only when no listener is set or the
        // listener returned false.
        return tapListener != null && tapListener.onTap(index) || super.onTap(index);
    }

    @Override
    public boolean onTap(int index, int clickIndex, GeoPoint geoPoint) {
        return tapListener != null && tapListener.onTap(index, clickIndex, geoPoint)
                || super.onTap(index, clickIndex, geoPoint);
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapView) {
        return tapListener != null && tapListener.onTap(geoPoint, mapView) || super.onTap(geoPoint, mapView);
    }
}
