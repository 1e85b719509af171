/*
 * Drives the bottom route panel of the light navigation page. onAttach builds a BottomPanelView
 * that reports tab choices back through setRouteIndex, which selects the route in BNRoutePlaner
 * and posts message 6 to LightNavManager. updateInfo stores the route data and derives a three-bit
 * hide mask from negative distances, and updateTabsVisibility adds further bits to that mask and
 * picks a sheet layout from how many bits are set. Expand and collapse requests go through
 * setPanelVisible as message 10 to LightNavManager. After dismissPanel drops the view, the null
 * checks make view-dependent calls skip their view work until onAttach runs again.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.lightnav.contract.RouteView;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;
import com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.messenger.MessageArgs;
import com.baidu.navisdk.module.lightnav.messenger.MessengerApi;
import com.baidu.navisdk.module.lightnav.view.BottomPanelView;
import com.baidu.navisdk.version.StatisticsManager;

/**
 * 轻导航-底部面板控制类
 */
public class BottomPanelController extends LightNaviBaseController
        implements RouteView.RouteItemView {

    /**
     * Used as the log tag and also returned by getHandlerName as this handler's name.
     */
    public static final String TAG3 = "LightNaviBottomPanelController";

    /**
     * Exists only between onAttach and dismissPanel, which is why every use is null-checked.
     */
    private RouteView.RouteListView routeListView;

    /**
     * Last data passed to updateInfo, stored even when no view exists; updateTabsVisibility reuses
     * it for the single-route sheet and it is null before the first updateInfo.
     */
    private RouteTabInfo routeTabInfo;
    /**
     * Hide mask where a set bit hides a route: bit 0 is the main route, bits 1 and 2 are the first
     * two entries of the distance array. For example, only the first alternative hidden gives
     * 0b010 = 2.
     */
    private int routeHideBits;

    public BottomPanelController(Context context, MessengerApi messengerApi) {
        super(context, messengerApi);
    }

    public BottomPanelController(Context context) {
        super(context);
    }

    @Override
    public View getPanelView() {
        // The panel view is offered only in page state 0 and only while a view is attached; any
        // other case yields null.
        if (LightNavManager.getInstance().getPageState() == 0 && routeListView != null) {
            return routeListView.getPanelView();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passing this controller lets the view report tab taps through setRouteIndex.
        routeListView = new BottomPanelView(this.context, this);
    }

    public int getPanelHeight() {
        // While the view is refreshing, the height is bar plus single-tab height; otherwise it is
        // bar plus full tab height.
        if (null != routeListView && routeListView.isRefreshing()) {
            return ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_light_navi_bottom_bar_height)
                    + ViewInflater.getResources().
                    getDimensionPixelOffset(R.dimen.nsdk_light_navi_bottom_single_tab_height);
        }
        return ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_light_navi_bottom_bar_height)
                + ViewInflater.getResources().getDimensionPixelOffset(R.dimen.nsdk_light_navi_bottom_tab_height);
    }

    @Override
    public void dismissPanel() {
        super.dismissPanel();
        if(routeListView != null) {
            routeListView.dismissPanel();
            // Clearing the reference forces a new onAttach before the panel can be shown again.
            routeListView = null;
        }
    }

    /**
     * 从地图选择路线
     */
    public void selectRouteByMapClick(int routeIndex) {
        NavLogUtils.logDebug(TAG3, " selectRouteByMapClick routeIndex=" + routeIndex);
        if (routeListView != null) {
            // Only the view's selection is moved here; unlike setRouteIndex, this method neither
            // calls the route planner nor posts a message.
            routeListView.setRouteIndex(routeIndex);
        }
    }

    /**
     * 从tab选择路线
     */
    @Override
    public void setRouteIndex(int index) {
        NavLogUtils.logDebug(TAG3, " selectRouteByTabsClick routeIndex=" + index);
        // Order is statistics event, then planner selection, then message 6 carrying the chosen
        // index in arg1.
        StatisticsManager.getInstance().onEvent("4.8", null, null, "");
        BNRoutePlaner.getInstance().selectRoute(index);
        Message msg = Message.obtain();
        msg.what = 6;
        msg.arg1 = index;
        LightNavManager.getInstance().sendMessage(msg);
    }

    /**
     * 隐藏路线
     */
    public void hideRoutes(int routeHideBitNum) {
        // Passing afterCal as false makes the bits accumulate onto the existing mask instead of
        // replacing it.
        updateTabsVisibility(routeHideBitNum, false);
    }

    /**
     * 路线隐藏tab控制
     *
     * @param afterCal        是否是路线计算之后
     */
    public void updateTabsVisibility(int routeHideBitNum, boolean afterCal) {
        NavLogUtils.logDebug(TAG3, " updateTabsVisibility,mRouteHideBitNum=" + routeHideBits + ",routeHideBitNum =" + routeHideBitNum + ",afterCal=" + afterCal);
        // A zero mask adds nothing, so the method returns before any reset; even with afterCal
        // true, the old mask then survives.
        if (routeHideBitNum == 0) {
            return;
        }
        if (afterCal) {
            // After a route calculation, earlier hide bits are discarded so only the new mask
            // counts.
            routeHideBits = 0;
        }

        routeHideBits = routeHideBits | routeHideBitNum;
        if (routeListView != null) {
            // With all three bits set, the view is left untouched; with two set, the sheet shows
            // one route; otherwise setDisplayMode gets the mask. Example: mask 0b011 counts 2 and
            // yields showRouteSheet(info, 1).
            int hideCount = getCurRouteHideCount(routeHideBits);
            if (hideCount != 3) {
                if (hideCount == 2) {
                    routeListView.showRouteSheet(routeTabInfo, 1);
                } else {
                    routeListView.setDisplayMode(routeHideBits);
                }
            }
        }

    }


    /**
     * 更新路线详情页面的内容
     */
    public void updateInfo(RouteTabInfo routeTabInfo) {
        // Stored before the view check, so the data is kept even while detached, but the mask is
        // recomputed only when a view exists.
        this.routeTabInfo = routeTabInfo;
        if (routeListView != null) {
            int routeCount = routeTabInfo.getRouteCount();
            NavLogUtils.logDebug(TAG3, "updateInfo,routeCount = " + routeCount);
            NavLogUtils.logDebug(TAG3, "updateInfo mRouteHideBitNum before = " + routeHideBits);
            // The mask is replaced, not ORed, so bits added earlier by hideRoutes are lost on each
            // update.
            routeHideBits = calcRouteHideBits(routeTabInfo);
            NavLogUtils.logDebug(TAG3, "updateInfo mRouteHideBitNum after = " + routeHideBits);
            routeListView.showRouteSheet(routeTabInfo, routeCount);
        }
    }


    /**
     * 更新路线详情页面的内容
     */
    public void updateInfoAfterCal(RouteTabInfo routeTabInfo, boolean afterCal) {
        NavLogUtils.logDebug(TAG3, "--updateInfo = " + afterCal + ",mRouteHideBitNum=" + routeHideBits);
        // afterCal is only logged, and the call behaves exactly like updateInfo.
        updateInfo(routeTabInfo);
    }

    /**
     * 计算哪条路线应该隐藏
     */
    private int calcRouteHideBits(RouteTabInfo routeTabInfo) {
        int ret = 0;
        // Requires a distance array with at least two entries; a negative distance marks that
        // route hidden. Example: main 5000 and distances {-1, 3000} give 0b010.
        int[] pathDistanceList = routeTabInfo.getDistances();
        int mainDistance = routeTabInfo.getMainRouteDistance();
        if (mainDistance < 0) {
            ret = ret | (1 << 0);
        }
        if (pathDistanceList[0] < 0) {
            ret = ret | (1 << 1);
        }
        if (pathDistanceList[1] < 0) {
            ret = ret | (1 << 2);
        }
        return ret;
    }


    /**
     * 隐藏了几条路
     */
    private int getRouteHideCount() {
        NavLogUtils.logDebug(TAG3, "getRouteHideCount mRouteHideBitNum = " + routeHideBits);
        int count = 0;
        // Counts set bits among the lowest three only, so higher bits never affect the result.
        for (int i = 0; i < 3; i++) {
            if (((routeHideBits >> i) & 1) == 1) {
                count++;
            }
        }
        NavLogUtils.logDebug(TAG3, "getRouteHideCount count = " + count);
        return count;
    }

    /**
     * 获取当前隐藏了几条路线
     */
    private int getCurRouteHideCount(int bitNum) {
        NavLogUtils.logDebug(TAG3, "getCurRouteHideCount bitNum = " + bitNum);
        int count = 0;
        // Same count as getRouteHideCount, but over the supplied mask rather than the field.
        for (int i = 0; i < 3; i++) {
            if (((bitNum >> i) & 1) == 1) {
                count++;
            }
        }
        NavLogUtils.logDebug(TAG3, "getCurRouteHideCount count = " + count);
        return count;
    }

    private void showPanelIfNeeded() {
        // Expands the panel only when the view reports it is switching.
        if (null != routeListView && routeListView.isSwitching()) {
            setPanelVisible(true);
        }
    }

    @Override
    @Deprecated
    public void onHide() {
        // Collapses only a panel the view reports as showing.
        if (null != routeListView && routeListView.isShowing()) {
            setPanelVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Collapses only when the view reports online, and the view reference is kept, unlike
        // dismissPanel.
        if (null != routeListView && routeListView.isOnline()) {
            setPanelVisible(false);
        }

    }

    @Override
    public void onEnabledChanged(boolean show) {
        super.onEnabledChanged(show);
        // 展示界面
        showPanelIfNeeded();
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // Becoming invisible runs handleRouteCalcFailure; becoming visible does nothing beyond the
        // base class.
        if (!visibility) {
            handleRouteCalcFailure();
        }
    }

    private void handleRouteCalcFailure() {
        // State 6 is always reported, while the collapse happens only if the view is expanded.
        LightNavManager.getInstance().updateState(6);
        if (null != routeListView && routeListView.isExpanded()) {
            setPanelVisible(false);
        }
    }

    @Override
    public void hideRoute() {
        // Only the manager's hidden flag is set; the view is not touched here.
        LightNavManager.getInstance().setRouteHidden(true);
    }

    /**
     * 设置面板展开或收起
     */
    private void setPanelVisible(boolean flag) {
        Message msg = Message.obtain();
        msg.what = 10;
        // arg1 is inverted: true (expand) is sent as 0 and false (collapse) as 1.
        msg.arg1 = flag ? 0 : 1;
        LightNavManager.getInstance().sendMessage(msg);
    }


    @Override
    void onStateChanged(int state) {
        if (NavLogUtils.debugEnabled) {
            // The state value is ignored, and only an empty debug line is written.
            NavLogUtils.logDebug(TAG3, "");
        }
    }

    @Override
    public String getHandlerName() {
        return TAG3;
    }

    @Override
    public void onMessage(LightNaviMessage msg) {
        super.onMessage(msg);
        if (msg != null) {
            // After base handling, message types 7, 18, 19 and 20 all lead to onDestroy; other
            // types do nothing here.
            switch (msg.getMsgType()) {
                case 7:
                case 18:
                case 19:
                case 20:
                    onDestroy();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public MessageArgs handleSync(LightNaviMessage msg) {
        return super.handleSync(msg);
    }
}
