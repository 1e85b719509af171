/*
 * Runs nearby search and via-point editing during light navigation. Map taps and search results
 * become Bundles tagged with an integer "type" and go to LightNavManager.handleCommand, while via
 * points are added or removed through ViaNodeManager and RouteGuideHelper. Search outcomes arrive
 * through the inner NearbySearchListener, which records statistics, passes results to
 * onSearchResult and shows toasts. onSearchResult hands the first POI to a main-looper handler
 * with a delay, and the handler then draws it with the shared click listener. The listener's
 * close/open set isDialogShowing, which onBackPressed reads, and onDestroy or reset must cancel
 * the handler so a delayed POI is not drawn afterwards.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.lightnav.voice.VoiceHelper;
import com.baidu.navisdk.module.lightnav.voice.VoiceSessionTracker;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchUi;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaNodeManager;
import com.baidu.navisdk.module.nearbysearch.model.ViaPoint;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.filter.CategoryFilter;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * Holds per-screen state: the optional messenger, the contexts, the dialog flag, the lazily
 * created listeners and the delayed-message handler.
 */
public class LightNaviNearbySearchController {

    /**
     * Used as the log tag and also as the sender name of the LightNaviMessage objects built in
     * addViaPoint.
     */
    private static final String TAG = "LightNaviNearbySearchController";
    /**
     * Gates only the null-POI log in the click listener, and since it is a compile-time constant
     * that log is always emitted.
     */
    private static final boolean DEBUG_ENABLED = true;

    private com.baidu.navisdk.module.lightnav.util.NearbyHelper nearbyHelper;
    private com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel searchViewCallback;
    private com.baidu.navisdk.module.nearbysearch.logic.OnPoiClickListener poiClickListener;
    
    private boolean isRouteSearching;

    /**
     * May be null when the two-argument constructor is used, so every send is null-checked and
     * via-change messages are then skipped.
     */
    private com.baidu.navisdk.module.lightnav.messenger.MessengerApi messenger;
    private Context appContext;
    private Activity activity;

    /**
     * Set to true by NearbySearchListener.close() and back to false by open() or by onBackPressed.
     * onBackPressed consumes the back key only while it is true.
     */
    private boolean isDialogShowing;

    /**
     * Delay in milliseconds before the first search result is drawn on the map by messageHandler.
     */
    private static final int SEARCH_DELAY_MS = 1000;


    public boolean isDialogShowing() {
        return isDialogShowing;
    }

    /**
     * 构造方法，初始化 LightNaviNearbySearchController
     * @param mContext - 上下文对象
     * @param mActivity - Activity 对象
     * @param messenger - 消息发送接口
     */
    public LightNaviNearbySearchController(Context mContext, Activity mActivity, com.baidu.navisdk.module.lightnav.messenger.MessengerApi messenger) {
        this.messenger = messenger;
        this.appContext = mContext;
        this.activity = mActivity;

        nearbyHelper = new com.baidu.navisdk.module.lightnav.util.NearbyHelper(mContext);
    }

    public LightNaviNearbySearchController(Context mContext, Activity mActivity) {
        // Delegates with a null messenger, so addViaPoint sends no 18/19 messages for controllers
        // built this way.
        this(mContext, mActivity, null);
    }

    public void handleMapItemClick(MapItem item) {
        // Passes the shared click listener, so a POI picked on the map reaches the same dispatch
        // path as a POI drawn from search results.
        com.baidu.navisdk.module.nearbysearch.logic.NearbySearchManager.getInstance().handleMapItem(item, getBkgClickListener());
        // The containsKey check matters because getInt returns 0 for a missing key, which would
        // otherwise log the "1" event. A "pkgty" value other than 0 or 1 records no event.
        if (item != null && item.mBundleParams != null && item.mBundleParams.containsKey("pkgty")) {
            if (item.mBundleParams.getInt("pkgty") == 1) {
                StatisticsManager.getInstance().onEvent("4.7.5.4", "2", null, null);
            }
            if (item.mBundleParams.getInt("pkgty") == 0) {
                StatisticsManager.getInstance().onEvent("4.7.5.4", "1", null, null);
            }

        }
    }


