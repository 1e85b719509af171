/*
 * Static access to local route history, forwarding every call to one RouteHistoryStoreImpl created
 * on first use. Pages start at 0, and page n returns routes from index n * numberPerPage onward.
 */
package com.baidu.baidumaps.history.route.facade;

import com.baidu.baidumaps.history.impl.route.RouteHistoryStore;
import com.baidu.baidumaps.history.impl.route.RouteHistoryStoreImpl;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

import java.util.List;

/**
 * 路线历史Facade
 */
public class RouteHistoryFacade {

    private static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is initialized on the first call to any facade method.
         */
        static RouteHistoryStore INSTANCE = new RouteHistoryStoreImpl();
    }

    /**
     * 添加一条路线
     *
     * @param route
     * @return success or not
     */
    public static boolean addRouteHistory(RouteHistoryInfo route) {
        return InstanceHolder.INSTANCE.addRoute(route);
    }

    /**
     * 删除路线
     *
     * @see {@link RouteHistoryInfo#generateKey}
     */
    public static boolean deleteRouteHistory(RouteHistoryInfo route) {
        return InstanceHolder.INSTANCE.deleteRoute(route);
    }


    public static RouteHistoryInfo getRouteByKey(String routeKey) {
        return InstanceHolder.INSTANCE.getRouteByKey(routeKey);
    }

    /**
     * numberPerPage is passed on as pageRecNumber. For example, page 1 of size 10 fetches up to 20
     * routes and returns indexes 10 to 19.
     */
    public static List<RouteHistoryInfo> getRoutePage(int pageNumber, int numberPerPage) {
        return InstanceHolder.INSTANCE.getRoutePage(pageNumber, numberPerPage);
    }

    public static List<RouteHistoryInfo> getAllRoutes() {
        return InstanceHolder.INSTANCE.getAllRoutes();
    }

    public static boolean clearRoutes() {
        return InstanceHolder.INSTANCE.clearRoutes();
    }

}
