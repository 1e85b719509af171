/*
 * Starts car route searches and keeps the state they leave behind. searchCarRoute builds a task
 * parameter from the caller's parameters, the saved preference and an optional reason bundle, then
 * cancels the held task, replaces it and runs the new one. The subscriber registered in the
 * private constructor passes success and failure outcomes to RouteResultManager. The parse methods
 * read a stored result from SearchResolver into RouteHelper, RouteRequestManager2 and the
 * long-distance state, and reset the focus to 0. requestRoute and its overloads only write the
 * search parameters to RouteSearchController and navigate to AutoCarResultPage.
 */
package com.baidu.baidumaps.route.recommend;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.model.CarRouteSearchParam;
import com.baidu.baidumaps.route.car.search.RouteCarSearchParam;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.result.RouteRequestManager2;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteTaskFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.google.protobuf.micro.MessageMicro;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;

/**
 * Runs the car route searches of the map side and keeps what they returned: the car routes, the
 * address list of an ambiguous node, the nearby POIs along the route, the route in focus. Results
 * reach the route pages through RouteResultManager.
 */
public class RouteManager {
    /**
     * Used as the log tag when parseCity meets a city id it cannot parse.
     */
    private static final String TAG = "RouteManager";
    /** Result type of car routes. */
    public static final int RESULT_CARS = 18;
    /** Result type of an address list (ambiguous start, end or via node). */
    public static final int RESULT_ADDR_LIST = 7;
    /** Result type of the nearby POIs along the route. */
    public static final int RESULT_NEARBY_POI = 11;
    /** Bit of the preference that avoids the plate limit. */
    public static final int PREFER_PLATE_LIMIT = 32;

    private static RouteManager sInstance;

    public SearchResponse searchCallback;
    public SearchResponse refreshCallback;
    /** Key of the current car route, as favourites store it. */
    public String routeResult;
    /**
     * Set together with addrResult to the same object when an address list is parsed.
     */
    public AddrListResult addrListResult;
    public AddrListResult addrResult;
    /**
     * When true, searchCarRoute ORs PREFER_PLATE_LIMIT into the saved preference.
     */
    public boolean plateLimitOn;
    public boolean needReload;
    public boolean isRecommendEntry;
    public boolean recommendEnabled = true;
    public boolean carControlEnabled;
    /**
     * Entry of the latest search or route request; written by both searchCarRoute and
     * requestRoute.
     */
    public int searchEntry;

    /**
     * Index of the focused car route. It is reset to 0 whenever car routes are parsed, and
     * getSelectedRoute reads it.
     */
    private int carFocus;
    /**
     * Holds the car route search task; each new search cancels the held task before setting and
     * running its replacement.
     */
    private final TaskVar<RouteResult> searchTask = new TaskVar<RouteResult>();