    /**
     * Static and reads only the ViaNodeManager singleton. A null list and an empty list both count
     * as having no via nodes.
     */
    public static boolean hasViaNodes() {
        ArrayList<ViaPoint> list = ViaNodeManager.INSTANCE.getViaNodes();
        // The list size is logged only when NavLogUtils.LOGGABLE is on, and the null check keeps
        // that log from failing on a missing list.
        if (NavLogUtils.LOGGABLE) {
            NavLogUtils.logDebug(TAG, "hasThrougghNodes list = " + list);
            if (list != null) {
                NavLogUtils.logDebug(TAG, "hasThrougghNodes list.size = " + list.size());
            }
        }
        return list != null && list.size() > 0;
    }

    /**
     * The bundle must be non-null because it is read right away. Only a tap whose
     * longitude/latitude matches a stored via point is forwarded. The incoming bundle itself is
     * filled in and sent as command 2, so its original keys such as "item" travel along.
     */
    public void handleThroughNodeClick(Bundle bundle) {
        NavLogUtils.logDebug(TAG, "");
        if (bundle.getSerializable("item") != null) {
            MapItem mapItem = (MapItem) bundle.getSerializable("item");
            // GeoPoint is built longitude first, the same order used for the converted points in
            // addViaFromBundle and sendPoiResult.
            GeoPoint geoPoint = new GeoPoint(mapItem.mLongitude, mapItem.mLatitude);
            ViaPoint approachPoi = ViaNodeManager.INSTANCE.findViaPoint(geoPoint);
            if (approachPoi != null) {
                bundle.putDouble("poiMCx", mapItem.mLongitudeMc);
                bundle.putDouble("poiMCy", mapItem.mLatitudeMc);
                // The name comes from the stored via point, not from the tapped map item, while
                // uid and Mercator coordinates come from the map item.
                bundle.putString("poiName", approachPoi.getName());
                bundle.putString("poiUid", mapItem.mUid);
                dispatchCommand(2, bundle);
            } else {
                NavLogUtils.logDebug(TAG, "handleThroughNodeClick, node null");
            }
        }
    }

    /**
     * 设置进度对话框的显示或隐藏。
     *
     * @param show 如果为 true，则显示进度对话框；否则隐藏进度对话框。
     */
    public void setProgressDialogVisible(boolean show) {
        // Command 5 carries only the show/hide flag; the receiver decides what the progress dialog
        // looks like.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showProgressDialog", show);
        dispatchCommand(5, bundle);
    }


