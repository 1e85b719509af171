/*
 * Decides what to show after a route address search. It takes the cached address-list result and
 * either shows a "did you mean" suggestion dialog, opens a city selection page, opens a POI result
 * list for the start, via or end point that lacks a preferred match, or shows a failure toast. The
 * point being resolved is kept in the static pointType and the result in cachedResult, and
 * setCityNode later reads both, so dispatchResult must run first. The start is checked before the
 * via points, and the via points before the end.
 */
package com.baidu.baiduauto.route.c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.baiduauto.route.AutoRouteCitySelectPage;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.request.RouteRequestManager2;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

public class RouteResultDispatcher {
    /**
     * 0 for the start point, 1 for the end, 2 for a via point, and -1 when routeByResult found no
     * branch to take; setCityNode switches on it.
     */
    static int pointType = 0;
    /**
     * Overwritten on each dispatchResult call, even with null. setCityNode dereferences it without
     * a null check.
     */
    private static AddrListResult cachedResult;
    /**
     * Read and reset to false by openResultListPage, so a true value affects only the next result
     * list page opened.
     */
    public static boolean fromDriverConnection = false;
    /**
     * Always passes goCarRtSearch as false.
     */
    public static boolean routeFromSearchResult(Context context, boolean returnVoiceIntentResponse) {
        return routeFromSearchResultWithScene(context,false, returnVoiceIntentResponse);
    }

    public static  boolean dispatchResult(Context context, boolean returnVoiceIntentResponse, boolean goCarRtSearch, boolean fromOpenControl) {
        // Prefers the result held by RouteRequestManager2 and falls back to RouteManager's; when
        // both are null it shows a toast and returns false.
        cachedResult = RouteRequestManager2.getInstance().addrListResult;
        if (cachedResult == null) {
            cachedResult = RouteManager.getInstance().addrResult;
        }
        if (cachedResult == null) {
            MToast.show(AppContext.getContext(), "未搜索到结果");
            return false;
        }
        // goCarRtSearch becomes routeByResult's goRouteScene parameter.
        return routeByResult(context, cachedResult,goCarRtSearch,returnVoiceIntentResponse,fromOpenControl);
    }

    public static boolean routeFromSearchResultWithScene(Context context, boolean  goCarRtSearch, boolean returnVoiceIntentResponse) {
        // Note the reordered arguments: returnVoiceIntentResponse comes before goCarRtSearch, and
        // fromOpenControl is fixed to false.
        return dispatchResult(context, returnVoiceIntentResponse, goCarRtSearch, false);
    }

    /**
     * Returns true only when a dialog or page was opened; every failure path returns false after
     * showing a toast.
     */
    private static boolean routeByResult(final Context context, AddrListResult result,
            final boolean goRouteScene, final boolean returnVoiceIntentResponse, final boolean fromOpenControl) {
        if (result == null) {
            return false;
        }
        // Pending suggestions take priority over all point checks, and pointType is left unchanged
        // in this case.
        if (!result.suggestQuery.isEmpty()) {
            return showSuggestDialog(context, result.suggestQueryFlag,result,returnVoiceIntentResponse);
        }
        // -1 remains only when both the start and the end have a preferred point and the via
        // points are either absent or have one; that leads to the generic failure toast.
        pointType = -1;
        if (!result.mHaveStPrio) { // 起点没有优先点
            pointType = 0;
            // Within each branch the city list is tried before the candidate point list.
            if(result.mHaveStCitylist && !result.mStartCitys.isEmpty()){
                return openCitySelectPage(context, pointType, result, goRouteScene, returnVoiceIntentResponse, fromOpenControl);
            }
            if (result.mStartPoints != null && result.mStartPoints.size() > 0) {
                return openResultListPage(context, pointType, result, goRouteScene, returnVoiceIntentResponse, fromOpenControl);
            }
        } else {
            // Via points are examined only when the start already has a preferred point. When via
            // nodes exist without a preferred point, the end point is not examined at all.
            if (!RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes.isEmpty() && !result.mHaveThroughPrio) { // 途经点存在且途经点没有优先点
                pointType = 2;
                if(result.mHaveThroughCityList && !result.mThroughCitys.isEmpty()){
                    return openCitySelectPage(context, pointType, result, goRouteScene, returnVoiceIntentResponse, fromOpenControl);
                }
                if (result.mThroughPoints != null && result.mThroughPoints.size() > 0) {
                    return openResultListPage(context, pointType, result, goRouteScene, returnVoiceIntentResponse, fromOpenControl);
                }
            } else if (!result.mHaveEnPrio) { // 终点没有优先点
                pointType = 1;
                if(result.mHaveEnCityList && !result.mEndCitys.isEmpty()){
                    return openCitySelectPage(context, pointType, result, goRouteScene, returnVoiceIntentResponse, fromOpenControl);
                }
                if (result.mEndPoints != null && result.mEndPoints.size() > 0) {
                    return openResultListPage(context, pointType, result, goRouteScene, returnVoiceIntentResponse, fromOpenControl);
                }
            }
        }
        // Reached when the chosen branch had neither a city list nor candidate points; the toast
        // names that point.
        switch (pointType) {
            case 0:
                MToast.show(AppContext.getContext(), "未找到该起点");
                break;
            case 1:
                MToast.show(AppContext.getContext(),"未找到该终点");
                break;
            case 2:
                MToast.show(AppContext.getContext(),"未找到该途经点");
                break;
            default:
                MToast.show(AppContext.getContext(), "搜索失败");
                break;
        }
        // Only a plain search, not a route-scene or open-control one, falls back to the car route
        // search page.
        if (!goRouteScene && !fromOpenControl) {
            openCarRouteSearch();
        }

        return false;
    }

