package com.baidu.baiduauto.route.car.card;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.baiduauto.route.car.RouteBannerTips;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.callback.RouteCarCallback;
import com.baidu.baiduauto.route.car.widget.AutoCustomScrollView;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.longdis.callback.LongDisCallback;
import com.baidu.baidumaps.route.model.LongDistanceModel;
import com.baidu.baidumaps.route.model.RouteSearchModel;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.util.RouteCarUtil;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.control.NavLogger;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.stat.item.t;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import java.util.Observer;

/**
 * Bottom card for car route results. It receives event-bus events and Observable updates, drives
 * the long-distance map layers and handles route search results.
 */
public class AutoCarResultCard extends RouteBottomBaseCard implements
        BMEventBus.OnEvent, Observer {

    public static final String LOG_TAG = "CarResultCard";

    private static final String PREF_ROUTE_REPORT_PROMPT_SHOWN = "key_pref_has_route_report_prompt_shown";
    private static final String KEY_LONG_DIS_GUIDE_SHOWN = "key_pref_has_long_dis_guide_shown";

    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final int DELAY_LONG = 20000;
    private static final int ENTRY_CODE_ROUTE = 36;
    private static final int DEFAULT_ROUTE_TYPE = 0;

    private static final int MODE_OFFLINE = 2;
    private static final int ENTRY_CODE_REFRESH = 1;

    private static final int ACTION_RESULT_CODE_A = 201;
    private static final int CHARGING_REQUEST_CODE = 202;
    private static final int ACTION_RESULT_CODE_B = 203;
    private static final int REQUEST_CODE_ROUTE = 101;

    public static final int ROUTE_REFRESH_DELAY_MS = 300;
    public static final int ROUTE_REFRESH_DELAY_LONG_MS = 1200;
    public static final int MAX_PLAN_COUNT = 2;
    public static final int MAP_PADDING_PX = 470;
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ALTERNATE = 1;
    private static final int CARD_PADDING_DP = 12;
    private static final String EMPTY_VALUE = "empty";
    private static final int MIN_ITEM_COUNT = 50;

    private static final String ROUTE_SUCCESS_TIP = "偏航算路成功。";

    private static final int MAX_RETRY_COUNT = 5;
    private static final String CHANNEL_CODE = "cctc";
    private static final int GUIDE_TIP_OFFSET = 10;
    /**
     * Evaluates to 2008.
     */
    private static final int REQUEST_CODE_BASE = 2006 + 2;
    private static final int GAS_STATION_STYLE_ID = 60350;
    private static final int REQUEST_CODE_EXTRA = 60936;

    /**
     * Public and mutable, so any code can change this delay for all instances.
     */
    public static int RESULT_SHOW_DELAY = 30;

    /**
     * Static flags are shared by every instance of the card.
     */
    public static boolean carResultInitialized = false;
    public static boolean isTestMode = false;

    /**
     * Static, so it keeps its value across card instances.
     */
    private static boolean firstResultShow = true;

    private boolean hasSearchResult = false;

    // 搜索结果接收
    class SearchResultCallback implements com.baidu.mapframework.searchcontrol.SearchResponse {
        @Override
        public void onSearchComplete(com.baidu.platform.comapi.newsearch.SearchResponseResult res) {
            // The progress dialog is dismissed before the result is dispatched, on both the
            // complete path and the error path.
            MProgressDialog.dismiss();
            // The response type selects which stored RouteResult to read. Its success flag picks
            // the success or failure handler.
            int index = SearchControl.typeToResultKey(res.getResultType());
            RouteResult resultResponse = RouteResultManager.getInstance().getResult(index);
            if (resultResponse.success) {
                onRouteSearchSuccess(resultResponse);
            } else {
                onRouteSearchFailed(resultResponse);
            }
        }

        @Override
        public void onSearchError(com.baidu.platform.comapi.newsearch.result.SearchError err) {
            // Errors are turned into a RouteResult, so failures from both paths go through
            // onRouteSearchFailed.
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().getErrorResult(err);
            onRouteSearchFailed(response);
        }
    }

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    LocationChangeListener locationListener = new LocationChangeListener() {

        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            Car car = RouteCarUtil.getCar(RouteSearchModel.getInstance().getCarRouteResult());
            Car.Routes.Legs.Steps steps = RouteCarUtil.findCurrentStep(locData, car);
            // When no step of the current route matches the location, Integer.MIN_VALUE is posted
            // as the angle to mean there is none.
            if (steps == null) {
                // The event is posted on every location change, so listeners get a fresh value
                // even when there is no angle.
                BMEventBus.getInstance().post(new RouteAngleEvent(Integer.MIN_VALUE));
            } else {
                int angle = RouteCarUtil.calculateAngle(steps, locData);
                // Angles are only computed for a matched step.
                BMEventBus.getInstance().post(new RouteAngleEvent(angle));
            }
        }

        @Override
        public LocationChangeListener.CoordType onGetCoordType() {
            return LocationChangeListener.CoordType.CoordType_BD09;
        }
    };

    boolean isRouteShown = false;

    TaskVar<RouteResult> resultTaskVar = new TaskVar<>();

    private boolean hasSearchResult2 = false;
    private RelativeLayout bottomLayout = null;

    private CarNaviLoadCard naviLoadCard = null;

    private VisibilityListener bottomDragListener = null;
    private CarResultListener actionListener = null;
    private RelativeLayout rootLayout = null;
    private ViewStub dialogStub = null;
    private View headerView;
    private View bottomBar;
    private LinearLayout bottomContainer;
    private View endArrowLayout;
    private ViewGroup mFilterContainer = null;
    private RouteBannerTips bannerViewProvider;
    private AutoCustomScrollView scrollView;
    private View contentView2;
    private View cardContentView;
    private RouteCarTabBarLand tabBar;
    private View footerView;
    private boolean isSearchInProgress;
    private boolean chargingStationAvailable = false;
    private boolean cleanNearbyResultAvailable = false;
    private ActionCallback radaClickListener;

    private SearchResultCallback searchCallback;
    private long lastUpdateTime = -1;
    private RouteCarCallback carResultPresenter;
    private com.baidu.navisdk.ui.widget.a.c loadingDialog;
    private Context appContext = null;
    private boolean hasPendingOverview = false;
    private int pendingRouteIndex;
    private CarRouteManager routeController = null;

    private View emptyStateView = null;

    private LinearLayout listContainer = null;

    private LinearLayout emptyTabLayout;

    private View divider = null;

    private RouteDefaultMapLayout mapLayout = null;

    private RouteLocationMapAction locationMapAction = null;

    private RouteNearbySearchWindowFragment nearbySearchFragment = null;
    private FragmentActivity activity = null;

    private long animStartTime = 0;
    private boolean isAnimating = false;

    private ImageView imageLeft = null;
    private ImageView imageRight = null;

    private boolean bottomDragEnabled = false;
    private long lastClickTime = 0;

    /**
     * Starts as INVALID until an action is highlighted.
     */
    private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;
    private ViewGroup actionContainer = null;
    private View actionView = null;
    private ViewGroup menuContainer = null;
    private com.baidu.navisdk.module.k.i sortSettingPopup = null;
    private TextView routeSortTextView = null;
    private ImageView iconView = null;
    private ImageButton actionButton = null;
    private View bottomBarView = null;
    private View bottomBarView2;
    private TextView mPreferTipView = null;

    private TextView distanceText = null;

    private TextView distanceTextView = null;
    private View guideTipView = null;

    private ImageView arrowIcon = null;
    private RelativeLayout detailLayout = null;

    private boolean isPendingRefresh = false;

    private RelativeLayout bottomLayout2 = null;

    private boolean isBottomShown = false;

    private View maskView = null;
    private View shadowView = null;

    private MainLooperHandler uiHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {

        @Override
        public void onMessage(Message msg) {
            // msg.what values reuse the request-code constants. CHARGING_REQUEST_CODE hides the
            // sort guide tip, and ACTION_RESULT_CODE_A clears the pending refresh before hiding
            // the sort tips.
            switch (msg.what) {
                case CHARGING_REQUEST_CODE:
                    hideSortGuideTip(false);
                    break;
                case ACTION_RESULT_CODE_A:
                    isPendingRefresh = false;
                    hideSortSettingTips();
                    break;
                case ACTION_RESULT_CODE_B:
                    hideNearbySearch();
                default:
                    break;
            }
        }
    };

    private boolean isNearSearchShown = false;

    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            hideNearbyResult();
        }
    };

    private TextView countText = null;

    private boolean isNaviStarted = false;

    private View.OnClickListener searchInRouteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_InboxSearch_click");
            // When restricted, only the first click log is written and nothing else runs.
            if (!isInternationalRestricted()) {
                com.baidu.navisdk.k.k.c.b.a().a("2.a.9");
                CarRouteStateManager.getInstance().searchSource = "1";
                ControlLogStatistics.getInstance().addArg("type", "car");
                initSearchTab();
                // This toggles the panel. A visible nearby fragment is hidden; otherwise the
                // nearby panel is shown.
                if (nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
                    hideNearbyResult();
                } else {
                    showNearbyPanel();
                }
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".searchInRoute");
            }
        }
    };

    private Handler longDisHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {

        @Override
        public void onMessage(Message msg) {
            int type = msg.what;
            LongDistanceModel.getInstance();
            // A type 2 message ends a long-distance request. Either way the requesting flag is
            // cleared, the progress dialog is dismissed and every queued message on this handler
            // is dropped.
            if (type == 2) {
                if (LongDistanceModel.getInstance().requestFailed) {
                    // Reset the failure flag first, so that a later response is not reported as
                    // failed again.
                    LongDistanceModel.getInstance().requestFailed = false;
                    MToast.show("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    MProgressDialog.dismiss();
                    LongDistanceModel.getInstance().requesting = false;
                    // Passing null removes all pending messages and callbacks on this handler,
                    // including any queued type 101 plan switch.
                    longDisHandler.removeCallbacksAndMessages(null);
                } else {
                    longDisHandler.removeCallbacksAndMessages(null);
                    showLongDistRefresh(2);
                    LongDistanceModel.getInstance().requesting = false;
                    MProgressDialog.dismiss();
                }
            } else if (type == 101) {
                // A type 101 message must carry a boxed Integer in obj. A null or non-Integer obj
                // throws here.
                int index = (Integer) msg.obj;
                // The tab bar is only synced while it is visible, but the plan switch and its log
                // happen either way.
                if (tabBar != null && tabBar.getVisibility() == View.VISIBLE) {
                    tabBar.setCurrentIndex(index);
                }
                isSearchInProgress = false;
                sendShowPlan(index);
                logPlanClick(index);
            }
        }
    };

    // 长途信息回调：按类型切换地图图层
    private LongDisCallback longDisCallback = new LongDisCallback() {

        // The handler queue is cleared on every result, even when the layer is not refreshed.
        @Override
        public void onLongDisResult(int type) {
            // Drop any queued type 2 or type 101 messages before applying this result, so a stale
            // one cannot run after it.
            longDisHandler.removeCallbacksAndMessages(null);
            boolean canRefreshLayouer = LongDistanceModel.getInstance().canRefreshLayer();
            NavLogger.log(LongDistanceModel.TAG, "mLongDisCallback type is " + type + "," + canRefreshLayouer);
            // When the layer may not be refreshed, the callback changes nothing.
            if (canRefreshLayouer) {
                // Type 1 shows cities, 3 service areas, 2 roads and 4 weather. Any other type is
                // ignored.
                if (type == 1) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                    showRouteSummary();
                } else if (type == 3) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                    if (LongDistanceModel.getInstance().isServiceAreaReady()) {
                        showServiceAreaRoute();
                    } else {
                        resetLongDisState();
                        resetRouteState();
                        stopRouteHelper();
                        highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                    }
                } else if (type == 2) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                    showHighwayRoute();
                } else if (type == 4) {
                    highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                    showLongDistanceWeather();
                }
            }
        }

        @Override
        public void onLongDisReset() {
            // A reset only clears the long-distance state. Queued handler messages are left alone.
            resetLongDisState();
        }
    };

    private boolean isLongDisRequested = false;

    private BMAlertDialog alertDialog;

    private TextView headerTitleView;
    private t routeStats;
    private boolean mMode;

    private LinearLayout mRouteContainer = null;

    private BaseMapViewListener mMapViewListener;

    private CarMapViewListener mapListener;

    private int mCurrentTabIndex;

    private boolean isLongDisMode;

    private View contentView3;

    private LinearLayout reportTabLayout;
    private View guideView;
    private ViewGroup reportItemsContainer = null;
    private View reportView;

    public interface ActionCallback {
        void onAction();
    }

    public interface CarResultListener {
        void onRefresh();

        void onRouteSelected(StartNaviClickListener clickListener);

        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info end_button_info);

        void onTipsUpdate(String statusDescription, String title);

        void onLoadingChanged(boolean isLoading);

        void onRouteChanged();

        void onVoiceChanged(boolean isMicro);

        void onCardShown();

        void onClose();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isShowBottomBar);
    }

    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Route state is reset before the callback runs. radaClickListener must be assigned
            // before this listener can be clicked.
            resetRouteState();
            radaClickListener.onAction();
        }
    }

    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The click log is written before the navigation stats and before navigation starts.
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // getSelectedIndex() + 1 is added as ints before the string join, so the zero-based
            // index 0 is logged as "1".
            com.baidu.navisdk.k.k.c.b.a().a("2.2", BNRoutePlaner.f().P()+"",
                    "1", routeController.getSelectedIndex() + 1 + "");
            startNavi();
        }
    }

    public DialogInterface.OnCancelListener searchCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            // A request is only cancelled when a search callback exists, but the progress dialog
            // is dismissed in every case.
            if (searchCallback != null) {
                SearchControl.cancelRequest(searchCallback);
            }
            MProgressDialog.dismiss();
        }
    };
}