    /**
     * Created once and cached, so map taps, handler-drawn POIs and any other caller share one
     * listener instance.
     */
    public com.baidu.navisdk.module.nearbysearch.logic.OnPoiClickListener getBkgClickListener() {
        if (poiClickListener == null) {
            poiClickListener = new com.baidu.navisdk.module.nearbysearch.logic.OnPoiClickListener() {
                @Override
                public void onPoiClick(int poiIndex, final PoiInfo searchPoi, final boolean focus) {
                    // A null POI is ignored and nothing is dispatched.
                    if (searchPoi == null) {
                        if (DEBUG_ENABLED) {
                            NavLogUtils.logDebug(TAG, "handleBkgClick: searchPoi --> null");
                        }
                        return;
                    }
                    String distanceStr = "";
                    StringBuffer sb = new StringBuffer();
                    // The call fills sb and returns a string that is placed after it in the text.
                    // When sb holds exactly "0" the distance part is left out, so routeCost may
                    // hold only the childId part or be empty.
                    distanceStr = StringUtils.formatDistance(searchPoi.distanceFromCurPos, sb);
                    StringBuffer routeCostSb = new StringBuffer();
                    if (!"0".equals(sb.toString())) {
                        routeCostSb.append("距您" + sb.toString() + distanceStr);
                    }
                    // A non-null childId is appended after a single space even when the distance
                    // part was omitted, giving a leading space in that case.
                    routeCostSb.append(searchPoi.childId != null ? " " + searchPoi.childId : "");
                    String routeCost = routeCostSb.toString();
                    String shopOpenTimeColor = "#DD9319";
                    // The color depends only on subType: 1 selects the first color and any other
                    // value the second, so the initial value on the line above is always
                    // overwritten.
                    if (searchPoi.subType == 1) {
                        shopOpenTimeColor = "#DD9319";
                    } else {
                        shopOpenTimeColor = "#F11934";
                    }
                    String shopOpenTime = null;
                    // An empty subTypeName leaves shopOpenTime null, and that null is stored in
                    // the bundle. Otherwise the text is wrapped in a font tag with the chosen
                    // color.
                    if (TextUtils.isEmpty(searchPoi.subTypeName)) {
                        shopOpenTime = null;
                    } else {
                        shopOpenTime = "<font color='" + shopOpenTimeColor + "'>" + searchPoi.subTypeName + "</font>";
                    }
                    Bundle bundle = new Bundle();
                    // The Mercator keys are written only when viewPoint exists, so the receiver
                    // may find them absent. Here they are ints, while handleThroughNodeClick
                    // writes doubles under the same keys.
                    if (searchPoi.viewPoint != null) {
                        Bundle mcBundle = CoordUtils.getMcFromLatLngE6(searchPoi.viewPoint.getLongitudeE6(), searchPoi.viewPoint.getLatitudeE6());
                        bundle.putInt("poiMCx", mcBundle.getInt("MCx"));
                        bundle.putInt("poiMCy", mcBundle.getInt("MCy"));
                    }
                    // tagText is sent as the uid, with null turned into an empty string.
                    bundle.putString("poiUid", searchPoi.tagText == null ? "" : searchPoi.tagText);
                    // An empty or null name falls back to the fixed placeholder, the same default
                    // used in addViaFromBundle and sendPoiResult.
                    bundle.putString("poiName", TextUtils.isEmpty(searchPoi.name) ? "地图上的点" : searchPoi.name);
                    bundle.putString("routeCost", routeCost);
                    bundle.putString("shopOpenTime", shopOpenTime);
                    bundle.putBoolean("isAdd", true);
                    bundle.putBoolean("isFromGeo", false);
                    bundle.putInt("showType", 0);

                    // Every non-null POI click ends as command 1 with isAdd true and showType 0.
                    dispatchCommand(1, bundle);
                }
            };
        }
        return poiClickListener;
    }