    private static boolean openResultListPage(Context context, int pointType,
            AddrListResult result, boolean goRouteScene, boolean returnVoiceIntentResponse, boolean fromOpenControl) {
        Object obj  = SearchResolver.getInstance().querySearchResult(3, 0);
        // The stored search result must be a String key into ResultCache; anything else is treated
        // as a failed search.
        if (obj == null || !(obj instanceof String)) {
            MToast.show(AppContext.getContext(), "搜索失败");
            return false;
        }
        final ResultCache.Item item = ResultCache.getInstance().get((String)obj);
        if (item == null) {
            MToast.show(AppContext.getContext(), "搜索失败");
            return false;
        } else {
            ControlLogStatistics.getInstance().addLog("RouteSearchPG.carEnterToPoiList");
            Bundle args = new Bundle();
            // Callers pass only 0, 1 or 2 here. For a via point, throughPrioIndex is also passed
            // so the page knows which via point it is selecting.
            switch (pointType) {
                case 0:
                    args.putString("keyword", result.mStKeyword);
                    break;
                case 1:
                    args.putString("keyword", result.mEnKeyWord);
                    break;
                case 2:
                    args.putString("keyword", result.mThroughKeyword);
                    args.putInt("WHICH_THROUGH_SELECT", result.throughPrioIndex);
                    break;
            }
            // Uses from_page 4 for a driver-connection request and 2 otherwise, then clears the
            // flag so it applies only once.
            if(fromDriverConnection){
                LogUtil2.log("isDriverConnection", "isDriverConnection");
                args.putInt("from_page", 4);
                //设置一下标志为false
                fromDriverConnection = false;
            }else{
                LogUtil2.log("not isDriverConnection", "isDriverConnection");
                args.putInt("from_page", 2);
            }
            args.putInt("from_page_type", RouteSession.getInstance().getPageType());
            args.putInt("input_start_end", pointType);
            args.putBoolean("go_route_scene", goRouteScene);
            args.putBoolean("from_open_control", fromOpenControl);
            args.putBoolean("return_voice_intent_response", returnVoiceIntentResponse);
            TaskManagerFactory.getTaskManager().navigateTo(context,AutoRouteResultListPage.class.getName(),args);
        }
        return true;
    }

    /**
     * Only from_open_control goes into the bundle. setCityNode relies instead on the static
     * pointType and cachedResult set earlier in routeByResult.
     */
    private static boolean openCitySelectPage(Context context, int pointType,
            AddrListResult result, boolean goRouteScene, boolean returnVoiceIntentResponse, boolean fromOpenControl) {
        if(result == null){
            return false;
        }
        Bundle args = new Bundle();
        args.putBoolean("from_open_control", fromOpenControl);
        
        TaskManagerFactory.getTaskManager().navigateTo(context,AutoRouteCitySelectPage.class.getName(),args);
        return true;
    }



