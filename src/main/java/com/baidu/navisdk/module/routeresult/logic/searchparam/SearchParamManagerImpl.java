/*
 * Keeps one RouteSearchParam2 and a list of listeners. Reads and writes pass copies in both
 * directions, so the stored object is never shared with callers. Each change that notifies sends
 * listeners their own copy. Listener registration is synchronized. Notification takes a snapshot
 * of the list under the lock and calls listeners outside it, on the caller's thread.
 */
package com.baidu.navisdk.module.routeresult.logic.searchparam;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.common.NavLogUtils;

import java.util.LinkedList;

/**
 * SearchParamManager实现类
 */
public class SearchParamManagerImpl implements SearchParamManager {

    private static final String TAG = SearchParamManagerImpl.class.getSimpleName();

    private static final String labelOne = "\u6211\u7684\u4f4d\u7f6e";

    private static final String labelTwo = "\u5730\u56fe\u4e0a\u7684\u70b9";

    /**
     * 监听
     */
    private LinkedList<SearchParamListener> listeners = new LinkedList<>();

    /**
     * 参数
     */
    private RouteSearchParam2 searchParam = new RouteSearchParam2();

    public void init() {
    }

    @Override
    public synchronized void addListener(SearchParamListener searchParamsChangeListener) {
        listeners.add(searchParamsChangeListener);
    }

    @Override
    public synchronized void removeListener(SearchParamListener searchParamsChangeListener) {
        listeners.remove(searchParamsChangeListener);
    }

    private void notifyListeners(RouteSearchParam2 routeSearchParam) {
        LinkedList<SearchParamListener> currentCallbacks;
        synchronized (this) {
            // Copying under the lock lets listeners add or remove listeners while being notified
            // without changing the list being iterated.
            currentCallbacks = new LinkedList<>(listeners);
        }
        for (SearchParamListener listener : currentCallbacks) {
            listener.onSearchParamChanged(routeSearchParam);
        }
    }

    @Override
    public RouteSearchParam2 getSearchParam() {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "setSearchParamWithoutNotify --> routeSearchParam = " + searchParam);
        }
        // Returns a copy, so changes by the caller do not reach the stored parameters until set
        // again.
        return searchParam.copy();
    }

    @Override
    public void setSearchParam(RouteSearchParam2 routeSearchParam) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "setSearchParamWithoutNotify --> routeSearchParam = " + routeSearchParam);
        }
        // The argument must not be null. It is copied on the way in, and listeners get a second
        // copy, so a listener's changes do not reach the stored object.
        searchParam = routeSearchParam.copy();
        notifyListeners(searchParam.copy());
    }

    @Override
    public void setSearchParamWithoutNotify(RouteSearchParam2 routeSearchParam) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "setSearchParamWithoutNotify --> routeSearchParam = " + routeSearchParam);
        }
        searchParam = routeSearchParam.copy();
    }

    /**
     * Drops the stored parameters; listeners get the empty ones.
     */
    @Override
    public void removeSearchParam(RouteSearchParam2 routeSearchParam) {
        // The argument is not used; the stored parameters are replaced by a new default object
        // whatever is passed.
        searchParam = new RouteSearchParam2();
        notifyListeners(searchParam.copy());
    }

    /**
     * A node is usable with a point set, or as "my location", which the calculation fills in.
     */
    @Override
    public boolean isNodeValid(RoutePlanNode node) {
        // A null node is never valid; otherwise a node passes if it has data set or its name
        // equals labelOne.
        return node != null && (node.isNodeSettedData() || labelOne.equals(node.getName()));
    }

    @Override
    public boolean addApproachNode(RoutePlanNode routePlanNode) {
        boolean result = false;
        // At most three approach nodes are kept: with three already stored this returns false and
        // listeners are not told. A null node is refused the same way.
        if (routePlanNode != null && searchParam.getApproachNodes().size() < 3) {
            // Adds to the stored list directly, so the stored endNodes list is not rebuilt here;
            // the copy sent to listeners rebuilds it from the approach nodes and end node.
            searchParam.getApproachNodes().add(routePlanNode);
            result = true;
            notifyListeners(searchParam.copy());
        }
        return result;
    }

}