    /**
     * Allows adding only while fewer than three via nodes exist, and a null list counts as zero.
     * For example, two nodes gives true and three gives false.
     */
    public boolean checkViaNodeLimit() {
        boolean result = false;
        ArrayList<ViaPoint> viaNodeList = ViaNodeManager.INSTANCE.getViaNodes();
        NavLogUtils.logDebug(TAG,
                "onConfirmBtnClick() --> viaNodeList.size = " + (viaNodeList == null ? 0 : viaNodeList.size()));
        if (viaNodeList != null && viaNodeList.size() >= 3) {
            NavLogUtils.logDebug(TAG, "showPickPoint --> 途经点数量大于3个，直接返回！！！");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 从 Bundle 中获取 POI 信息并添加到途经点
     *
     * @param bundle 包含 POI 信息的 Bundle 对象 x poiName
     */
    public void addViaFromBundle(Bundle bundle) {

        // A null bundle or a missing "x" or "y" returns silently without adding anything. A
        // missing "poiName" keeps the placeholder name.
        if (bundle == null) {
            return;
        }

        String poiName = "地图上的点";
        int x, y;
        if (bundle.containsKey("x")) {
            // x and y arrive as doubles and the int cast truncates toward zero, so 12958123.9
            // becomes 12958123 before conversion.
            x = (int) bundle.getDouble("x", 0);
        } else {
            return;
        }
        if (bundle.containsKey("y")) {
            y = (int) bundle.getDouble("y", 0);
        } else {
            return;
        }
        if (bundle.containsKey("poiName")) {
            poiName = bundle.getString("poiName");
        }

        // Converts the Mercator pair to latitude/longitude E6. If the result lacks a key,
        // Integer.MIN_VALUE is used as that coordinate.
        Bundle llBundle = CoordUtils.getLatLngE6FromMc(x, y);
        x = llBundle.getInt("LLx", Integer.MIN_VALUE);
        y = llBundle.getInt("LLy", Integer.MIN_VALUE);
        GeoPoint geoPoint = new GeoPoint(x, y);
        addViaPoint(geoPoint, poiName);
    }

    /**
     * 将 Bundle 中的 POI 信息转换为检索结果并分发
     *
     * @param bundle 包含 POI 信息的 Bundle 对象 x y poiName uid
     */
    public void sendPoiResult(Bundle bundle) {
        // Parses x, y and poiName exactly like addViaFromBundle, plus an optional "uid" that
        // defaults to an empty string.
        if (bundle == null) {
            return;
        }
        String poiName = "地图上的点";
        String poiUid = "";
        int x, y;
        if (bundle.containsKey("x")) {
            x = (int) bundle.getDouble("x", 0);
        } else {
            return;
        }
        if (bundle.containsKey("y")) {
            y = (int) bundle.getDouble("y", 0);
        } else {
            return;
        }
        if (bundle.containsKey("poiName")) {
            poiName = bundle.getString("poiName");
        }
        if (bundle.containsKey("uid")) {
            poiUid = bundle.getString("uid");
        }

        Bundle llBundle = CoordUtils.getLatLngE6FromMc(x, y);
        x = llBundle.getInt("LLx", Integer.MIN_VALUE);
        y = llBundle.getInt("LLy", Integer.MIN_VALUE);
        GeoPoint geoPoint = new GeoPoint(x, y);

        com.baidu.navisdk.ui.search.result.PoiResult2 navPoiResult = new com.baidu.navisdk.ui.search.result.PoiResult2();
        navPoiResult.location = geoPoint;
        navPoiResult.name = poiName;
        navPoiResult.uid = poiUid;

        // The POI goes to the ASR result handler with argument 1 instead of being added as a via
        // point here.
        com.baidu.navisdk.ui.routeguide.asr.assistant.manager.AsrResultDispatcher.getInstance().getResultHandler().dispatchPoiResult(navPoiResult, 1);
    }

    /**
     * Works as a toggle. A point already stored under the same name and location is removed;
     * otherwise it is added if the limit allows. The Mercator fields come from
     * NearbySearchBrandManager's current values, not from geoPoint.
     */
    public void addViaPoint(GeoPoint geoPoint, String poiName) {
        ViaPoint approachPoi = new ViaPoint();
        approachPoi.setName(poiName);
        approachPoi.setGeoPoint(geoPoint);
        approachPoi.setMcX(NearbySearchBrandManager.getInstance().getMcX());
        approachPoi.setMcY(NearbySearchBrandManager.getInstance().getMcY());

        //判断目标是否已经在途经点中，如果存在则移除（用户再次点击目标则移除目标点）
        boolean isAdd = ViaNodeManager.INSTANCE.findViaPoint(poiName, geoPoint) == null;
        if (isAdd) {
            //如果没有超过最大途经点数量限制
            if (checkViaNodeLimit()) {
                // Successful add order: store the point, clear the search UI, notify the manager
                // with 0, play a voice prompt, register the point with route guidance, send
                // message 18, then report route stats.
                ViaNodeManager.INSTANCE.addViaPoint(approachPoi, true);
                this.clearSearchState();
                LightNavManager.getInstance().notifyViaUpdated(0);
                // An active voice session gets the ADD_VIA prompt, otherwise the ETA_QUERY state
                // gets its own prompt, and any other state plays nothing.
                if (VoiceSessionTracker.getInstance().isActive()) {
                    VoiceHelper.getInstance().play(VoiceHelper.Action.ADD_VIA);
                } else if (VoiceSessionTracker.getInstance().getState() == VoiceSessionTracker.State.ETA_QUERY) {
                    VoiceHelper.getInstance().play(VoiceHelper.Action.ETA_QUERY);
                }
                com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper.getInstance().addViaPoint(geoPoint, poiName);
                if (messenger != null) {
                    messenger.sendMessage(new com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage(TAG, "", 18, true));
                }
                sendRoutePlanStat();
            } else {
                // At the limit the search UI is still cleared, the limit toast is shown, operate
                // result 1 is reported and no route stats are sent.
                this.clearSearchState();
                ToastUtil.showToast(this.appContext,
                        DrawableUtils.getString(R.string.nsdk_string_rg_add_via_exceeded));
                NearbyStateTracker.notifyOperateResult(1, true, 0, null);
            }
        } else {
            // Removal order: notify the manager with 1, remove the point from route guidance, then
            // from ViaNodeManager, then clear the search UI and send message 19.
            LightNavManager.getInstance().notifyViaUpdated(1);
            com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper.getInstance().removeViaPoint(geoPoint);
            // removeViaPoint receives the newly built ViaPoint, not the stored instance found by
            // findViaPoint.
            ViaNodeManager.INSTANCE.removeViaPoint(approachPoi);

            this.clearSearchState();
            if (messenger != null) {
                messenger.sendMessage(new com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage(TAG, "", 19, true));
            }
            // Both the add and remove paths report stats; the over-limit path does not.
            sendRoutePlanStat();
        }
    }

    /**
     * 每次在添加、删除途经点的时候，都会上报路线规划的数据
     */
    private void sendRoutePlanStat() {

        // The model is looked up by name and may be null. Each argument then falls back on its
        // own: null start and end nodes and the net mode "online".
        com.baidu.navisdk.model.core.RoutePlanModel mRoutePlanModel = (com.baidu.navisdk.model.core.RoutePlanModel) com.baidu.navisdk.model.core.ModelManager.getInstance().getModel(
                "RoutePlanModel");
        com.baidu.navisdk.util.statistics.action.ActionLogger.getInstance().recordRouteAction((mRoutePlanModel != null
                ? mRoutePlanModel.getStartNode() : null),
                (mRoutePlanModel != null ? mRoutePlanModel.getEndNode() : null), "route_plan",
                (mRoutePlanModel != null ? mRoutePlanModel.getNetMode() : "online"),
                "");
    }

    /**
     * Sends close command 4 through notifyCloseSearch, then hides the panel; both the via
     * add/remove paths and exitRouteSearch rely on this pair.
     */
    public void clearSearchState() { //清空周边搜索的状态（恢复界面）
        notifyCloseSearch();
        NearbySearchUi.setSearchPanelVisible(false);
    }


    /**
     * Created lazily once; the inner class reads and writes this controller's state, such as
     * isDialogShowing.
     */
    public com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel getSearchViewCallback() {
        if (this.searchViewCallback == null) {
            this.searchViewCallback = new NearbySearchListener();
        }
        return this.searchViewCallback;
    }

    public void clearSearchMarkers() {
        NearbySearchUi.clearMarkers();
    }

    public void notifyCloseSearch() {
        this.dispatchCommand(4, null);
    }

    /**
     * Every command funnels through here. A null bundle is replaced with an empty one, and "type"
     * is written only when positive, so a zero or negative type leaves any existing "type" key
     * unchanged.
     */
    public void dispatchCommand(int type, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (type > 0) {
            bundle.putInt("type", type);
        }
        LightNavManager.getInstance().handleCommand(bundle);
    }

    /**
     * operateType 0 covers adding and 1 covers deleting. Only a failed operation shows a toast,
     * and any other operateType does nothing.
     */
    public void showViaOperateResult(int operateType, boolean success) {
        switch (operateType) {
            case 0:
                String addViaStr;
                if (success) {
                    addViaStr = DrawableUtils.getString(R.string.nsdk_string_rg_add_via_success);
                } else {
                    addViaStr = DrawableUtils.getString(R.string.nsdk_string_rg_add_via_fail);
                    ToastUtil.showToast(appContext, addViaStr);
                }
                break;
            case 1:
                String delViaStr;
                if (success) {
                    delViaStr = DrawableUtils.getString(R.string.nsdk_string_rg_del_via_success);
                } else {
                    delViaStr = DrawableUtils.getString(R.string.nsdk_string_rg_del_via_fail);
                    ToastUtil.showToast(appContext, delViaStr);
                }
                break;
        }
    }

    /**
     * Leaves route search in order: clear the search UI, turn off the route-search status and the
     * overlay when a map controller exists, then reset the session and hide the progress dialog.
     */
    public void exitRouteSearch() {
        this.clearSearchState();
        BNMapController.getInstance().setRouteSearchStatus(false);
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setRouteSearchOverlay(false);
        }
        dismissNearbySearch();
    }

    /**
     * Turns the route-search overlay back on only; the route-search status set off in
     * exitRouteSearch is not touched here.
     */
    public void resumeMapController() {
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setRouteSearchOverlay(true);
        }
    }