    /**
     * Runs on the route car module's looper. It removes the AutoCarResultPage record under
     * MapsActivity from the page stack, then opens the search page with input_start_end set to 1.
     */
    private static void openCarRouteSearch() {
        LooperManager.executeTask(Module.ROUTE_CAR_MODULE, new LooperTask() {
            @Override
            public void run() {
                HistoryRecord record = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
                TaskManagerFactory.getTaskManager().removeStackRecord(record);
                Bundle args = new Bundle();
                args.putInt("input_start_end", 1);
                TaskManagerFactory.getTaskManager().navigateTo(AppContext.getContext(),AutoRouteSearchPage.class.getName(),args);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Returns true once the dialog is shown, or false for a null result. Picking an item sets the
     * keyword; cancelling reopens the car route search.
     */
    private static boolean showSuggestDialog(Context context ,final int type, final AddrListResult result, boolean returnVoiceIntentResponse) {
        if(result == null){
            return false;
        }
        ListView listView = RouteHelper.createSuggestListView(AppContext.getContext(), result, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The clicked position is used directly as an index into result.suggestQuery.
                String recoveryKey = result.suggestQuery.get(position).getQuery();
                int inputType = 0;
                // Maps the suggestion flag to the controller's input type: 1 to 0 (start), 2 to 1
                // (end), 3 to 2 (via). For example, flag 3 yields inputType 2; any other flag
                // keeps 0.
                switch (type) {
                    case 1:
                        inputType = 0;
                        break;
                    case 2:
                        inputType = 1;
                        break;
                    case 3:
                        inputType = 2;
                        break;
                }
                // Only updates the keyword and closes the dialog; no new search is started here.
                RouteSearchController.getInstance().setKeyWord(recoveryKey,inputType);
                com.baidu.baidumaps.route.widget.RouteSuggestDialog.getInstance().dismiss();
            }
        });
        
        // Cancelling always reopens the car route search, whatever goRouteScene or fromOpenControl
        // were on the original dispatch, since neither is known here.
        DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                com.baidu.baidumaps.route.widget.RouteSuggestDialog.getInstance().dismiss();
                openCarRouteSearch();
            }
        };
        
        Bundle args = new Bundle();
        com.baidu.baidumaps.route.widget.RouteSuggestDialog.getInstance().show(
                "你是不是要找", listView, listener,returnVoiceIntentResponse, args);
        return true;
    }

    /**
     * Builds a node whose keyword is "city,keyword", with a zero point and type 2, for the point
     * type recorded by the last dispatch. For example, city name "Shanghai" with start keyword
     * "Station" gives "Shanghai,Station". With pointType -1 no node is set, but the dialog is
     * still closed.
     */
    public static void setCityNode(AddrListResult.Citys city, int index){

        CommonSearchNode node = CommonSearchNode.newInstance();
        int pointCityId = 0;

        switch (pointType){
            case 0:
                // For the start point the city code comes from the city argument; the end and via
                // cases read it from cachedResult at index, or use 0 when out of range.
                pointCityId = city.code;
                node.keyword = (cachedResult.mStartCitys.get(index).name)+","+(cachedResult.mStKeyword);
                node.cityId = pointCityId;
                node.pt = new Point(0.0,0.0);
                node.type = 2;
                RouteSearchController.getInstance().setRouteNode(node, pointType);
                break;
            case 1 :
                pointCityId = (cachedResult.mEndCitys == null || index>=cachedResult.mEndCitys.size())?0:cachedResult.mEndCitys.get(index).code;
                node.keyword = (cachedResult.mEndCitys.get(index).name)+","+(cachedResult.mEnKeyWord);
                node.cityId = pointCityId;
                node.pt = new Point(0.0,0.0);
                node.type = 2;
                RouteSearchController.getInstance().setRouteNode(node, pointType);
                break;
            case 2 :
                pointCityId = cachedResult.mThroughCitys == null || index>=cachedResult.mThroughCitys.size()?0:cachedResult.mThroughCitys.get(index).code;
                node.cityId = pointCityId;
                if(cachedResult.mThroughKeyword == null){
                    node.keyword = (cachedResult.mThroughCitys.get(index).name)+",";
                }else {
                    // The via keyword is taken from the route search parameters' through node at
                    // throughPrioIndex; cachedResult.mThroughKeyword is only checked for null.
                    node.keyword = (cachedResult.mThroughCitys.get(index).name)+","+(RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes.get(cachedResult.throughPrioIndex).keyword);
                }
                node.pt = new Point(0.0,0.0);
                node.type = 2;
                // A via point is stored with setThroughNode at throughPrioIndex instead of
                // setRouteNode.
                RouteSearchController.getInstance().setThroughNode(node, cachedResult.throughPrioIndex);
                break;
        }
        com.baidu.baidumaps.route.widget.RouteSuggestDialog.getInstance().close(true);
    }

}
