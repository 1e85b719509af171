package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.defaults.OpenControlException;

/**
 * @Description: nav control dispatched to here <br>
 * Open-control requests that reach it: enterNav and resumeNavi (startNav), navView
 * (setLightNightMode), selectNav (selectRoute), switchRoute, switchPreferInNav
 * (setRoutePreference), naviSearchAlongWay (setPreferInNav), showFullRoute, exitNav, getNaviDesName
 * (getDestName), getNaviDesCoordinate (getCoordinate), aheadRoadName (getAheadRoadName),
 * remainLeftTime (getRemainTime), remainLeftDistance (getRemainDistance) and nextTurnDistance
 * (getNextTurnDistance).
 */
public interface NavHandler {

    void startNav() throws OpenControlException;

    void setLightNightMode(boolean isLightMode) throws OpenControlException;

    /**
     * switchRoute and selectRoute both take an index, and no range check happens at this layer, so
     * implementations must handle out-of-range values.
     */
    void switchRoute(int index) throws OpenControlException;

    void setNavView(boolean isFollowing) throws OpenControlException;

    void showFullRoute() throws OpenControlException;

    void selectRoute(int index) throws OpenControlException;

    void exitNav() throws OpenControlException;

    /**
     * Query methods return their answer as a String for the caller to forward.
     */
    String getDestName() throws OpenControlException;

    String getDistrictInfo() throws OpenControlException;

    String getAheadRoadName() throws OpenControlException;

    String getRemainTime() throws OpenControlException;

    String getRemainDistance() throws OpenControlException;

    String getNextTurnDistance() throws OpenControlException;

    String getCoordinate() throws OpenControlException;

    void setPreferInNav(int direction) throws OpenControlException;

    void setRoutePreference(int routePreference) throws  OpenControlException;

    String getCurrentRoad() throws OpenControlException;

}