    /**
     * Only the first POI is drawn, and only after SEARCH_DELAY_MS. A status message 15 is posted
     * in every case. For example, success with five POIs schedules the first one and posts arg1 =
     * 0 with poiSize = 5, while failure with a null pager posts arg1 = 1 with poiSize = 0.
     */
    public void onSearchResult(boolean success, SearchPoiPager searchPoiPager) {
        ArrayList<PoiInfo> poiList = null;
        if (searchPoiPager != null) {
            poiList = searchPoiPager.getPoiList();
        }
        if (success && poiList != null && poiList.size() > 0) {
            PoiInfo poiInfo = poiList.get(0);
            if (poiInfo != null) {
                // what keeps its default, and the handler casts obj to PoiInfo without checking
                // what.
                Message message = Message.obtain();
                message.obj = poiInfo;
                messageHandler.sendMessageDelayed(message, SEARCH_DELAY_MS);  //功能：延时处理一号结果的显示
            }
        }
        Message message = Message.obtain();
        message.what = 15;
        message.arg1 = (success ? 0 : 1);
        Bundle bundle = new Bundle();
        bundle.putInt("poiSize", (poiList == null ? 0 : poiList.size()));
        bundle.putBoolean("success", success);
        message.setData(bundle);
        LightNavManager.getInstance().postMessage(message);
    }

