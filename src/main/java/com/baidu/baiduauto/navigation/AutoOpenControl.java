/*
 * Translates calls from an external map-control dispatcher into actions on guidance, route
 * planning, page navigation and guidance settings in the in-car app. Many entry points first ask
 * NaviLauncher whether guidance is running, then either throw UnsupportedException, switch a
 * guidance setting, or offer a destination change instead of a new route. Route requests take the
 * current location as the start point and either call RouteManager.startRoute or, during guidance,
 * pass the new end node to confirmDestinationChange, which builds its dialog inside a LooperTask.
 * Page-opening calls go through the task manager and first remove existing records of the target
 * pages. The only instance state is the confirmation dialog reference.
 */
package com.baidu.baiduauto.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoThemeManager;
import com.baidu.baiduauto.home.HomeCardController;
import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baiduauto.ugc.AutoFavoritePage;
import com.baidu.baiduauto.widget.AutoStatusPanelView;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.baidunavis.model.NavGeoPoint;
import com.baidu.baidunavis.app.NaviAppHolder;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.mapframework.AppState;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.autonotify.AutoNotifyConstants;
import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.opencontrol.ControlCallbacks.ResultCallback;
import com.baidu.mapframework.opencontrol.MapControlApi;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.lifecycle.GuideStateMachine;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.LocationMgr;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.baidumaps.common.event.ModeEvent;

import java.util.HashMap;

/**
 * 车机地图控层
 *
 */
public class AutoOpenControl implements MapControlApi {

