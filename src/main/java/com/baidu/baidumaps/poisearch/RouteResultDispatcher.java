/*
 * Handles what happens after a route search returns. It observes the route result manager and, on
 * a successful response, stores the search result. It then either lets the user resolve an
 * ambiguous start, end or through point, or fills in a saved car as the end node. An ambiguous
 * point is offered either as a city-choice panel page or as an address-list page, chosen from
 * flags on the address list result. The panel registers for RouteState events, and a route type 8
 * event that asks for a search starts a new search and registers the observer again, so update and
 * onEvent can alternate over several searches. The context and the dialog are state shared on the
 * one instance.
 */
package com.baidu.baidumaps.poisearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.AutoRouteResultListPage;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteSearchParamHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.helper.RouteState;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.widget.RouteWidgetController;
import com.baidu.baidunavis.control.NavSessionHolder;
import com.baidu.baidumaps.scheme.common.openapi.OpenApiParamParser;
import com.baidu.baidumaps.poi.newpoi.home.widget.BMCityListAlertPage;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.route.RouteNewNaviController;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Observable;
import java.util.Observer;

public class RouteResultDispatcher implements BMEventBus.OnEvent, Observer {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static RouteResultDispatcher instance;
    /**
     * Overwritten with the current container activity by getInstance and by dispatchResult, then
     * used to build dialogs and passed to the result list page.
     */
    Context context;
    private ComParams comParams;
    /**
     * Holds at most one dialog at a time; showNodeDialog cancels the previous dialog before
     * replacing it.
     */
    protected Dialog dialog;
    private DialogInterface.OnKeyListener keyListener;
    /**
     * Created once and reused for every response: handleResponse passes it to
     * RouteManager.setSearchResult, and the looper task for result type 3 reads it afterwards.
     */
    private CommonSearchParam searchParam;

