/*
 * Fallback implementation of MapControlApi in which every operation fails. Each of the 27
 * interface methods throws a new UnsupportedException and does nothing else: it changes no state,
 * reads none of its arguments and never returns a value. The class has one shared instance. Code
 * that has no real map control can hold this object instead of null. A call then fails with a
 * checked exception the caller must handle, rather than with a NullPointerException. The class
 * keeps no fields besides the instance, so any number of threads can share it.
 */
package com.baidu.mapframework.opencontrol.defaults;

import com.baidu.mapframework.opencontrol.ControlCallbacks;
import com.baidu.mapframework.opencontrol.MapControlApi;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;

public class UnsupportedMapControl implements MapControlApi {
    /**
     * Single shared instance. The class has no state, so one object serves every caller, and
     * references to it can be compared by identity to tell that no real handler was set.
     */
    public static final UnsupportedMapControl INSTANCE = new UnsupportedMapControl();

    /**
     * Private, so INSTANCE is the only object that can exist.
     */
    private UnsupportedMapControl() {
    }

    @Override
    public void start() throws UnsupportedException  {
        throw new UnsupportedException();
    }

    @Override
    public void stop() throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setLocation(double x, double y, String coordType, int zoomlevel) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setCompassEnabled(boolean bEnable) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setLocationWithCoordType(double x, double y, String coordType, String typename) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void zoomIn() throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void zoomOut() throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setBuildingEnabled(boolean isBuildingEnabled) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void clear() throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void reset() throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void refresh() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getResultText(boolean isGetHomeAndCompany) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public boolean isVisible() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public boolean isReady() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setSearchText(String text) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void lockMap() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void query(ControlCallbacks.ResultCallback<String> callback) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public boolean isLocked() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setMode(int type) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setScale(int type) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setRotation(int car3DMode) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public boolean switchMode(boolean isON, int isNavi) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void applyParam(DefaultDispatcher.RoutePara para) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setTrafficEnabled(Boolean enabled) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setFollowEnabled(Boolean enabled) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setMapType(int mode) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public boolean isOpen() throws OpenControlException {
        throw new UnsupportedException();
    }
}
