/*
 * Fallback implementation of MapHandler in which each of its four methods throws
 * UnsupportedException and changes nothing. Its single stateless instance can stand in wherever a
 * real handler is absent.
 */
package com.baidu.mapframework.opencontrol.defaults;

import com.baidu.mapframework.opencontrol.MapHandler;

public class UnsupportedSwitchControl implements MapHandler{
    /**
     * Stateless shared instance; no other instance can be created.
     */
    public static final UnsupportedSwitchControl INSTANCE = new UnsupportedSwitchControl();

    private UnsupportedSwitchControl() {
    }

    @Override
    public void setMapMode(boolean isEnabled) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setMapOverlay(boolean isEnabled) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void enterMap() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void exitMap() throws UnsupportedException {
        throw new UnsupportedException();
    }
}
