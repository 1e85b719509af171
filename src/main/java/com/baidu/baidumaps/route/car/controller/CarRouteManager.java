/*
 * Drives the car route result screen by copying the shared route search parameters into one static
 * CarRouteSearchParam, starting searches through RouteManager, and, on success, parsing the
 * result, writing the parameters back to RouteSearchController and posting EventBus messages keyed
 * by result type. The static refresh methods rebuild the car data from the route planner or from a
 * stored result along the same parse-and-copy path without a new search. Route focus and
 * navigation launch pass the chosen index and the accumulated route flags to NaviLauncher. The
 * rest manages the nearby-search popup on the map, whose delayed hide task is cancelled and
 * rescheduled around each show and hide, and builds the voice reply and its JSON route summary.
 */
package com.baidu.baidumaps.route.car.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.route.car.widget.AutoRouteNearbySearchPopup;
import com.baidu.baiduauto.route.c.RouteResultDispatcher;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.RouteEvent;
import com.baidu.baidumaps.route.car.model.CarRouteSearchParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.controller.BaseRouteController;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.RouteNodeInfo2;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteOverlayHelper;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.result.RouteRequestManager2;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.widget.RouteCarNearbySearchPopup;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidunavis.control.RouteCalcController;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.modules.locallimit.LocalLimitManager;
import com.baidu.baidunavis.ui.MapUgcDetailsPage;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.voice.sdk.dispatch.RoadConditionSearch;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.config.RouteDataManager;
import com.baidu.navisdk.module.ugc.report2.UgcFeedbackView;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapController;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.LogUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarRouteManager extends BaseRouteController {
    private static final String TAG = CarRouteManager.class.getSimpleName();
    /**
     * Private and read only by formatDuration, which splits a second count into hours and minutes.
     */
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 3600;
    /**
     * One event object per instance, reused by every post in postResultEvent; a field set for one
     * result type keeps its value until another case overwrites it, so subscribers see the same
     * instance each time.
     */
    private RouteEvent eventMsg = null;
    /**
     * Its name is what hasStartPoiOverlay looks up among the map overlays.
     */
    private RouteNodeInfo2 startPoiNode;
    /**
     * Replaced by showNearbyPopupThrough for via nodes and set to null by
     * showRouteNearbySearchPopup, so getThroughPoiNode can return null once a popup has been
     * shown.
     */
    private RouteNodeInfo2 throughPoiNode;
    /**
     * Focused route index as last passed to setCarFocus; the same value is pushed to RouteManager
     * there.
     */
    private int carFocus = 0;

    /**
     * May stay null; updateInputViewText then does nothing.
     */
    private CarRouteListener inputViewListener = null;

    public boolean naviFlag = false;
    /**
     * Set to true by goToNaviInternal before launching; it goes false again only through
     * setInNaviMode or a direct write.
     */
    public boolean inNaviMode = false;
    /**
     * Read from the arguments in initFromBundle or set by setFromVoice; it gates the spoken reply
     * in speakEnterCarResult and is handed to the result dispatcher for result type 3.
     */
    private boolean fromVoice = false;
    /**
     * Static, so every CarRouteManager instance and the static refresh methods read and write the
     * same parameter object. It is created only by the first constructor call or initFromBundle,
     * so refreshCars, refreshCarsFromMap and addThroughNode need one of those to have run first.
     */
    private static CarRouteSearchParam carSearchParam = null;

    /**
     * Bit set handed to launchNavi; it starts at 1, setCarFocus ORs in 2 for index 1 and 4 for
     * index 2, and bits are only dropped by resetRouteFlags.
     */
    private int routeFlags = 1;

    /**
     * elapsedRealtime of the last call that isDuplicateClick accepted; 0 before any, so the first
     * call is never treated as a duplicate.
     */
    private long lastClickTime;
    /**
     * Wall-clock milliseconds; set at construction, so a new instance reports no refresh available
     * for its first five seconds.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    /**
     * Starts at -1; this class only stores and returns it.
     */
    private int searchStatus = -1;

    /**
     * initCarRouteState creates the static parameter only if none exists, so later instances share
     * the first one's object but each gets a fresh event and resets the shared resultNotified
     * flag.
     */
    public CarRouteManager() {
        initCarRouteState();
        startPoiNode = new RouteNodeInfo2();
        throughPoiNode = new RouteNodeInfo2();
    }

    /**
     * Drops the bits set by setCarFocus so the next navigation launch sees only the initial flag
     * 1.
     */
    public void resetRouteFlags() {
        this.routeFlags = 1;
    }

    public int getCarFocus() {
        return carFocus;
    }

    /**
     * Records the focused route, then selects it in the navigation engine on the data scheduler
     * rather than on the caller's thread; byIndex true passes index straight through, false maps
     * it through RoutePreferenceUtil.getRouteIndex against the current cars first.
     */
    public void setCarFocus(final int index, boolean byIndex) {
        // Flags accumulate across calls: focusing index 1 and later index 2 leaves routeFlags at 1
        // | 2 | 4 = 7; index 0 or any other value adds no bit.
        if (index == 1) {
            routeFlags = routeFlags | 2;
        } else if (index == 2) {
            routeFlags = routeFlags | 4;
        }
        this.carFocus = index;
        RouteManager.getInstance().setCarFocus(index);
        if (byIndex) {
            ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    NaviLauncher.getInstance().selectRoute(index, false);
                }
            }, ScheduleConfig.forData());

        } else {
            ConcurrentManager.executeTask(Module.ROUTE_CAR_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    NaviLauncher.getInstance().selectRoute(
                            RoutePreferenceUtil.getRouteIndex(RoutePreferenceUtil.getCurrentCars(), index), false);

                }
            }, ScheduleConfig.forData());
        }
        // With the all-view flag on, the map animates to the full view; otherwise the route detail
        // index is reset unless skipResetDetailIndex asks to skip it once.
        if (CarRouteStateManager.getInstance().showAllView) {
            BNMapController.getInstance().allViewSerialAnimation();
        } else {
            if (!CarRouteStateManager.getInstance().skipResetDetailIndex)
                BNMapController.getInstance().resetRouteDetailIndex();
            // skipResetDetailIndex is a one-shot: it is cleared after each non-all-view call
            // whether or not it was set, so the next call resets again.
            CarRouteStateManager.getInstance().skipResetDetailIndex = false;
        }
    }

    /** Page type of light navigation, kept as the focus index of the car routes. */
    public static int carFocusIndex;

    /** Where the car result was opened from ("from" of its arguments); null when not said. */
    private String routeFrom;

    public void setRouteFrom(String from) {
        routeFrom = from;
    }

    public String getRouteFrom() {
        return routeFrom;
    }

    /** The local limit page was opened from the result; the result is kept for the way back. */
    public boolean isGoToLocalLimit = false;

    /** Draws the route at index as the one in focus; animate moves the map to it. */
    public void switchRoute(int index, boolean animate) {
        // The 18 passed here is the same value showRouteDetail and locateRoute pass.
        RouteOverlayHelper.getInstance().showRouteDetail(index, 18, animate);
    }

    /** Shows the route at index from where the user is. */
    public void locateRoute(int index) {
        // Shows the route without animating, then moves the navigation car marker to the current
        // position.
        RouteOverlayHelper.getInstance().showRouteDetail(index, 18, false);
        BNMapController.getInstance().setNaviCarPos();
    }

    /** Hides the popup of a nearby or via node at once. */
    public void hidePopup() {
        // A hide queued by resetNearbyTask is cancelled first so it cannot fire after this
        // immediate hide and act on a popup shown later.
        TaskScheduler.getInstance().cancel(hideOverlayTask, false);
        RouteOverlayHelper.getInstance().hideNearbySearchPopup();
    }

    public RouteNodeInfo2 getStartPoiNode() {
        return startPoiNode;
    }

    public RouteNodeInfo2 getThroughPoiNode() {
        return throughPoiNode;
    }

    /**
     * Turn icon drawables looked up by index elsewhere; most entries come in up/down pairs with
     * the up drawable first, and the start and destination entries repeat one drawable for both
     * halves, so the same drawable appears at several indexes.
     */
    public static final int[] turnIconResIds = {R.drawable.nsdk_drawable_rg_ic_turn_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_back_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_back_s_down, R.drawable.nsdk_drawable_rg_ic_turn_back_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_back_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_back_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_back_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_front_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_front_s_down, R.drawable.nsdk_drawable_rg_ic_turn_left_side_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_s_down, R.drawable.nsdk_drawable_rg_ic_turn_right_side_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_s_down, R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_down, R.drawable.nsdk_drawable_rg_ic_turn_ring_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_ring_s_down, R.drawable.nsdk_drawable_rg_ic_turn_ring_out_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_ring_out_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s_down, R.drawable.nsdk_drawable_rg_ic_turn_start_s,
            R.drawable.nsdk_drawable_rg_ic_turn_start_s, R.drawable.nsdk_drawable_rg_ic_turn_dest_s,
            R.drawable.nsdk_drawable_rg_ic_turn_dest_s, R.drawable.walk_turn_32_up, R.drawable.walk_turn_32_down,
            R.drawable.walk_turn_32_up, R.drawable.walk_turn_32_down, R.drawable.walk_turn_32_up,
            R.drawable.walk_turn_32_down, R.drawable.walk_turn_32_up, R.drawable.walk_turn_32_down,
            R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_up, R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_up, R.drawable.nsdk_drawable_rg_ic_turn_inferry_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s_up, R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_up,
            R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down,
            R.drawable.nsdk_drawable_rg_ic_turn_left_s_up, R.drawable.nsdk_drawable_rg_ic_turn_left_s_down};

    /**
     * Adds the via point to both the static car parameter and RouteSearchController;
     * carSearchParam must already exist, as its field comment requires.
     */
    public void addThroughNode(Point throughPoint, String keyword, String uid) {
        CommonSearchNode throughNode = new CommonSearchNode();
        throughNode.type = 1;
        throughNode.pt = throughPoint;
        throughNode.keyword = keyword;
        throughNode.uid = uid;
        // The local list is capped: once it holds three nodes the next add clears it first, so a
        // fourth add leaves one node, the new one.
        if (carSearchParam.mThroughNodes == null) {
            carSearchParam.mThroughNodes = new ArrayList<>();
        } else if (carSearchParam.mThroughNodes.size() >= 3) {
            carSearchParam.mThroughNodes.clear();
        }
        carSearchParam.mThroughNodes.add(throughNode);
        // A second node with the same values goes to the controller, so the two lists never hold
        // the same CommonSearchNode instance, though both refer to the same Point.
        CommonSearchNode cthroughNode = new CommonSearchNode();
        cthroughNode.type = 1;
        cthroughNode.pt = throughPoint;
        cthroughNode.keyword = keyword;
        cthroughNode.uid = uid;
        RouteSearchController.getInstance().addThroughNode(cthroughNode);
    }

    /**
     * Removes from the local list when the index falls inside it, then removes from the
     * controller; when the index is past the local list it is shifted down by the local count
     * first, so with two local nodes index 3 reaches the controller as 1.
     */
    public void removeThroughNode(int removeIndex) {

        // With no car parameter nothing is removed, not even from the controller.
        if (carSearchParam != null) {
            if (carSearchParam.mThroughNodes != null) {
                int throughNodeCount = carSearchParam.mThroughNodes.size();
                if (carSearchParam.mThroughNodes.size() > removeIndex && carSearchParam.mThroughNodes.get(removeIndex) != null) {
                    carSearchParam.mThroughNodes.remove(removeIndex);
                } else {
                    removeIndex -= throughNodeCount;
                }
            }
            RouteSearchController.getInstance().removeThroughNode(removeIndex);
        }
    }

    public void setInputViewListener(CarRouteListener listener) {
        this.inputViewListener = listener;
    }

    /**
     * The listener gets both texts even when one is null, as changeDestToRouteSearch passes a null
     * start.
     */
    private void updateInputViewText(String start, String end) {
        if (null != inputViewListener) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "updateInputView() start=" + start + ", end=" + end);
            }
            inputViewListener.onUpdateInputView(start, end);
        }
    }

    /**
     * Creates the shared parameter only when absent, so a second instance does not discard the
     * first one's data.
     */
    private void initCarRouteState() {
        if (null == carSearchParam) {
            carSearchParam = new CarRouteSearchParam();
        }
        eventMsg = new RouteEvent();
        // Cleared so a result arriving after construction is treated as not yet notified;
        // onSearchResult sets it again on a refresh.
        CarRouteStateManager.getInstance().resultNotified = false;
    }

    public CarRouteSearchParam getCarSearchParam() {
        return carSearchParam;
    }

    /**
     * Copies the controller's current parameters into the static one, overrides the extra
     * parameters when given, resets per-search state, and returns whatever
     * RouteManager.searchCarRoute returns.
     */
    public int searchCarRoute(HashMap<String, Object> filterParams, int entry, Bundle reason) {
        NavLogUtils.logDebug(TAG, "searchCarRoute " + entry);

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "searchCarRoute  1");
            RoutePreferenceUtil.logSearchParam(RouteSearchController.getInstance().getRouteSearchParam(), "searchCarRoute");
        }
        // The copy replaces any earlier edits to carSearchParam, so changes must be made on the
        // controller's parameter before calling.
        carSearchParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
        // A null filter keeps the extra parameters that came with the copy instead of clearing
        // them.
        if (filterParams != null) {
            carSearchParam.extParams = filterParams;
        }
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "searchCarRoute  2");
            RoutePreferenceUtil.logSearchParam(carSearchParam, "searchCarRoute");
        }
        // Both resets run before the request so state from the previous search cannot be read
        // against the new result.
        RouteCalcController.INSTANCE.prepareSearch();
        LocalLimitManager.getInstance().reset();
        return RouteManager.getInstance().searchCarRoute(carSearchParam, entry, reason);
    }

    /**
     * Same copy as searchCarRoute but with the end node swapped and without the extra parameters,
     * calculation preparation or local limit reset; destNode must not be null as its keyword is
     * read.
     */
    public int changeDestToRouteSearch(CommonSearchNode destNode, int entry) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "changeDestToRouteSearch  1");
            RoutePreferenceUtil.logSearchParam(RouteSearchController.getInstance().getRouteSearchParam(), "changeDestToRouteSearch1");
        }
        carSearchParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
        carSearchParam.mEndNode = destNode;
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "changeDestToRouteSearch  2");
            RoutePreferenceUtil.logSearchParam(carSearchParam, "changeDestToRouteSearch2");
        }
        // Only the end text changes; the null start leaves the listener to decide what it shows.
        updateInputViewText(null, destNode.keyword);
        return RouteManager.getInstance().searchCarRoute(carSearchParam, entry);
    }

    public void selectRouteStep(int pos) {
        RouteOverlayHelper.getInstance().selectStep(pos);
    }

    /**
     * Same call as switchRoute, with the third argument named for the overview instead of
     * animation.
     */
    public void showRouteDetail(int pos, boolean isNeedOverview) {
        RouteOverlayHelper.getInstance().showRouteDetail(pos, 18, isNeedOverview);
    }

    public void setTopAndBottomHeight(int topHeight) {
        RouteOverlayHelper.getInstance().setTopAndBottomHeight(topHeight);
    }

    public void setBottomHeight(int bottomHeight) {
        RouteOverlayHelper.getInstance().setBottomHeight(bottomHeight);
    }

    /**
     * Null arguments leave everything unchanged, including fromVoice and routeFrom; otherwise the
     * parameter is created if needed and refreshed from the controller.
     */
    public void initFromBundle(Bundle arguments) {
        if (arguments != null) {
            if (carSearchParam == null) {
                carSearchParam = new CarRouteSearchParam();
            }
            carSearchParam.copy(RouteSearchController.getInstance().getRouteSearchParam());
            // An absent key resets fromVoice to false so a flag from an earlier page does not
            // carry over.
            if (arguments.containsKey("return_voice_intent_response")) {
                this.fromVoice = arguments.getBoolean("return_voice_intent_response");
            } else {
                this.fromVoice = false;
            }

            // routeFrom is cleared when absent for the same reason.
            if (arguments.containsKey("from")) {
                setRouteFrom(arguments.getString("from"));
            } else {
                setRouteFrom(null);
            }
        }
    }

    public List<Cars.Content.Steps> getSteps(ArrayList<HashMap<String, Object>> paramlist, int position) {
        return RoutePreferenceUtil.getSteps(paramlist, position);
    }

    /**
     * Observers registered here are notified by RouteResultManager; removeRouteObserver undoes
     * this.
     */
    public void addRouteObserver(Observer observer) {
        RouteResultManager.getInstance().addObserver(observer);
    }

    /**
     * Besides removing the observer it clears RouteManager's search and refresh callbacks, which
     * belong to the RouteManager singleton and so are cleared for every user.
     */
    public void removeRouteObserver(Observer observer) {
        RouteResultManager.getInstance().deleteObserver(observer);
        RouteManager.getInstance().searchCallback = null;
        RouteManager.getInstance().refreshCallback = null;
    }

    /**
     * Routes a successful result by type: 6 goes to the Inf handler, 19 to dismissAndHandleResult,
     * and every other type to onSearchResult; resultType must not be null because the comparison
     * unboxes it.
     */
    public boolean handleSearchSuccess(Integer resultType, boolean refresh) {

        NavLogUtils.logDebug(TAG, "handlerSucess " + resultType + "," + refresh);
        boolean result = false;

        if (6 == resultType) {
            MProgressDialog.dismiss();
            // The stored search result for type 6 is used as the cache key; a missing cache entry
            // skips onInfReceived but the method still returns true.
            String message = (String) SearchResolver.getInstance().querySearchResult(6, 0);
            ResultCache.Item item = ResultCache.getInstance().get(message);
            if (item != null) {
                Inf infResult = (Inf) item.messageLite;
                onInfReceived(infResult);
            }
            result = true;
        } else if (19 != resultType) {
            result = onSearchResult((String) SearchResolver.getInstance().querySearchResult(resultType, 0), resultType, refresh);
        } else {
            // The result of posting is returned directly for type 19, without the parse step.
            return dismissAndHandleResult(resultType);
        }
        return result;
    }

    /**
     * Empty in this class; handleSearchSuccess calls it with the cached Inf for type 6.
     */
    public void onInfReceived(Inf inf) {
    }

    /**
     * The progress dialog stays up for type 13; for 19, the only type its caller passes,
     * postResultEvent reaches its default case and returns true.
     */
    private boolean dismissAndHandleResult(int resultType) {
        if (resultType != 13) {
            MProgressDialog.dismiss();
        }
        return postResultEvent(resultType);
    }

    /**
     * Parses the result into the controller's own parameter object, writes it back with or without
     * notifying, mirrors it into carSearchParam and records the type; only a successful parse goes
     * on to post the event.
     */
    private boolean onSearchResult(String resultStr, int resultType, boolean refresh) {
        // Type 7 leaves the progress dialog open.
        if (resultType != 7) {
            MProgressDialog.dismiss();
        }

        CommonSearchParam searchHolder = RouteSearchController.getInstance().getRouteSearchParam();
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onSearchResult  1");
            RoutePreferenceUtil.logSearchParam(searchHolder, "onSearchResult");
        }
        // parseSearchResult fills searchHolder in place, which is why the same object is written
        // back to the controller afterwards.
        boolean ret = RouteManager.getInstance().parseSearchResult(resultStr, resultType, true, searchHolder);

        // A refresh marks the result as notified and writes the parameter with notification; a
        // first result writes it silently.
        if (refresh) {
            CarRouteStateManager.getInstance().resultNotified = true;
            RouteSearchController.getInstance().setRouteSearchParam(searchHolder);

        } else {
            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(searchHolder);
        }

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "onSearchResult " + refresh + "," + resultType);
            RoutePreferenceUtil.logSearchParam(searchHolder, "onSearchResult2");
        }
        // The copy and the type record happen even when parsing failed, so carSearchParam follows
        // the controller either way.
        carSearchParam.copy(searchHolder);
        RouteRequestManager2.getInstance().recordResultType(resultType);
        if (!ret) {
            return false;
        }

        //  通知其它模块
        return postResultEvent(resultType);
    }

    /**
     * Non-forced refresh; see refreshCarsWithForce for when it is skipped.
     */
    public static void refreshCars(int resultType) {
        refreshCarsWithForce(resultType, false);
    }

    public static void refreshCarsWithForce(int resultType, boolean force) {
        NavLogUtils.logDebug(TAG, "refreshCars " + resultType + "," + force);
        // Skipped only when all three hold: the type is 1, force is false and a route plan result
        // already exists; any other type, or force, rebuilds from the planner.
        if (resultType != 1 || force || !RoutePreferenceUtil.hasRoutePlanResult()) {
            // Raw bytes from the route planner; if they do not parse, cars is null and nothing
            // below runs.
            byte[] results = BNRoutePlaner.getInstance().getCarsData(resultType);
            Cars cars = RoutePreferenceUtil.parseCars(results);
            if (cars != null) {
                // The rebuilt data is stored, parsed and recorded under type 18 whatever
                // resultType was passed in.
                int refreshType = 18;
                RouteHelper.updateCars(cars, null);
                // Slot 0 gets the class name and slot 1 the message itself, and slot 0 is what the
                // query below reads back as the string handed to parseSearchResult.
                SearchResolver.getInstance().insertSearchResultByType(refreshType, cars.getClass().getCanonicalName(), 0);
                SearchResolver.getInstance().insertSearchResultByType(refreshType, cars, 1);
                CommonSearchParam searchHolder = RouteSearchController.getInstance().getRouteSearchParam();
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "refreshCars  1");
                    RoutePreferenceUtil.logSearchParam(searchHolder, "refreshCars1");
                }
                String resultStr = (String) SearchResolver.getInstance().querySearchResult(refreshType, 0);
                RouteManager.getInstance().parseSearchResult(resultStr, refreshType, true, searchHolder);
                if (NavLogUtils.debugEnabled) {
                    NavLogUtils.logDebug(TAG, "refreshCars  2");
                    RoutePreferenceUtil.logSearchParam(searchHolder, "refreshCars2");
                }

                // The static carSearchParam must exist here, so a constructor or initFromBundle
                // has to have run first.
                carSearchParam.copy(searchHolder);
                // Written without notification, so observers of the controller's parameter are not
                // triggered by a refresh.
                RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(searchHolder);
                RouteRequestManager2.getInstance().recordResultType(refreshType);
            }
        }
    }

    /**
     * Same parse-and-copy path as refreshCarsWithForce, but it reuses cars already stored for
     * resultType instead of asking the planner, and keeps that type rather than 18.
     */
    public static void refreshCarsFromMap(int resultType) {
        NavLogUtils.logDebug(TAG, "refreshCarsFromMap " + resultType);
        // When no cars message is stored for the type, the method does nothing.
        Cars msgCars = (Cars) SearchResolver.getInstance().queryMessageLiteResult(resultType);
        if (msgCars != null) {
            RouteHelper.updateCars(msgCars, null);
            SearchResolver.getInstance().insertSearchResultByType(resultType, msgCars.getClass().getCanonicalName(), 0);
            SearchResolver.getInstance().insertSearchResultByType(resultType, msgCars, 1);
            CommonSearchParam searchHolder = RouteSearchController.getInstance().getRouteSearchParam();
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "refreshCarsFromMap  1");
                RoutePreferenceUtil.logSearchParam(searchHolder, "refreshCarsFromMap1");
            }
            String result = (String) SearchResolver.getInstance().querySearchResult(resultType, 0);
            RouteManager.getInstance().parseSearchResult(result, resultType, true, searchHolder);
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "refreshCarsFromMap  2");
                RoutePreferenceUtil.logSearchParam(searchHolder, "refreshCarsFromMap2");
            }

            carSearchParam.copy(searchHolder);
            RouteSearchController.getInstance().setRouteSearchParamWithoutNotify(searchHolder);

            RouteRequestManager2.getInstance().recordResultType(resultType);
        }
    }

    /**
     * Field-by-field copy of the static car parameter into a new RouteSearchParam, turning each
     * via node into a RouteSearchNode.
     */
    private static RouteSearchParam copyCarSearchParam() {
        RouteSearchParam dst = new RouteSearchParam();
        dst.mStartNode.sugInfo = carSearchParam.mStartNode.sugInfo;
        dst.mStartNode.keyword = carSearchParam.mStartNode.keyword;
        dst.mStartNode.type = carSearchParam.mStartNode.type;
        dst.mStartNode.uid = carSearchParam.mStartNode.uid;
        // Points and other object fields are assigned, not cloned, so both parameters refer to the
        // same objects.
        dst.mStartNode.pt = carSearchParam.mStartNode.pt;
        dst.mStartNode.mFrom = carSearchParam.mStartNode.mFrom;
        dst.mStartNode.rgcName = carSearchParam.mStartNode.rgcName;
        dst.mStartNode.bWanda = carSearchParam.mStartNode.bWanda;
        dst.mStartNode.treasureIconUrl = carSearchParam.mStartNode.treasureIconUrl;
        dst.mStartNode.cityID = carSearchParam.mStartNode.cityID;

        dst.mEndNode.sugInfo = carSearchParam.mEndNode.sugInfo;
        dst.mEndNode.keyword = carSearchParam.mEndNode.keyword;
        dst.mEndNode.type = carSearchParam.mEndNode.type;
        dst.mEndNode.uid = carSearchParam.mEndNode.uid;
        dst.mEndNode.pt = carSearchParam.mEndNode.pt;
        dst.mEndNode.mFrom = carSearchParam.mEndNode.mFrom;
        dst.mEndNode.rgcName = carSearchParam.mEndNode.rgcName;
        dst.mEndNode.bWanda = carSearchParam.mEndNode.bWanda;
        dst.mEndNode.treasureIconUrl = carSearchParam.mEndNode.treasureIconUrl;
        dst.mEndNode.cityID = carSearchParam.mEndNode.cityID;

        // With no via nodes, dst keeps whatever mThroughNodes RouteSearchParam gives it by
        // default.
        if (null != carSearchParam.mThroughNodes && carSearchParam.mThroughNodes.size() > 0) {
            dst.mThroughNodes = new ArrayList<>();
            for (int i = 0; i < carSearchParam.mThroughNodes.size(); ++i) {
                CommonSearchNode tmp = carSearchParam.mThroughNodes.get(i);
                RouteSearchNode node = new RouteSearchNode();
                node.sugInfo = tmp.sugInfo;
                node.keyword = tmp.keyword;
                node.type = tmp.type;
                node.uid = tmp.uid;
                node.pt = tmp.pt;
                node.mFrom = tmp.mFrom;
                node.rgcName = tmp.rgcName;
                node.bWanda = tmp.bWanda;
                node.treasureIconUrl = tmp.treasureIconUrl;
                node.cityID = tmp.cityID;
                dst.mThroughNodes.add(node);
            }
        }
        dst.mSuggestionType = carSearchParam.mSuggestionType;
        dst.mCurrentCityId = carSearchParam.mCurrentCityId;
        dst.mCurrentCityName = carSearchParam.mCurrentCityName;
        dst.mMapBound = carSearchParam.mMapBound;
        dst.mMapLevel = carSearchParam.mMapLevel;
        // The car parameter's extra parameters end up in sugLog of the copy.
        dst.sugLog = carSearchParam.extParams;

        return dst;
    }

    /**
     * Maps a result type to a follow-up: type 3 opens the result through the dispatcher, other
     * handled types post eventMsg with a message code, and unhandled types do nothing; only the
     * type 3 branch can return false.
     */
    private boolean postResultEvent(int msgWhat) {
        LogUtil2.debug("loading1111", "resultType" + msgWhat);
        switch (msgWhat) {
            case 3:
                // When the calculation type is 39 no dispatch happens and true is returned.
                if (BNRoutePlaner.getInstance().getCalcRouteType() != 39) {
                    return RouteResultDispatcher.routeFromSearchResult(TaskManagerFactory.getTaskManager().getContainerActivity(), fromVoice);
                } else {
                    return true;
                }
            case 7:
                eventMsg.what = 1006;
                eventMsg.obj = 7;
                EventBus.getDefault().post(eventMsg);
                break;
            case 11:
                // Types 11 and 28 set only the message code, so obj keeps whatever the previous
                // post left in it.
                eventMsg.what = 1049;
                EventBus.getDefault().post(eventMsg);
                break;
            case 18:
                // Only type 18 resets the guide index to 0, before the same 1013 post that type 29
                // sends.
                if (RouteSession.getInstance() != null) {
                    RouteSession.getInstance().setGuideIndex(0);
                }
                eventMsg.what = 1013;
                eventMsg.obj = 18;
                EventBus.getDefault().post(eventMsg);
                break;
            case 28:
                eventMsg.what = 1014;
                EventBus.getDefault().post(eventMsg);
                LogUtil2.info(TAG, "RouteCondition Msg");
                break;
            case 29:
                eventMsg.what = 1013;
                eventMsg.obj = 18;
                EventBus.getDefault().post(eventMsg);
                break;
            // Type 30 posts 1047 with obj 18 instead of 1013.
            case 30:
                LogUtil2.error("DrivingMode", "Route New Refresh! ");
                eventMsg.what = 1047;
                eventMsg.obj = 18;
                EventBus.getDefault().post(eventMsg);
                break;
            default:
                break;
        }
        return true;
    }

    public int getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(int searchStatus) {
        this.searchStatus = searchStatus;
    }

    /**
     * Builds a favorite record from the current route result and the start and end types and
     * keywords, then asks the favorite store for a matching key.
     */
    public String getFavRouteKey() {
        FavSyncRoute fsRoute = new FavSyncRoute();
        int cityid = RouteHelper.getCurrentCityId();

        fsRoute.buildFavCarRouteFromRoute(RouteManager.getInstance().routeResult, carSearchParam.mStartNode.type, carSearchParam.mEndNode.type, carSearchParam.mStartNode.keyword, carSearchParam.mEndNode.keyword, cityid, null);
        String key = FavoriteRoutes.getRouteInstance().getExistKeyByInfo(fsRoute);
        FavSyncRoute route = FavoriteRoutes.getRouteInstance().getFavRouteInfo(key);
        // A key whose record is missing or has action type 2 is not reported, so null means the
        // route is not stored as a favorite.
        if (route == null || route.getActionType() == 2) {
            key = null;
        }
        return key;
    }

    public void showDistanceTooCloseToast(){
        // When conditions changed and an avoid or prefer option is selected, no toast is shown.
        if (CarRouteStateManager.getInstance().conditionChanged) {
            if (CarRouteStateManager.getInstance().avoidSelected || CarRouteStateManager.getInstance().preferSelected){
                return;
            }
        }
        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelManager.getInstance().getModel("RoutePlanModel");
        // The toast appears only when the route plan model exists and reports distance type 1.
        if (mRoutePlanModel != null && mRoutePlanModel.getDistanceType() == 1) {
            MToast.show("距离过近，建议步行前往");
        }

    }

    /**
     * Minutes are whole and leftover seconds dropped: 3661 gives 1 hour and 1 minute; exactly 3600
     * is not above the hour mark and gives 60 minutes; 59 gives 0 minutes.
     */
    private String formatDuration(int duration) {
        StringBuffer tmpBuffer = new StringBuffer();
        if (duration > SECONDS_PER_HOUR) {
            tmpBuffer.append(duration / SECONDS_PER_HOUR).append("小时");
            duration = duration % SECONDS_PER_HOUR;
        }
        tmpBuffer.append(duration / SECONDS_PER_MINUTE).append("分钟");
        return tmpBuffer.toString();
    }

    /**
     * The old overlay is hidden first, which also schedules a delayed popup hide, then the
     * listener is set before the points are drawn.
     */
    public void showNearbyOverlay(BaiduMapItemizedOverlay.OnTapListener stopListener) {
        hideNearbySearchOverlay();
        setNearbyTapListener(stopListener);
        showPoiResultOverlay();
    }

    private OverlayItem regeoItem;

    public void setRegeoItem(OverlayItem regeoItem) {
        this.regeoItem = regeoItem;
    }

    public OverlayItem getRegeoItem() {
        return regeoItem;
    }

    public void showPoiResultOverlay() {
        PoiResult result = RouteManager.getInstance().getNearbyPoiResult();
        // A missing or empty nearby result leaves the map as it was.
        if (result == null || result.getContentsCount() == 0) {
            return;
        }
        RouteOverlayHelper.getInstance().showNearbyPoiResult(result);
    }

    public void setNearbyTapListener(BaiduMapItemizedOverlay.OnTapListener stopListener) {
        // With nearby search disabled the listener is not set at all.
        if(CarRouteStateManager.getInstance().isNearbySearchEnabled()){
            RoutePreferenceUtil.setNearbyTapListener(stopListener);
        }

    }

    public void hideNearbySearchOverlay() {
        // Repeat calls within 470 ms are logged and skipped, but resetNearbyTask below runs either
        // way.
        if (!isDuplicateClick(470)) {
            RouteOverlayHelper.getInstance().hideNearbySearchOverlay();
        } else {
            NavLogger.log(TAG, "hideRouteNearbySearchItemizedOverlay --> duplicate execute!!!");
        }
        resetNearbyTask();
    }

    public void clearNearbyOverlay() {
        RouteOverlayHelper.getInstance().clearNearbyOverlay();
    }

    public boolean isNearbyOverlayShown() {
        return RouteOverlayHelper.getInstance().isNearbyOverlayShown();
    }

    public void resetNearbyOverlay() {
        RouteOverlayHelper.getInstance().resetNearbyOverlay();
    }

    public void refreshNearbyOverlay() {
        if(CarRouteStateManager.getInstance().isNearbySearchEnabled()) {
            RouteOverlayHelper.getInstance().refreshNearbyOverlay();
        }
    }

    /**
     * Uses startPoiNode's name, which is never null as the constructor creates the node.
     */
    public boolean hasStartPoiOverlay() {
        return RouteOverlayHelper.getInstance().hasPoiOverlay(startPoiNode.name);
    }

    /**
     * A call counts as a duplicate when it comes more than 0 and less than factor milliseconds
     * after the last accepted call; duplicates do not move lastClickTime, so with factor 470 and
     * an accepted call at 1000, calls at 1300 and 1469 are duplicates and one at 1470 is accepted.
     */
    private boolean isDuplicateClick(long factor) {
        boolean isDuplicated = true;
        long cur = SystemClock.elapsedRealtime();
        long diff = cur - lastClickTime;
        // A difference of exactly 0 is not a duplicate, so two calls in the same millisecond both
        // pass.
        if (0 < diff && diff < factor) {
            isDuplicated = true;
        } else {
            lastClickTime = cur;
            isDuplicated = false;
        }
        return isDuplicated;
    }

    public interface CarRouteListener {
        public void onUpdateInputView(String startStr, String endStr);
    }

    /**
     * The five-second window runs from construction or the last resetRefreshTime, and is measured
     * on the wall clock, so changing the device time shifts it.
     */
    public boolean isRefreshAvailable() {
        // 是否达到刷新时间差
        return System.currentTimeMillis() - lastRefreshTime > 5L * 1000;
    }

    public void resetRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * throughPoiNode is set after the popup call because showRouteNearbySearchPopup sets it to
     * null; for a non-via node it stays null.
     */
    public void showNearbyPopupThrough(Context context, RouteNodeInfo2 routeNode, boolean isAdd,
                               BaiduMapItemizedOverlay.OnTapListener routeNearbyStopListener, int pinPosition, boolean isThroughNode) {
        showNearbyPopup(context, routeNode, isAdd, routeNearbyStopListener, pinPosition);
        if(isThroughNode){
            throughPoiNode = routeNode;
        }
    }

    public void showNearbyPopup(Context context, RouteNodeInfo2 routeNode, boolean isAdd,
                                BaiduMapItemizedOverlay.OnTapListener routeNearbyStopListener, int pinPosition) {
        // 56 dp is reserved for the pin under the popup; the last argument is false here.
        int pinPlacholderHeight = ScreenUtils.dip2px(56);
        showRouteNearbySearchPopup(context, routeNode, isAdd, null, null, pinPlacholderHeight,
                routeNearbyStopListener, pinPosition, false);
    }

    /**
     * Same as showNearbyPopup except isFromGeo is passed as isLast to the overlay.
     */
    public void showNearbyPopupFromGeo(Context context, boolean isFromGeo, RouteNodeInfo2 routeNode, boolean isAdd,
                                BaiduMapItemizedOverlay.OnTapListener routeNearbyStopListener, int pinPosition) {
        int pinPlacholderHeight = ScreenUtils.dip2px(56);
        showRouteNearbySearchPopup(context, routeNode, isAdd, null, null, pinPlacholderHeight,
                routeNearbyStopListener, pinPosition, isFromGeo);
    }

    /**
     * Builds an add or delete popup for routeNode, places it on the map and centers the map on the
     * node over 470 ms; routeNode and its point must not be null.
     */
    public void showRouteNearbySearchPopup(Context context, RouteNodeInfo2 routeNode, boolean isAdd, String costStr,
                                           String openDetailStr, int pinPlacholderHeight, BaiduMapItemizedOverlay.OnTapListener routeNearbyStopListener, int pinPosition, boolean isLast) {
        NavLogger.log(TAG, "showRouteNearbySearchPopup ");
        // Cancelling the pending hide keeps it from removing the popup about to be shown.
        TaskScheduler.getInstance().cancel(hideOverlayTask, false);
        throughPoiNode = null;
        AutoRouteNearbySearchPopup popupView = new AutoRouteNearbySearchPopup(context);
        popupView.setPoiName(routeNode.name);
        popupView.setPoiInfo(costStr);
        popupView.setPinPlaceholderHeight(pinPlacholderHeight);
        // isAdd chooses the add styling with its drawables and color; otherwise the popup gets the
        // delete styling in red.
        if (isAdd) {
            popupView.setWaypointText("\u9014\u7ecf\u70b9",
                    context.getResources().getColor(R.color.route_nearby_add_color));
            popupView.setRightBtnDrawable(R.drawable.auto_icon_route_nearby_search_car_add_viapoint);
            popupView.setRightBtnBackgroundDrawable(R.drawable.auto_route_nearby_search_popup_car_add_right);
        } else {
            popupView.setWaypointText("\u5220\u9664",
                    context.getResources().getColor(R.color.route_nearby_del_color));
            popupView.setRightBtnImage(R.drawable.icon_route_nearby_search_car_del_viapoint, true);
            popupView.setRightBtnBackgroundDrawable(R.drawable.auto_route_nearby_search_popup_car_add_right_red);
        }
        showPopupOverlay(popupView, routeNode, routeNearbyStopListener, pinPosition, isLast);

        // The status is read, its center changed and written back with animation, so level and
        // rotation stay as they were.
        MapGLSurfaceView tmpMapView = MapViewFactory.getInstance().getMapView();
        MapController tmpMapController = tmpMapView.getController();
        MapStatus tmpMapStatus = tmpMapController.getMapStatus();
        tmpMapStatus.centerPtX = routeNode.point.getDoubleX();
        tmpMapStatus.centerPtY = routeNode.point.getDoubleY();
        tmpMapController.setMapStatusWithAnimation(tmpMapStatus, 470);
    }

    /**
     * Turns the popup view into an overlay item anchored at the node; returns null when the view
     * produced no drawing cache.
     */
    private OverlayItem buildPopupOverlayItem(RouteCarNearbySearchPopup popupView, RouteNodeInfo2 routeNode) {
        Point pixelPoint = new Point();

        // GeoPoint takes y before x here; converting to pixels and back gives the point as the
        // projection resolves it at the current zoom.
        MapViewFactory.getInstance().getMapView().getProjection()
                .toPixels(new GeoPoint(routeNode.point.getDoubleY(), routeNode.point.getDoubleX()), pixelPoint);
        GeoPoint basePointOfPopupWindow = MapViewFactory.getInstance().getMapView().getProjection()
                .fromPixels(pixelPoint.getIntX(), pixelPoint.getIntY());

        OverlayItem locationMarker = new OverlayItem(basePointOfPopupWindow, routeNode.name, "");
        // Bottom center, so the popup sits above the point; showPopupOverlay may override this.
        locationMarker.setAnchor(0.5f, 1.0f);

        // Measuring with UNSPECIFIED lets the view take its natural size, and layout is needed
        // before the drawing cache can be built.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        popupView.layout(0, 0, popupView.getMeasuredWidth(),
                popupView.getMeasuredHeight());

        popupView.buildDrawingCache();
        Bitmap bm =popupView.getDrawingCache();
        // The left and right content areas become separately clickable rectangles on the marker.
        locationMarker.addClickRect(popupView.getLeftContentSizeBundle());
        locationMarker.addClickRect(popupView.getRightContentSizeBundle());
        // The cache is turned off only after the bitmap has been wrapped, and a null bitmap leaves
        // no marker, so the caller draws nothing.
        if (bm != null) {
            Drawable marker = new BitmapDrawable(bm);
            popupView.setDrawingCacheEnabled(false);

            locationMarker.setMarker(marker);
        } else {
            return null;
        }
        return locationMarker;
    }

    /**
     * Collects the via-node items, the popup item and the regeo item, in that order, and shows
     * them together; a null popup item shows nothing.
     */
    public void showPopupOverlay(RouteCarNearbySearchPopup popupView, RouteNodeInfo2 routeNode, BaiduMapItemizedOverlay.OnTapListener listener,
                                 int position, boolean isLast) {
        ArrayList<OverlayItem> items = null;
        // Via-node items join only when nearby search is enabled; otherwise the list starts empty.
        if(CarRouteStateManager.getInstance().isNearbySearchEnabled()) {
             items = RoutePreferenceUtil.getThroughNodeOverlayItems();
        }
        OverlayItem overlayItem = buildPopupOverlayItem(popupView, routeNode);
        if (overlayItem != null) {
            // Positions 1 to 3 lift the anchor so the popup clears different pin heights and 4
            // uses the single-value setAnchor; any other value keeps the bottom-center anchor.
            if (position == 1) {
                overlayItem.setAnchor(0.5f, 0.85f);
            } else if (position == 2) {
                overlayItem.setAnchor(0.5f, 0.7f);
            } else if (position == 3) {
                overlayItem.setAnchor(0.5f, 0.9f);
            } else if (position == 4) {
                overlayItem.setAnchor(1);
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(overlayItem);
            // The regeo item, when set, is appended after the popup item.
            OverlayItem regeoItem = getRegeoItem();
            if (regeoItem != null) {
                items.add(regeoItem);
            }

            RouteOverlayHelper.getInstance().showNearbyPopupItems(items, listener, isLast);
        }
    }

    public void focusNearbyItem(int index) {
        // Negative indexes are ignored.
        if (index >= 0) {
            RouteOverlayHelper.getInstance().focusNearbyItem(index);
        }
    }

    /**
     * Animates the map from the current car position into the navigation view; returns false only
     * when the guide map controller has no status to animate to.
     */
    public boolean playEnterNaviAnim() {
        int[] angles = {0};
        com.baidu.nplatform.comapi.basestruct.GeoPoint nowPt = new com.baidu.nplatform.comapi.basestruct.GeoPoint();
        // If the guider gives no valid position, the helper's car position is used, and that may
        // be null, hence the check below.
        boolean isSucc = BNRouteGuider.getInstance().getCarInfoForAnim(nowPt, angles);
        if (!isSucc || !nowPt.isValid()) {
            nowPt = RouteGuideHelper.getInstance().getCarPosition();
        }
        MapStatus2 destMapStatus2 = RouteGuideMapController.getInstance().getMapStatus();
        if (null == destMapStatus2) {
            return false;
        }

        // Map mode 1 takes the portrait branch; any other mode takes the landscape one.
        boolean isPort = BNSettingManager.getMapMode() == 1 ? true : false;
        destMapStatus2.xOffset = 0;
        if (isPort) {
            int height = ScreenUtils2.getInstance().getHeightPixels();
            // A height below 1 falls back to 1920 so the offset is still computed.
            if (height < 1) {
                NavLogger.log(TAG, "showEnterNavAnim portrait error init default value :" + height);
                height = 1920;
            }
            // The car is moved below center: with height 1920 and dip2px(180) returning 540,
            // yOffset is -(960 - 540) = -420.
            destMapStatus2.yOffset = 0 - (height / 2 - ScreenUtils2.getInstance().dip2px(180));
            destMapStatus2.overlooking = -45;
            // The heading comes from the animation angle when the guider call worked, otherwise
            // from the guider's car rotation.
            if (isSucc) {
                destMapStatus2.rotation = angles[0];
            } else {
                destMapStatus2.rotation = (int) BNRouteGuider.getInstance().GetCarRotateAngle();
            }
        } else {
            destMapStatus2.yOffset = 0L - ScreenUtils2.getInstance().dip2px(20);
            destMapStatus2.rotation = 1;
            destMapStatus2.overlooking = 0;
        }

        // With no car position, the center from the controller's status is kept.
        if (nowPt != null) {
            Bundle mcBundle = CoordUtils.getMcFromLatLng(nowPt.getLongitudeE6()/100000.0, nowPt.getLatitudeE6()/100000.0);
            destMapStatus2.centerPtX = mcBundle.getInt("MCx");
            destMapStatus2.centerPtY = mcBundle.getInt("MCy");
        }

        // Any running animation is stopped first, then a 2-second arc animation runs to the new
        // status.
        destMapStatus2.level = -2f;
        RouteGuideMapController.getInstance().stopAnimation();
        RouteGuideMapController.getInstance().animateTo(destMapStatus2, MapAnimation.AnimationType.eAnimationArc, 2*1000);
        return true;
    }

    public static int carDataType;

    /**
     * Launches without the entry animation having been shown.
     */
    public void goToNavi(final int launchFrom) {
        boolean hasShowAnimation = false;
        goToNaviInternal(launchFrom, hasShowAnimation);
    }

    /**
     * Marks navigation mode, then launches with the end node and route string of the current
     * selection and the accumulated routeFlags; a failed launch requests a new route plan instead.
     */
    public void goToNaviInternal(final int launchFrom, final boolean hasShowAnimation) {
        NavLogger.log(TAG, "crcc.goToNavi() entry=" + launchFrom + ", this=" + this.hashCode());
        inNaviMode = true;
        NavNode endNode = RoutePreferenceUtil.getEndNavNode(RoutePreferenceUtil.getCurrentCars());
        String mrsl = RoutePreferenceUtil.getMrsl(RouteManager.getInstance().getSelectedRoute());
        boolean flag = NaviLauncher.getInstance().launchNavi(mrsl, true, false, endNode, routeFlags, launchFrom, hasShowAnimation);
        NavLogger.log(TAG, "crcc.goToNavi() flag=" + flag);
        // On failure the launcher is told to recalculate, and the plan request carries the entry
        // so the new plan knows where it came from.
        if (!flag) {
            NaviLauncher.getInstance().setNeedRecalcRoute(true);
            Bundle extData = new Bundle();
            extData.putInt("ext_bd_entry", launchFrom);
            // Only entries 10 and 16 add the full-calculation source key.
            if (launchFrom == 10 || launchFrom == 16) {
                extData.putInt("ext_bd_key_src_for_full_calcroute", 1);
            }
            RoutePreferenceUtil.requestRoutePlan(28, extData);
        }
    }

    /**
     * Empty in this class.
     */
    public void onContextReady(Context ctx) {
    }

    /**
     * Empty in this class.
     */
    public void onRouteStart() {

    }

    /**
     * Returns false, leaving the response to other handlers.
     */
    public boolean handleSearchResponse(SearchResponse response) {
        return false;
    }

    /**
     * Replies to a voice request once: only when resetVoiceMode is non-zero and the page came from
     * voice, then sets resetVoiceMode to 1.
     */
    public void speakEnterCarResult() {
        if(RoadConditionSearch.resetVoiceMode != 0) {
            if (fromVoice) {
                int routeNum = RoutePreferenceUtil.getRouteCount();
                Resources resources = AppContext.getContext()
                        .getResources();
                String tts = "";
                String uploadInfo = "";
                // One route uses the single-route text and context 0; any other count, 0 included,
                // uses the multi-route text with the count and context 1.
                if (routeNum == 1) {
                    tts = resources.getString(R.string.nav_voice_enter_car_result_single_route);
                    uploadInfo = buildRouteResultJson(0);
                } else {
                    tts = resources.getString(R.string.nav_voice_enter_car_result_multi_route, routeNum);
                    uploadInfo = buildRouteResultJson(1);
                }
                // The reply asks for further voice input and carries the route summary JSON as
                // upload info.
                final VoiceIntentResponse mVoiceIntentResponse = new VoiceIntentResponse.Builder()
                        .success(true)
                        .needVoiceInput(true)
                        .ttsString(tts).uploadInfo(uploadInfo).build();
                VoiceSessionManager.getInstance().handleIntentResponse(mVoiceIntentResponse);

                RoadConditionSearch.resetVoiceMode = 1;
            }
        }
    }

    public void setInNaviMode(boolean inNaviMode) {
        this.inNaviMode = inNaviMode;
    }

    public void setFromVoice(boolean fromVoice) {
        this.fromVoice = fromVoice;
    }

    // 取消已排队的隐藏任务，并延迟重新提交
    private void resetNearbyTask() {
        TaskScheduler.getInstance().cancel(hideOverlayTask, false);
        // The hide fires 470 ms after the latest call; a popup shown within that time cancels it
        // through showRouteNearbySearchPopup.
        TaskScheduler.getInstance().executeDelayed(hideOverlayTask, new Listener(100, 0), 470L);
    }

    /**
     * One task object per instance, so cancel and executeDelayed always refer to the same task;
     * getClass gives the runtime class name, including a subclass's.
     */
    private AsyncTask2<String, String> hideOverlayTask = new AsyncTask2<String, String>("mHideRouteNearbySearchOverlay-" + getClass().getSimpleName(), null) {

        @Override
        protected String execute() {
            // Hides only the popup; the nearby overlay is left alone.
            RouteOverlayHelper.getInstance().hideNearbySearchPopup();

            return null;
        }
    };

    /**
     * Builds the route summary for voice upload; a type of -1 leaves out context, and any
     * exception is printed and the body built so far is returned.
     */
    public static String buildRouteResultJson(int type) {

        JSONObject body = new JSONObject();
        try {
            body.put("pgname", "RoutePage");
            body.put("pgid", "RouteResultScene");
            body.put("pgtype","car_result");

            // The session id is always an empty string.
            body.put("route_session_id", "");
            JSONArray array = new JSONArray();
            Cars content = RouteDataManager.getCars();
            // The loop count comes from getRouteCount while each route is read from getCars, so
            // both must describe the same result.
            for (int i = 0; i < RouteDataManager.getRouteCount(); i++) {
                JSONObject element = new JSONObject();
                element.put("route_label_name", RouteDataManager.getRouteLabelName(content, i));
                element.put("distance",RouteDataManager.getDistance(content, i));
                element.put("duration",RouteDataManager.getDuration(content, i));
                element.put("mrsl",RouteDataManager.getMrsl(content,i));

                Cars.Content.Routes routes = RouteDataManager.getCars().getContent().getRoutes(i);
                // route_md5 is added only when the route carries one.
                if (routes != null) {
                    if (routes.hasRouteMd5()) {
                        String md5 = routes.getRouteMd5();
                        element.put("route_md5", md5);
                    }
                }
                array.put(element);
            }
            body.put("route_list", array);

            if (type != -1) {
                body.put("context", type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body.toString();
    }

    /**
     * True when either the UGC feedback view or the UGC details page is showing.
     */
    private boolean isUgcPageShowing(){
        return UgcFeedbackView.isShowing || MapUgcDetailsPage.isShow;
    }
}
