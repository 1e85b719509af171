/*
 * Builds the Task objects the car result page runs to get car routes. A new search first records
 * its parameters and the navigation entry. A CarRouteTask then sends a car route request through
 * SearchControl and turns the answer or error into the task's success or failure. A refresh runs
 * the recorded parameters again with the no-cache route type. A third task sends nothing and only
 * reports whether car routes are already held in RouteRequestManager2.
 */
package com.baidu.mapframework.common.search;

import com.baidu.baidumaps.route.car.search.RouteCarSearchParam;
import com.baidu.baidumaps.route.result.RouteRequestManager2;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.mapframework.provider.search.controller.RoutePlanByCarSearchWrapper;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.ArrayList;

/**
 * Makes the tasks of the car result page: a car route search for given parameters, the same
 * search again without the cache (refresh), and a task that takes the routes already held.
 */
public class RouteTaskFactory {

    /** Result type of car routes. */
    private static final int RESULT_CARS = 18;
    /** Route type of a search that must not be answered from the cache. */
    private static final int ROUTE_TYPE_NO_CACHE = 2;

    /**
     * Parameters of the last createCarRouteTask call, held by reference for CarSearchTaskRefresh.
     * It is null until the first search, and a refresh made then fails its start/end check.
     */
    private static RouteCarSearchParam lastParam;

    public static Task<RouteResult> createCarRouteTask(RouteCarSearchParam param, int entry) {
        lastParam = param;
        // The entry is set when the task is made, so it is in place before the request goes out.
        BNRoutePlaner.getInstance().setEntry(entry);
        return new CarRouteTask(param, 0);
    }

    /** The last car route search again, with fresh data. */
    public static Task<RouteResult> CarSearchTaskRefresh() {
        return new CarRouteTask(lastParam, ROUTE_TYPE_NO_CACHE);
    }

    /** The car routes already held (e.g. handed over by navigation). */
    public static Task<RouteResult> createCarRouteTaskWithData() {
        return new Task<RouteResult>() {
            @Override
            protected void run() {
                // Nothing is sent here; success reports the car result type for the routes
                // RouteRequestManager2 already holds.
                if (RouteRequestManager2.getInstance().cars != null) {
                    success(new RouteResult(RESULT_CARS, true));
                } else {
                    fail(new IllegalStateException("no car route data"));
                }
            }
        };
    }

    private static class CarRouteTask extends Task<RouteResult> implements SearchResponse {

        private final RouteCarSearchParam param;
        private final int routeType;

        CarRouteTask(RouteCarSearchParam param, int routeType) {
            this.param = param;
            this.routeType = routeType;
        }

        @Override
        protected void run() {
            if (param == null || param.mStartNode == null || param.mEndNode == null) {
                fail(new IllegalArgumentException("car route search without start or end"));
                return;
            }
            // A prefer value counts only when it is an Integer. An Integer 3 gives strategy 3,
            // while a String "3", a null or no entry gives 0.
            Object prefer = param.params.get("prefer");
            int strategy = prefer instanceof Integer ? (Integer) prefer : 0;
            // Via nodes are turned into RouteSearchNodes and each city id into its decimal string;
            // the current, start and end city ids are passed separately.
            RoutePlanByCarSearchWrapper wrapper = new RoutePlanByCarSearchWrapper(param.mStartNode,
                    throughNodes(param.mThroughNodes), param.mEndNode, cityName(param.mCurrentCityId),
                    cityName(param.mStartNode.cityId), cityName(param.mEndNode.cityId),
                    param.mMapBound, param.mMapLevel, strategy, routeType, param.params);
            // A return of 0 means the request was not sent, and the task fails at once. Otherwise
            // the task is finished by onSearchComplete or onSearchError.
            if (SearchControl.searchRequest(wrapper, this) == 0) {
                fail(new IllegalStateException("car route request not sent"));
            }
        }

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // The route result takes the type the response reports rather than RESULT_CARS.
            success(new RouteResult(result.getResultType(), true));
        }

        @Override
        public void onSearchError(SearchError error) {
            // A null error is reported with code -1.
            fail(new Exception("car route search error " + (error == null ? -1 : error.getErrorCode())));
        }

        private static String cityName(int cityId) {
            // For example 131 becomes "131"; 0 or a negative id gives null.
            return cityId > 0 ? String.valueOf(cityId) : null;
        }

        /**
         * Keeps the order of the via nodes and drops null entries, so the list can be shorter than
         * the input.
         */
        private static ArrayList<RouteSearchNode> throughNodes(ArrayList<CommonSearchNode> nodes) {
            ArrayList<RouteSearchNode> list = new ArrayList<RouteSearchNode>();
            if (nodes == null) {
                return list;
            }
            for (CommonSearchNode node : nodes) {
                // A RouteSearchNode goes in as the same object, not a copy.
                if (node instanceof RouteSearchNode) {
                    list.add((RouteSearchNode) node);
                } else if (node != null) {
                    // Any other node is copied field by field into a new RouteSearchNode. The copy
                    // is shallow, so pt and sugInfo are the same objects as in the original node.
                    RouteSearchNode copy = new RouteSearchNode();
                    copy.type = node.type;
                    copy.keyword = node.keyword;
                    copy.pt = node.pt;
                    copy.uid = node.uid;
                    copy.extra = node.extra;
                    copy.cityID = node.cityID;
                    copy.floorId = node.floorId;
                    copy.buildingId = node.buildingId;
                    copy.cityId = node.cityId;
                    copy.cityName = node.cityName;
                    copy.subNodeType = node.subNodeType;
                    copy.rgcName = node.rgcName;
                    copy.mFrom = node.mFrom;
                    copy.bWanda = node.bWanda;
                    copy.treasureIconUrl = node.treasureIconUrl;
                    copy.sugInfo = node.sugInfo;
                    list.add(copy);
                }
            }
            return list;
        }
    }
}
