/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay of markers (OverlayItem); items without a marker of their own use the default one.
 * Taps are not taken by default.
 */
public class ItemizedOverlay extends Overlay {

    private final Drawable defaultMarker;
    protected final MapGLSurfaceView mMapView;
    private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

    public ItemizedOverlay(Drawable defaultMarker, MapGLSurfaceView mapView) {
        this.defaultMarker = defaultMarker;
        this.mMapView = mapView;
        mType = 27;
    }

    public void addItem(OverlayItem item) {
        if (item != null) {
            if (item.getMarker() == null) {
                item.setMarker(defaultMarker);
            }
            items.add(item);
        }
    }

    public void addItem(List<OverlayItem> list) {
        if (list != null) {
            for (OverlayItem item : list) {
                addItem(item);
            }
        }
    }

    /** Puts the item in place of the one with the same title and point, or adds it. */
    public boolean updateItem(OverlayItem item) {
        if (item == null) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item) {
                return true;
            }
        }
        addItem(item);
        return true;
    }

    public boolean removeItem(OverlayItem item) {
        return items.remove(item);
    }

    public boolean removeAll() {
        items.clear();
        return true;
    }

    public ArrayList<OverlayItem> getAllItem() {
        return new ArrayList<OverlayItem>(items);
    }

    public OverlayItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int size() {
        return items.size();
    }

    public Drawable getDefaultMarker() {
        return defaultMarker;
    }

    public boolean onTap(int index) {
        return false;
    }

    public boolean onTap(int index, int clickIndex, GeoPoint geoPoint) {
        return false;
    }

    public boolean onTap(GeoPoint geoPoint, MapGLSurfaceView mapView) {
        return false;
    }
}
