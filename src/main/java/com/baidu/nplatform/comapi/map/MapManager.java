/*
 * Process-wide singleton that forwards overlay and tap-listener operations to a pluggable
 * MapOverlayControl. Callers install a control with setMapControl, and every show, hide, add,
 * remove, clear, refresh and listener call then delegates to it. While no control is installed,
 * those calls do nothing and getTapListener returns null. createItem only builds an item with a
 * marker icon, so the item must still be passed to addItem to appear on the map.
 */
package com.baidu.nplatform.comapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 管理地图上的覆盖物 Item
 */
public class MapManager {


    /**
     * Null until setMapControl runs; every public method re-reads it through getMapControl, so
     * swapping controls takes effect on the next call.
     */
    private MapOverlayControl mapControl;

    /**
     * 地图点击事件监听器
     */
    public interface OnTapListener {

        /**
         * 点击地图时调用
         *
         * @return true表示消费了该事件，false表示未消费
         */
        boolean onTapAt(int x, int y, GeoPoint geoPoint);

        /**
         * 点击某一个Item
         *
         * @param index  index
         * @return true表示消费了该事件，false表示未消费
         */
        boolean onTapItem(int index);

        /**
         * 默认点击地理位置
         *
         * @param mapGeoPoint 点击的地理坐标
         * @return true表示消费了该事件，false表示未消费
         */
        boolean onTapPoint(GeoPoint mapGeoPoint);
    }

    /**
     * Backend the manager delegates to; the manager keeps no overlay or listener state of its own.
     */
    public interface MapOverlayControl {
        void addOverlay(MapOverlayItem item);

        void removeOverlay(MapOverlayItem item);

        void clearOverlays();

        OnTapListener getTapListener();

        void setTapListener(OnTapListener mOnTapListener);

        void setVisible(boolean isVisible);

        void refresh();

    }

    private MapManager() {

    }

    public void show() {
        if (getMapControl() != null) {
            getMapControl().setVisible(true);
        }
    }

    public void hide() {
        if (getMapControl() != null) {
            getMapControl().setVisible(false);
        }
    }


    /**
     * Builds a detached item at geoPoint with the given marker and two fixed constant text
     * arguments; nothing is shown until it is passed to addItem.
     */
    public MapOverlayItem createItem(GeoPoint geoPoint, Drawable icon) {
        MapOverlayItem mItem =
                new MapOverlayItem(geoPoint, "mItem", "");
        mItem.setMarker(icon);

        return mItem;
    }

    public void addItem(MapOverlayItem item) {
        if (getMapControl() != null) {
            getMapControl().addOverlay(item);
        }
    }


    public void removeItem(MapOverlayItem item) {
        if (getMapControl() != null) {
            getMapControl().removeOverlay(item);
        }
    }

    public void clearItems() {
        if (getMapControl() != null) {
            getMapControl().clearOverlays();
        }
    }

    public void refresh() {
        if (getMapControl() != null) {
            getMapControl().refresh();
        }
    }

    public OnTapListener getTapListener() {
        return (getMapControl() != null) ? getMapControl().getTapListener() : null;
    }

    public void setTapListener(OnTapListener mOnTapListener) {
        if (getMapControl() != null) {
            getMapControl().setTapListener(mOnTapListener);
        }
    }

    public MapOverlayControl getMapControl() {
        return mapControl;
    }

    public void setMapControl(MapOverlayControl mMapWrapper) {
        this.mapControl = mMapWrapper;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and only once, on the first call,
     * without explicit locking.
     */
    public static MapManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final MapManager INSTANCE = new MapManager();
    }

}
