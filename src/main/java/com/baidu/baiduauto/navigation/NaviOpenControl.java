/*
 * Implements NavHandler by forwarding each call to the AsrCommandHandler singleton. Most route
 * queries and commands first check NaviLauncher.isNavigating() and throw UnsupportedException when
 * no navigation is running. selectRoute and setPreferInNav throw on every call. switchRoute and
 * setRoutePreference act differently depending on whether navigation is running.
 * setRoutePreference also posts a RoutePreferEvent outside navigation.
 */
package com.baidu.baiduauto.navigation;

import com.baidu.baiduauto.route.event.RoutePreferEvent;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.mapframework.opencontrol.NavHandler;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;
import com.baidu.navisdk.ui.asr.AsrCommandHandler;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 开放控制导航接口实现类
 * 调用AsrCommandHandler中的接口
 */
public class NaviOpenControl implements NavHandler {
    @Override
    public void startNav() throws OpenControlException {
        // startNav goes ahead only when NaviLauncher already reports navigation; otherwise the
        // caller gets UnsupportedException.
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        AsrCommandHandler.getInstance().startNavi();
    }

    @Override
    public void setLightNightMode(boolean isFollow) {
        // true turns follow mode on and false turns it off. The flag is not stored here.
        if (isFollow) {
            AsrCommandHandler.getInstance().enableFollowMode();
        } else {
            AsrCommandHandler.getInstance().disableFollowMode();
        }
    }

    @Override
    public void selectRoute(int routeIndex) throws OpenControlException {
        // Always unsupported, whatever routeIndex is.
        throw new UnsupportedException();
    }

    @Override
    public void switchRoute(int routeType) {
        // The same routeType goes to the in-navigation handler or the preview handler, depending
        // on the current state.
        if (NaviLauncher.getInstance().isNavigating()) {
            AsrCommandHandler.getInstance().switchRouteInNavi(routeType);
        } else {
            AsrCommandHandler.getInstance().switchRouteInPreview(routeType);
        }
    }

    @Override
    public void setPreferInNav(int optionsType) throws OpenControlException {
        throw new UnsupportedException();
    }

    @Override
    public void exitNav() {
        AsrCommandHandler.getInstance().exitNavi();
    }

    @Override
    public void setRoutePreference(int type) {
        // The raw type is always forwarded first. The mapped event below is sent only when not
        // navigating.
        AsrCommandHandler.getInstance().setRoutePrefer(type);
        if (!NaviLauncher.getInstance().isNavigating()) {
            // Maps types 0, 1, 2 and 3 to 1, 16, 512 and 8. Any other type leaves 0. For example,
            // type 2 outside navigation posts RoutePreferEvent(true, 512).
            int reCal = 0;
            // 非导航状态下转换偏好值并发送事件
            switch (type) {
                case 0:
                    reCal = 1;
                    break;
                case 1:
                    reCal = 16;
                    break;
                case 2:
                    reCal = 512;
                    break;
                case 3:
                    reCal = 8;
                    break;
            }
            RoutePreferEvent event = new RoutePreferEvent(true, reCal);
            BMEventBus.getInstance().post(event);
        }
    }

    @Override
    public void showFullRoute() throws OpenControlException {
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        AsrCommandHandler.getInstance().showFullRoute();
    }

    @Override
    public String getDestName() throws OpenControlException {
        // Like the other getters guarded this way, it throws instead of returning a value when
        // navigation is not running.
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        return AsrCommandHandler.getInstance().getDestName();
    }

    @Override
    public String getCurrentRoad() throws OpenControlException {
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        return AsrCommandHandler.getInstance().getCurrentRoad();
    }

    @Override
    public String getDistrictInfo() throws OpenControlException {
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        return AsrCommandHandler.getInstance().getDistrictInfo();
    }

    /**
     * getCoordinate and getAheadRoadName have no navigation check and are forwarded in any state.
     */
    @Override
    public String getCoordinate() {
        return AsrCommandHandler.getInstance().getCoordinate();
    }

    @Override
    public String getAheadRoadName() {
        return AsrCommandHandler.getInstance().getAheadRoadName();
    }

    @Override
    public void setNavView(boolean isOpen) throws OpenControlException {
        // Forwarded without a navigation check, even though the method declares
        // OpenControlException.
        AsrCommandHandler.getInstance().setNavView(isOpen);
    }

    @Override
    public String getRemainTime() throws OpenControlException {
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        return AsrCommandHandler.getInstance().getRemainTime();
    }

    @Override
    public String getRemainDistance() throws OpenControlException {
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        return AsrCommandHandler.getInstance().getRemainDistance();
    }

    @Override
    public String getNextTurnDistance() throws OpenControlException {
        if (!NaviLauncher.getInstance().isNavigating()) {
            throw new UnsupportedException();
        }
        // Calls getRemainingDistance, which is a different handler method from the
        // getRemainDistance that backs getRemainDistance above.
        return AsrCommandHandler.getInstance().getRemainingDistance();
    }
}
