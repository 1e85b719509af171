package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;

/**
 * @Description: map control dispatched to here <br>
 * Open-control requests that reach it: switchTraffic (setMapMode: traffic on or off, as the route
 * map layout answers it), switchTo2D (setMapOverlay: true for the 2D map), zoomIn and zoomOut.
 */
public interface MapHandler {

    /**
     * Called through OpenControlManager's provider, so whichever implementation is injected at
     * call time receives it.
     */
    void enterMap() throws OpenControlException;

    void setMapMode(boolean is3D) throws OpenControlException;

    void exitMap() throws OpenControlException;

    void setMapOverlay(boolean isOverlay) throws OpenControlException;

    /**
     * Zooms the map in one level. A page whose map can't zoom keeps this default.
     */
    default void zoomIn() throws OpenControlException {
        throw new UnsupportedException();
    }

    /**
     * Zooms the map out one level. A page whose map can't zoom keeps this default.
     */
    default void zoomOut() throws OpenControlException {
        throw new UnsupportedException();
    }
}
