/*
 * Starts a route search from the current position, using one shared CommonSearchParam, and follows
 * it through to dispatch. startRouteSearch registers this object as an observer on
 * RouteResultManager. update receives the result, removes the observer and passes successful
 * results to handleSearchResult. For resultType 3, that method dispatches on a looper task and
 * registers for RouteNodeEvent. A node from that event unregisters everything and starts a new
 * search with the node as the destination, which can repeat the cycle.
 */
package com.baidu.baiduauto.navigation;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.c.RouteResultDispatcher;
import com.baidu.baiduauto.route.event.RouteNodeEvent;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.Observable;
import java.util.Observer;

public class RouteSearchHelper implements BMEventBus.OnEvent, Observer {
    private static final String TAG = RouteSearchHelper.class.getName();
    /**
     * Eagerly created singleton. The private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static RouteSearchHelper INSTANCE = new RouteSearchHelper();

    /**
     * Shared by all searches. The start node is refilled and the end node replaced, but
     * mThroughNodes is passed on unchanged and never reset here.
     */
    private CommonSearchParam searchParam = new CommonSearchParam();


    private RouteSearchHelper() {
    }

    public static RouteSearchHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The start node is refilled with the current position on each call, and mEndNode is replaced
     * by a new node holding only the keyword, so no point of an earlier search is kept.
     */
    public void searchKeyword(String keyword) {
        RouteHelper.fillMyPositionNode(AppContext.getContext().getString(R.string.auto_my_position), searchParam.mStartNode);
        searchParam.mEndNode = new CommonSearchNode();
        searchParam.mEndNode.keyword = keyword;
        startRouteSearch(searchParam);
    }

    /**
     * Coordinates win over the name: a valid end point is searched without a name, otherwise a
     * non-empty keyword is searched by name. With neither, no search starts, but the observer is
     * still added.
     */
    private void startRouteSearch(CommonSearchParam searchParam) {
        // 开始发起搜索
        Point stPoint = new Point(searchParam.mStartNode.pt);
        Point edPoint = new Point(searchParam.mEndNode.pt);
        String eName = searchParam.mEndNode.keyword;
        String cityId = searchParam.mEndNode.cityID;
        String eUid = searchParam.mEndNode.uid;

        // The same 35 is also passed as an argument to both searchRoute calls below.
        RouteManager.getInstance().searchEntry = 35;

        // Registered before searchRoute is called, so the result reaches update. update removes it
        // after either outcome.
        RouteResultManager.getInstance().addObserver(this);

        if (isValidPoint(edPoint)) {
            RouteManager.getInstance().searchRoute(stPoint, edPoint,
                    searchParam.mThroughNodes,
                    null, eUid, cityId, 0, 35, null);
        } else if (!TextUtils.isEmpty(eName)) {
            RouteManager.getInstance().searchRoute(stPoint, null,
                    searchParam.mThroughNodes,
                    eName, eUid, cityId, 0, 35, null);
        }
    }

    // 检测一个坐标点是否正确
    public boolean isValidPoint(Point point) {

        // A point is rejected when it is null or when either coordinate is 0 or Integer.MIN_VALUE.
        // For example, (0, 4000000) is invalid even though y is set.
        if (point == null || point.getIntX() == Integer.MIN_VALUE ||
                point.getIntX() == 0 || point.getIntY() == Integer.MIN_VALUE ||
                point.getIntY() == 0) {
            return false;
        }

        return true;
    }


    private void removeRouteObserver() {
        RouteResultManager.getInstance().deleteRouteObserver(this);
    }


    @Override
    public void update(Observable observable, Object data) {
        // data must be a RouteResult, or the cast throws ClassCastException.
        RouteResult result = (RouteResult) data;
        if (result.success) {
            handleSearchResult(result);
        } else {
            LogUtil2.e(TAG, "searchFailed");
        }
        // Runs even after handleSearchResult returns early for a missing or finishing activity, so
        // the observer is still removed.
        removeRouteObserver();
    }

    private void registerEventBus() {
        BMEventBus.getInstance().regist(this, Module.ROUTE_MODULE, RouteNodeEvent.class);
    }

    private void unregisterEventBus() {
        BMEventBus.getInstance().unregist(this);
    }

    public void handleSearchResult(RouteResult response) {
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The raw result is fetched by resultType and cast to String, then parsed together with
        // the shared searchParam.
        String result = (String) SearchResolver.getInstance().querySearchResult(response.resultType, 0);
        RouteManager.getInstance().parseRouteResult(result, response.resultType, true, searchParam);
        // Only resultType 3 is dispatched, and dispatch goes through a looper task on the OPENPI
        // module.
        if (response.resultType == 3) {
            LooperManager.executeTask(Module.OPENPI_MODULE,
                    new LooperTask() {
                        @Override
                        public void run() {
                            // The event registration happens before dispatch, so a node picked
                            // from the dispatched result reaches onEvent.
                            registerEventBus();
                            RouteResultDispatcher.dispatchResult(activity, false, false, true);
                        }
                    }, ScheduleConfig.forData());
        }
        removeRouteObserver();
    }

    private void cleanup() {
        unregisterEventBus();
        removeRouteObserver();
    }

    @Override
    public void onEvent(Object eventObj) {
        if (eventObj instanceof RouteNodeEvent) {
            RouteNodeEvent event = (RouteNodeEvent) eventObj;
            CommonSearchNode node = event.getNode();
            // Unregistering before the new search means one event starts at most one search.
            // Registration happens again only if the next result is also type 3. A null node just
            // cleans up.
            cleanup();
            if (node != null) {
                searchParam.mEndNode = node;
                startRouteSearch(searchParam);
            }
        }
    }
}
