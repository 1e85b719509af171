/*
 * Fallback implementation of NavHandler in which every navigation operation fails. Each method
 * throws a new UnsupportedException without reading its argument or touching any state. The
 * getters that declare a String result never return one. The class has one stateless shared
 * instance, so callers can keep a non-null handler and must catch the checked exception instead of
 * testing for null.
 */
package com.baidu.mapframework.opencontrol.defaults;

import com.baidu.mapframework.opencontrol.NavHandler;

public class UnsupportedSearchControl implements NavHandler{
    /**
     * One instance is enough because the object has no fields; it can be shared across threads and
     * compared by identity.
     */
    public static final UnsupportedSearchControl INSTANCE = new UnsupportedSearchControl();

    /**
     * Private, so no instance other than INSTANCE can be created.
     */
    private UnsupportedSearchControl() {
    }
    @Override
    public void startNav() throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void setLightNightMode(boolean isfollow) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void selectRoute(int index) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setPreferInNav(int index) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void exitNav() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setRoutePreference(int prefer) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void showFullRoute() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getDestName() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getCurrentRoad() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getDistrictInfo() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void switchRoute(int searchType) throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getCoordinate() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getAheadRoadName() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public void setNavView(boolean bOpen) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public String getRemainTime() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getRemainDistance() throws UnsupportedException {
        throw new UnsupportedException();
    }

    @Override
    public String getNextTurnDistance() throws UnsupportedException {
        throw new UnsupportedException();
    }
}
