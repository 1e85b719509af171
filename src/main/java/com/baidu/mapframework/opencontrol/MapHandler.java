package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;

/**
 * @Description: map control dispatched to here <br>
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