    public void dismissNearbySearch() {
        // Resets the nearby-search session first, then hides the progress dialog with command 5.
        com.baidu.navisdk.module.nearbysearch.session.NearbySearchSession.reset();
        setProgressDialogVisible(false);
    }

    /**
     * Returns true and consumes the back key only while the dialog flag is set. It then resets the
     * session, hides the dialog, reports operate result 0 and clears the flag; otherwise it
     * returns false so the caller handles back.
     */
    public boolean onBackPressed() {
        boolean result = true;
        NavLogUtils.logDebug(TAG, "onBackPressed mIsDialogShowIng = " + isDialogShowing);
        if (isDialogShowing) {
            dismissNearbySearch();
            NearbyStateTracker.notifyOperateResult(0, true, 0, null);
            isDialogShowing = false;
        } else {
            result = false;
        }
        return result;
    }

    public void onDestroy() {
        cancelPendingMessages();
    }

    /**
     * Passing null removes every pending callback and message, which drops a first-POI display
     * that has not fired yet.
     */
    public void cancelPendingMessages() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Field initializer, so the handler exists before the constructor body runs and
     * cancelPendingMessages always finds it.
     */
    com.baidu.navisdk.task.handler.MainLooperHandler2 messageHandler = new com.baidu.navisdk.task.handler.MainLooperHandler2("light_nearby_search") {

        @Override
        public void onMessageReceived(Message msg) {
            super.onMessageReceived(msg);
            // Draws the delayed POI with the shared click listener, so tapping it dispatches
            // command 1.
            NearbySearchUi.showSearchPoi((PoiInfo) msg.obj, getBkgClickListener());
        }
    };

    /**
     * Inner (non-static) class so its callbacks can reach this controller's flag, handler and
     * toast context.
     */
    public class NearbySearchListener implements com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel {

        /**
         * Shows the progress dialog and marks it showing; open() below does the reverse.
         */
        @Override
        public void close() {
            NavLogUtils.logDebug(TAG, "showProgressDialog");
            setProgressDialogVisible(true);
            isDialogShowing = true;
        }

        @Override
        public void open() {
            NavLogUtils.logDebug(TAG, "dismissProgressDialog");
            setProgressDialogVisible(false);
            isDialogShowing = false;
        }

        /**
         * Always returns true, so the search module is told results should be shown.
         */
        @Override
        public boolean isVisible() {
            NavLogUtils.logDebug(TAG, "isShouldShowNearbySearchResult");
            return true;
        }

        @Override
        public void showItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
            NavLogUtils.logDebug(TAG, "handleSuccessPoi");
            StatisticsManager.getInstance().onEvent("4.7.5.2", "1", null, null);

            onSearchResult(true, searchPoiPager);
        }

