package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.OpenControlException;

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
}