    public AutoOpenControl() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Posts a default ModeEvent on the shared event bus; subscribers decide what it means, and
        // this object keeps nothing.
        ModeEvent modeEvent = new ModeEvent();
        BMEventBus.getInstance().post(modeEvent);
    }

    @Override
    public void setLocation(double longitude, double latitude, String description, int priority) {
        // Any running cruise is stopped before a new destination is handled.
        CruiseManager.getInstance().stopIfRunning();
        Point from = new Point();
        // The current location is read twice and each coordinate is cast to int, which drops any
        // fractional part.
        from.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
        from.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);

        // The caller's coordinates are treated as gcj02 and passed through Coordinate_encryptEx;
        // the cast to float loses precision compared with the incoming doubles.
        Point to = LocationMgr.getInstance().Coordinate_encryptEx((float) longitude, (float) latitude, "gcj02");

        // During guidance no new route is started. When both start coordinates are 0, the request
        // is ignored without any feedback.
        if (NaviLauncher.getInstance().isNavigating()) {
            if (from.getIntX() != 0 || from.getIntY() != 0) {
                NavGeoPoint destPoint = NavSettings.getInstance().toGeoPoint(to, false);
                NavNode endNode = new NavNode();
                endNode.geoPoint = destPoint;
                confirmDestinationChange(endNode);
            }
        } else {
            // When guidance is not running, the route starts with source code 7 and the route type
            // mapped from priority. Example: priority 2 gives 512.
            RouteManager.getInstance().startRoute(from, to, description, "", "", 7, toRoutePreference(priority));
        }
    }

    /**
     * Maps priority 1..4 to 16, 512, 8 and 4. Priority 0 and every other value, negative ones
     * included, give 1. Example: priority 9 falls to default and returns 1.
     */
    private int toRoutePreference(int priority) {
        int routeTabType;
        switch (priority) {
            case 1:
                routeTabType = 16;
                break;
            case 2:
                routeTabType = 512;
                break;
            case 3:
                routeTabType = 8;
                break;
            case 4:
                routeTabType = 4;
                break;
            case 0:
            default:
                routeTabType = 1;
                break;
        }
        return routeTabType;
    }

    /**
     * Kept so that a second destination request arriving while the dialog is showing does not open
     * a second dialog. It is read and written only inside the looper task below.
     */
    private BMAlertDialog alertDialog = null;

    /**
     * Dialog creation and showing are posted through LooperManager with ScheduleConfig.forData(),
     * so they do not run on the caller's thread.
     */
    private void confirmDestinationChange(final NavNode endNode) {

        LooperManager.executeTask(com.baidu.mapframework.nirvana.module.Module.WIFITRANSFER_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {

                        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The destination changes only when the positive button is
                                // pressed. The negative button has a null listener and just closes
                                // the dialog.
                                NaviLauncher.getInstance().changeDestination(endNode);
                            }
                        };
                        // If a dialog is already showing, this endNode is dropped. The visible
                        // dialog still confirms the node it was created with.
                        if (alertDialog == null || !alertDialog.isShowing()) {
                            BMAlertDialog.Builder builder
                                    = new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContext());
                            builder.setTitle(R.string.common_dialog_title);
                            builder.setMessage(R.string.auto_change_dest);
                            builder.setPositiveButton(R.string.common_dialog_confirm, confirmListener);
                            builder.setNegativeButton(R.string.common_dialog_cancel, null);
                            alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                },
                ScheduleConfig.forData());
    }

    @Override
    public void setCompassEnabled(boolean enable) {
        // The setting manager is initialised before it is written. enable=true stores mode 2 and
        // turns the app's night theme off; enable=false stores mode 3 and turns the night theme
        // on.
        BNSettingManager.init(AppContext.getContext());
        if (!enable) {
            BNSettingManager.setNaviDayAndNightMode(3);
        } else {
            BNSettingManager.setNaviDayAndNightMode(2);
        }

        AutoThemeManager.getInstance().setNightMode(!enable);
    }

    @Override
    public void reset() {
        // Only the guidance day/night setting goes back to 1; the app theme set by
        // setCompassEnabled stays as it was.
        BNSettingManager.setNaviDayAndNightMode(1);
    }

    @Override
    public void setLocationWithCoordType(double longitude, double latitude, String description, String coordtype) {
        // Same flow as setLocation, but it uses the caller's coordinate type and source code 5,
        // and has no route preference. It has no guidance check, so it starts a route even during
        // guidance.
        CruiseManager.getInstance().stopIfRunning();
        Point from = new Point();
        from.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
        from.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
        Point to = LocationMgr.getInstance().Coordinate_encryptEx((float) longitude, (float) latitude, coordtype);
        RouteManager.getInstance().startRoute(from, to, description, "", "", 5);
    }

    @Override
    public void zoomIn() throws UnsupportedException {
        // Opens the common-address search page with "from" set to "home". It throws while guidance
        // is running.
        if (NaviLauncher.getInstance().isNavigating()) {
            // 导航中,不响应
            throw new UnsupportedException();
        }
        // 移除
        HistoryRecord historyRecord =
                new HistoryRecord(MapsActivity.class.getName(), AutoCommonAddrSearchPage.class.getName());
        // Removing any existing record of the page first keeps a single instance of it in the page
        // stack.
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecord);

        Context ctx = AppContext.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("from", "home");
        TaskManagerFactory.getTaskManager().navigateTo(ctx, AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    @Override
    public void zoomOut() throws UnsupportedException {
        // Same as zoomIn, but "from" is "company".
        if (NaviLauncher.getInstance().isNavigating()) {
            // 导航中,不响应
            throw new UnsupportedException();
        }

        // 移除
        HistoryRecord historyRecord = new HistoryRecord(MapsActivity.class.getName(), AutoCommonAddrSearchPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(historyRecord);

        Context ctx = AppContext.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("from", "company");
        TaskManagerFactory.getTaskManager().navigateTo(ctx, AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    @Override
    public void setBuildingEnabled(boolean enable) {
        // Only shows a toast with the notification prefix and the flag's value; nothing else
        // changes.
        MToast.show("车辆信息通知：" + enable);
    }

    @Override
    public void clear() throws UnsupportedException {
        // Opens the favorites page in select mode. It throws during guidance.
        if (NaviLauncher.getInstance().isNavigating()) {
            // 导航中,不响应
            throw new UnsupportedException();
        }
        Context ctx = AppContext.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("fav_page_action", "FavAction_select");
        TaskManagerFactory.getTaskManager().navigateTo(ctx, AutoFavoritePage.class.getName(), bundle);
    }

    @Override
    public void refresh() {
        // If the app is not in the background, it starts the launcher home screen, which moves the
        // app out of view. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
        // the application context.
        AppState forground = AppState.getState();
        if (!AppState.BACKGROUND.equals(forground)) {
            Intent backIntent = new Intent(Intent.ACTION_MAIN, null);
            backIntent.addCategory(Intent.CATEGORY_HOME);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(backIntent);
        }
    }

    @Override
    public String getResultText(boolean isForce) {
        // Returns the address text of the current location as given by LocationManager.
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        String address = locData.addr;
        HistoryRecord rc = TaskManagerFactory.getTaskManager().getLatestRecord();
        boolean bMapPage = false;
        // Only a top page record naming MapFramePage counts as the map page; a null record or null
        // page name does not.
        if (rc != null && rc.pageName != null && rc.pageName.equals(MapFramePage.class.getName())) {
            bMapPage = true;
        }
        // All three conditions must hold before the map position status is changed and the status
        // event is posted. The return value does not depend on them.
        if (NaviAppHolder.getInstance().isActive && bMapPage && isForce) {
            MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.FOLLOWING);
            BMEventBus.getInstance().post(new CurrentMapStatusEvent(MapViewConfig.PositionStatus.NORMAL));
        }
        return address;
    }

    @Override
    public boolean isVisible() {
        // True exactly when home address data exists; it is the check setMode uses for mode 0.
        HashMap<String, Object> hashMap = RouteHelper.getHomeData();
        if (hashMap == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isReady() {
        // True exactly when company address data exists; it is the check setMode uses for mode 1.
        HashMap<String, Object> hashMap = RouteHelper.getCompanyData();
        if (hashMap != null) {
            return true;
        }
        return false;
    }

    @Override
    public void query(final ResultCallback<String> detailcallback) {
        //执行查询
        Point currentPt = RouteHelper.getCurrentPoint();
        Bundle bundle = new Bundle();
        bundle.putInt("bt", 3);
        // Reverse-geocodes the current point; the bundle carries "bt"=3 with the request.
        ReverseGeocodeSearchWrapper searchWrapper = new ReverseGeocodeSearchWrapper(
                currentPt, bundle);
        SearchControl.searchRequest(searchWrapper, new SearchResponse() {
            @Override
            public void onSearchComplete(SearchResponseResult searchResponseResult) {
                String code = "";
                // The address is read from SearchResolver with arguments 11 and 1, not from the
                // response object passed in. The four parts are joined with commas, giving
                // "country,province,city,district", for example "A,B,C,D".
                AddrResult addrResult = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
                code = addrResult.addressDetail.country
                        + "," + addrResult.addressDetail.province + ","
                        + addrResult.addressDetail.cityName + ","
                        + addrResult.addressDetail.district;
                detailcallback.onResult(code);

            }

            @Override
            public void onSearchError(SearchError searchError) {
                // On a search error the callback receives null, so callers must handle a null
                // result.
                detailcallback.onResult(null);
            }
        });


    }

    @Override
    public void lockMap() {
        String buildConfigVersionName = SysOSAPIv2.getInstance().getVersionName();
    }

    @Override
    public void setSearchText(String str) throws UnsupportedException {
        // Starts a keyword search through RouteSearchHelper. It throws during guidance.
        if (NaviLauncher.getInstance().isNavigating()) {
            // 导航中,不响应
            throw new UnsupportedException();
        }
        RouteSearchHelper.getInstance().searchKeyword(str);
    }

    @Override
    public boolean isLocked() {
        // Locked means guidance is running; no other state is checked.
        if (NaviLauncher.getInstance().isNavigating()) {
            return true;
        }
        return false;
    }

    @Override
    public void setMode(int i) throws UnsupportedException {
        // Mode 0 targets home and mode 1 targets company. Other values only stop cruise.
        CruiseManager.getInstance().stopIfRunning();
        if (i == 0) {
            HashMap<String, Object> hashMap = RouteHelper.getHomeData();
            // When no home is stored, the address-setting page opens through zoomIn, which throws
            // UnsupportedException during guidance and so propagates out of setMode.
            if (hashMap == null) {
                // 未设置家
                zoomIn();

            } else {
                // 发起到达路线
                startRouteToAddress(hashMap);
            }
        } else if (i == 1) {
            HashMap<String, Object> hashMap = RouteHelper.getCompanyData();
            // Same as the home branch, using the company data and zoomOut.
            if (hashMap == null) {
                // 未设置公司
                zoomOut();

            } else {
                // 发起到达路线
                startRouteToAddress(hashMap);
            }

        }
    }


    @Override
    public void setScale(int arg) {
        // Both the address-search and car-result records are removed before the home card action
        // runs. A value other than 0 or 1 only clears these pages.
        HistoryRecord addrSearchRecord = new HistoryRecord(MapsActivity.class.getName(), AutoCommonAddrSearchPage.class.getName());
        HistoryRecord carResultRecord = new HistoryRecord(MapsActivity.class.getName(), AutoCarResultPage.class.getName());
        TaskManagerFactory.getTaskManager().removeStackRecord(addrSearchRecord);
        TaskManagerFactory.getTaskManager().removeStackRecord(carResultRecord);
        if (arg == 0) {
            HomeCardController.getInstance().onHomeClicked();
        } else if (arg == 1) {
            HomeCardController.getInstance().onCompanyClicked();
        }

    }

    @Override
    public void setRotation(int rotationType) throws OpenControlException {
        // Only valid during guidance. Outside guidance, UnsupportedException is thrown.
        if (!NaviLauncher.getInstance().isNavigating()) {
            // 非导航中
            throw new UnsupportedException();
        }

        // Switches only from mode 1 to 2 when rotationType is 0, or from 2 to 1 when rotationType
        // is 1. Example: mode 1 with rotationType 1 changes nothing, but the setting view below is
        // still refreshed.
        if (BNSettingManager.getMapMode() == 1
                && rotationType == 0) {

            String textContent = "North2D";
            // The guide state machine is switched before the new map mode is stored; then a
            // success toast is shown.
            GuideStateMachine.getInstance().changeState(textContent);

            BNSettingManager.setMapMode(2);
            String tipContent = DrawableUtils.getString(R.string.nsdk_string_rg_switch_north2_success);
            NotificationManager.getInstance().showToast(tipContent, true);
        } else if (BNSettingManager.getMapMode() == 2
                && rotationType == 1) {

            String textContent = "Car3D";
            GuideStateMachine.getInstance().changeState(textContent);

            BNSettingManager.setMapMode(1);
            String tipContent = DrawableUtils.getString(R.string.nsdk_string_rg_switch_car3d_success);
            NotificationManager.getInstance().showToast(tipContent, true);
        }

        // Refreshes the guidance setting view so it shows the stored map mode.
        RouteGuideController.getInstance().getSettingView().refresh();
    }

    @Override
    public boolean switchMode(boolean isOpen, int arg) throws OpenControlException {
        // Returns false when arg is not a known option; in that case no flag changes.
        return applyMapOption(isOpen, arg);
    }

    /**
     * Options 20, 21 and 22 set static flags in AutoNotifyConstants, which are shared by every
     * reader of those flags. For example, arg 21 with isOpen=false turns naviInduceEnabled off and
     * returns true.
     */
    private boolean applyMapOption(boolean isOpen, int arg) {
        boolean willHandle = true;
        switch (arg) {
            case 20:
                AutoNotifyConstants.naviStatusEnabled = isOpen;
                break;
            case 21:
                AutoNotifyConstants.naviInduceEnabled = isOpen;
                break;
            case 22:
                AutoNotifyConstants.mapInfoEnabled = isOpen;
                break;

            default:
                willHandle = false;
        }
        return willHandle;
    }

    private void startRouteToAddress(HashMap<String, Object> hashMap) {
        Point from = new Point();
        from.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
        from.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);

        // The destination keyword and point come from the stored home or company map.
        String description = RouteHelper.getKeyword(hashMap);
        Point to = RouteHelper.getPoint(hashMap);

        String uId = "";
        // The uid is optional and defaults to an empty string. A value that is not a String would
        // throw ClassCastException.
        if (hashMap.containsKey("uid")) {
            uId = (String) hashMap.get("uid");
        }
        // Unlike setLocation, there is no check for a zero current location here. During guidance,
        // the stored address is only offered as a destination change.
        if (NaviLauncher.getInstance().isNavigating()) {
            // 设置地图目的地
            NavGeoPoint destPoint =
                    NavSettings.getInstance().toGeoPoint(to, false);
            NavNode endNode = new NavNode();
            endNode.geoPoint = destPoint;
            confirmDestinationChange(endNode);
        } else {
            // Outside guidance, the route starts with source code 5 and passes the uid, which
            // setLocation does not do.
            RouteManager.getInstance().startRoute(from, to, description, uId, "", 5);
        }
    }

    @Override
    public void applyParam(DefaultDispatcher.RoutePara para) throws UnsupportedException {

        // Cruise is stopped before the guidance check, so it stops even when the call then throws.
        CruiseManager.getInstance().stopIfRunning();
        // 状态检查
        if (NaviLauncher.getInstance().isNavigating()) {
            // 导航中,不响应
            throw new UnsupportedException();
        }
        // The controller's shared route search parameter is reinitialised and given a fresh end
        // node before it is filled.
        CommonSearchParam newSearchParam = RouteSearchController.getInstance().getRouteSearchParam();
        newSearchParam.reInit();
        newSearchParam.mEndNode = new CommonSearchNode();

        String startName = para.startName;
        // A named start is searched by keyword. Without a name, the start is the current location
        // with node type 1.
        if (!TextUtils.isEmpty(startName)) {
            newSearchParam.mStartNode.keyword = startName;
        } else {
            newSearchParam.mStartNode.type = 1;
            newSearchParam.mStartNode.pt.setDoubleX(LocationManager.getInstance().getCurLocation(null).longitude);
            newSearchParam.mStartNode.pt.setDoubleY(LocationManager.getInstance().getCurLocation(null).latitude);
        }

        String endName = para.endName;
        if (!TextUtils.isEmpty(endName)) {
            newSearchParam.mEndNode.keyword = endName;
        }

        // Via-point names are appended in order 1, 2, 3, and each empty name is skipped.
        String viaPoint1Name = para.vinOneName;
        if (!TextUtils.isEmpty(viaPoint1Name)) {
            CommonSearchNode node = new CommonSearchNode();
            node.keyword = viaPoint1Name;
            newSearchParam.mThroughNodes.add(node);
        }

        String viaPoint2Name = para.vinTwoName;
        if (!TextUtils.isEmpty(viaPoint2Name)) {
            CommonSearchNode node = new CommonSearchNode();
            node.keyword = viaPoint2Name;
            newSearchParam.mThroughNodes.add(node);
        }

        String viaPoint3Name = para.vinThreeName;
        if (!TextUtils.isEmpty(viaPoint3Name)) {
            CommonSearchNode node = new CommonSearchNode();
            node.keyword = viaPoint3Name;
            newSearchParam.mThroughNodes.add(node);
        }

        // Coordinates are used only when there is no end name. Via coordinates are then appended
        // after any via names. Example: an empty endName, vinOneName "X" and nonzero vinOneX/Y
        // produce two through nodes.
        if (TextUtils.isEmpty(endName)) {//直接支持经纬度
            double startX = para.startX;
            double startY = para.startY;
            // Start coordinates count only if both differ from ZERO_DOUBLE; otherwise the start
            // falls back to the current location, replacing any start keyword.
            if (startX != DefaultDispatcher.ZERO_DOUBLE && startY != DefaultDispatcher.ZERO_DOUBLE) {
                newSearchParam.mStartNode.type = 1;
                newSearchParam.mStartNode.pt.setDoubleX(startX);
                newSearchParam.mStartNode.pt.setDoubleY(startY);
            } else {
                newSearchParam.mStartNode.type = 1;
                newSearchParam.mStartNode.pt.setDoubleX(LocationManager.getInstance().getCurLocation(null).longitude);
                newSearchParam.mStartNode.pt.setDoubleY(LocationManager.getInstance().getCurLocation(null).latitude);
            }

            double vinOneX = para.vinOneX;
            double vinOneY = para.vinOneY;
            if (vinOneX != DefaultDispatcher.ZERO_DOUBLE && vinOneY != DefaultDispatcher.ZERO_DOUBLE) {
                CommonSearchNode node1 = new CommonSearchNode();
                node1.type = 1;
                node1.pt.setDoubleX(vinOneX);
                node1.pt.setDoubleY(vinOneY);
                newSearchParam.mThroughNodes.add(node1);
            }

            double vinTwoX = para.vinTwoX;
            double vinTwoY = para.vinTwoY;
            if (vinTwoX != DefaultDispatcher.ZERO_DOUBLE && vinTwoY != DefaultDispatcher.ZERO_DOUBLE) {
                CommonSearchNode node2 = new CommonSearchNode();
                node2.type = 1;
                node2.pt.setDoubleX(vinTwoX);
                node2.pt.setDoubleY(vinTwoY);
                newSearchParam.mThroughNodes.add(node2);
            }

            double vinThreeX = para.vinThreeX;
            double vinThreeY = para.vinThreeY;
            if (vinThreeX != DefaultDispatcher.ZERO_DOUBLE && vinThreeY != DefaultDispatcher.ZERO_DOUBLE) {
                CommonSearchNode node3 = new CommonSearchNode();
                node3.type = 1;
                node3.pt.setDoubleX(vinThreeX);
                node3.pt.setDoubleY(vinThreeY);
                newSearchParam.mThroughNodes.add(node3);
            }

            double endX = para.endX;
            double endY = para.endY;
            // With no end name and no valid end coordinates, the end node is left as a blank new
            // node.
            if (endX != DefaultDispatcher.ZERO_DOUBLE && endY != DefaultDispatcher.ZERO_DOUBLE) {
                newSearchParam.mEndNode.type = 1;
                newSearchParam.mEndNode.pt.setDoubleX(endX);
                newSearchParam.mEndNode.pt.setDoubleY(endY);
            }
        }
        // The parameter is stored back before the car result page opens, because that page reads
        // it from the controller.
        RouteSearchController.getInstance().setRouteSearchParam(newSearchParam);

        Context ctx = AppContext.getContext();
        TaskManagerFactory.getTaskManager().navigateTo(ctx, AutoCarResultPage.class.getName());
    }

    @Override
    public void setTrafficEnabled(Boolean enabled) throws OpenControlException {
        // A null value is ignored. true forces voice mode 2.
        if (enabled != null) {
            if (enabled) {
                BNSettingManager.setVoiceMode(2);
            } else {
                // false restores the last voice mode saved by setMapType, resetting its parameters
                // before applying it.
                int curVoiceMode = BNSettingManager.getLastVoiceMode();
                BNSettingManager.resetVoiceModeParams(curVoiceMode);
                BNSettingManager.setVoiceMode(curVoiceMode);
            }

        }

    }

    @Override
    public void setFollowEnabled(Boolean enabled) throws OpenControlException {
        // The Boolean is unboxed at the if below, so a null value throws NullPointerException
        // after it has already been passed to setEnabled.
        CruiseManager.getInstance().setEnabled(enabled);
        if (enabled) {
            MToast.show("巡航模式打开");
        } else {
            MToast.show("巡航模式关闭");
        }
        //发广播更新巡航状态
        if (AppContext.getContext() != null) {
            // Receivers of this action refresh the cruise state. The broadcast is skipped when
            // there is no application context.
            AppContext.getContext().sendBroadcast(new Intent("ACTION_UPDATECRUISER"));
        }
    }

    @Override
    public void setMapType(int type) throws OpenControlException {
        /*
        type：0：详细播报，1：简洁播报
       */
        BNSettingManager.setVoiceMode(type);
        // The type is also saved as the last voice mode, so setTrafficEnabled(false) returns to it
        // later.
        BNSettingManager.resetVoiceModeParams(type);
        BNSettingManager.setLastVoiceMode(type);
        // Only 0 counts as detailed; any other value sets volumeLevel 2 and shows the concise
        // toast.
        if (type == 0) {
            AutoStatusPanelView.volumeLevel = 1;
            MToast.show("切换为详细播报");
        } else {
            AutoStatusPanelView.volumeLevel = 2;
            MToast.show("切换为简洁播报");
        }
        //发广播更新播报模式状态
        if (AppContext.getContext() != null) {
            // Tells receivers to refresh the voice mode status, again only when an application
            // context exists.
            AppContext.getContext().sendBroadcast(new Intent("ACTION_SWITCHVOICEMODESTATUS"));
        }

    }

    @Override
    public boolean isOpen() throws OpenControlException {
        // Only the FORGROUND state counts as open; any other state returns false.
        if (AppState.getState() == AppState.FORGROUND) {
            return true;
        }
        return false;
    }


}