    /**
     * Uses cancel rather than dismiss, so a cancel listener on the dialog still runs; any
     * exception from cancel is printed and swallowed.
     */
    private void dismissDialog() {
        try {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the context on every call, even when the instance already exists, so each caller
     * gets the dispatcher bound to the current container activity.
     */
    public static RouteResultDispatcher getInstance() {
        if (instance == null) {
            instance = new RouteResultDispatcher();
        }
        instance.context = TaskManagerFactory.getTaskManager().getContainerActivity();
        return instance;
    }

    private RouteResultDispatcher() {
        // The context is taken here and refreshed on each getInstance call and before each
        // dispatch, so dialogs and pages are built on the current activity.
        this.context = TaskManagerFactory.getTaskManager().getContainerActivity();
        this.keyListener = new DialogInterface.OnKeyListener() {
            // Belongs to the single listener built in the constructor, so once it is set it stays
            // true for every later dialog that uses this listener.
            private boolean keyHandled = false;

            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // back key closes the dialog once
                if (keyCode == KeyEvent.KEYCODE_BACK && RouteResultDispatcher.this.dialog.isShowing() && !this.keyHandled) {
                    this.keyHandled = true;
                    // The cancel listener is cleared first so that the cancel inside dismissDialog
                    // does not run it; the empty message then only aborts the voice session and
                    // shows no toast.
                    RouteResultDispatcher.this.dialog.setOnCancelListener(null);
                    RouteResultDispatcher.this.dismissDialog();
                    RouteResultDispatcher.this.showErrorToast("");
                }
                // Returns true for every key event, including back presses after the first, so the
                // dialog's default key handling never runs.
                return true;
            }
        };
        this.searchParam = new CommonSearchParam();
    }

    public void setComParams(ComParams temppar) {
        this.comParams = temppar;
    }

    /**
     * update removes this observer on the first notification that is not a Message, so this must
     * be called again for each search whose result should be handled.
     */
    public void registerListener() {
        RouteResultManager.getInstance().registerListener(this);
    }

    public void unregisterListener() {
        RouteResultManager.getInstance().unregisterListener(this);
    }

    @Override // java.util.Observer
    public void update(Observable o, Object arg) {
        // Message notifications are ignored and leave the observer registered; any other argument
        // is cast to RouteResult.
        if (!(arg instanceof Message)) {
            RouteResult response = (RouteResult) arg;
            // The observer is removed and the progress dialog closed before the outcome is
            // checked, on both success and failure.
            unregisterListener();
            MProgressDialog.dismiss();
            if (response.success) {
                handleResponse(response);
            } else {
                showErrorToast("导航失败");
            }
        }
    }

    /**
     * Reads the address list kept by RouteManager; if there is none, showErrorToast(null) shows
     * the generic parse-error string resource.
     */
    protected void handleSearchParam(CommonSearchParam param) {
        AddrListResult addrListResult = RouteManager.getInstance().addrListResult;
        if (addrListResult != null) {
            dispatchResult(param, addrListResult);
        } else {
            showErrorToast(null);
        }
    }

    private void showNodeDialog(int nodeType, View view) {
        dismissDialog();
        // The title uses the start-point text for nodeType 0 and the end-point text for any other
        // value.
        this.dialog = new BMAlertDialog.Builder(this.context).setTitle(nodeType == 0 ? "您要找的起点是:" : "您要找的终点是:").setView(view).create();
        this.dialog.setOnKeyListener(this.keyListener);
        this.dialog.show();
    }

    private void startResultListPage(int nodeType, AddrListResult result, CommonSearchParam param) {
        // With a null result no page opens; this dispatcher and the result's throughPrioIndex are
        // passed to the page.
        if (result != null) {
            AutoRouteResultListPage.startPage(param, nodeType, 8, 0, this, this.context, true, result.throughPrioIndex);
        }
    }

    private void dispatchResult(final CommonSearchParam param, final AddrListResult result) {
        if (result == null) {
            showErrorToast("");
            return;
        }
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        this.context = activity;
        // The city-list choice is checked before the address list. targetIndex 0 maps to the start
        // node (0), the last index of cityList to the end node (1), and any other index to a
        // through point (2). For example, with a cityList of size 3, targetIndex 2 gives 1 and
        // targetIndex 1 gives 2; with size 1, index 0 matches the first branch and gives 0.
        if (result.isShouldPopCityList) {
            if (result.targetIndex == 0) {
                showResultPanel(activity, 0, result, false, true);
            } else if (result.targetIndex == result.cityList.size() - 1) {
                showResultPanel(activity, 1, result, false, true);
            } else {
                showResultPanel(activity, 2, result, false, true);
            }
        } else if (result.isShouldPopAddrList) {
            // Uses the same index-to-node mapping, measured against the size of prioList instead.
            if (result.targetIndex == 0) {
                startResultListPage(0, result, param);
            } else if (result.targetIndex == result.prioList.size() - 1) {
                startResultListPage(1, result, param);
            } else {
                startResultListPage(2, result, param);
            }
        } else {
            // Reached when neither flag is set.
            showErrorToast("搜索失败");
        }
    }

    /**
     * Returns false only for a null result. Otherwise it builds the node list view, stores the
     * view and a title as static state on the city list page, registers for RouteState events,
     * navigates to that page and returns true. The panel is shown by that page, not through
     * this.dialog.
     */
    public boolean showResultPanel(final Context context, final int nodeType, final AddrListResult result, boolean goRouteScene, boolean voiceResponse) {
        if (result == null) {
            return false;
        }
        final boolean goFurther = goRouteScene;
        View layoutview = RouteHelper.createNodeListView(AppContext.getContext(), nodeType, result, new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row id is used as the index into the chosen city list.
                int index = (int) id;
                CommonSearchNode routeNode = CommonSearchNode.newInstance();
                switch (nodeType) {
                    case 0:
                        int code = 0;
                        // The city code stays 0 when the list is shorter than the index.
                        if (result.mStartCitys != null && index < result.mStartCitys.size()) {
                            code = result.mStartCitys.get(index).code;
                        }
                        // The keyword joins the chosen city name and the original start keyword
                        // with a comma; city "A" and keyword "station" give "A,station". The point
                        // is reset to (0,0), so no coordinates carry over from the earlier node.
                        routeNode.keyword = result.mStartCitys.get(index).name + "," + result.mStKeyword;
                        routeNode.cityId = code;
                        routeNode.pt = new Point(0.0d, 0.0d);
                        routeNode.type = 2;
                        RouteSearchController.getInstance().setRouteNode(routeNode, nodeType);
                        break;
                    case 1:
                        int code2 = 0;
                        if (result.mEndCitys != null && index < result.mEndCitys.size()) {
                            code2 = result.mEndCitys.get(index).code;
                        }
                        routeNode.keyword = result.mEndCitys.get(index).name + "," + result.mEnKeyWord;
                        routeNode.cityId = code2;
                        routeNode.pt = new Point(0.0d, 0.0d);
                        routeNode.type = 2;
                        RouteSearchController.getInstance().setRouteNode(routeNode, nodeType);
                        break;
                    case 2:
                        int code3 = 0;
                        if (result.mThroughCitys != null && index < result.mThroughCitys.size()) {
                            code3 = result.mThroughCitys.get(index).code;
                        }
                        routeNode.cityId = code3;
                        // The through keyword is taken from the through node at throughPrioIndex
                        // in the controller's current search param, not from the result.
                        routeNode.keyword = result.mThroughCitys.get(index).name + "," + RouteSearchController.getInstance().getRouteSearchParam().mThroughNodes.get(result.throughPrioIndex).keyword;
                        routeNode.pt = new Point(0.0d, 0.0d);
                        routeNode.type = 2;
                        // A through node is written by its index, while start and end nodes are
                        // written by nodeType.
                        RouteSearchController.getInstance().setThroughNode(routeNode, result.throughPrioIndex);
                        break;
                }
                RouteWidgetController.getInstance().reset();
                if (goFurther) {
                    int type = RouteSession.getInstance().getRouteType();
                    // Route types above 10 fall back to 0 before the target page is looked up; for
                    // example, 12 becomes 0.
                    if (type > 10) {
                        type = 0;
                    }
                    String target = RouteNewNaviController.getRouteTargetByType(type, true);
                    int entry = NavSessionHolder.getInstance().getEntryType();
                    // Entry type 3 is passed on as 4; any other value passes unchanged.
                    if (entry == 3) {
                        entry = 4;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("entryType", entry);
                    TaskManagerFactory.getTaskManager().navigateTo(context, target, bundle);
                }
            }
        });
        // The title stays empty for a nodeType outside 0 to 2.
        String title = "";
        switch (nodeType) {
            case 0:
                title = "您要找的起点是:";
                break;
            case 1:
                title = "您要找的终点是:";
                break;
            case 2:
                title = "您要找的途经点是:";
                break;
        }
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public void onCancel(DialogInterface dialogInterface) {
                RouteWidgetController.getInstance().reset();
                RouteSearchController.getInstance().resetParamWithMyLocation();
            }
        };
        Bundle bundleRoute = new Bundle();
        bundleRoute.putInt("from_page_type", RouteSession.getInstance().getRouteType());
        bundleRoute.putInt("input_start_end", nodeType);
        // This registration routes the page's later RouteState event to onEvent, which unregisters
        // on a route type 8 event.
        BMEventBus.getInstance().regist(this, Module.ROUTE_MODULE, RouteState.class);
        BMCityListAlertPage.setTitle(title);
        BMCityListAlertPage.setCustomPanel(layoutview);
        bundleRoute.putBoolean("return_voice_intent_response", voiceResponse);
        bundleRoute.putBoolean("from_voice_openapi_register", true);
        TaskManagerFactory.getTaskManager().navigateTo(BaiduMapApplication.getInstance().getBaseContext(), BMCityListAlertPage.class.getName(), bundleRoute);
        return true;
    }

    private void showErrorToast(String errorMessage) {
        // Aborts the voice session on every call. A null message shows the parse_error resource,
        // an empty string shows nothing, and any other text is shown as it is.
        VoiceSessionManager.getInstance().abort();
        if (errorMessage == null) {
            MToast.show(AppContext.getContext(), R.string.parse_error);
        } else if (!errorMessage.equals("")) {
            MToast.show(AppContext.getContext(), errorMessage);
        }
    }

    public void handleResponse(RouteResult response) {
        // The JSON result for the response type at index 0 is stored together with searchParam
        // before branching, so both branches see the updated RouteManager state.
        String jsonString = (String) SearchResolver.getInstance().querySearchResult(response.resultType, 0);
        RouteManager.getInstance().setSearchResult(jsonString, response.resultType, true, this.searchParam);
        switch (response.resultType) {
            case 3:
                // Type 3 runs address resolution as a looper task in the OPENPI module with the
                // data schedule, rather than inline.
                LooperManager.executeTask(Module.OPENPI_MODULE, new LooperTask() {
                    @Override // com.baidu.mapframework.nirvana.looper.LooperTask
                    public void run() {
                        RouteResultDispatcher.this.handleSearchParam(RouteResultDispatcher.this.searchParam);
                    }
                }, ScheduleConfig.forData());
                return;
            case 18:
                // Type 18 sets the car end node synchronously; every other type stops once the
                // result is stored.
                setMyCarEndNode();
                return;
            default:
                return;
        }
    }

    @Override // com.baidu.platform.comapi.util.BMEventBus.OnEvent
    public void onEvent(Object object) {
        CommonSearchParam param;
        if (object instanceof RouteState) {
            RouteState event = (RouteState) object;
            // Only route type 8 events are handled, and unregistering happens even when doSearch
            // is false; events of any other type leave the registration in place.
            if (event.routeType == 8) {
                BMEventBus.getInstance().unregist(this);
                if (((RouteState) object).doSearch && (param = event.searchParam) != null) {
                    Point startPoint = RouteHelper.getStartPoint();
                    Point endPoint = new Point(param.mEndNode.pt);
                    String keyword = param.mEndNode.keyword;
                    String uid = param.mEndNode.uid;
                    String cityId = param.mEndNode.cityID;
                    int prefer = PreferencePrefs.getInstance().getRoutePrefer();
                    // A valid end point searches with the point, uid and city; otherwise a
                    // non-empty keyword searches with a null point, uid and city. If neither
                    // applies, no search starts, but the observer is still registered.
                    if (OpenApiParamParser.isValidPoint(endPoint)) {
                        RouteManager.getInstance().searchRoute(startPoint, endPoint, keyword, uid, cityId, 39, param.mThroughNodes, prefer);
                    } else if (!TextUtils.isEmpty(keyword)) {
                        RouteManager.getInstance().searchRoute(startPoint, null, keyword, null, null, 39, param.mThroughNodes, prefer);
                    }
                    registerListener();
                }
            }
        }
    }

    private void setMyCarEndNode() {
        // Runs only when the planner's entry is 39, the same value that onEvent passes to
        // searchRoute.
        if (BNRoutePlaner.getInstance().getEntry() == 39) {
            CommonSearchParam routeSearchParam = new CommonSearchParam();
            String code = LocationManager.getInstance().getCurLocation(null).cityCode;
            int iCityCode = 0;
            if (!TextUtils.isEmpty(code)) {
                try {
                    // Parses the city code; an empty or non-numeric code leaves it at 0. For
                    // example, "131" gives 131 and "abc" gives 0.
                    iCityCode = Integer.valueOf(code).intValue();
                } catch (NumberFormatException e) {
                }
            }
            routeSearchParam.mStartNode.keyword = "我的位置";
            routeSearchParam.mStartNode.type = 3;
            routeSearchParam.mStartNode.cityId = iCityCode;
            Cars car = RoutePreferenceUtil.getCar();
            // Without a saved car nothing is stored, and the start node built above is discarded.
            if (car != null) {
                String name = RoutePreferenceUtil.getCarName(car);
                String carUid = RoutePreferenceUtil.getCarUid(car);
                routeSearchParam.mEndNode.type = 2;
                routeSearchParam.mEndNode.keyword = name;
                routeSearchParam.mEndNode.uid = carUid;
                routeSearchParam.mEndNode.cityId = iCityCode;
                routeSearchParam.mEndNode.sugInfo = new SuggestionHistoryInfo();
                routeSearchParam.mEndNode.sugInfo.setTitle(name);
                routeSearchParam.mEndNode.sugInfo.cityId = iCityCode;
                routeSearchParam.mEndNode.sugInfo.setUid(carUid);
                routeSearchParam.mEndNode.sugInfo.setPoint(RoutePreferenceUtil.getCarPoint(car));
                routeSearchParam.mEndNode.sugInfo.setSubtitle(RoutePreferenceUtil.getCarSubtitle(car));
                routeSearchParam.mCurrentCityId = iCityCode;
                // The param becomes the current search param and is also saved through
                // RouteHelper.
                RouteSearchParamHelper.setSearchParam(routeSearchParam);
                RouteHelper.saveRouteParam(BaiduMapApplication.getInstance(), routeSearchParam);
            }
        }
    }
}
