/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * Turns Mercator points into screen pixels of a map view and back, from its status: at level L
 * one pixel is 2^(18 - L) Mercator units, the centre sits at the middle of the view shifted by
 * the status offset, y grows up on the map and down on screen. GeoPoint holds y as latitude and
 * x as longitude.
 */
public class Projection {

    private final MapGLSurfaceView mapView;

    Projection(MapGLSurfaceView mapView) {
        this.mapView = mapView;
    }

    private static double unitsPerPixel(float level) {
        return Math.pow(2, 18 - level);
    }

    public Point toPixels(GeoPoint geo, Point out) {
        if (out == null) {
            out = new Point();
        }
        if (geo == null) {
            return out;
        }
        MapStatus st = mapView.getMapStatus();
        double scale = unitsPerPixel(st.level);
        double px = mapView.getWidth() / 2.0 + st.xOffset + (geo.getLongitude() - st.centerPtX) / scale;
        double py = mapView.getHeight() / 2.0 + st.yOffset - (geo.getLatitude() - st.centerPtY) / scale;
        out.setIntX((int) Math.round(px));
        out.setIntY((int) Math.round(py));
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        MapStatus st = mapView.getMapStatus();
        double scale = unitsPerPixel(st.level);
        double mx = st.centerPtX + (x - mapView.getWidth() / 2.0 - st.xOffset) * scale;
        double my = st.centerPtY - (y - mapView.getHeight() / 2.0 - st.yOffset) * scale;
        return new GeoPoint(my, mx);
    }

    /** Metres (Mercator units) that the given pixels stand for at the current level. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters / unitsPerPixel(mapView.getMapStatus().level));
    }
}