        @Override
        public void selectItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
            NavLogUtils.logDebug(TAG, "handleAroundSuccessPoi");

            StatisticsManager.getInstance().onEvent("4.7.5.2", "2", null, null);

            onSearchResult(true, searchPoiPager);

            String tipContent = "";
            // A null pager, a null list or an empty list selects the no-result tip. Otherwise the
            // tip is formatted with the category only when the category is non-empty, and an empty
            // tip shows no toast.
            if (searchPoiPager == null || searchPoiPager.getPoiList() == null || searchPoiPager.getPoiList().size() <= 0) {
                if (NavLogUtils.LOGGABLE) {
                    NavLogUtils.logDebug(TAG, "handleAroundSuccessPoi no result");
                }
                tipContent = ViewInflater.getContext().getString(R.string.nsdk_light_navi_nearby_search_no_result);  //周边搜提示：没有查询结果
            } else {
                String category = searchPoiPager.getCategory();
                if (NavLogUtils.LOGGABLE) {
                    NavLogUtils.logDebug(TAG, "handleAroundSuccessPoi category = " + category);
                }
                if (!TextUtils.isEmpty(category)) {
                    tipContent = ViewInflater.getContext().getString(R.string.nsdk_light_navi_nearby_search_no_result_around, category);
                }
            }

            if (!TextUtils.isEmpty(tipContent)) {
                ToastUtil.showToast(appContext, tipContent);
            }
        }

        @Override
        public void updateItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
            NavLogUtils.logDebug(TAG, "handleNoResultPoi");
            StatisticsManager.getInstance().onEvent("4.7.5.3", "1", null, "1");

            onSearchResult(true, searchPoiPager);
            String tip;
            // An empty sub key selects the generic tip, a selected category filter selects the
            // recommendation tip, and any other case selects the light-navigation no-result tip.
            if (TextUtils.isEmpty(searchPoiPager.getSubKey())) {
                if (NavLogUtils.LOGGABLE) {
                    NavLogUtils.logDebug(TAG, "handleNoResultPoi category , subKey empty");
                }
                tip = ViewInflater.getContext().getString(R.string.nsdk_string_nearby_search_no_result);
            } else if (CategoryFilter.INSTANCE.isFilterSelected(searchPoiPager.getCategory())) { // 分类筛选
                if (NavLogUtils.LOGGABLE) {
                    NavLogUtils.logDebug(TAG, "handleNoResultPoi category ,select filter");
                }
                tip = ViewInflater.getContext().getString(R.string.nsdk_light_navi_nearby_search_no_result_rec);
            } else {
                tip = ViewInflater.getContext().getString(R.string.nsdk_light_navi_nearby_search_no_result);
            }
            if (!TextUtils.isEmpty(tip)) {
                ToastUtil.showToast(appContext, tip);
            }
        }

        @Override
        public void removeItem(SearchPoiPager searchPoiPager, boolean isByOrientationChange) {
            NavLogUtils.logDebug(TAG, "handleFailurePoi");
            // Uses error code 0 when the pager is null, and sends the code as a string label in
            // the event.
            int errorCode = 0;
            if (searchPoiPager != null) {
                errorCode = searchPoiPager.getErrorCode();
            }
            StatisticsManager.getInstance().onEvent("4.7.5.3", errorCode + "", null, "1");

            // Reported as a failure, so no POI is scheduled and message 15 carries arg1 = 1.
            onSearchResult(false, searchPoiPager);
            ToastUtil.showToast(appContext,
                    ViewInflater.getContext().getString(R.string.nsdk_light_navi_nearby_search_fail));
        }

        @Override
        public Rect getPanelRect(boolean isVertical) {
            NavLogUtils.logDebug(TAG, "setNearbySearchResultShowRect");
            return null;
        }

        @Override
        public void refresh() {
            // Passes the zoom request straight to LightNavManager.
            NavLogUtils.logDebug(TAG, "zoomMapView");
            LightNavManager.getInstance().zoomMapView();
        }

        @Override
        public void reset() {
            NavLogUtils.logDebug(TAG, "resetNearbySearchView");
            cancelPendingMessages();
            notifyCloseSearch();
        }
    }
}
