/*
 * Drives the light-navigation map panel by passing user actions from LightNaviMapPanelView to
 * LightNavManager, BNRouteGuider and the messenger, and by pushing state such as scale, route
 * count, speed and route preference back into the view. The view is built in onAttach only when
 * the display mode is 0, and most methods check it for null. NearbyFilterController and
 * PuzzleCondController are also created in onAttach, so that call must come before setRouteType,
 * setLoadingVisible or onEvent. dismissPanel tears these helpers down and clears the view, after
 * which the null-checked methods do nothing.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.lightnav.callback.panel.PanelListener;
import com.baidu.navisdk.module.lightnav.listener.PanelView;
import com.baidu.navisdk.module.lightnav.messenger.MessengerApi;
import com.baidu.navisdk.module.lightnav.messenger.MessageArgs;
import com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.view.LightNaviMapPanelView;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.util.statistics.action.ActionLogger;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comapi.map.MapAnimation;

/**
 * 地图面板Controller
 */
public class LightNaviMapPanelController extends LightNaviBaseController implements
        PanelListener, PanelView {
    /**
     * Also returned by getHandlerName and used as the sender of messenger messages.
     */
    public static final String TAG = "LightNaviMapPanelController";
    /**
     * 面板view
     */
    private LightNaviMapPanelView panelView;
    /**
     * 放wave的loading
     */
    private NearbyFilterController loadingState;
    /**
     * 多路线排序
     */
    private PuzzleCondController routePlanSorter;

    public LightNaviMapPanelController(Context context) {
        super(context);
    }

    public LightNaviMapPanelController(Context context, MessengerApi messenger) {
        super(context, messenger);
    }

    @Override
    public View getPanelView() {
        // Depends on onAttach having built panelView under the same display-mode check; in other
        // modes the controller has no view to hand out.
        if (LightNavManager.getInstance().getDisplayMode() == 0) {
            return panelView.getView();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view, and the loading controller built from its layouts below, exist only in display
        // mode 0, so in other modes both stay null.
        if (LightNavManager.getInstance().getDisplayMode() == 0) {
            panelView = new LightNaviMapPanelView(this.context, this);
        }
        //更新上次保存的路线偏好
        updateRouteSortText();
        routePlanSorter = new PuzzleCondController(this);
        if (panelView != null) {
            this.loadingState = new NearbyFilterController(panelView.getFilterLayout(),
                    panelView.getLoadingLayout());
        }
    }

    public void setRouteType(int type) {
        routePlanSorter.updateAuxiliaryView(type);
    }

    public void refreshScale() {
        updateMapScale();
    }

    public void updateRouteCount(int count) {
        if (panelView != null) {
            panelView.updateRouteCount(count);
        }
    }

    /**
     * 更新比例尺状态
     */
    private void updateMapScale() {
        // The bar length in pixels is the scale distance divided by meters per pixel. For example,
        // 500 m at 2 m/px gives 250 px; with a 400 px screen that exceeds the half width of 200,
        // so the next level's distance is tried.
        int screenWidth = BNMapController.getInstance().getScreenWidth();
        int presentLevel = BNMapController.getInstance().getZoomLevel();
        double u = BNMapController.getInstance().getZoomUnitsInMeter();
        int dis = MapAnimation.getScaleDistance(presentLevel);
        LogUtil.e("Map", "room updateScale dis=" + dis + " level=" + presentLevel + " u=" + u);
        int len = (int) Math.ceil(dis / u);
        // 比例尺长度超过半屏时换用下一级的距离
        while (len > screenWidth / 2 && presentLevel >= 3 && presentLevel <= 20) {
            dis = MapAnimation.getScaleDistance(++presentLevel);
            len = (int) Math.ceil(dis / u);
        }
        String text = "";
        // Integer division truncates kilometers, so 2500 m is shown as 2 followed by the kilometer
        // unit.
        if (dis >= 1000) {
            text = dis / 1000
                    + ViewInflater.getResources().getString(R.string.nsdk_string_mapcontrol_panel_kilometer);
        } else {
            text = dis
                    + ViewInflater.getResources().getString(R.string.nsdk_string_mapcontrol_panel_meter);
        }

        if (panelView != null) {
            panelView.updateScale(text, len);
        }
    }

    @Override
    public void onRefresh() {
        StatisticsManager.getInstance().onEvent("4.i");
        // Message code 0 asks the manager to refresh; onDismiss sends code 1 through the same
        // path.
        Message msg = new Message();
        msg.what = 0;
        LightNavManager.getInstance().sendMessage(msg);
    }

    @Override
    public void onDismiss() {
        Message msg = new Message();
        msg.what = 1;
        LightNavManager.getInstance().sendMessage(msg);
    }

    @Override
    public void onSearch() {
        StatisticsManager.getInstance().onEvent("4.5");
        LightNavManager.getInstance().sendAction(9);
    }

    @Override
    public void onRouteSort() {
        StatisticsManager.getInstance().onEvent("4.7.5.6", null, null, null);
        LightNavManager.getInstance().openRouteSort();
    }

    @Override
    public void onOtherRouteClick() {
        // Passes -1 as the switch type so the refresher knows no puzzle condition was chosen,
        // unlike onPuzzleCondChosen, which passes the chosen type.
        requestOtherRoute(-1);
    }

    /**
     * 请求其他路线
     */
    public boolean requestOtherRoute(int switchType) {
        // Returns false and only shows a toast when the manager reports no alternative, so callers
        // can tell whether a request was made.
        if (LightNavManager.getInstance().hasNoOtherRoute()) {
            ToastUtil.showToast(context, "抱歉,小度没有找到其他替代路线");
        } else {
            // 计算其他路线
            LightNaviMessage msg = new LightNaviMessage().setFrom(
                    TAG).setMainThread(
                    true).setMsgType(7);
            // Type 7 is posted on the main thread before the route engine is asked, so other
            // handlers hear of the request first.
            messenger.sendMessage(msg);

            LightNavManager.getInstance().onOtherRouteRequested();
            StatisticsManager.getInstance().onEvent("4.9");
            // Records the switch type before calcOtherRoute runs, so it is already set when the
            // refresher handles the new route.
            LightNaviRouteRefresher.getInstance().setRefreshType(switchType);
            BNRouteGuider.getInstance().calcOtherRoute(1, 0);

            RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel(
                    "RoutePlanModel");
            RoutePlanNode mStartRouteNode = mRoutePlanModel != null ? mRoutePlanModel
                    .getStartNode() : null;
            RoutePlanNode mEndRouteNode = mRoutePlanModel != null ? mRoutePlanModel
                    .getEndNode() : null;
            // The net mode falls back to "online" when no RoutePlanModel is registered, and the
            // start and end nodes then go to the log as null.
            String mCurrentRouteTab = mRoutePlanModel != null ? mRoutePlanModel
                    .getNetMode() : "online";
            ActionLogger.getInstance().recordRouteAction(mStartRouteNode, mEndRouteNode,
                    "route_plan", mCurrentRouteTab, "");
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(int event, Object args) {
        // The events only change the view, so nothing is done when no view exists.
        if (panelView == null) {
            return;
        }
        switch (event) {
            case 0:
            case 1: {
                boolean isSimpleShow = true;
                panelView.setContentVisible(true);
                // Bit 1 of the stored preference value marks the simple-route preference.
                boolean isSimpleRoute = (PreferencePrefs.getInstance().getPreferValue() & 1) != 0;
                // Event 0 shows the refresh button unless the search has via nodes. Event 1 shows
                // the prefer button unless the manager asks to hide it or the simple-route bit is
                // set.
                isSimpleShow = (event == 0) ? true
                        : LightNavManager.getInstance().shouldHidePreferButton() ? false : !isSimpleRoute;
                boolean listShow =
                        LightNaviNearbySearchController.hasViaNodes() ? false : true;

                if (event == 0) {
                    panelView.showRefreshButton(listShow);
                } else {
                    panelView.showPreferButton(isSimpleShow);
                }
                // Both states hide the filter loading, so loadingState must have been created in
                // onAttach.
                loadingState.setFilterVisible(false);
            }
            break;
            case 2: {
                boolean isShowFilter = true;
                // The filter is shown unless the Bundle carries success=false; a missing Bundle or
                // key keeps it visible.
                if (args != null) {
                    Bundle bd = (Bundle) args;
                    if (bd != null && bd.containsKey("poiSize")) {
                        int poiSize = bd.getInt("poiSize", 0);
                    }
                    if (bd != null && bd.containsKey("success")) {
                        isShowFilter = bd.getBoolean("success", true);
                    }
                }
                loadingState.setFilterVisible(isShowFilter);
                panelView.showNormalState();
                if (routePlanSorter != null) {
                    // Leaving the loading state also tells the puzzle-condition sorter its choice
                    // UI was dismissed.
                    routePlanSorter.notifyDismissed();
                }
            }

            default:
                break;
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State codes are reused as event codes, so states 0, 1 and 2 behave exactly like the
        // matching onEvent cases.
        onEvent(state, null);
    }

    @Override
    public boolean isInterceptBack() {
        // 拦截返回键
        return panelView != null ? panelView.onBackPressed() : false;
    }

    /**
     * 更新显示的路线偏好
     */
    @Override
    public void updateRouteSortText() {
        String sort = PreferNames.getInstance().getPreferName();
        // With no stored preference name, the current label and entrance are left as they are.
        if (!TextUtils.isEmpty(sort)) {
            // 本地有值更新
            if (panelView != null) {
                panelView.updateRouteSortText(sort);
            }
            updateRouteSortEntrance();
        }
    }

    private void updateRouteSortEntrance() {
        LogUtil.e(TAG, "updateRouteSortEntrance  " + PreferNames.getInstance().getPreferName());
        if (panelView != null) {
            // Entrance style 1 is used when the simple-route bit is set, style 2 otherwise.
            boolean isSimpleRoute = (PreferencePrefs.getInstance().getPreferValue()
                    & 1) != 0;
            if (isSimpleRoute) {
                panelView.updateRouteSortEntrance(1);

            } else {
                panelView.updateRouteSortEntrance(2);
            }
        }
    }

    @Override
    public void onMapPanelShow() {
        if (panelView != null) {
            panelView.show();
        }
    }

    @Override
    public void onMapPanelCancel() {
        LightNavManager.getInstance().cancelMapPanel();
    }

    @Override
    public void setLayoutMode(int type) {
        // The manager moves to state 5 before the engine is asked to switch to the online route of
        // this type.
        LightNavManager.getInstance().updateState(5);
        BNRouteGuider.getInstance().onlineChangeRoute(type);
    }

    /**
     * 放wave的loading
     */
    public void setLoadingVisible(boolean visible) {
        this.loadingState.setFilterVisible(visible);
    }

    @Override
    public void dismissPanel() {
        super.dismissPanel();
        // The helpers are released before the view they were built from is destroyed.
        if (this.loadingState != null) {
            this.loadingState.destroy();
        }
        if (routePlanSorter != null) {
            routePlanSorter.reset();
        }
        if (this.loadingState != null) {
            this.loadingState.destroy();
        }
        if (panelView != null) {
            panelView.destroy();
            // Nulling the view turns all later null-checked view updates into no-ops after
            // dismissal.
            panelView = null;
        }
        if (handler != null) {
            // Pending handler callbacks are dropped so none runs against the destroyed view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (routePlanSorter != null) {
            routePlanSorter.notifyDismissed();
        }
        // Re-reads the stored preference on hide so the label matches any choice made while the
        // panel was open.
        updateRouteSortText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the view as part of teardown, then refreshes the preference label, which does
        // nothing once the view is gone.
        onPause();
        updateRouteSortText();
    }

    @Override
    public void onEnabledChanged(boolean success) {
        super.onEnabledChanged(success);
        updateRouteSortText();
    }

    /**
     * 刷新车速
     */
    public void updateSpeed(int speed, boolean isOverSpeed) {
        // Unlike most view updates, this one has no null check, so it relies on the view still
        // existing.
        panelView.updateSpeed(speed, isOverSpeed);
    }

    @Override
    public void onResume() {
        if (panelView != null) {
            panelView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (panelView != null) {
            panelView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (panelView != null) {
            panelView.onDestroyView();
        }
    }

    @Override
    public void showLayout() {
        if (panelView != null) {
            panelView.showLayout();
        }
    }

    @Override
    public void hideLayout() {
        if (panelView != null) {
            panelView.hideLayout();
        }
    }

    @Override
    public View getTopView() {
        return panelView != null ? panelView.getTopView() : null;
    }

    @Override
    public View getBottomView() {
        return panelView != null ? panelView.getBottomView() : null;
    }

    @Override
    public View getRLMASwitchView() {
        return panelView != null ? panelView.getMaSwitchView() : null;
    }

    @Override
    public View getRLBridgeSwitchView() {
        return panelView != null ? panelView.getBridgeSwitchView() : null;
    }

    @Override
    public void onPuzzleCondChosen(int type) {
        requestOtherRoute(type);
    }

    @Override
    public void showMaMainSwitch() {
        if (panelView != null) {
            panelView.showMaSwitch(R.string.nsdk_light_navi_switch_main_road);
        }
    }

    @Override
    public void showMaAuxSwitch() {
        if (panelView != null) {
            panelView.showMaSwitch(R.string.nsdk_light_navi_switch_aux_road);
        }
    }

    @Override
    public void showBridgeMainSwitch() {
        if (panelView != null) {
            panelView.showBridgeSwitch(R.string.nsdk_light_navi_switch_bridge_up);
        }
    }

    @Override
    public void showBridgeAuxSwitch() {
        if (panelView != null) {
            panelView.showBridgeSwitch(R.string.nsdk_light_navi_switch_bridge_down);
        }
    }

    @Override
    public void hidePuzzleCondViews() {
        if (panelView != null) {
            panelView.hideSwitches();
        }
    }

    @Override
    public String getHandlerName() {
        return TAG;
    }

    @Override
    public void onMessage(LightNaviMessage msg) {
        super.onMessage(msg);
    }

    @Override
    public MessageArgs handleSync(LightNaviMessage msg) {
        return super.handleSync(msg);
    }

}