    /**
     * Private, so the subscription is made once for the single instance; onNotStart and onLoading
     * do nothing.
     */
    private RouteManager() {
        searchTask.subscribeTask(new TaskVar.TaskStageCallback() {
            @Override
            public void onNotStart() {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(Object result) {
                // Only RouteResult values are forwarded; any other success value is dropped.
                if (result instanceof RouteResult) {
                    RouteResultManager.getInstance().notifyResult((RouteResult) result);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failure is reported as an unsuccessful car result with code -1 and the
                // exception's message. A null exception gives an empty message, and a null message
                // becomes the string "null" through String.valueOf.
                RouteResult result = new RouteResult(RESULT_CARS, false);
                result.setError(-1, e == null ? "" : String.valueOf(e.getMessage()));
                RouteResultManager.getInstance().notifyResult(result);
            }
        });
    }

    public static synchronized RouteManager getInstance() {
        if (sInstance == null) {
            sInstance = new RouteManager();
        }
        return sInstance;
    }

    // ---- car route search ----

    /**
     * Searches car routes with the parameters; the result goes to RouteResultManager's observers.
     * Returns 1 when the search was started, 0 when the parameters have no end.
     */
    public int searchCarRoute(CarRouteSearchParam param, int entry, Bundle reason) {
        // With no parameters or no end node, nothing starts and the held task is not cancelled.
        if (param == null || param.mEndNode == null) {
            return 0;
        }
        searchEntry = entry;
        RouteCarSearchParam taskParam = new RouteCarSearchParam();
        taskParam.copy(param);
        // The caller's extParams are merged in after the copy, so they can supply their own
        // "prefer".
        taskParam.params.putAll(param.extParams);
        // Example: a saved preference of 4 with plateLimitOn becomes 4|32 = 36; it is used only
        // when extParams brought no "prefer", so an incoming prefer of 2 stays 2.
        int prefer = NavSettings.getInstance().getPrefer();
        if (plateLimitOn) {
            prefer |= PREFER_PLATE_LIMIT;
        }
        if (!taskParam.params.containsKey("prefer")) {
            taskParam.params.put("prefer", prefer);
        }
        // Reason entries are written last, so on a key clash they override both extParams and the
        // default prefer.
        if (reason != null) {
            for (String key : reason.keySet()) {
                taskParam.params.put(key, reason.get(key));
            }
        }
        Task<RouteResult> task = RouteTaskFactory.createCarRouteTask(taskParam, entry);
        searchTask.getTask().cancel();
        searchTask.setTask(task);
        task.execute();
        return 1;
    }

    public int searchCarRoute(CarRouteSearchParam param, int entry) {
        return searchCarRoute(param, entry, null);
    }

    /** Drops the running search of the result type: its result is not handed on. */
    public void cancelRequest(int resultType) {
        // Only car searches can be cancelled here; other result types are ignored.
        if (resultType == RESULT_CARS) {
            searchTask.getTask().cancel();
        }
    }

    /**
     * Reads the stored result of the type into the route state; for car routes the nodes of the
     * parameters get the names the routes were found for. False when nothing is stored.
     */
    public boolean parseSearchResult(String resultStr, int resultType, boolean fillParam, CommonSearchParam param) {
        // The result type is mapped to the resolver's key. For cars, the message-lite result is
        // preferred and the plain stored object is the fallback.
        int key = SearchControl.typeToResultKey(resultType);
        Object stored = SearchResolver.getInstance().querySearchResult(key, 1);
        if (resultType == RESULT_CARS) {
            MessageMicro message = SearchResolver.getInstance().queryMessageLiteResult(key);
            Cars cars = message instanceof Cars ? (Cars) message : (stored instanceof Cars ? (Cars) stored : null);
            if (cars == null) {
                return false;
            }
            // The routes go into RouteHelper before updateLongDistance runs, because
            // LongDistanceManager.prepare reads them from RouteHelper.getCars() and otherwise
            // would see the previous result.
            RouteHelper.updateCars(cars, null);
            RouteRequestManager2.getInstance().cars = cars;
            RouteRecommendManager.getInstance().updateLongDistance();
            if (fillParam && param != null && cars.hasOption()) {
                fillNodePoints(cars.getOption(), param);
            }
            // Appending the current time in milliseconds makes each parse give a new key, for
            // example "abc" becomes "abc_123…" and differs the next time.
            routeResult = resultStr + "_" + System.currentTimeMillis();
            carFocus = 0;
            return true;
        }
        // An address list is stored in three places. Any other non-null stored object only counts
        // as success.
        if (stored instanceof AddrListResult) {
            addrListResult = (AddrListResult) stored;
            addrResult = addrListResult;
            RouteRequestManager2.getInstance().addrListResult = addrListResult;
            return true;
        }
        return stored != null;
    }

    /** Nodes asked for by name or uid alone get the point the routes were found for. */
    private static void fillNodePoints(Cars.Option option, CommonSearchParam param) {
        // A start point needs two coordinates: spt 0 is x and spt 1 is y.
        if (option.hasStart() && option.getStart().getSptCount() >= 2) {
            fillPoint(param.mStartNode, option.getStart().getSpt(0), option.getStart().getSpt(1));
        }
        // The last end entry maps to the end node and earlier entries map to through nodes by
        // index. With 3 ends, entries 0 and 1 go to through nodes 0 and 1 and entry 2 goes to the
        // end node; a missing through node gives null, which fillPoint skips.
        int ends = option.getEndCount();
        for (int i = 0; i < ends; i++) {
            Cars.Option.End end = option.getEnd(i);
            if (end.getSptCount() < 2) {
                continue;
            }
            CommonSearchNode node = i == ends - 1 ? param.mEndNode
                    : param.mThroughNodes != null && i < param.mThroughNodes.size() ? param.mThroughNodes.get(i) : null;
            fillPoint(node, end.getSpt(0), end.getSpt(1));
        }
    }

    private static void fillPoint(CommonSearchNode node, int x, int y) {
        // Only nodes without a valid point are filled, so a point the caller gave is kept.
        if (node != null && !RouteHelper.isValidPoint(node.pt)) {
            node.pt = new Point(x, y);
        }
    }

    /**
     * Same as parseSearchResult, as is setSearchResult.
     */
    public boolean parseRouteResult(String resultStr, int resultType, boolean fillParam, CommonSearchParam param) {
        return parseSearchResult(resultStr, resultType, fillParam, param);
    }

    public boolean parseSearchParam(String resultStr, int resultType, boolean fillParam, CommonSearchParam param) {
        boolean ok = parseSearchResult(resultStr, resultType, fillParam, param);
        // After parsing, the caller's nodes and city are replaced by references to those of the
        // controller's current parameters. The through-node list is shared, not copied.
        if (param != null) {
            CommonSearchParam current = RouteSearchController.getInstance().getRouteSearchParam();
            param.mStartNode = current.mStartNode;
            param.mEndNode = current.mEndNode;
            param.mThroughNodes = current.mThroughNodes;
            param.mCurrentCityId = current.mCurrentCityId;
        }
        return ok;
    }

    public boolean setSearchResult(String resultStr, int resultType, boolean fillParam, CommonSearchParam param) {
        return parseSearchResult(resultStr, resultType, fillParam, param);
    }

    public PoiResult getNearbyPoiResult() {
        MessageMicro message = SearchResolver.getInstance().queryMessageLiteResult(
                SearchControl.typeToResultKey(RESULT_NEARBY_POI));
        // Null when nothing is stored or the stored message is not a PoiResult.
        return message instanceof PoiResult ? (PoiResult) message : null;
    }

    // ---- focus ----

    public void setCarFocus(int index) {
        carFocus = index;
    }

    public int getSelectedRoute() {
        return carFocus;
    }

    public Cars getCurrentResult() {
        return RouteHelper.getCars();
    }

    // ---- starting a route from elsewhere ----

    public void setRouteSearchParam(CommonSearchParam param) {
        RouteSearchController.getInstance().setRouteSearchParam(param);
    }

    public void setRouteNodes(NavNode start, NavNode end) {
        // Only start and end are set; the third slot is passed as null.
        NavSessionHolder.getInstance().setNodes(start, end, null);
    }

    private static CommonSearchNode node(Point pt, String keyword, String uid, String cityId) {
        CommonSearchNode node = new CommonSearchNode();
        node.pt = pt;
        node.keyword = keyword;
        node.uid = uid;
        // The node type follows the point: a valid point makes a point node, otherwise it becomes
        // a keyword node.
        node.type = RouteHelper.isValidPoint(pt) ? RouteSearchController.NODE_POINT : RouteSearchController.NODE_KEYWORD;
        node.cityId = parseCity(cityId);
        return node;
    }

    /**
     * Falls back to the current city when the id is empty, blank or not numeric. For example, "
     * 131 " trims to 131, " " trims to "" and fails to parse, and "abc" is logged before falling
     * back.
     */
    private static int parseCity(String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            try {
                return Integer.parseInt(cityId.trim());
            } catch (NumberFormatException e) {
                NavLogger.log(TAG, "bad city " + cityId);
            }
        }
        return RouteHelper.getCurrentCityId();
    }

    /**
     * Puts a route from start (the user's location when null) to end into the route search and
     * opens the car result page, which searches it.
     */
    public void requestRoute(Point start, Point end, ArrayList<CommonSearchNode> through, String endName,
                             String endUid, String cityId, int prefer, int entry, Bundle extra) {
        CommonSearchParam param = new CarRouteSearchParam();
        CommonSearchNode startNode = new CommonSearchNode();
        // Without a valid start point, the start is filled as the user's position node.
        if (RouteHelper.isValidPoint(start)) {
            startNode = node(start, "", "", cityId);
        } else {
            RouteHelper.fillMyPositionNode("我的位置", startNode);
        }
        param.mStartNode = startNode;
        param.mEndNode = node(end, endName, endUid, cityId);
        // The copy is shallow: later adds or removes on the caller's list do not reach the
        // parameters, but the nodes are shared; null becomes an empty list.
        param.mThroughNodes = through != null ? new ArrayList<CommonSearchNode>(through) : new ArrayList<CommonSearchNode>();
        param.mCurrentCityId = parseCity(cityId);
        // A prefer of 0 or less keeps the saved preference; a positive one is saved globally
        // before the page opens.
        if (prefer > 0) {
            NavSettings.getInstance().setPrefer(prefer);
        }
        searchEntry = entry;
        // The nodes travel through the controller, since the page is given only the bundle below.
        RouteSearchController.getInstance().setRouteSearchParam(param);
        // A caller's extra bundle is reused, and entryType is written into it.
        Bundle bundle = extra != null ? extra : new Bundle();
        bundle.putInt("entryType", entry);
        TaskManagerFactory.getTaskManager().navigateTo(
                TaskManagerFactory.getTaskManager().getContainerActivity(),
                AutoCarResultPage.class.getName(), bundle);
    }

    public void searchRoute(Point start, Point end, ArrayList<CommonSearchNode> through, String endName,
                            String endUid, String cityId, int prefer, int entry, Bundle extra) {
        requestRoute(start, end, through, endName, endUid, cityId, prefer, entry, extra);
    }

    public void searchRoute(Point start, Point end, String endName, String endUid, String cityId,
                            int entry, ArrayList<CommonSearchNode> through, int prefer) {
        requestRoute(start, end, through, endName, endUid, cityId, prefer, entry, null);
    }

    public void startRoute(Point start, Point end, String endName, String endUid, String cityId, int entry, int prefer) {
        requestRoute(start, end, null, endName, endUid, cityId, prefer, entry, null);
    }

    /**
     * Passes prefer 0, so the saved preference is kept.
     */
    public void startRoute(Point start, Point end, String endName, String endUid, String cityId, int entry) {
        requestRoute(start, end, null, endName, endUid, cityId, 0, entry, null);
    }

    public void startNavigation(Point start, Point end, String endName, String endUid, String cityId, int entry) {
        // Same as the shorter startRoute, with auto_navi set to true in the bundle handed to the
        // page.
        Bundle extra = new Bundle();
        extra.putBoolean("auto_navi", true);
        requestRoute(start, end, null, endName, endUid, cityId, 0, entry, extra);
    }
}
