/*
 * Drives the landscape car-route result card: it shows a loading card while routes are planned,
 * then the route tabs, the tool box, the long-distance actions, the nearby-search filter and the
 * route-preference controls on the shared map layout. Results reach it in three ways: the TaskVar
 * subscribed in onCreate, the Observer update pushed by routeController after
 * addRouteObserver(this), and RouteEvent messages on the event buses; each ends in showResultState
 * or handleSearchFail. Map taps arrive through routeMapObserver and MapEventListener, and a change
 * of route funnels into message 10 on mMessageHandler. The host must call setMapLayout and
 * setScreenCardLayout before showCard, initSearchTab or the map actions, because many methods use
 * mapLayout and rootLayout without null checks.
 */
package com.baidu.baiduauto.route.car.card;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.AutoSettings;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.route.car.RouteBannerTips;
import com.baidu.baiduauto.route.car.RouteCarAdapter;
import com.baidu.baiduauto.route.car.RouteCarTabBarLand;
import com.baidu.baiduauto.route.car.action.RouteCarAction;
import com.baidu.baiduauto.route.car.callback.RouteCarCallback;
import com.baidu.baiduauto.route.car.model.AutoCarRouteModel;
import com.baidu.baiduauto.route.car.widget.AutoCustomScrollView;
import com.baidu.baiduauto.route.event.RoutePreferEvent;
import com.baidu.baiduauto.ugc.AutoSettingPage;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.NavProxy;
import com.baidu.baidumaps.common.event.ModuleEvent;
import com.baidu.baidumaps.common.mapview.DefaultMapEventListener;
import com.baidu.baidumaps.common.mapview.RouteDefaultMapLayout;
import com.baidu.baidumaps.common.util.ScreenUtil;
import com.baidu.baidumaps.favorite.FavoriteManager;
import com.baidu.baidumaps.route.RouteEvent;
import com.baidu.baidumaps.route.RouteNodeInfo2;
import com.baidu.baidumaps.route.RouteOption;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.controller.CarMapObserverManager;
import com.baidu.baidumaps.route.car.controller.CarRouteManager;
import com.baidu.baidumaps.route.car.controller.CarRouteMapController;
import com.baidu.baidumaps.route.car.controller.CarRouteOverlayManager;
import com.baidu.baidumaps.route.car.detail.CarRouteDetail;
import com.baidu.baidumaps.route.car.detail.CarRouteDetailController;
import com.baidu.baidumaps.route.car.loading.CarNaviLoadCard;
import com.baidu.baidumaps.route.car.model.CarRouteSearchParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.common.RouteDataManager;
import com.baidu.baidumaps.route.helper.BubbleOverlay;
import com.baidu.navisdk.CarPlateHelper;
import com.baidu.baidumaps.route.helper.RouteHelper;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.route.helper.RouteSceneHelper;
import com.baidu.baidumaps.route.helper.RouteSession;
import com.baidu.baidumaps.route.helper.RouteStateHelper;
import com.baidu.baidumaps.route.helper.RouteUtils;
import com.baidu.baidumaps.route.layer.RouteLayerController;
import com.baidu.baidumaps.route.longdis.callback.LongDisCallback;
import com.baidu.baidumaps.route.model.LongDistanceModel;
import com.baidu.baidumaps.route.model.RouteNaviModel;
import com.baidu.baidumaps.route.model.RouteSearchModel;
import com.baidu.baidumaps.route.overlay.RouteNodeOverlay;
import com.baidu.baiduauto.route.c.ThroughNodeHelper;
import com.baidu.baidumaps.route.pass.PassNodeManager;
import com.baidu.baidumaps.route.recommend.LongDistanceManager;
import com.baidu.baidumaps.route.recommend.RouteManager;
import com.baidu.baidumaps.route.recommend.RouteRecommendManager;
import com.baidu.baidumaps.route.recommend.RouteRecommendModel;
import com.baidu.baidumaps.route.recommend.RouteRecommendState;
import com.baidu.baidumaps.route.recommend.RouteSegmentInfo;
import com.baidu.baidumaps.route.recommend.RouteTipsModel;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.result.RouteResultManager;
import com.baidu.baidumaps.route.request.RouteRequestManager;
import com.baidu.baidumaps.route.result.RouteRequestManager2;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.session.RouteSessionManager;
import com.baidu.baidumaps.route.start.RouteStartManager;
import com.baidu.baidumaps.route.tips.RouteTipsManager;
import com.baidu.baidumaps.route.util.RouteCarUtil;
import com.baidu.baidumaps.route.util.RouteHistoryHelper;
import com.baidu.baidumaps.route.util.RouteParamUtil;
import com.baidu.baidumaps.route.util.RouteResultTracker;
import com.baidu.baidumaps.route.util.ThroughNodeUtil;
import com.baidu.baidumaps.route.widget.RouteNearbySearchWindowFragment;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.app.NaviAppHolder;
import com.baidu.baidunavis.control.NavCalcModeController;
import com.baidu.baidunavis.control.NavControlManager;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidunavis.control.NavResultPageMonitor;
import com.baidu.baidunavis.control.NavRouteStateRecorder;
import com.baidu.baidunavis.control.NavRouteStatusManager;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.control.NaviControlHelper;
import com.baidu.baidunavis.control.NaviPageControl;
import com.baidu.baidunavis.control.RouteResultControl;
import com.baidu.baidunavis.control.RouteResultReporter;
import com.baidu.baidunavis.control.XDVoiceController;
import com.baidu.baidunavis.helper.EngineInitCallback;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.model.NaviStartInfo;
import com.baidu.baidunavis.modules.locallimit.LocalLimitManager;
import com.baidu.baidunavis.modules.locallimit.NavLocalLimitPage;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.ui.BNDisclaimerFragment;
import com.baidu.baidunavis.ui.NavPageManager;
import com.baidu.baidunavis.ui.NavPageNavigator;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.beans.map.CompassLayerEvent;
import com.baidu.mapframework.common.beans.map.RoadConditionVoiceEvent;
import com.baidu.mapframework.common.card.RouteBottomBaseCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.SimpleMapLayout;
import com.baidu.mapframework.common.mapview.action.v2.RouteLocationMapAction;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.SceneLog;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.voicepanel.VoiceStatusEvent;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.RouteErrorView;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.NaviTrajectoryState;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.core.eventbus.EventBus2;
import com.baidu.navisdk.core.eventbus.EventBusImpl;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.RouteCarYBannerMessageBean;
import com.baidu.navisdk.framework.message.bean.UgcReportEvent;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.logic.ResponseMessage;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchController;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchPoiController;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchReportHelper;
import com.baidu.navisdk.module.nearbysearch.logic.OnPoiClickListener;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.routepreference.RoutePreferListener;
import com.baidu.navisdk.module.routepreference.RoutePreferPanel;
import com.baidu.navisdk.module.sort.RouteSortManager;
import com.baidu.navisdk.module.theme.ThemeView;
import com.baidu.navisdk.module.ugc.event.UgcEvent;
import com.baidu.navisdk.module.ugc.event.UgcRouteMessage;
import com.baidu.navisdk.module.weather.WeatherRequester;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.navisdk.ui.disclaimer.model.DisclaimerFactory;
import com.baidu.navisdk.ui.disclaimer.base.DisclaimerData;
import com.baidu.navisdk.ui.disclaimer.base.DisclaimerListener;
import com.baidu.navisdk.asr.AsrManager;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.ui.widget.filter.FilterSelectListener;
import com.baidu.navisdk.ui.widget.filter.NearbySearchFilterView;
import com.baidu.navisdk.ui.widget.nearby.NearbyBrandCache;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.util.location.LocationDataCenter;
import com.baidu.navisdk.util.statistics.RouteStatistics;
import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comapi.MapItem;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;


/**
 * Implements BMEventBus.OnEvent for the bus types registered in registerEvents, and Observer for
 * the route results that routeController pushes once registerObserver has added this card.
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

    /**
     * These three codes are the "what" values handled by uiHandler. 201 hides the
     * default-preference tip after the 10 s timer set in showSortSettingTips, 202 hides the sort
     * guide tip after the 5 s timer set in showSortCardGuide, and 203 is the code that
     * hideNearbySearch removes.
     */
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
    private static final int REQUEST_CODE_BASE = 2006 + 2;
    /**
     * Compared with a tapped POI's style_id in onClickedPoiObj; a POI with this style and no name
     * gets a fixed name in the popup.
     */
    private static final int GAS_STATION_STYLE_ID = 60350;
    /**
     * Same value as the literal that addThroughNode and onClickedPoiObj compare with
     * mSelectedRouteIndex before writing their extra log entries.
     */
    private static final int REQUEST_CODE_EXTRA = 60936;

    /**
     * Passed as layoutHight from handleResume to updateMapPadding. Because that call passes
     * isYellowBarShowed = false, this value does not enter the top padding there.
     */
    public static int RESULT_SHOW_DELAY = 30;

    /**
     * Static, so it is shared by every card instance; initPresenters clears it whenever it builds
     * a new CarRouteManager.
     */
    public static boolean carResultInitialized = false;
    /**
     * Static flag for a live page: showCard sets it and handleDestroyState clears it. initMapView,
     * refreshRouteData, update(), attachNearbyFragment, the observer step of REFRESH_PAGE and the
     * layer toggle in setResultVisible all do nothing, or do less, while it is false.
     */
    public static boolean isTestMode = false;

    /**
     * Static, so the spoken entry message in fillUi plays once for entry 34 across refreshes;
     * handleDestroyView sets it back to true for the next page.
     */
    private static boolean firstResultShow = true;

    private boolean hasSearchResult = false;

    // 搜索结果接收
    class SearchResultCallback implements com.baidu.mapframework.searchcontrol.SearchResponse {
        /**
         * Completion callback: typeToResultKey turns the response type into the key under which
         * RouteResultManager stores the parsed result, and the success flag of that result picks
         * the success or failure path. Both paths dismiss the progress dialog first.
         */
        @Override
        public void onSearchComplete(com.baidu.platform.comapi.newsearch.SearchResponseResult res) {
            MProgressDialog.dismiss();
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
            // A transport error has no stored result, so RouteResultManager builds one from the
            // SearchError and it goes down the same failure path as an unsuccessful result.
            MProgressDialog.dismiss();
            RouteResult response = RouteResultManager.getInstance().getErrorResult(err);
            onRouteSearchFailed(response);
        }
    }

    /**
     * Cancel listener for the long-distance loading dialog shown by startLongDistanceSearch.
     * Cancelling does nothing here, so the 10 s message 2 on longDisHandler stays queued and still
     * closes the wait.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    /**
     * Registered in registerLocationListener and removed in releaseLocationObserver. On each fix
     * it finds the step of the current car route that the location lies on, and posts that step's
     * angle as a RouteAngleEvent.
     */
    LocationChangeListener locationListener = new LocationChangeListener() {

        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            Car car = RouteCarUtil.getCar(RouteSearchModel.getInstance().getCarRouteResult());
            Car.Routes.Legs.Steps steps = RouteCarUtil.findCurrentStep(locData, car);
            if (steps == null) {
                // When no step matches the location, Integer.MIN_VALUE is posted as the angle, so
                // receivers can tell "no angle" apart from a real value.
                BMEventBus.getInstance().post(new RouteAngleEvent(Integer.MIN_VALUE));
            } else {
                int angle = RouteCarUtil.calculateAngle(steps, locData);
                BMEventBus.getInstance().post(new RouteAngleEvent(angle));
            }
        }

        @Override
        public LocationChangeListener.CoordType onGetCoordType() {
            // Fixes arrive in BD09 coordinates, the system that findCurrentStep and calculateAngle
            // receive them in.
            return LocationChangeListener.CoordType.CoordType_BD09;
        }
    };

    boolean isRouteShown = false;

    TaskVar<RouteResult> resultTaskVar = new TaskVar<>();

    /**
     * True while the category filter bar of a nearby search is showing. setMapButtonState
     * re-applies it to the filter, and showCategoryFilter sets it; the 1005 handler clears it when
     * the keyword is not a cached brand.
     */
    private boolean hasNearbySearchResult = false;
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
    /**
     * Set by onVoiceRouteRequest(true) for a spoken preference change. REFRESH_PAGE answers it
     * through speakPreferChanged, and onRouteSearchFailed plays the failure text for it; both
     * clear it, and so does a tab switch through message 101.
     */
    private boolean isSearchInProgress;
    /**
     * Whether the charging-station action passed all checks in initChargingStationButton;
     * setMapButtonState shows the button only while this is true and the map buttons are enabled.
     */
    private boolean chargingStationAvailable = false;
    /**
     * Together with nearbySearchViewAvailable, this tells resetNearbySearch whether there is
     * anything to clear; when both are false it returns at once.
     */
    private boolean cleanNearbyResultAvailable = false;
    private ActionCallback radaClickListener;

    private SearchResultCallback searchCallback;
    /**
     * Stamped in showCard. handleDestroyView and startNaviAfterInit report the seconds since then
     * in event "2.y.1".
     */
    private long lastUpdateTime = -1;
    private RouteCarCallback carResultPresenter;

	private NearbySearchFilterView nearbyFilterView;
    private Context appContext = null;
    private boolean hasPendingOverview = false;
    /**
     * Bottom map padding in pixels. updateMapPadding computes it and passes it to routeController.
     */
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

    /**
     * Time of the last accepted navigation start; startNavigation ignores taps within 1200 ms of
     * it.
     */
    private long animStartTime = 0;
    /**
     * registerEvents and unregisterEvents test and flip this flag, so each bus gets one
     * registration and one removal. enterFullScreen, showMapViews and resetMapViews also write it,
     * and toggleMapStatus reads it.
     */
    private boolean isAnimating = false;

    private ImageView imageLeft = null;
    private ImageView imageRight = null;

    /**
     * Last value given to setBottomDragEnabled; setBottomDragListener uses it to tell a newly set
     * listener about a disabled drag at once.
     */
    private boolean bottomDragEnabled = false;
    /**
     * Elapsed-realtime stamp of the last accepted tap on "search again"; taps within 800 ms of it
     * are counted as rejected.
     */
    private long lastClickTime = 0;

    /**
     * The long-distance action that highlightAction last lit; INVALID means none. The next
     * highlightAction call turns this one off before it lights the new one.
     */
    private RouteDefaultMapLayout.ActionType currentAction = RouteDefaultMapLayout.ActionType.INVALID;
    private ViewGroup actionContainer = null;
    private View actionView = null;
    private ViewGroup menuContainer = null;
    private android.widget.PopupWindow sortSettingPopup = null;
    private TextView routeSortTextView = null;
    private ImageView iconView = null;
    private ImageButton actionButton = null;
    private View bottomBarView = null;
    private View startArrowLayout;
    private TextView mPreferTipView = null;

    private TextView distanceText = null;

    private TextView distanceTextView = null;
    private View guideTipView = null;

    private ImageView arrowIcon = null;
    private RelativeLayout detailLayout = null;

    /**
     * Set when the same non-default preference has been chosen three times in a row. The next
     * showResultState shows the default-preference tip once through updateSortTipsVisibility, and
     * it is cleared whenever the sort menu opens, the tip closes or the card resets.
     */
    private boolean isPendingRefresh = false;

    private RelativeLayout toolBoxLayout = null;

    /**
     * True from showLoadingState until showResultState. While it is true, the map handlers in
     * MapEventListener and the UGC branch of routeMapObserver ignore taps, and
     * initChargingStationButton and updateLongDisActions leave the buttons alone.
     */
    private boolean isBottomShown = false;

    private View maskView = null;
    private View shadowView = null;

    /**
     * Main-looper handler for the timed tips: each "what" value is one of the three codes declared
     * near the top of the class.
     */
    private MainLooperHandler uiHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {

        @Override
        public void onMessage(Message msg) {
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

    /**
     * Nearby-search button on the map. It toggles the nearby result fragment, which initSearchTab
     * creates once, and it does nothing when the region is restricted.
     */
    private View.OnClickListener searchInRouteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_InboxSearch_click");
            // isInternationalRestricted shows its own toast when it returns true, so nothing else
            // needs to be reported here.
            if (!isInternationalRestricted()) {
                StatisticsManager.getInstance().onEvent("2.a.9");
                CarRouteStateManager.getInstance().searchSource = "1";
                ControlLogStatistics.getInstance().addArg("type", "car");
                initSearchTab();
                if (nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
                    hideNearbyResult();
                } else {
                    showNearbyPanel();
                }
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".searchInRoute");
            }
        }
    };

    /**
     * Main-looper handler with two jobs. Message 2 is the 10 s timeout posted by
     * startLongDistanceSearch, which longDisCallback removes when data arrives; message 101
     * carries a tab switch from switchRouteTab.
     */
    private Handler longDisHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE, ScheduleConfig.forData()) {

        @Override
        public void onMessage(Message msg) {
            int type = msg.what;
            LongDistanceModel.getInstance();
            // Timeout path. If the model marked the request as failed, the mark is cleared and a
            // failure toast is shown; otherwise the route-refresh prompt opens with reason 2.
            // Either way the dialog closes, requesting is cleared and any other queued messages
            // are dropped.
            if (type == 2) {
                if (LongDistanceModel.getInstance().requestFailed) {
                    LongDistanceModel.getInstance().requestFailed = false;
                    MToast.show("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    MProgressDialog.dismiss();
                    LongDistanceModel.getInstance().requesting = false;
                    longDisHandler.removeCallbacksAndMessages(null);
                } else {
                    longDisHandler.removeCallbacksAndMessages(null);
                    showLongDistRefresh(2);
                    LongDistanceModel.getInstance().requesting = false;
                    MProgressDialog.dismiss();
                }
            } else if (type == 101) {
                // The route index travels boxed in msg.obj. The tab is selected, any pending voice
                // preference answer is dropped, and message 10 is sent at once, so the switch does
                // not wait the 300 ms that map taps wait.
                int index = (Integer) msg.obj;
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

        @Override
        public void onLongDisResult(int type) {
            // Data arrived, so the pending 10 s timeout, and anything else queued on
            // longDisHandler, is removed first.
            longDisHandler.removeCallbacksAndMessages(null);
            // Nothing changes unless the model says the layer may be refreshed. Types 1 to 4 map
            // to the cities, service-area, roads and weather actions.
            boolean canRefreshLayouer = LongDistanceModel.getInstance().canRefreshLayer();
            NavLogger.log(LongDistanceModel.TAG, "mLongDisCallback type is " + type + "," + canRefreshLayouer);
            if (canRefreshLayouer) {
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
            resetLongDisState();
        }
    };

    /**
     * Stays false in the shown code except through resetLongDisState, which clears it together
     * with the long-distance selection.
     */
    private boolean isLongDisRequested = false;

    private BMAlertDialog alertDialog;

    private TextView headerTitleView;

    /**
     * Per-visit statistics record created in onCreate. Route taps and tab switches increment its
     * counters, and recordRouteStatistics fills in the rest once.
     */
    private TimeStamper routeStats;
    private boolean mMode;

    private LinearLayout mRouteContainer = null;

    private BaseMapViewListener mMapViewListener;

    private CarMapViewListener mapListener;

    /**
     * Top map padding in pixels, computed by updateMapPadding.
     */
    private int mCurrentTabIndex;

    /**
     * Marks that a nearby search started from the filter or a RouteOption event.
     * onRouteSearchFailed uses it to absorb one failure without voice feedback or the failure UI,
     * and onRouteSearchSuccess and the yaw refresh clear it.
     */
    private boolean isLongDisMode;

    private View contentView3;

    private LinearLayout reportTabLayout;
    private View guideView;
    private ViewGroup reportItemsContainer = null;
    private View reportView;

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Host callbacks installed by setCarCommonListener. The card calls onVoiceChanged on loading,
     * result and failure changes, onCardDragLocked and onCardDragUnlocked from the drag helpers,
     * onRouteSelected(null) in clearListeners, and onTipsUpdate through routeOverlayListener.
     */
    public interface CarResultListener {
        void onCardDragLocked();
        void onLoadingChanged(boolean isLoading);
        void onEndButtonClick(Cars.Content.YellowTipsList.end_button_info button);

        void onTipsUpdate(String ctMsg,String dialog);

        void onRouteSelected(StartNaviClickListener route);

        void onCardDragUnlocked();

        void onRefresh();

        void onReset();

        void onVoiceChanged(boolean isEnableVoice);
    }

    /**
     * Told whether the bottom card may be dragged; setBottomDragEnabled and setBottomDragListener
     * call it.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isShowBottomBar);
    }

    public class CloseClickListener implements View.OnClickListener {

        /**
         * radaClickListener is called without a null check, so setOnClickRada must have run before
         * this button can be tapped. Recommendation state is reset first.
         */
        @Override
        public void onClick(View v) {
            resetRouteState();
            radaClickListener.onAction();
        }
    }

    // StartNavi 按钮监听器
    public class StartNaviClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ControlLogStatistics.getInstance().addLog("map_lite_StartNavi_click");
            // The route index is logged 1-based: with the first route in focus the last argument
            // is "1".
            StatisticsManager.getInstance().onEvent("2.2", "" + BNRoutePlaner.getInstance().getEntryType(), "1",
                    "" + (routeController.getCarFocus() + 1));
            startNavigation();
        }
    }

    /**
     * Cancelling the progress dialog cancels any request registered under searchCallback, then
     * dismisses the dialog. searchNearby shows its dialog with this listener.
     */
    public DialogInterface.OnCancelListener searchCancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (searchCallback != null) {
                SearchControl.cancelRequest(searchCallback);
            }
            MProgressDialog.dismiss();
        }
    };
    /**
     * MapEventListener installed on the map layout by initMapView and onActivityResult;
     * handleDestroyView puts the saved original listener back. throughNodeTapListener also uses it
     * to treat a tap on a non-through-node item as a background tap.
     */
    private MapEventListener backgroundTapListener;
    /**
     * Set to true before a route tap is checked; it stays true when the tapped route already has
     * the focus. While it is true, message 10 skips setCarFocus and switchRoute but still updates
     * tips and the tab.
     */
    private boolean isRefreshing;
    /**
     * Set when a result or a failure has been shown. registerLocationListener re-registers the
     * route observer only while it is true, and handleDestroyState clears it.
     */
    private boolean isOverviewShown = false;
    private CarNaviLoadCard loadCard = null;

    class TabClickListener implements RouteCarAdapter.OnTabClickListener {
        @Override
        public void onTabClick(View view) {
            // Each tab carries its route index as its tag. An untagged view gives -1, which
            // switchRouteTab ignores.
            int index = -1;
            if (view.getTag() != null) {
                index = (Integer) view.getTag();
            }
            AutoCarResultCard.this.switchRouteTab(index);
        }

        @Override
        public void onNavigateClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            AutoCarResultCard.this.startNaviWithDisclaimer();
        }
    }

    /**
     * Main-looper handler for route focus (message 10, posted by scheduleShowPlan and
     * sendShowPlan) and for nearby search results (message 1005; searchNearby hands this handler
     * to NearbySearchController.startSearch).
     */
    private MainLooperHandler mMessageHandler = new MainLooperHandler(Module.ROUTE_CAR_MODULE,
            ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                // the selected route changed
                case 10:
                    // arg1 is the zero-based route index. Focus and the drawn route change only
                    // when the switch was not a tap on the focused route (isRefreshing) and the
                    // controller exists.
                    int index = msg.arg1;
                    if (!isRefreshing && routeController != null) {
                        routeController.setCarFocus(index, false);
                        routeController.switchRoute(index, true);
                    }

                    if (routeController != null) {
                        RouteTipsManager.getInstance().update(appContext, routeController.getCarFocus());
                    }

                    // Pass tips are shown 500 ms later, using the type and text stored in
                    // RouteTipsModel (showPassTips(-1, null)).
                    mMessageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDefaultPassTips();
                        }
                    }, 500);

                    NavLogger.log("CarResultCard",
                            "Route index change " + (routeController != null ? routeController.getCarFocus() : "mController is null"));
                    //set route index as the tab index
                    if (tabBar != null && tabBar.getVisibility() == View.VISIBLE) {
                        tabBar.setCurrentIndex(index);
                    }

                    break;
                // result of a search along the route
                case 1005:
                    // When no search is marked as running, the result is dropped. Otherwise the
                    // mark is cleared, so a second delivery for the same search is dropped as
                    // well.
                    NavSettings.getInstance().onNearbySearchResult();
                    if (!NearbySearchBrandManager.getInstance().isSearching) {
                        NavLogger.log("CarResultCard", "onMessage: --> handleRouteSearch has been cancel");
                        break;
                    }
                    NearbySearchBrandManager.getInstance().isSearching = false;
                    final ResponseMessage rsp = (ResponseMessage) msg.obj;
                    // A non-zero arg1 is a failed request: the filter is hidden, nearby state
                    // reset and a failure toast shown.
                    if (msg.arg1 != 0) {
                        resetNearbySearch(true);
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogger.log("CarResultCard", "onMessage: --> route search pager fail");
                        break;
                    }
                    SearchPoiPager searchPoiPager = (SearchPoiPager) rsp.data;
                    // A missing pager, or a search type other than 6, is treated like a failure,
                    // and the cached pager is cleared so later code does not reuse it.
                    if (searchPoiPager == null || searchPoiPager.getSearchType() != 6) {
                        NearbySearchBrandManager.getInstance().pager = null;
                        resetNearbySearch(true);
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogger.log("CarResultCard", "onMessage: --> route search pager is  null");
                        break;
                    }

                    int result = searchPoiPager.getResult();
                    int status = searchPoiPager.getStatus();
                    int enType = searchPoiPager.getEnType();
                    NavLogger.log("CarResultCard", "onMessage: --> result: " + result + ", status: " + status + ", enType: " + enType);
                    // A non-zero result is reported under "2.a.3" with its status. Status 11 keeps
                    // the search context: long-distance highlights are cleared, and a keyword that
                    // is a cached brand keeps the filter bar so another brand can be picked. Any
                    // other status resets nearby state with the filter hidden.
                    if (result != 0) {
                        StatisticsManager.getInstance().onEvent("2.a.3", "" + status,
                                null, null);
                        String content;
                        if (status == 11) {
                            // 搜不到结果
                            deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                            deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                            deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                            deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                            if (TextUtils.isEmpty(searchPoiPager.getBrand())) {
                                content = ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_no_result);
                            } else {
                                content = ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_no_brand_result);
                            }
                            String tabTxt = "";
                            if (!TextUtils.isEmpty(searchPoiPager.getKeyword())) {
                                tabTxt = searchPoiPager.getKeyword();
                                // The brand cache key and value are written to the "navi"
                                // preferences, with an empty string when the value is empty;
                                // searchNearby reads this file when it is asked for local values.
                                SharedPreferences qrt2LocPrefs = getContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
                                qrt2LocPrefs.edit().putString(NearbySearchBrandManager.getInstance().getCacheKey(),
                                        TextUtils.isEmpty(NearbySearchBrandManager.getInstance().getCacheValue()) ? "" : NearbySearchBrandManager.getInstance().getCacheValue()).commit();
                            }
                            boolean hasSearchBrend = NearbyBrandCache.INSTANCE.contains(tabTxt);
                            if (hasSearchBrend) {
                                // 品牌名找不到结果
                                showCategoryFilter(tabTxt);
                            } else {
                                // 分类搜索找不到结果
                                hasNearbySearchResult = false;
                                setRouteNearbySearchViewAvailable(hasNearbySearchResult);
                            }
                            initCleanNearbySearchButton();
                            resetNearbySearch(false);
                        } else {
                            resetNearbySearch(true);
                            content = ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail);
                        }
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(), content);
                        break;
                    }

                    deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
                    deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
                    deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                    deselectLongDistanceAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);

                    // Results arrived, so any selected long-distance action was turned off just
                    // before. enType 1 shows a toast with the keyword appended and logs "2.a.2"
                    // with "2"; other enTypes log "1".
                    if (enType == 1) {
                        // 出现其它搜索结果
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_other_results) + searchPoiPager.getKeyword());
                        StatisticsManager.getInstance().onEvent("2.a.2", "2", null, null);
                    } else {
                        // 搜到结果
                        StatisticsManager.getInstance().onEvent("2.a.2", "1", null, null);
                    }
                    // An empty POI list counts as a failure. A non-empty one goes to the POI
                    // controller with the type derived from the keyword, and a route search with
                    // entry 30 and the state manager's extra parameters follows.
                    ArrayList<PoiInfo> list = searchPoiPager.getPoiList();
                    if (list != null && list.size() > 0) {
                        NavLogger.log("CarResultCard", "onMessage: --> search by route success");
                        int mSearchType = NearbySearchReportHelper.getType(searchPoiPager.getKeyword());
                        NearbySearchBrandManager.getInstance().pager = searchPoiPager;
                        NearbySearchPoiController.getInstance().updatePoiList(list, mSearchType, 0, true, null);
                        searchRoute(CarRouteStateManager.getInstance().getExtParams(), 30);
                        String tabTxt = "";
                        if (!TextUtils.isEmpty(searchPoiPager.getKeyword())) {
                            tabTxt = searchPoiPager.getKeyword();
                            SharedPreferences qrt2LocPrefs = getContext().getSharedPreferences("navi", Context.MODE_PRIVATE);
                            qrt2LocPrefs.edit().putString(NearbySearchBrandManager.getInstance().getCacheKey(),
                                    TextUtils.isEmpty(NearbySearchBrandManager.getInstance().getCacheValue()) ? "" : NearbySearchBrandManager.getInstance().getCacheValue()).commit();
                        }
                        boolean hasSearchBrand = NearbyBrandCache.INSTANCE.contains(tabTxt);
                        if (hasSearchBrand) {
                            // 显示品牌分类
                            showCategoryFilter(tabTxt);
                        } else {
                            hasNearbySearchResult = false;
                            setRouteNearbySearchViewAvailable(hasNearbySearchResult);
                        }
                        initCleanNearbySearchButton();
                    } else {
                        resetNearbySearch(true);
                        ToastUtil.showToast(NaviAppHolder.getInstance().getContext(),
                                ViewInflater.getResources().getString(com.baidu.BaiduMap.R.string.nsdk_string_nearby_search_fail));
                        NavLogger.log("CarResultCard", "onMessage: --> route search return null");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts work to the main thread; handleSearchResult and onRouteSearchSuccess use it to run
     * routeController.handleSearchSuccess there.
     */
    private Handler mUiHandler = new MainLooperHandler2();

    /**
     * Holds the style_id of the last tapped POI (set in onClickedPoiObj). addThroughNode compares
     * it with a literal to decide on an extra log entry.
     */
    private int mSelectedRouteIndex = 0;

    /**
     * 切换结果时的单点信息点击啊回调
     */
    public BubbleOverlay.OnTapListener mOverlayClickListener = new BubbleOverlay.OnTapListener() {
        // Set on BubbleOverlay in onCreate. When the pass type is 3, a tapped bubble with a
        // snippet is shown as a tips item; the tap is never reported as consumed.
        @Override
        public boolean onItemTap(int index) {
            if (PassNodeManager.getInstance().passType == 3) {
                OverlayItem item = BubbleOverlay.getInstance().getItem(index);
                String sninppy = item.getSnippet();
                if (!TextUtils.isEmpty(sninppy)) {
                    RouteTipsManager.getInstance().showItem(item);
                }

            }
            return false;

        }

        @Override
        public boolean onMapTap(GeoPoint geoPoint, MapGLSurfaceView mapGLSurfaceView) {
            return false;
        }

        @Override
        public boolean onItemClickTap(int barID, int clickIndex, GeoPoint point) {
            // With pass type 3, a tap on area 1 of a bubble without a snippet adds the bubble's
            // point as a via node, named from PassNodeManager's segment info and marked with
            // source "2". For any other pass type the bubble's item is shown as tips.
            boolean isAdded = false;
            int passType = PassNodeManager.getInstance().passType;
            OverlayItem item = BubbleOverlay.getInstance().getItem(barID);
            if (passType == 3) {
                String sninppy = item.getSnippet();
                if (TextUtils.isEmpty(sninppy) && clickIndex == 1) {
                    point = PassNodeManager.getInstance().getPoint(item);
                    RouteSegmentInfo segmentInfo = PassNodeManager.getInstance().getPassInfo(point);
                    if (point != null) {
                        RouteNodeInfo2 routeNodeInfo = new RouteNodeInfo2();
                        routeNodeInfo.name = segmentInfo.name;
                        Point calPoint = new Point(point.getLongitude(), point.getLatitude());
                        routeNodeInfo.point = calPoint;
                        CarRouteStateManager.getInstance().viaNodeSource = "2";
                        addThroughNode(routeNodeInfo);
                        isAdded = true;
                    }
                }
            } else {
                RouteTipsManager.getInstance().showItem(item);
            }
            // True only when a via node was added, which tells the overlay that the tap was
            // consumed.
            return isAdded;
        }
    };

    /**
     * Popup and overlay taps for through nodes and nearby POIs. onTap(index) opens a popup when
     * the tapped item matches a through node; onTap(index, clickIndex, p) handles taps inside the
     * popup.
     */
    private BaiduMapItemizedOverlay.OnTapListener throughNodeTapListener = new BaiduMapItemizedOverlay.OnTapListener() {
        @Override
        public boolean onTap(int index) {
            boolean handled = false;
            routeController.setRegeoItem((OverlayItem) null);
            // The regeocoded pin is cleared before anything else, so a tap never leaves it behind.
            // Negative indexes mean no item and are ignored.
            if (index >= 0) {
                OverlayItem overlayItem = RouteNodeOverlay.getInstance().getOverlayItem(index);
                if (overlayItem != null && overlayItem.getPoint() != null) {
                    // ThroughNodeHelper maps the item's point to its through-node index, with -1
                    // when it is not a through node. A match reuses the start POI node as the
                    // popup's holder, filled with this node's point, keyword (or a fixed fallback
                    // label) and uid.
                    int throughIndex = ThroughNodeHelper.getThroughIndex(overlayItem.getPoint());
                    if (throughIndex != -1) {
                        RouteSearchNode searchNode = ThroughNodeHelper.getThroughNode(throughIndex);
                        if (searchNode != null) {
                            ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".pointOnWay");
                            RouteNodeInfo2 poiNode = routeController.getStartPoiNode();
                            poiNode.point = new Point(overlayItem.getPoint().getLongitude(),
                                    overlayItem.getPoint().getLatitude());
                            poiNode.name = TextUtils.isEmpty(searchNode.keyword) ? "\u5730\u56fe\u4e0a\u7684\u70b9"
                                    : searchNode.keyword;
                            poiNode.uid = searchNode.uid == null ? "" : searchNode.uid;
                            NearbySearchPoiController.getInstance().clearFocusPoi();
                            routeController.showNearbyPopup(appContext, poiNode, false, throughNodeTapListener, 0);
                            handled = true;
                        }
                    } else if (backgroundTapListener != null) {
                        // a tap outside any through node acts like a tap on the map background
                        backgroundTapListener.onClickedBackground(0, 0);
                    }
                }
            }
            return handled;
        }

        @Override
        public boolean onTap(GeoPoint p, MapGLSurfaceView mapView) {
            return false;
        }

        @Override
        public boolean onTap(int index, int clickIndex, GeoPoint p) {
            // Area 0 of the popup only logs. Area 1 passes the through node (or, when there is
            // none, the start POI node) to addThroughNode, which removes the node if its point is
            // already a through node and adds it otherwise.
            switch (clickIndex) {
                case 0:
                    LogUtil.debug("CarResultCard", "onTap POPUP_LEFT_AREA");
                    break;
                case 1:
                    ControlLogStatistics.getInstance().addLog("map_lite_alongaddto_click");
                    RouteNodeInfo2 poiNode = routeController.getThroughPoiNode();
                    if (poiNode == null) {
                        poiNode = routeController.getStartPoiNode();
                    }
                    addThroughNode(poiNode);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Taps on background POIs found by a nearby search. The POI is loaded into the start POI node,
     * with source "1", and shown in the nearby popup together with its distance and opening-hours
     * text.
     */
    private OnPoiClickListener nearbyPoiClickListener = new OnPoiClickListener() {
        @Override
        public void onPoiClick(int poiIndex, PoiInfo searchPoi, boolean focus) {
            if (searchPoi == null) {
                NavLogger.log("CarResultCard", "handleBkgClick: searchPoi --> null");
            } else {
                StatisticsManager.getInstance().onEvent("2.a.4", "" + (searchPoi.sequence + 1), null, null);
                if (searchPoi.selected) {
                    StatisticsManager.getInstance().onEvent("2.a.a", "1", null, null);
                }
                CarRouteStateManager.getInstance().viaNodeSource = "1";
                routeController.setRegeoItem((OverlayItem) null);
                routeController.hidePopup();
                RouteNodeInfo2 poiNode = routeController.getStartPoiNode();
                // viewPoint is in latitude and longitude E6. CoordUtils converts it to Mercator
                // and returns it in a Bundle under "MCx" and "MCy", which become the node's point.
                if (searchPoi.viewPoint != null) {
                    Bundle mBundle = CoordUtils.getMcFromLatLngE6(searchPoi.viewPoint.getLongitudeE6(),
                            searchPoi.viewPoint.getLatitudeE6());
                    poiNode.point = new Point(mBundle.getInt("MCx"), mBundle.getInt("MCy"));
                }
                poiNode.name = TextUtils.isEmpty(searchPoi.name) ? "\u5730\u56fe\u4e0a\u7684\u70b9" : searchPoi.name;
                poiNode.uid = searchPoi.tagText == null ? "" : searchPoi.tagText;
                int pinPlaceHolderHeight = AppContext.getContext().getResources()
                        .getDimensionPixelOffset(com.baidu.BaiduMap.R.dimen.car_add_via_node_pin_height);
                // formatDistance writes the number into sb and returns the unit. For example, a
                // number "3.2" with unit "km" gives the fixed prefix followed by "3.2km", and then
                // " " plus childId when childId is set.
                StringBuffer sb = new StringBuffer();
                String unit = StringUtils.formatDistance(searchPoi.distanceFromCurPos, sb);
                String routeCost = "\u8ddd\u60a8" + sb.toString() + unit
                        + (searchPoi.childId != null ? " " + searchPoi.childId : "");
                String shopOpenTimeColor;
                // subTypeName is wrapped in an HTML font tag: amber for subType 1 and red for any
                // other subtype. When the name is empty, null is passed and no hours line is
                // drawn.
                if (searchPoi.subType == 1) {
                    shopOpenTimeColor = "#DD9319";
                } else {
                    shopOpenTimeColor = "#F11934";
                }
                String openTimeHtml = TextUtils.isEmpty(searchPoi.subTypeName) ? null
                        : "<font color='" + shopOpenTimeColor + "'>" + searchPoi.subTypeName + "</font>";
                routeController.showRouteNearbySearchPopup(getActivity(), poiNode, true, routeCost, openTimeHtml,
                        pinPlaceHolderHeight, throughNodeTapListener, 0, false);
            }
        }
    };

    private View contentView;
    private View carContentView;

    boolean isCardShown = false;
    private ThemeView themeView = null;

    public interface ResultCardCallback {
        void start();

        void setStartNaviClickListener(StartNaviClickListener listener);

        void showEndButton(Cars.Content.YellowTipsList.end_button_info buttonInfo);

        void showTips(String title, String content);

        void setVisible(boolean visible);

        void stop();

        void setEnabled(boolean enabled);

        void show();

        void hide();
    }

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Static, and reads the task manager's container activity each time, so it can return null;
     * showOnlineOfflineDialog checks for that.
     */
    public static FragmentActivity getActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public void setFromVoice(boolean isFromVoice) {
        routeController.setFromVoice(isFromVoice);
    }

    /**
     * True when there is no search parameter, no through-node list, or fewer than three nodes.
     * With two nodes another may be added; with three it is refused.
     */
    private boolean hasFewThroughNodes() {
        CommonSearchParam searchParam = RouteSearchController.getInstance()
                .getRouteSearchParam();
        return searchParam == null || searchParam.mThroughNodes == null || searchParam.mThroughNodes.size() < 3;
    }

    // passType -1 means the type stored in the tips model; a null routeTips is taken from the model too
    private void showPassTips(int passType, String routeTips) {
        if (RouteTipsModel.getInstance().isPassTipsEnabled) {
            clearBanner();
            if (passType == -1) {
                passType = RouteTipsModel.getInstance().passType;
            }
            // Type 2 shows the preference tips as banner 0, type 3 the avoid tips as banner 1,
            // type 1 the notice tips as banner 2, and type 4 an empty banner 3. Each text banner
            // is skipped when its text is empty, and nothing at all shows unless pass tips are
            // enabled.
            if (passType == 2) {
                if (routeTips == null) {
                    routeTips = RouteTipsModel.getInstance().getPreferTips();
                }
                if (!TextUtils.isEmpty(routeTips)) {
                    StatisticsManager.getInstance().onEvent("2.f.5", "3", null, null);
                    bannerViewProvider.showTip(0, routeTips);
                }
            } else if (passType == 3) {
                if (routeTips == null) {
                    routeTips = RouteTipsModel.getInstance().getAvoidTips();
                }
                if (!TextUtils.isEmpty(routeTips)) {
                    StatisticsManager.getInstance().onEvent("2.f.5", "2", null, null);
                    bannerViewProvider.showTip(1, routeTips);
                }
            } else if (passType == 1) {
                if (routeTips == null) {
                    routeTips = RouteTipsModel.getInstance().getNoticeTips();
                }
                if (!TextUtils.isEmpty(routeTips)) {
                    StatisticsManager.getInstance().onEvent("2.f.5", "1", null, null);
                    bannerViewProvider.showTip(2, routeTips);
                }
            } else if (passType == 4) {
                bannerViewProvider.showTip(3, "");
            }
        }
    }

    private void showDefaultPassTips() {
        showPassTips(-1, null);
    }

    /**
     * Builds the card's views: the detail layout is inflated into this card, the landscape route
     * content into vw_scroll, and the loading card into card_load_layout. The click handlers for
     * the radar and function buttons are set, and then tab mode decides between tabs and the
     * loading card.
     */
    private void initView() {
        NavLogUtils.logDebug("CarResultCard", "initView()");
        appContext = getActivity();
        activity = (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();

        if (contentView == null) {
            contentView = LayoutInflater.from(appContext).inflate(R.layout.route_result_detail_card_land, this);
            contentView.setBackgroundColor(Color.TRANSPARENT);
        } else if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            addView(contentView);
        }
        if (contentView == null) {
            return;
        }
        // The route content is inflated only once; later calls just make the container visible
        // again.
        if (mRouteContainer == null) {
            mRouteContainer = (LinearLayout) contentView.findViewById(R.id.vw_scroll);
            carContentView = LayoutInflater.from(appContext).inflate(R.layout.route_car_content_layout_land, null);
            if (carContentView != null) {
                ViewGroup parent = (ViewGroup) carContentView.getParent();
                if (parent != null) {
                    parent.removeView(carContentView);
                }
                mRouteContainer.addView(carContentView);
                mRouteContainer.setVisibility(VISIBLE);
            }
        } else {
            mRouteContainer.setVisibility(VISIBLE);
        }

        bottomContainer = (LinearLayout) mRouteContainer.findViewById(R.id.route_radar_btn_container);
        mRouteContainer.findViewById(R.id.route_radar_btn_container).setOnClickListener(new CloseClickListener());
        bottomBar = mRouteContainer.findViewById(R.id.route_function_btn_container);
        bottomBar.setOnClickListener(new StartNaviClickListener());

        // The loading card is created and attached once. Its error view's retry button plans again
        // with entry type 4.
        if (bottomLayout == null) {
            bottomLayout = (RelativeLayout) mRouteContainer.findViewById(R.id.card_load_layout);
            if (loadCard == null) {
                loadCard = new CarNaviLoadCard(appContext);
            }
            if (bottomLayout != null && loadCard != null) {
                ViewGroup parent = (ViewGroup) loadCard.getParent();
                if (parent != null) {
                    parent.removeView(loadCard);
                }
                bottomLayout.addView(loadCard);
                RouteErrorView errorView = (RouteErrorView) loadCard.findViewById(R.id.route_error_view);
                errorView.setRepeatButtonListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchRoute(null, 4);
                    }
                });
            }
        }
        // initPresenters must run before the tab-mode branch, because later code relies on
        // bannerViewProvider and routeController.
        initPresenters();
        // In tab mode the loading card is hidden in state 2 (the state showResultState uses) and
        // the tabs show. Otherwise the tab and bottom bars hide and the loading card shows in
        // state 1 (the state showLoadingState uses).
        if (CarRouteStateManager.getInstance().isTabMode) {
            if (loadCard != null) {
                loadCard.setVisibility(GONE);
                loadCard.setLoadState(2);
            }
            if (bottomBar != null) {
                bottomBar.setVisibility(VISIBLE);
            }
            showCarTabs();
        } else {
            if (tabBar != null) {
                tabBar.setVisibility(GONE);
            }
            if (bottomBar != null) {
                bottomBar.setVisibility(GONE);
            }

            if (loadCard != null) {
                loadCard.setVisibility(VISIBLE);
                loadCard.setLoadState(1);
            }
        }
    }

    /**
     * Every constructor builds the views at once through initView, which reads the container
     * activity from the task manager, so that activity must exist when the card is created.
     */
    public AutoCarResultCard(Context context) {
        super(context);
        initView();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoCarResultCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean needFullScreen() {
        return true;
    }

    @Override
    public int getCardBottomHeight() {
        // Card height is the state manager's card height plus 6 dp, in pixels: a card of 100 dp
        // gives the pixel size of 106 dp.
        return ScreenUtils.dpToPx(CarRouteStateManager.cardHeightDp + 6);
    }

    /**
     * Marks the end of the navigation part of route search and the start of its UI part for the
     * performance monitors, then starts this visit's TimeStamper.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        long beginTime = System.currentTimeMillis();
        NavLogger.log("CarResultCard", "onCreate() this=" + this.hashCode());
        NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------onCreate time = " + beginTime);

        PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(
                "Perf_MS_RouteSearchTime", "NaviJobDone", SystemClock.elapsedRealtime());
        PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:NAVI", System.currentTimeMillis());
        PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:UI", System.currentTimeMillis());
        ControlLogStatistics.getInstance().addArg("time", "" + System.currentTimeMillis());
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.pageStrategyTime");

        routeStats = TimeStamper.create();
        routeStats.startRealtime = SystemClock.elapsedRealtime();

        // Event "2.1" is reported only once, as long as the statistics manager already holds it.
        if (!StatisticsManager.getInstance().hasEvent("2.1")) {
            StatisticsManager.getInstance().onEvent("2.1", "", null, null);
        }

        // The session is reset before longDisCallback is added, so long-distance results from an
        // earlier page do not reach this card.
        RouteSessionManager.getInstance().reset();
        RouteSessionManager.getInstance().addListener(longDisCallback);
        BubbleOverlay.getInstance().setTapListener(mOverlayClickListener);

        // The TaskVar callbacks drive the card's states: onLoading shows the loading card,
        // onSuccess parses and shows the result, and onFailed registers the observer and shows the
        // failure state.
        resultTask.subscribeTask(new TaskVar.TaskStageCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResult((RouteResult) result);
            }

            @Override
            public void onNotStart() {
                NavLogger.log("CarResultCard", "CarResultCard onNotStart: ");
            }

            public void handleResult(RouteResult result) {
                CarRouteStateManager state = CarRouteStateManager.getInstance();
                boolean parsePBMCarResult;
                // Parsing is skipped only for result type 18, and only when route data is already
                // present with no navigation pending, blocked or limit-notified, or when in tab
                // mode. For example, a tab-mode type-18 result keeps the current focus in
                // fillUiBackground instead of resetting it to 0.
                if (result.resultType == 18 && (state.hasRouteData && !state.isNaviPending
                        && !state.isNaviBlocked && !state.isLimitNotified || state.isTabMode)) {
                    parsePBMCarResult = false;
                } else {
                    parsePBMCarResult = true;
                }
                handleSearchResult(result, parsePBMCarResult);

                PerformanceMonitorForMultiSteps.getInstance().addViewCreateEndPoint();
                if (PerfSwitch.enabled) {
                    PerfTrace.record(6, "routepage_refresh_ui_end", System.currentTimeMillis());
                    PerfTrace.endSection(6);
                }
            }

            @Override
            public void onLoading() {
                NavLogger.log("CarResultCard", "CarResultCard onLoading: ");
                showLoadingState();
            }

            @Override
            public void onFailed(Exception e) {
                if (GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
                    AppHooks.pauseBackground();
                }
                // The observer is registered even on failure, so a later route result pushed
                // through update() can still reach the card.
                hasPendingOverview = true;
                registerObserver();
                SceneLog.logWarning("CarResultCard onFailed: ");
                handleSearchFail();
            }
        });
    }

    /**
     * Although declared after onCreate, this is initialised during construction, so it exists
     * before onCreate subscribes to it. The host publishes results here, and getRouteResult
     * returns it.
     */
    TaskVar<RouteResult> resultTask = new TaskVar<>();

    /**
     * Map-engine observer. It is registered through NaviControl in registerTrafficObserver and
     * through the map controllers in fillUiBackground and REFRESH_PAGE. Type 1 carries map-view
     * taps (265 background POI, 514 route, 515 UGC item, 517 through node); type 2 with 515
     * collapses the tool box.
     */
    private BNMapObserver routeMapObserver = new BNMapObserver() {

        @Override
        public void update(BNSubject map, int type, int state, Object arg) {
            NavLogger.log("CarResultCard", "update: type --> " + type + " event->" + state);
            if (1 == type) {
                switch (state) {
                    // 底图POI点击
                    case 265:
                        NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_POI_BKG_LAYER");
                        NearbySearchController.getInstance().handleBkgPoiClick((MapItem) arg, nearbyPoiClickListener);
                        break;
                    case 514: {
                        NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE");
                        // Marked before the focus check, so that message 10 does not switch the
                        // route again when the tapped route is already in focus.
                        isRefreshing = true;
                        if (arg != null) {
                            MapItem item = (MapItem) arg;
                            // A tap on the focused route only refocuses the recommendation
                            // overlay, and isRefreshing stays true.
                            if (routeController.getCarFocus() == item.mItemID) {
                                RouteRecommendModel.getInstance().focusOverlay();
                                return;
                            }
                            isRefreshing = false;
                            // scheduleShowPlan waits 300 ms and drops any pending switch, so quick
                            // taps on several routes end on the last one.
                            scheduleShowPlan(item.mItemID);
                            routeStats.clickCount++;
                            StatisticsManager.getInstance().onEvent("2.4", item.mItemID + "", null, null);
                            StatisticsManager.getInstance().onEvent("2.4", null, "2", null);
                            if (isNearSearchShown) {
                                startEnterAnim();
                            }
                        }
                        break;
                    }
                    // 地图上的路况事件气泡点击
                    case 515: {
                        NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_ROUTE_UGC_ITEM");
                        // UGC bubbles are ignored while a route is being planned.
                        if (isBottomShown) {
                            return;
                        }
                        if (arg != null) {
                            MapItem item = (MapItem) arg;
                            if (mapLayout != null) {
                                // The UGC panel receives "source" 6 unless the item already set a
                                // source, and always receives "page" 3.
                                if (item.mBundleParams == null) {
                                    item.mBundleParams = new Bundle();
                                }
                                if (!item.mBundleParams.containsKey("source")) {
                                    item.mBundleParams.putInt("source", 6);
                                }
                                item.mBundleParams.putInt("page", 3);
                                if (!isNearSearchShown) {
                                    enterDetailMode();
                                }
                                mapLayout.showUgcPanel(item.mUid, true, item.mBundleParams, new MapJamReportListener() {
                                    @Override
                                    public void onLoadDataDone(int jamIndex, int jamVersion, String eventId, String routeMd5,
                                            UgcBound bound, int viewHeight, int page) {
                                        updateTrafficUgcView(jamIndex, jamVersion, eventId, routeMd5, bound, viewHeight, page);
                                    }

                                    @Override
                                    public void onDetailDestroyed(int page) {
                                        resetMapRoute(page);
                                    }
                                });
                            }
                        }
                        break;
                    }
                    // 地图上的经停点气泡点击
                    case 517:
                        if (!isRadaMode()) {
                            NavLogger.log("CarResultCard", "update: TYPE_MAP_VIEW --> EVENT_CLICKED_THROUGH_NODE_LAYER");
                            if (arg != null) {
                                Bundle metaD = (Bundle) arg;
                                if (metaD.getSerializable("item") != null) {
                                    MapItem item = (MapItem) metaD.getSerializable("item");

                                    routeController.setRegeoItem((OverlayItem) null);
                                    routeController.hideNearbySearchOverlay();

                                    RouteNodeInfo2 rn = new RouteNodeInfo2();
                                    rn.point = new Point(item.mLongitudeMc, item.mLatitudeMc);
                                    // mItemID is 1-based, so item 2 reads through node 1. The
                                    // keyword and uid come from the current car search parameters
                                    // when nodes exist, and the name falls back to a fixed label.
                                    int index = item.mItemID - 1;
                                    CarRouteSearchParam param = routeController.getCarSearchParam();
                                    if (param != null && param.mThroughNodes != null && param.mThroughNodes.size() > 0) {
                                        CommonSearchNode node = param.mThroughNodes.get(index);
                                        rn.name = node.keyword;
                                        rn.uid = node.uid;
                                    }
                                    if (TextUtils.isEmpty(rn.name)) {
                                        rn.name = "地图上的点";
                                    }
                                    NearbySearchController.getInstance().clearNearby();
                                    routeController.showNearbyPopupThrough(appContext, rn, false, throughNodeTapListener, 1, true);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // Type 2 with state 515 collapses an expanded tool box.
            if (2 == type) {
                switch (state) {
                    case 515:
                        restoreToolBox();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private CarRouteManager.CarRouteListener routeOverlayListener = null;
    private boolean isFirstShow = true;
    private boolean isSearchRunning = false;

    /**
     * Message-center subscriber, registered in registerEvents. A yellow-banner message of type 1
     * opens the local-limit page, types 2 and 3 plan again when a refresh is due, and UGC route
     * messages open the event detail.
     */
    private MessageCenter.Subscriber navEventListener = new MessageCenter.Subscriber() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof RouteCarYBannerMessageBean) {
                switch (((RouteCarYBannerMessageBean) event).getType()) {
                    case 1:
                        // The local-limit page opens only when rules exist and no navigation is
                        // running. isGoToLocalLimit is set first, and the page receives key_entry
                        // 5.
                        if (!LocalLimitManager.getInstance().hasRules()) {
                            NavLogger.log("CarResultCard", "onEventMainThread GOTO_LOCAL_LIMIT no rules");
                            break;
                        }
                        if (!RouteNaviModel.getInstance().isNavigating()) {
                            if (routeController != null) {
                                routeController.isGoToLocalLimit = true;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_entry", 5);
                            TaskManagerFactory.getTaskManager()
                                    .navigateTo(AutoCarResultCard.getActivity(), NavLocalLimitPage.class.getName(),
                                            bundle);
                        }
                        break;
                    case 2:
                        // refreshRoute(false) plans again only when routeController says a refresh
                        // is available.
                        refreshRoute(false);
                        break;
                    case 3:
                        refreshRoute(false);
                        break;
                    default:
                        break;
                }
            } else if (event instanceof UgcRouteMessage) {
                handleUgcMessage(((UgcRouteMessage) event).type, ((UgcRouteMessage) event).data);
            }
        }

        @Override
        public String getName() {
            return "CarResultCard --> RouteCarYBannerMessageBean";
        }
    };

    /**
     * Besides the base style, the container background, the tab bar colours and the theme view are
     * refreshed; parts not created yet are skipped.
     */
    @Override
    public void updateStyle(boolean isDay) {
        super.updateStyle(isDay);
        if (carContentView != null) {
            carContentView.findViewById(R.id.route_car_result_container)
                    .setBackgroundResource(R.drawable.auto_common_bg_black);
        }
        if (tabBar != null) {
            tabBar.updateBackground();
            tabBar.updateTextColor();
        }
        if (themeView != null) {
            themeView.updateDayNight(isDay);
        }
    }

    private View loadingView;

    private RouteSortManager routeSortManager = null;

    private View overlayView = null;

    private View routeSortGuideLayout = null;

    private ImageView routeSortGuideImage = null;

    private void handleSearchResult(RouteResult result, boolean parsePBMCarResult) {
        if (NavLogUtils.debugEnabled) {
            NavLogger.log("CarResultCard", "CarResultCard onSuccess: result.success: " + result.success + "  result.resultType: " + result.resultType
					+ "  parsePBMCarResult: " + parsePBMCarResult);
        }

        if (result.success) {

            if (parsePBMCarResult) {
                // Runs on the main thread. The bottom container hides in route plan mode 2 and
                // shows otherwise. handleSearchSuccess gets the AVOR4S guide flag, and a false
                // return switches to the failure UI.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bottomContainer != null) {
                            if (BNSettingManager.getPrefRoutPlanMode() == 2) {
                                bottomContainer.setVisibility(View.GONE);
                            } else {
                                bottomContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        boolean ret = routeController.handleSearchSuccess(Integer.valueOf(result.resultType),
                                ((CarRouteStateManager.getInstance().isComeinWithAVOR4S &&
                                        CarRouteStateManager.getInstance().isShowAVORGuide) ? true : false));
                        if (!ret) {
                            handleSearchFail();
                        }
                    }
                });
            }

            // Type 18 fills the UI on a worker; type 3 only registers the observer, and other
            // types add nothing here.
            if (result.resultType == 18) {
                fillUiBackground(result, parsePBMCarResult);
            } else if (result.resultType == 3) {
                registerObserver();
            }

        } else {
            // When the online route plan failed, the bottom container hides and the online/offline
            // choice is offered before the common failure handling.
            if (BNRoutePlaner.getInstance().isNetRouteFailed()) {
                if (bottomContainer != null) {
                    bottomContainer.setVisibility(View.GONE);
                }
                showOnlineOfflineDialog();
            }
            onRouteSearchFailed(result);
            isOverviewShown = true;
            registerObserver();
            SceneLog.log("CarResultCard onSuccess:  result.success: " + result.success);
        }
    }

    /**
     * Offers to plan online again or to switch offline. It shows only with a live activity and a
     * route-plan session, when the planner can switch offline and the stored NAVI_RP_NET_MODE is 3
     * (its default).
     */
    private void showOnlineOfflineDialog() {
        if (getActivity() == null) {
            return;
        }
        RoutePlanSession session = BNRoutePlaner.getInstance().getRoutePlanSession();
        if (session != null) {
            int mMRPNetMode = PreferenceUtil.getInstance(AppContextHolder.getInstance().getContext()).getInt("NAVI_RP_NET_MODE", 3);
            if (BNRoutePlaner.getInstance().canSwitchToOffline() && mMRPNetMode == 3) {
                // An earlier dialog is cancelled first, so only one is on screen.
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
                // 停止语音识别
                AsrManager.getInstance().stopListening();
                XDVoiceController.getInstance().onVisibilityChanged(false);
                String msg = getActivity().getResources().getString(
                        com.baidu.BaiduMap.R.string.nsdk_string_tip_online_to_offline_dialog);
                // Voice recognition stops and the voice widget is hidden while the dialog shows;
                // cancelling or dismissing it makes the widget visible again.
                alertDialog = new BMAlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("\u5728\u7ebf\u7b97\u8def"
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("net_mode", 3);
                                // The positive button plans again with entry 24 and net_mode 3.
                                searchRouteWithExtra(null, 24, bundle);
                            }
                        })
                        .setNegativeButton("\u79bb\u7ebf\u7b97\u8def"
                                , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The negative button sets the planner's static forceOffline flag,
                                // then plans with entry 24 and net_mode 2.
                                BNRoutePlaner.forceOffline = true;
                                Bundle bundle = new Bundle();
                                bundle.putInt("net_mode", 2);
                                searchRouteWithExtra(null, 24, bundle);
                            }
                        }).create();
                // Outside taps do not close the dialog, so one of the two buttons or back must be
                // used.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        XDVoiceController.getInstance().onVisibilityChanged(true);
                    }
                });
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        XDVoiceController.getInstance().onVisibilityChanged(true);
                    }
                });
            }
        }
    }

    private void fillUiBackground(final RouteResult result, final boolean parsePBMCarResult) {
        // Submitted as a worker task; it ends by calling fillUi, which posts the UI part.
        TaskScheduler.getInstance().submit(new WorkerTask("CarResultCard-fill-ui-bg", null) {
            @Override
            protected Object execute() {
                return doWork();
            }

            protected String doWork() {
                NavLogger.log("CarResultCard", "CarResultCard-fill-ui-bg execute");
                if (result.resultType == 18) {
                    // A route-plan status of 2 marks the search as successful and hooks
                    // routeMapObserver into the map controller.
                    if (NavRouteStatusManager.getInstance().getRoutePlanStatus() == 2) {
                        CarRouteStateManager.getInstance().setRouteSearchSuccess(true);
                        CarRouteMapController.getInstance().updateMapObserver(false, routeMapObserver);
                    }
                    // The focus comes from the engine's selected route in the AVOR4S guide case,
                    // is 0 when the result was parsed, and otherwise stays on the current route.
                    if (CarRouteStateManager.getInstance().isComeinWithAVOR4S
                            && CarRouteStateManager.getInstance().isShowAVORGuide) {
                        int selectRoutIndex = JNIGuidanceControl.getInstance().getSelectRouteIdx();
                        // A negative engine index is clamped to 0, so -1 focuses the first route.
                        if (selectRoutIndex < 0) {
                            selectRoutIndex = 0;
                        }
                        routeController.setCarFocus(selectRoutIndex, false);
                        RouteSearchModel.getInstance().restoreOnHide = false;
                    } else if (parsePBMCarResult) {
                        routeController.setCarFocus(0, false);
                    } else {
                        routeController.setCarFocus(routeController.getCarFocus(), false);
                    }
                    // The search parameters are saved to history except in the AVOR4S guide case.
                    if (!CarRouteStateManager.getInstance().isComeinWithAVOR4S
                            || !CarRouteStateManager.getInstance().isShowAVORGuide) {
                        RouteHistoryHelper.saveSearchParam(getContext(), RouteSearchController.getInstance().getRouteSearchParam());
                    }

                    RouteResultReporter.INSTANCE.report();
                    fillUi(result);
                }
                return null;
            }
        }, new TaskConfig(1, 0));
    }

    private void fillUi(final RouteResult result) {
        // 性能采点：记录算路耗时的结束点
        if (PerformanceMonitorForMultiSteps.ParamStack.routeSearch != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_RouteSearchTime",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_RouteSearchTime",
                    "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            // Setting routeSearch to -1 makes this end point record once per route search.
            PerformanceMonitorForMultiSteps.ParamStack.routeSearch = -1;
        }

        // Posted as a worker task. The observer is registered before the result state shows, so
        // updates pushed right after are not missed.
        TaskScheduler.getInstance().post(new WorkerTask("CarResultCard-fill-ui", null) {
            @Override
            protected Object execute() {
                return doWork();
            }

            protected String doWork() {
                NavLogger.log("CarResultCard", "CarResultCard-fill-ui execute");
                // Marked before registerObserver so that registerLocationListener later registers
                // again after a pause.
                isOverviewShown = true;
                registerObserver();
                if (result.resultType == 18) {
                    showResultState();
                    updateRouteView(true);
                    RouteResultTracker.getInstance().onResultShown();

                    initRouteView();

					updateRouteSortEntrance();

                    // Entry 34 speaks the result message on the first show only; firstResultShow
                    // is static and reset in handleDestroyView.
                    if (BNRoutePlaner.getInstance().getEntry() == 34 && firstResultShow) {
                        firstResultShow = false;
                        routeController.speakEnterCarResult();
                    }
                }
                // The page-filled report is sent 500 ms later, and only when contentView exists.
                if (contentView != null) {
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NavResultPageMonitor.getInstance().onPageFilled();
                        }
                    }, 500);
                }
                if (CarRouteStateManager.getInstance().isShowAVORGuide) {
                }
                return null;
            }
        }, new TaskConfig(1, 0));
    }

    public void setScreenCardLayout(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
        // The sort views live in the root layout, not in the card. rootLayout is also needed
        // later, unchecked, by initSearchTab, initReportTab and showLongDistRefresh.
        if (rootLayout != null) {
            RelativeLayout routeSortParentView = (RelativeLayout) rootLayout.findViewById(com.baidu.navisdk.R.id.bnav_rg_route_sort_parent);
            this.setRouteSortParentView(routeSortParentView);
            actionView = rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_panel);
            menuContainer = (LinearLayout) rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_container);
            routeSortGuideLayout = rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_car_result_page_guide_layout);
            routeSortGuideImage = (ImageView) rootLayout.findViewById(com.baidu.BaiduMap.R.id.bnav_rg_route_sort_car_result_page_guide_iv);
        }
    }
    
    /**
     * Failure UI: the loading card shows state 3, the map tools and sort tips hide, voice is
     * turned off, the bottom bar hides and the stored search result is cleared.
     */
    private void handleSearchFail() {
        NavLogger.log("CarResultCard", "bottomTabHandleSearchFail");
        if (loadCard != null) {
            loadCard.setVisibility(View.VISIBLE);
            loadCard.setLoadState(3);
        }
        setMapButtonState(false);
        updateSortTipsVisibility(false);
        if (actionListener != null) {
            actionListener.onVoiceChanged(false);
        }
        setBottomBarVisible(false);
        RouteSearchModel.getInstance().clearResult();
    }

    private void setBottomBarVisible(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示路线结果状态
     */
    private void showResultState() {
        // Result UI. Clearing isBottomShown lets the map tap handlers work again, and drag is
        // enabled unless the nearby search is showing.
        setResultVisible(true);
        isBottomShown = false;
        if (!isNearSearchShown) {
            setBottomDragEnabled(true);
        }
        if (loadCard != null) {
            loadCard.setVisibility(View.GONE);
            loadCard.setLoadState(2);
        }
        if (actionListener != null) {
            actionListener.onVoiceChanged(true);
        }
        setBottomBarVisible(true);
        setMapButtonState(true);
        updateSortTipsVisibility(true);
        showSortCardGuide();
    }

    /**
     * 显示算路中状态
     */
    private void showLoadingState() {
        // Loading UI. isBottomShown blocks map taps, an open tool box collapses, tools, tips and
        // drag are disabled, tabs hide and the loading card shows state 1.
        setResultVisible(false);
        if (actionListener != null) {
            actionListener.onVoiceChanged(false);
        }
        isBottomShown = true;
        restoreToolBox();
        setMapButtonState(false);
        updateSortTipsVisibility(false);
        setBottomDragEnabled(false);
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
        if (loadCard != null) {
            loadCard.setVisibility(View.VISIBLE);
            loadCard.setLoadState(1);
        }
    }

    public void setResultVisible(boolean visible) {
        if (visible) {// 显示
            // When the page was entered with route cars, the nearby overlay is reset and redrawn
            // instead of the car result layer being toggled.
            if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                resetNearbySearch(true);
                routeController.resetNearbyOverlay();

                routeController.refreshNearbyOverlay();
            } else {
                NavLogUtils.logDebug("CarResultCard", "showRouteLayer() pageExists=" + isTestMode);
                // The car result layer is shown only while the page is alive (isTestMode).
                if (isTestMode) {
                BNMapController.getInstance().showCarResultLayer(true);
            }
            }
            routeController.hideNearbySearchOverlay();
        } else {// 关闭
            if (CarRouteStateManager.getInstance().isComeinWithRouteCars()) {
                routeController.resetNearbyOverlay();
                routeController.refreshNearbyOverlay();
            } else {
                BNMapController.getInstance().showCarResultLayer(false);
            }
            // Hiding restores the previous map layer only when the search model asks for that; the
            // AVOR4S guide path turns the request off in fillUiBackground.
            if (RouteSearchModel.getInstance().restoreOnHide) {
                RouteLayerController.getInstance().restoreLayer();
            }
            resetNearbySearch(true);
            routeController.hideNearbySearchOverlay();
        }
    }

    private void setMapButtonState(boolean enable) {
        int visibility = enable ? View.VISIBLE : View.GONE;
        if (mapLayout != null) {
            // The long-distance row shows only for a long-distance result, whatever enable is.
            updateLongDistanceVisible(enable);
            mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_container).setVisibility(visibility);
            // While the button is unavailable, it stays hidden even when enable is true.
            if (chargingStationAvailable) {
                setChargingStationButtonAvailable(enable);
            } else {
                setChargingStationButtonAvailable(chargingStationAvailable);
            }
            // The nearby filter and clean button keep their own state here rather than following
            // enable.
            setRouteNearbySearchViewAvailable(hasNearbySearchResult);
            setCleanNearbySearchResultButtonAvailable(cleanNearbyResultAvailable);
            mapLayout.setActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX, enable);
            // While the nearby search shows, the route-sort button's visibility is left as it is.
            if(!isNearSearchShown){
            	mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, enable);
            }
        }
    }

    private void initPresenters() {
        if (bannerViewProvider == null) {
            bannerViewProvider = new RouteBannerTips(getActivity());
        }

        // The controller is created once. A new one clears the static carResultInitialized flag.
        if (routeController == null) {
            routeController = new CarRouteManager();
            carResultInitialized = false;
        }
    }

    public void showCard() {
        NavLogUtils.logDebug("CarResultCard", "onShow() this=" + this.hashCode());
        NaviTrajectoryState.getInstance().inNaviPage = false;
        isTestMode = true;
        // Starts the dwell timer that handleDestroyView and startNaviAfterInit report.
        lastUpdateTime = System.currentTimeMillis();

        if (routeController != null) {
            routeController.inNaviMode = false;
        }
        // mapLayout is used without a check from here on, so setMapLayout must have run.
        resetToolBox();
        mapLayout.setCarNaviLocateAction(true);
        updateTrafficIcon();

        NaviTrajectoryState.getInstance().inRoutePage = true;
        TrajectoryManager.getInstance().setRoutePageActive(true);
        CarRouteMapController.getInstance().onPageShow();
        registerLocationListener();
        NavLogger.log("CarResultCard", "onStart: isComeinWithRouteCars --> " + CarRouteStateManager.getInstance().isComeinWithRouteCars());
        // The sort label and map view are set up 100 ms later, after the layout has settled;
        // initMapView needs isTestMode, which was set above.
        if (contentView != null) {
            // The menu panel and map view are initialised 100 ms later, and only if contentView
            // exists.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                	refreshMenuPanel();
                    initMapView();
                }
            }, 100);
        }
    }

    public void saveState(Bundle savedInstanceState) {
        if (routeController != null) {
            routeController.initFromBundle(savedInstanceState);
        }
    }

    /**
     * Top padding is 30 dp with top tips or 7 dp without, plus 130 dp, plus 40 dp; bottom padding
     * is the bottom card height plus 13 dp. With tips and a 100 dp card: top 200 and bottom 113,
     * so 313 dp total and 113 dp bottom, converted to pixels.
     */
    private void fitRouteToView(boolean animate) {
        int top;
        if (CarRouteStateManager.getInstance().hasTopTips()) {
            top = 30;
        } else {
            top = 7;
        }
        top += 130;
        int topViewHeight = top + 40;
        int bottom = CarRouteStateManager.bottomCardHeightDp + 13;
        routeController.setTopAndBottomHeight(ScreenUtils.dip2px(topViewHeight + bottom));
        routeController.setBottomHeight(ScreenUtils.dip2px(bottom));
        routeController.showRouteDetail(routeController.getCarFocus(), true);
    }

    /**
     * Wires through-node popups, then refreshes the long-distance row, the sort label and the
     * charging button for the new routes.
     */
    private void initRouteView() {
        routeController.setNearbyTapListener(throughNodeTapListener);
        updateLongDisActions();
        updateRouteSortView();
        initChargingStationButton();
    }

    /**
     * The type and tips are stored in the search model before the banner is dispatched. A call
     * with type 4 and "" stores the pass route, but dispatchPassRoute shows no banner for empty
     * tips.
     */
    private void applyPassRoute(int type, String tips) {
        RouteSearchModel.getInstance().setHasPassRoute(true);
        RouteSearchModel.getInstance().setPassType(type);
        RouteSearchModel.getInstance().setPassTips(tips);
        dispatchPassRoute(type, tips);
    }

    private void dispatchPassRoute(int type, final String tips) {
        if (type != -1 && !TextUtils.isEmpty(tips)) {
            showPassTips(type, tips);
        }
    }

    /**
     * Hides the banner, if one was created.
     */
    private void stopRouteHelper() {
        if (bannerViewProvider != null) {
            bannerViewProvider.hide();
        }
    }

    /**
     * Centres the focused route only when search parameters exist and RouteParamUtil says they
     * need it.
     */
    private void locateRouteIfNeeded() {
        if (RouteParamUtil.getSearchParam() != null &&
                RouteParamUtil.needLocateRoute(RouteParamUtil.getSearchParam())) {
            routeController.locateRoute(routeController.getCarFocus());
        }
    }

    public void setBottomDragListener(VisibilityListener l) {
        this.bottomDragListener = l;
        if (bottomDragListener != null) {
            // A listener set while drag is disabled hears false at once; while drag is enabled it
            // hears nothing until the next change.
            if (!bottomDragEnabled) {
                bottomDragListener.onVisibilityChanged(false);
            }
        }
    }

    private void setBottomDragEnabled(boolean enabled) {
        this.bottomDragEnabled = enabled;
        if (bottomDragListener != null) {
            bottomDragListener.onVisibilityChanged(enabled);
        }
    }

    /**
     * Installs the map action click handlers through initMapActions, which returns when there is
     * no map layout.
     */
    public void hideCard() {
        initMapActions();
    }

    public void setMapLayout(RouteDefaultMapLayout mapLayout) {
        this.mapLayout = mapLayout;
    }

    /**
     * 设置缩放、工具箱及路况按钮的显示
     *
     * @param show true-显示，false-不显示
     */
    private void setToolBoxState(boolean show) {
        // Expanding shows zoom and the road-condition button, enables the settings, traffic and
        // report actions, and lets the tool container wrap its content. Collapsing uses the fixed
        // box width.
        int visibility = show ? View.VISIBLE : View.GONE;
        // 缩放
        mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_first_part).setVisibility(visibility);
        mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_road_condition).setVisibility(visibility);
        mapLayout.setActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_TOOL_SETTING, show);
        mapLayout.setActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_TOOL_ROAD_CONDITION, show);
        mapLayout.setActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT, show);
        // 工具箱
        ViewGroup.LayoutParams params = mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_container).getLayoutParams();
        params.width = show ? ViewGroup.LayoutParams.WRAP_CONTENT :
                (getResources().getDimensionPixelSize(com.baidu.BaiduMap.R.dimen.auto_car_detail_box_tool_width));
        mapLayout.findViewById(com.baidu.BaiduMap.R.id.car_tool_container).setLayoutParams(params);
        // isNaviStarted records whether the tool box is expanded; restoreToolBox and toggleToolBox
        // branch on it.
        isNaviStarted = show;
    }
    private boolean isInitialized = false;
    boolean isVisibleToUser = false;
    private boolean isRouteResultReady = false;
    private boolean nearbySearchViewAvailable = false;

    private static final int REQUEST_CODE_ACTION = 202;
    private static final int ACTION_RESULT_CODE = 203;

    /**
     * Collapsed tool box: cabinet icon, road-condition button and zoom hidden, the box action
     * visible. toolBoxLayout is looked up again each time.
     */
    public void resetToolBox() {
        isNaviStarted = false;
        ImageView toolBoxIcon = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
        toolBoxIcon.setImageResource(R.drawable.auto_tool_cabinet);
        mapLayout.setRoadConditionVisible(false);
        mapLayout.findViewById(R.id.car_road_condition).setVisibility(View.GONE);
        mapLayout.findViewById(R.id.car_tool_first_part).setVisibility(View.GONE);
        mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX, true);

        // 调整工具箱布局宽度
        toolBoxLayout = (RelativeLayout) mapLayout.findViewById(R.id.car_tool_box_layout);
        if (toolBoxLayout != null) {
            setToolBoxLayoutWidth(true);
        }
    }

    private void closeToolBox() {
        toggleToolBox(-1);
    }

    private void restoreToolBox() {
        // Collapses only an expanded box, so calling it on a collapsed box changes nothing.
        if (isNaviStarted) {
            ImageView toolBoxIcon = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
            TextView toolBoxText = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);
            ViewGroup.LayoutParams lp = mapLayout.findViewById(R.id.car_tool_container).getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.auto_car_detail_box_tool_width);
            mapLayout.findViewById(R.id.car_tool_container).setLayoutParams(lp);
            setToolBoxState(false);
            toolBoxIcon.setImageResource(R.drawable.auto_tool_cabinet);
            toolBoxText.setVisibility(View.VISIBLE);
            if (toolBoxLayout != null) {
                setToolBoxLayoutWidth(true);
            }
        }
    }

    /**
     * Only orientation 0 changes anything; otherwise the width is left as it is. Requires
     * toolBoxLayout to be non-null with LinearLayout.LayoutParams. origin true uses the full
     * button width, false the narrower left-button width.
     */
    private void setToolBoxLayoutWidth(boolean origin) {
        int width = 0;
        if (BaiduMapApplication.getProxy().currentOrientation == 0) {
            width = origin ?
                    getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_btn_size_width)
                    : getResources().getDimensionPixelSize(R.dimen.car_route_land_map_fun_left_btn_size_width);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolBoxLayout.getLayoutParams();
            layoutParams.width = width;
            toolBoxLayout.setLayoutParams(layoutParams);
        }
    }

    private void toggleToolBox(int step) {
        ImageView toolBoxIcon = (ImageView) mapLayout.findViewById(R.id.car_tool_box);
        TextView toolBoxText = (TextView) mapLayout.findViewById(R.id.car_tool_box_text);
        // An expanded box collapses; a collapsed one expands with the first and third lines, the
        // message and report actions and the label hidden, and the close icon shown.
        if (isNaviStarted) {
            restoreToolBox();
        } else {
            StatisticsManager.getInstance().onEvent("2.j.1");
            setToolBoxState(true);
            mapLayout.findViewById(R.id.car_first_line).setVisibility(View.GONE);
            mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_TOOL_MSG, false);
            mapLayout.findViewById(R.id.car_thrid_line).setVisibility(View.GONE);
            mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT, false);
            toolBoxIcon.setImageResource(R.drawable.auto_tool_close);
            toolBoxText.setVisibility(View.GONE);
            if (toolBoxLayout != null) {
                setToolBoxLayoutWidth(false);
            }
        }
    }

    private void updateTrafficIcon() {
        ImageView trafficImg = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);
        boolean isTraffic = NaviControl.getInstance().isTrafficOn();
        trafficImg.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);
        // The icon follows NaviControl's traffic state before updateTrafficState is asked to apply
        // it.
        NaviControl.getInstance().updateTrafficState();
    }

    private void initMapLayoutActions() {
        if (mapLayout != null) {
            // Route sort is enabled and the tool container shown, then the box starts collapsed.
            mapLayout.setActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, true);

            mapLayout.findViewById(R.id.car_tool_container).setVisibility(View.VISIBLE);
            resetToolBox();
            mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_MSG, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeToolBox();
                }
            });
            mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("map_lite_toolbox_click");
                    toggleToolBox(2);
                }
            });
            mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_SETTING, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavLogUtils.logDebug("CarResultCard", "mDefaultMapLayout.onClick() this=" + hashCode());
                    ControlLogStatistics.getInstance().addLog("map_lite_InboxSetting_click");

                    // inNaviMode = true makes handleDestroyState skip resetting the map mode while
                    // settings are open.
                    if (routeController != null) {
                        routeController.inNaviMode = true;
                    }

                    closeToolBox();

                    NaviLauncher.getInstance().launchNaviModule(null, null, "settings", "map_set");

                    // The settings page receives NAVIGAT_FROM_TYPE 3, the same type set on
                    // NavControlManager just before.
                    NavControlManager.getInstance().setNaviFromType(3);

                    Bundle input = new Bundle();
                    input.putInt("NAVIGAT_FROM_TYPE", 3);

                    TaskManagerFactory.getTaskManager()
                            .navigateTo(AutoCarResultCard.getActivity(), AutoSettingPage.class.getName(), input);

                    // 搜索页——设置
                    ControlLogStatistics.getInstance().addLog("RouteSearchPG.carNaviSetting");
                }
            });
            mapLayout.findViewById(R.id.car_road_condition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("map_lite_InboxTraffic_click");

                    if(isInternationalRestricted()){
                        return;
                    }

                    // The expanded tool box collapses one second after the traffic tap.
                    mMessageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreToolBox();
                        }
                    }, 1000);

                    ImageView trafficImg = (ImageView) mapLayout.findViewById(R.id.car_road_condition_icon);
                    boolean isTraffic = NaviControl.getInstance().isTrafficOn();
                    // The flipped state is written to both the config and the live map view, so
                    // both agree; the toast and event "2.8" (1 = on, 2 = off) follow it.
                    isTraffic = !isTraffic;
                    MapViewConfig.getInstance().setTraffic(isTraffic);
                    MapViewFactory.getInstance().getMapView().setTraffic(isTraffic);
                    trafficImg.setImageResource(isTraffic ? R.drawable.auto_tool_condition : R.drawable.auto_tool_condition_close);

                    if (isTraffic) {
                        StatisticsManager.getInstance().onEvent("2.8", "1", null, null);
                        MToast.show(AppContext.getContext(), "当前路况已开启");
                    } else {
                        StatisticsManager.getInstance().onEvent("2.8", "2", null, null);
                        MToast.show(AppContext.getContext(), "路况已关闭");
                    }
                }
            });

            // loadingView and toolContainer are looked up in the yellow banner of the map layout.
            loadingView = mapLayout.findViewById(R.id.yellow_banner_red_msg);
            toolContainer = (ViewGroup) mapLayout.findViewById(R.id.yellow_banner_red_tool);
        }
    }

    /**
     * Decides whether the charging-station button may show. No network, offline plan mode 2 with
     * offline data, or power type 0 turns it off; otherwise it turns on and gets a click handler.
     */
    private void initChargingStationButton() {
        if (mapLayout == null) {
            chargingStationAvailable = false;
            return;
        }

        // During a route plan the button is hidden, but the checks below still run.
        if (isBottomShown) {
            // 算路过程中，不显示充电站按钮
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 算路时，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
        }

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 无网络，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
            return;
        }

        if (RoutePreferenceUtil.isOfflineDataAvailable() && BNSettingManager.getPrefRoutPlanMode() == 2) {
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 离线算路，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
            return;
        }

        if (CarPlateHelper.getInstance().getPowerType() == 0) {
            NavLogger.log("CarResultCard", "initChargingStationButton()--> 非电动车，不显示充电站按钮");
            chargingStationAvailable = false;
            setChargingStationButtonAvailable(chargingStationAvailable);
            return;
        }

        chargingStationAvailable = true;
        setChargingStationButtonAvailable(chargingStationAvailable);

        // 充电站按钮埋点
        StatisticsManager.getInstance().onEvent("2.a.5.1");

        // 发起充电站搜索
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_CHARGING_STATION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索前，重置周边搜索
                resetNearbySearch(false);
                StatisticsManager.getInstance().onEvent("2.a.5.2");
                // Key "2" with no values, read locally, makes searchNearby take the value stored
                // under "2" in the "navi" preferences.
                HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
                map.put("2", null);
                searchNearby(map, true);
            }
        });
    }

    private void setChargingStationButtonAvailable(boolean available) {
        if (available) {
            //只有电动车才显示充电站按钮
            if (CarPlateHelper.getInstance().getPowerType() == 1) {
                mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.VISIBLE);
            }
        } else { // 隐藏
            mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);
        }
        //目前先隐藏充电站按钮
        mapLayout.findViewById(R.id.route_charging_station).setVisibility(View.GONE);
    }

    private boolean searchNearby(HashMap<String, ArrayList<String>> hashMap,
                                 boolean isGetDataFromLocal) {

        boolean ret = false;
        //每次新的搜索前先重置
        resetNearbySearch(false);
        // Only a map with exactly one key starts a search; any other size returns false without
        // resetting anything further.
        if (hashMap.size() == 1) {
            ArrayList<String> keyList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            for (Map.Entry<String, ArrayList<String>> entry : hashMap.entrySet()) {
                // key
                keyList.add(entry.getKey());
                // value
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    // An empty value list is filled from the "navi" preferences only when
                    // isGetDataFromLocal is set; a blank stored string adds nothing.
                    if (isGetDataFromLocal) {
                        SharedPreferences sp = getContext()
                                .getSharedPreferences("navi", Context.MODE_PRIVATE);
                        if (!TextUtils.isEmpty(sp.getString(keyList.get(0), ""))) {
                            valueList.add(sp.getString(keyList.get(0), ""));
                        }
                    }
                } else {
                    valueList = entry.getValue();
                }
            }

            // Results come back as message 1005 on mMessageHandler; 20 is the count passed to the
            // controller.
            ret = NearbySearchController.getInstance().startSearch(getContext(), keyList, valueList, 20,
                    false, mMessageHandler);
            // A started search shows the progress dialog; a refused one hides the filter and clean
            // button.
            if (ret) {
                MProgressDialog.show(getActivity(), null, "正在检索", searchCancelListener);
            } else {
                resetNearbySearch(true);
            }
        }
        return ret;
    }

    private void resetNearbySearch(boolean hideSearchFilterView) {
        // 无周边搜索结果，就不需要清除，返回
        if (!cleanNearbyResultAvailable
                && !nearbySearchViewAvailable) {
            NavLogger.log("CarResultCard", "resetRouteSearch return");
            return;
        }

        // The search result and the nearby overlay are always cleared; only hideSearchFilterView
        // also hides the filter and clean button and forgets that they were available.
        NearbySearchController.getInstance().clearSearchResult();
        if (routeController != null) {
            routeController.setRegeoItem((OverlayItem) null);
            routeController.hideNearbySearchOverlay();
        }

        if (hideSearchFilterView) {
            cleanNearbyResultAvailable = false;
            nearbySearchViewAvailable = false;
            setRouteNearbySearchViewAvailable(nearbySearchViewAvailable);
            setCleanNearbySearchResultButtonAvailable(cleanNearbyResultAvailable);
        }
    }

    /**
     * A filter container not made yet counts as hidden when the clean button is placed.
     */
    private void initCleanNearbySearchButton() {

        if (mapLayout == null) {
            return;
        }

        // Marked available before the click handler is set, so setMapButtonState keeps showing the
        // button.
        cleanNearbyResultAvailable = true;
        setCleanNearbySearchResultButtonAvailable(cleanNearbyResultAvailable);
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_CLEAN_NEARBY_SEARCH, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清沿途按钮点击埋点
                ControlLogStatistics.getInstance().addLog("map_lite_alongdelete_click");
                StatisticsManager.getInstance().onEvent("2.a.7");
                resetNearbySearch(true);
            }
        });

        //同步更新清除沿途搜索结果按钮的位置
        if (mFilterContainer == null || mFilterContainer.getVisibility() == View.GONE) {
            // Without a visible filter bar, the clean button sits 6 px under the nearby-search
            // button; with one, the onPreDraw hook in showCategoryFilter places it.
            mapLayout.findViewById(R.id.route_nearby_search_result_clean)
                    .setY(mapLayout.findViewById(R.id.car_nearby_search).getBottom() + 6);
        }
    }

    private void setCleanNearbySearchResultButtonAvailable(boolean available) {
        if (available) {
            mapLayout.findViewById(R.id.route_nearby_search_result_clean).setVisibility(View.VISIBLE);
        } else { // 隐藏
            mapLayout.findViewById(R.id.route_nearby_search_result_clean).setVisibility(View.GONE);
        }
        // Every visibility change re-checks the zoom controls after the next layout.
        listenZoomVisibility();
    }

    /**
     * Adds routeMapObserver to NaviControl; unregisterTrafficObserver removes the same instance.
     */
    public void registerTrafficObserver() {
        NaviControl.getInstance().addMapObserver(routeMapObserver);
    }

    public void unregisterTrafficObserver() {
        NaviControl.getInstance().removeMapObserver(routeMapObserver);
    }

    public interface OnActionListener {
        void onAction();
    }

    private RouteCarAction carAction;
    private AutoCustomScrollView longDisScrollView;

    private void initMapActions() {
        if (mapLayout == null) {
            return;
        }

        // The tool-box handlers come first; the report, long-distance, nearby, sort and arrow
        // handlers follow.
        initMapLayoutActions();

        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the report panel collapses the tool box and sets report mode. If the
                // guide view is already showing, the panel is closed instead.
                if (!isInternationalRestricted()) {
                    closeToolBox();
                    StatisticsManager.getInstance().onEvent("2.e", "1", null, null);
                    RouteStateHelper.getInstance().setReportMode(true);
                    initReportTab();
                    if (guideView == null || !guideView.isShown()) {
                        clearBanner();
                    } else {
                        hideReportTab(true);
                    }
                }
            }
        });

        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripViaCity_click");

                // Each long-distance button collapses the tool box and clears nearby results
                // first. When the start point has moved enough, checkStartNodeShift shows the
                // refresh prompt and the click ends.
                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().onEvent("2.f.2");

                if (checkStartNodeShift()) {
                    return;
                }

                // mapLayout.hasAction decides whether the action is on. An active action is turned
                // off, with selectedType 0. Ready data is shown at once. Otherwise a search starts
                // and the click returns without a highlight, which longDisCallback adds when data
                // arrives.
                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES)) {
                    stopRouteHelper();
                    resetRouteState();
                    LongDistanceManager.getInstance().selectedType = 0;
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_CITIES close");
                } else if (LongDistanceManager.getInstance().isReady()) {
                    showRouteSummary();
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_CITIES select");
                } else {
                    startLongDistanceSearch(1);
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_CITIES not ready");
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
            }
        });
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripViaRoad_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().onEvent("2.f.3");

                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS)) {
                    resetRouteState();
                    stopRouteHelper();
                    LongDistanceManager.getInstance().selectedType = 0;
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_ROADS close");
                } else if (LongDistanceManager.getInstance().isReady()) {
                    showHighwayRoute();
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_ROADS select");
                } else {
                    startLongDistanceSearch(2);
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_ROADS notready");
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
            }
        });
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripServicearea_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().onEvent("2.f.4");

                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA)) {
                    resetRouteState();
                    stopRouteHelper();
                    LongDistanceManager.getInstance().selectedType = 0;
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE close");
                } else if (LongDistanceManager.getInstance().isReady()) {
                    // Ready data without service areas shows a toast and the nearby panel instead,
                    // and the action is still highlighted.
                    if (LongDistanceManager.getInstance().hasServiceArea()) {
                        showServiceAreaRoute();
                        NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE select");
                    } else {
                        stopRouteHelper();
                        resetRouteState();
                        showNoServiceArea();
                        highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
                        NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE 0 service");
                    }
                } else {
                    startLongDistanceSearch(3);
                    NavLogger.log(LongDistanceManager.LOG_TAG, "ACTION_SERVICE noready");
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA);
            }
        });
        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_LongtripWeather_click");

                restoreToolBox();
                resetNearbySearch(true);
                StatisticsManager.getInstance().onEvent("2.f.7.1");

                if (checkStartNodeShift()) {
                    return;
                }

                if (isActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER)) {
                    resetRouteState();
                    LongDistanceManager.getInstance().selectedType = 0;
                } else if (LongDistanceManager.getInstance().isReady()) {
                    showLongDistanceWeather();
                } else {
                    // Weather clears route state before starting its search, unlike the other
                    // three buttons.
                    resetRouteState();
                    startLongDistanceSearch(4);
                    return;
                }
                highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
            }
        });
        // The nearby-search button toggles the nearby result fragment.
        mapLayout.findViewById(R.id.car_nearby_search).setOnClickListener(searchInRouteClickListener);

        mapLayout.setActionClickListener(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("map_lite_Recommendation_click");
                StatisticsManager.getInstance().onEvent("2.i.5", null, "2", null);

                // Route preferences cannot change offline: a toast shows and the menu stays
                // closed.
                if (!RoutePreferenceUtil.isOnline()) {
                    MToast.show(appContext,
                            "\u79bb\u7ebf\u72b6\u6001\u65e0\u6cd5\u4fee\u6539\uff0c\u8bf7\u5728\u7ebf\u72b6\u6001\u91cd\u8bd5");
                    return;
                }
                showRouteSortMenu();
            }
        });

        startArrowLayout = mapLayout.findViewById(R.id.route_search_start_arrow_layout);
        endArrowLayout = mapLayout.findViewById(R.id.route_search_end_arrow_layout);
        if (startArrowLayout != null && endArrowLayout != null) {
            // The arrows scroll the long-distance list. longDisScrollView is assigned in
            // initMapView, so the arrows work only after that has run.
            startArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longDisScrollView.arrowScroll(View.FOCUS_UP);
                }
            });
            endArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longDisScrollView.arrowScroll(View.FOCUS_DOWN);
                }
            });

            // At first the list is at its top, so up is disabled and down enabled; the over-scroll
            // listener keeps them in step afterwards.
            startArrowLayout.setEnabled(false);
            startArrowLayout.findViewById(R.id.route_search_start_arrow).setEnabled(false);

            endArrowLayout.setEnabled(true);
            endArrowLayout.findViewById(R.id.route_search_end_arrow).setEnabled(true);
        }


        // Attaches the banner view to the map layout, then sets up the sort entry.
        updateYellowBanner();
        initRouteSortEntrance();
    }

    private void showLongDistanceWeather() {
        stopRouteHelper();
        // Without mid-size or large cities on the way, route state is cleared and a toast ends it;
        // otherwise search type 4 starts.
        if (!LongDistanceManager.getInstance().hasMidLargeCity()) {
            resetRouteState();
            MToast.show(getContext().getApplicationContext(), "\u6cbf\u9014\u6ca1\u6709\u5927\u4e2d\u578b\u57ce\u5e02");
        } else {
            LongDistanceManager.getInstance().routeRequested = true;
            RouteSearchManager.getInstance().startSearch(4, getContext().getApplicationContext());
            // If weather was already fetched, the weather pass route is applied at once; otherwise
            // it is requested with the city id and ETA from the manager's bundle.
            if (!LongDistanceManager.getInstance().needWeather) {
                applyPassRoute(4, "");
            } else {
                Bundle bundle = LongDistanceManager.getInstance().getWeatherBundle();
                if (bundle != null) {
                    String id = bundle.getString("cityId");
                    String cityEta = bundle.getString("cityEta");
                    if (!TextUtils.isEmpty(id)) {
                        WeatherRequester.getInstance().requestWeather(id, cityEta, new WeatherRequester.WeatherCallback() {
                            @Override
                            public void onWeatherResult(WeatherRequester.WeatherData data) {
                                if (null != data) {
                                    // Error code 0 with data stores the weather, clears
                                    // needWeather, resets the search and applies the pass route.
                                    // No data, or another error code, shows a toast and highlights
                                    // the weather action again.
                                    if (0 == data.errorCode) {
                                        LongDistanceManager.getInstance().setWeatherData(data);
                                        if (!LongDistanceManager.getInstance().hasWeatherData()) {
                                            ToastUtil.showToastRes(getContext().getApplicationContext(),
                                                    R.string.nsdk_route_result_long_distance_weather_no_result_toast);
                                            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                        } else {
                                            LongDistanceManager.getInstance().needWeather = false;
                                            RouteSearchManager.getInstance()
                                                    .resetSearch(getContext().getApplicationContext(), null);
                                            applyPassRoute(4, "");
                                        }
                                    } else {
                                        ToastUtil.showToastRes(getContext().getApplicationContext(),
                                                R.string.nsdk_route_result_long_distance_weather_error_toast);
                                        highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_WEATHER);
                                    }
                                }
                            }
                        });
                    }
                }

            }
        }
    }

    private void deselectLongDistanceAction(RouteDefaultMapLayout.ActionType action) {
        // Acts only when mapLayout reports the action, so it can be called for every action after
        // a nearby search without side effects on inactive ones.
        if (isActionEnabled(action)) {
            NavLogger.log(LOG_TAG, "deselectLongDistanceAction: action --> " + action);
            resetRouteState();
            stopRouteHelper();
            LongDistanceManager.getInstance().selectedType = 0;
            highlightAction(action);
        }
    }

    public void initMapView() {
        // Runs only while the page is alive, so the delayed call from showCard is harmless after
        // destroy.
        if (!isTestMode) {
            return;
        }

        if (mapLayout != null) {
            mapLayout.setPageTag(getPageLogTag());
            mapLayout.resetMapButtons();
            mapLayout.setClearButtonVisible(false);
            mapLayout.findViewById(R.id.ll_map_buttons).setAlpha(1.0f);
            mapLayout.findViewById(R.id.ll_map_buttons).setVisibility(View.VISIBLE);
            mapLayout.findViewById(R.id.road_condition).setVisibility(View.GONE);

            longDisScrollView = (AutoCustomScrollView) mapLayout.findViewById(R.id.scroll_longdis_action);
            if (longDisScrollView != null) {
                // Keeps the arrow buttons in step with scroll position. At the top the up arrow is
                // disabled, and at the bottom the down arrow is. Uses startArrowLayout and
                // endArrowLayout, which initMapActions looks up.
                longDisScrollView.setOnOverScrollListener(new AutoCustomScrollView.OverScrollListener() {
                    @Override
                    public void onOverScroll(boolean scrollTop, boolean scrollBottom) {
                        if (scrollTop) {
                            startArrowLayout.setEnabled(false);
                            startArrowLayout.findViewById(R.id.route_search_start_arrow).setEnabled(false);
                        } else {
                            startArrowLayout.setEnabled(true);
                            startArrowLayout.findViewById(R.id.route_search_start_arrow).setEnabled(true);
                        }
                        if (scrollBottom) {
                            endArrowLayout.setEnabled(false);
                            endArrowLayout.findViewById(R.id.route_search_end_arrow).setEnabled(false);
                        } else {
                            endArrowLayout.setEnabled(true);
                            endArrowLayout.findViewById(R.id.route_search_end_arrow).setEnabled(true);
                        }
                    }
                });
            }

            // The layout's original listener is saved so that handleDestroyView can restore it
            // after MapEventListener replaces it.
            mMapViewListener = mapLayout.getMapViewListener();
            if (backgroundTapListener == null) {
                backgroundTapListener = new MapEventListener();
            }
            mapLayout.setMapViewListener(backgroundTapListener);

            // Outside car mode the traffic observer is registered, and the location button plans
            // again with entry 30 and the pending parameters; in car mode only the car icon
            // changes.
            if (!CarRouteStateManager.getInstance().isCarMode()) {
                registerTrafficObserver();
            }

            locationMapAction = mapLayout.getRouteLocationMapAction();
            if (!CarRouteStateManager.getInstance().isCarMode()) {
                mapLayout.findViewById(R.id.vs_location).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        ControlLogStatistics.getInstance().addLog("map_lite_InboxPositioning_click");
                        StatisticsManager.getInstance().onEvent("2.j.2");

                        searchRoute(CarRouteStateManager.getInstance().getPendingParams(), 30);
                    }
                });
            } else {
                locationMapAction.changeCarIcon();
            }
            mapLayout.setFloorNotshow();

            updateLongDisActions();
        }
    }

    private void startLongDistanceSearch(int type) {
        // Any earlier timeout and queued tab messages are dropped first, so only this request's 10
        // s timeout remains.
        cancelPendingSearch();
        // selectedType records which action (1 cities, 2 roads, 3 service area, 4 weather) waits
        // for data.
        LongDistanceManager.getInstance().selectedType = type;
        MProgressDialog.show(getActivity(), null, "\u52a0\u8f7d\u4e2d", cancelListener);
        // Schedule a timeout in case the long-distance data does not arrive.
        Message msg = longDisHandler.obtainMessage(2);
        longDisHandler.sendMessageDelayed(msg, 10000L);
    }

    /**
     * Sets searchCancelled and removes every pending message and callback on longDisHandler, not
     * only the timeout.
     */
    public void cancelPendingSearch() {
        LongDistanceManager.getInstance().searchCancelled = true;
        longDisHandler.removeCallbacksAndMessages(null);
    }

    private void showNoServiceArea() {
        MToast.show(getActivity(),
                "\u6cbf\u9014\u6ca1\u6709\u670d\u52a1\u533a\uff0c\u8bd5\u8bd5\u5176\u4ed6\u5206\u7c7b");
        // The same toggle as the nearby-search button: the panel opens, or closes if already
        // visible.
        initSearchTab();
        if (nearbySearchFragment != null && nearbySearchFragment.isVisible()) {
            hideNearbyResult();
        } else {
            showNearbyPanel();
        }
    }

    private void showServiceAreaRoute() {
        stopRouteHelper();
        final String serviceTips = LongDistanceManager.getInstance().getServiceTips();
        if (!TextUtils.isEmpty(serviceTips)) {
            // Tips go to banner type 3 (avoid tips), and search type 3 starts even when there are
            // no tips.
            applyPassRoute(3, serviceTips);
            StatisticsManager.getInstance().onEvent("2.f.5", "2", null, null);
        }
        LongDistanceManager.getInstance().routeRequested = true;
        RouteSearchManager.getInstance().startSearch(3, appContext);
    }

    private void showHighwayRoute() {
        stopRouteHelper();
        // Without highways, state is cleared and the roads action highlighted before the toast;
        // otherwise banner type 2 and search type 2.
        if (!LongDistanceManager.getInstance().hasHighway()) {
            resetRouteState();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS);
            MToast.show(AppContext.getContext(), "\u6cbf\u9014\u6ca1\u6709\u9ad8\u901f");
        } else {
            String routeTips = LongDistanceManager.getInstance().getRouteTips();
            if (!TextUtils.isEmpty(routeTips)) {
                applyPassRoute(2, routeTips);
                StatisticsManager.getInstance().onEvent("2.f.5", "3", null, null);
            }
            LongDistanceManager.getInstance().routeRequested = true;
            RouteSearchManager.getInstance().startSearch(2, appContext);
        }
    }
    private AutoCarRouteModel autoRouteModel;
    private android.app.Dialog naviDialog;
    private CarRouteDetailController detailController = null;
    private ViewStub tipsStub = null;
    private ViewGroup tipsContainer = null;
    private boolean hasInitMap = false;
    private boolean isPaused = false;
    private boolean isDestroyed = false;
    private boolean fromUserAction;

    private void showRouteSummary() {
        stopRouteHelper();

        // 判断是否有大中型城市
        if (!RouteRecommendManager.getInstance().hasMajorCity()) {
            resetRouteState();
            highlightAction(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES);
            MToast.show(AppContext.getContext(), "沿途没有大中型城市");
        } else {
            // Cities start route type 1. When a recommendation already exists it is cleared;
            // otherwise the weather tips become banner type 1.
            RouteRecommendManager.getInstance().carRouteActive = true;
            RouteStartManager.getInstance().startRoute(1, appContext);
            if (!RouteRecommendManager.getInstance().routeRecommended) {
                // 显示沿途天气
                String weatherTips = RouteRecommendManager.getInstance().getWeatherTips();
                if (!TextUtils.isEmpty(weatherTips)) {
                    applyPassRoute(1, weatherTips);
                    StatisticsManager.getInstance().onEvent("2.f.5", "1", null, null);
                }
            } else {
                RouteRecommendManager.getInstance().clearRecommend();
            }
        }
    }

    /**
     * Returns false without a map layout; otherwise whatever mapLayout.hasAction reports.
     */
    private boolean isActionEnabled(RouteDefaultMapLayout.ActionType type) {
        return mapLayout == null ? false : mapLayout.hasAction(type);
    }

    /**
     * Toggles the container and the cities, roads and service-area actions together.
     */
    private void setLongDisActionsVisible(boolean visible) {
        mapLayout.findViewById(R.id.route_longdis_container)
                .setVisibility(visible ? View.VISIBLE : View.GONE);
        mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_CITIES, visible);
        mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_ROADS, visible);
        mapLayout.setActionVisible(RouteDefaultMapLayout.ActionType.ACTION_LONG_DIS_SERVICE_AREA, visible);
    }

    private void setLongDistanceVisible(boolean visible) {
        setLongDisActionsVisible(visible);
    }

    /**
     * Long distance gates the row: with isLongDistance false the row hides even when visible is
     * true.
     */
    private void updateLongDistanceVisible(boolean visible) {
        setLongDistanceVisible(RouteRecommendManager.getInstance().isLongDistance && visible);
    }

    private void updateLongDisActions() {
        // Skipped during a route plan, as the row is hidden then.
        if (mapLayout == null || isBottomShown) {
            return;
        }
        NavLogger.log("CarResultCard", "updateLongDisActions: isLongDistance --> " +
                RouteRecommendManager.getInstance().isLongDistance);
        if (RouteRecommendManager.getInstance().isLongDistance) {
            setLongDistanceVisible(true);
            // Highlighting INVALID turns off whatever was highlighted before.
            highlightAction(RouteDefaultMapLayout.ActionType.INVALID);
        } else {
            setLongDistanceVisible(false);
        }
    }

    /**
     * Clears the recommendation index and count and stops the recommended route.
     */
    private void resetRouteState() {
        RouteRecommendManager.getInstance().recommendIndex = 0;
        RouteRecommendManager.getInstance().carRouteActive = false;
        RouteStartManager.getInstance().stopRoute();
        RouteRecommendManager.getInstance().recommendCount = 0;
    }

    private void highlightAction(final RouteDefaultMapLayout.ActionType newAction) {
        if (mapLayout != null) {
            NavLogger.log("CarResultCard", "updateActionHighlightState: --> newAction: " +
                    newAction + ", mCurrentAction: " + currentAction);
            // Runs on the task scheduler, and currentAction is read and written inside the task,
            // so calls apply in posting order. Exceptions from the layout are swallowed.
            TaskScheduler.getInstance().post(new AsyncTask2<String, Object>(
                    "updateFavoreButton-" + this.getClass().getSimpleName(), null) {
                @Override
                protected String execute() {
                    try {
                        // A new action turns the old one off and the new one on; for example,
                        // moving from cities to roads lights only roads. The same action only
                        // refreshes its state.
                        if (currentAction != newAction) {
                            mapLayout.setActionHighlight(currentAction, getActivity(), false);
                            mapLayout.setActionHighlight(newAction, getActivity(), true);
                            currentAction = newAction;
                        } else {
                            mapLayout.updateActionState(currentAction, getActivity());
                        }
                    } catch (Exception e) {
                    }
                    return null;
                }
            }, new Listener(1, 0));

        }
    }

    public void searchRoute(HashMap<String, Object> enterParam, int enterType) {
        searchRouteWithExtra(enterParam, enterType, null);
    }

    public void searchRouteWithExtra(HashMap<String, Object> enterParam, int enterType, Bundle extra) {
        // The state manager is reset before every plan, which drops the previous plan's flags.
        CarRouteStateManager.getInstance().reset();

        RouteSearchController.getInstance().updateAndFixParam();
        // searchCallback is created once and later serves as the cancel token in the dialog
        // listeners.
        if (searchCallback == null) {
            searchCallback = new SearchResultCallback();
        }
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoadingState();

        // A positive return means the plan started, -1 means no network, and anything else is a
        // failure toast. The bottom container shows only when online and not in plan mode 2.
        int ret = routeController.searchCarRoute(enterParam, enterType, extra);
        if (ret > 0) {
            if (!BNRoutePlaner.isOffline && bottomContainer != null
                    && BNSettingManager.getPrefRoutPlanMode() != 2) {
                bottomContainer.setVisibility(View.VISIBLE);
            }
        } else if (ret == -1) {
            MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
        } else {
            MToast.show(getActivity(), "搜索失败");
        }
        NaviControlHelper.INSTANCE.reset();
    }

    public void searchRouteWithPlace(int userAction, int placeType, String placeName) {
        // fromUserAction makes REFRESH_PAGE speak the result through speakRouteCalcResult, and a
        // failure speak the engine's text. Unlike searchRouteWithExtra, the state manager is not
        // reset here.
        fromUserAction = true;
        RouteSearchController.getInstance().updateAndFixParam();
        if (searchCallback == null) {
            searchCallback = new SearchResultCallback();
        }
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        showLoadingState();

        Bundle extra = new Bundle();
        extra.putInt("user_action", userAction);
        extra.putInt("place_type", placeType);
        extra.putString("place_name", placeName);
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapController mapController = mapView.getController();
        // The current map level goes with the user action, place type and place name in the extras
        // of entry 38.
        extra.putFloat("map_level", mapController.getMapStatus().level);

        int ret = routeController.searchCarRoute(null, 38, extra);
        if (ret <= 0) {
            if (ret == -1) {
                MToast.show(getActivity(), "网络暂时无法连接，请稍后重试");
            } else {
                MToast.show(getActivity(), "搜索失败");
            }
        }
        NaviControlHelper.INSTANCE.reset();
    }

    /**
     * 显示错误提示
     *
     * @param errorno
     */
    private void showSearchError(int errorno) {
        // Error 3 stays silent, 111100001 gets a fixed walking hint, and any other code gets the
        // resolver's text.
        switch (errorno) {
            case 3:
                break;
            case 111100001:
                MToast.show(appContext, "距离太近，建议步行前往");
                break;
            default:
                MToast.show(appContext, SearchResolver.getInstance().getSearchErrorInfo(errorno));
                break;
        }
    }

    public void onCardHidden() {
    }

    public void onCardExit() {
        getActivity().getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A pending route switch is dropped, so it cannot fire after the card leaves.
        mMessageHandler.removeMessages(10);
        MapViewLogStaticstics.getInstance().stopAndaddLog(getPageLogTag());
        MapViewLogStaticstics.getInstance().addExitMapLog(getPageLogTag());

        // An open nearby search has its popup hidden and its fragment closed.
        if (isNearSearchShown) {
            pauseNearbySearch();
            stopNearbySearch();
        }

        NaviLauncher.getInstance().stopNavi();
        NaviControlHelper.INSTANCE.reset();
    }

    private void releaseLocationObserver() {
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        routeController.removeRouteObserver(this);
        unregisterEvents();

        NavLogger.log("CarResultCard", "unregisterObserve this=" + this.hashCode() + "," + isAnimating);
        // The call id is stored under "cctc" in NavSettings after the listeners are removed.
        NavSettings.getInstance().putString("cctc", NavControlManager.getInstance().getCarCallId());
        hideNearbySearch();
    }

    private void hideNearbySearch() {
        if (detailLayout != null &&
                detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.setVisibility(View.GONE);
        }

        // Also drops a queued message 203, so the hide cannot run twice.
        uiHandler.removeMessages(ACTION_RESULT_CODE_B);
    }

    public void ensureObserverRegistered() {
        // Registers only on a live page and only when not already registered.
        if (isTestMode && !isAnimating) {
            registerObserver();
        }
    }

    private void registerObserver() {
        // A call after destroy is logged with a stack trace but still registers.
        if (!isTestMode) {
            NavLogger.log("CarResultCard", "registerObserve eror occrus");
            NavLogger.log("CarResultCard", NavLogger.getStackTrace());
        }
        NavLogger.log("CarResultCard", "registerObserve. this=" + this.hashCode() + "," + isAnimating);
        // The route observer is added on every call; the event buses are guarded by isAnimating
        // inside registerEvents.
        routeController.addRouteObserver(this);
        registerEvents();
    }

    private void initSearchTab() {
        // The fragment and its close bar are built once. Later calls only re-attach the close
        // listener that clearListeners removed.
        if (nearbySearchFragment == null) {
            listContainer = (LinearLayout) rootLayout.findViewById(R.id.route_search_tab);
            // 周边搜索的Fragment
            nearbySearchFragment = new RouteNearbySearchWindowFragment();

            // The fragment is added hidden. commitAllowingStateLoss lets this run after state was
            // saved, and failures are swallowed.
            try {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(R.id.route_search_tab_container_land,
                        nearbySearchFragment);
                ft.hide(nearbySearchFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
            }
            divider = LayoutInflater.from(activity)
                    .inflate(R.layout.maplayer_close_btn, null);
            ImageView closeBtn = (ImageView) divider.findViewById(R.id.map_layers_close);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(closeClickListener);
            }
            // The close bar sits in a layout tagged "empty" that stays hidden until
            // attachNearbyFragment shows it.
            emptyTabLayout = new LinearLayout(activity);
            emptyTabLayout.setTag("empty");
            emptyTabLayout.addView(divider);
            emptyTabLayout.setVisibility(View.GONE);

            // Every child except the fragment container is removed, walking backwards so removals
            // do not shift the indexes still to visit; then the close bar layout is added.
            int childCount = listContainer.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                View child = listContainer.getChildAt(i);
                if (child.getId()
                        != R.id.route_search_tab_container_land) {
                    listContainer.removeView(child);
                }
            }

            listContainer.addView(emptyTabLayout);
            listContainer.setOnClickListener(closeClickListener);
            listContainer.setClickable(false);
        } else {
            if (divider != null) {
                ImageView closeBtn = (ImageView) divider.findViewById(R.id.map_layers_close);
                if (closeBtn != null && !closeBtn.hasOnClickListeners()) {
                    closeBtn.setOnClickListener(closeClickListener);
                }
            }
        }

    }

    private void initReportTab() {
        if (reportView == null) {
            reportTabLayout = (LinearLayout) rootLayout.findViewById(R.id.route_report_tab);
            guideView = rootLayout.findViewById(R.id.route_report_content);
            reportItemsContainer =
                    (ViewGroup) rootLayout
                            .findViewById(R.id.route_report_items_container);

            // The content view consumes its own taps, so only taps outside it reach
            // reportTabLayout, whose click closes the tab.
            guideView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 消耗点击事件
                }
            });

            reportTabLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideReportTab(true);
                }
            });
            reportTabLayout.setClickable(false);
        }
    }

    private void updateYellowBanner() {
        ViewGroup yellowBannerVg = (ViewGroup) mapLayout
                .findViewById(R.id.route_banner_yellow_tips_layout);
        if (yellowBannerVg != null) {
            // The banner view is detached from any old parent before it is added at full width,
            // since a view can have only one parent.
            View mChildView = bannerViewProvider.createView();
            yellowBannerVg.setVisibility(View.VISIBLE);
            if (mChildView != null && mChildView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) mChildView.getParent();
                viewGroup.removeAllViews();
            }
            if (mChildView != null) {
                yellowBannerVg.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                yellowBannerVg.addView(mChildView, params);
            }

        }
    }

    private void clearBanner() {
    }

    private void hideReportTab(boolean needAnim) {
        // Does nothing until initReportTab has found all three views.
        if (reportTabLayout == null || reportItemsContainer == null || guideView == null) {
            return;
        }

        reportTabLayout.setClickable(false);
        reportTabLayout.setBackgroundColor(Color.TRANSPARENT);
        if (needAnim) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.car_pop_out);
            guideView.setAnimation(animation);
        }
        guideView.setVisibility(View.GONE);
        reportItemsContainer.removeAllViews();
    }

    private void onSearchAgainClick() {
        // 被拦截
        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
            StatisticsManager.getInstance().onEvent("2.9", "2", null, null);
            return;
        }

        // Only accepted taps restart the 800 ms window; rejected taps do not extend it.
        lastClickTime = SystemClock.elapsedRealtime();

        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.searchagainButton");

        // Without a valid location the tap is rejected with a toast.
        if (!LocationManager.getInstance().isLocationValid()) {
            MToast.show(appContext, "暂时无法获取您的位置");
            StatisticsManager.getInstance().onEvent("2.9", "2", null, null);
        } else if (routeController.isRefreshAvailable()) {
            StatisticsManager.getInstance().onEvent("2.9", "1", null, null);
            // When a refresh is due, its timer is reset and a plan with entry 23 starts.
            routeController.resetRefreshTime();
            HashMap<String, Object> enterParam = new HashMap<>();
            enterParam.put("da_src", "RouteDMapPG.carresearch");
            searchRoute(null, 23);
            NavLogUtils.logDebug("CarResultCard", "onClickRefreshRoute 2222");
        } else {
            StatisticsManager.getInstance().onEvent("2.9", "2", null, null);
            // When no refresh is due, the user is told only if a route exists on screen and the
            // state manager says the route changed.
            if (!isBottomShown && CarRouteStateManager.getInstance().routeChanged) {
                MToast.show(appContext, "重新规划结果与当前路线一致");
            }
        }

    }

    private void addThroughNode(RouteNodeInfo2 poiNode) {
        if (poiNode == null) {
            return;
        }
        NavLogger.log("CarResultCard", "addThroughNode: poiNode --> " + poiNode.name);
        // A node without a point is ignored, like a null node.
        if (poiNode.point == null) {
            return;
        }

        // The GeoPoint is built from the point's y, then its x; ThroughNodeUtil finds its index
        // among the through nodes, with -1 when absent.
        GeoPoint geoPoint = new GeoPoint(poiNode.point.getDoubleY(), poiNode.point.getDoubleX());
        int throughIndex = ThroughNodeUtil.findThroughIndex(geoPoint);

        NavLogger.log("CarResultCard", "addThroughNode: throughIndex --> " + throughIndex);
        if (throughIndex == -1) {
            // add node
            if (!hasFewThroughNodes()) {
                // With three through nodes already, a toast refuses the add; throughNodeMode then
                // decides whether the nearby results and the overlay are cleared.
                MToast.show(activity.getResources().getString(
                        R.string.car_navi_add_node_over));
                //添加途经点数有上限
                NavLogger.log("CarResultCard", "add node over 3 " + CarRouteStateManager.getInstance().throughNodeMode);
                if (CarRouteStateManager.getInstance().throughNodeMode == "2") {
                    // 长途，不做任何操作
                    NavLogUtils.logDebug("CarResultCard", "do nothing longdistance");
                    return;
                } else if (CarRouteStateManager.getInstance().throughNodeMode == "1") {
                    resetNearbySearch(true);
                    routeController.hideNearbySearchOverlay();
                    return;
                } else {
                    routeController.hideNearbySearchOverlay();
                    return;
                }
            }
            // Preference source 25 is set on the planner for both the add and the remove.
            BNRoutePlaner.getInstance().preferenceSource = 25;
            ControlLogStatistics.getInstance().addArg("type", "car");
            CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
            int throughNodesCount = ThroughNodeUtil.getThroughNodes().size();
            if (param != null && param.mThroughNodes != null) {
                throughNodesCount = param.mThroughNodes.size() + 1;
            }
            // A missing name gets a fixed label and a missing uid an empty string.
            routeController.addThroughNode(poiNode.point, (poiNode.name == null ? "地图上的点" : poiNode.name), (poiNode.uid == null ? "" : poiNode.uid));
            ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".setPointOnWay");
            if (mSelectedRouteIndex == 60936) {
                // 特殊统计
                ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".gasSetViaPoint");
            }

        } else {
            BNRoutePlaner.getInstance().preferenceSource = 25;
            ControlLogStatistics.getInstance().addArg("type", "car");
            ControlLogStatistics.getInstance().addLog(
                    getPageLogTag() + ".deleteWayPoint");
            // A point that is already a through node is removed, so tapping "add" on an existing
            // node toggles it off.
            routeController.removeThroughNode(throughIndex);
        }
        // One second after any change the nearby fragment closes, if open.
        mMessageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //对途经点进行添加或者删除操作后应隐藏Routedmappg周边搜窗口
                if (isNearSearchShown) {
                    stopNearbySearch();
                }
            }
        }, 1000);

    }

    private static final int MSG_UPDATE = 1;
    private static final int REQUEST_CODE = 101;
    private static final int MAX_COUNT = 12;
    private static final String EMPTY_TAG = "empty";
    private static final int PAGE_SIZE = 10;
    private View bottomView;
    private TextView tipsTextView;
    private BaseMapViewListener mapViewListener;
    boolean hasResultShown = false;
    private ViewGroup cardContainer = null;
    private boolean hasShown = false;
    private boolean hasResumed = false;
    private boolean hasRequested = false;
    private ViewGroup toolContainer = null;
    private NearbySearchPanel nearbyPanel = null;
    private TextView titleTextView = null;

    public class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Panels close before radaClickListener, which must be set through setOnClickRada.
            closeCurrentPanel();
            radaClickListener.onAction();
        }
    }

    class CarAdapterListener implements RouteCarAdapter.OnActionListener {
        @Override
        public void onTabClick(View view) {
            // As in TabClickListener, the tag holds the route index and an untagged view gives -1.
            int currentSelectedTabIndex = -1;
            if (view.getTag() != null) {
                currentSelectedTabIndex = (Integer) view.getTag();
            }
            switchRouteTab(currentSelectedTabIndex);
        }

        @Override
        public void onSimulateNaviClick(View view) {
            ControlLogStatistics.getInstance().addLog("map_lite_AnalogNavi_click");
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.simuNavBt");
            // Simulated navigation goes through startNavigation and its checks.
            startSimulateNavi();
        }
    }

    public interface ResultActionListener {
        void onRefresh();

        void onRouteSelected(StartNaviClickListener listener);

        void onEndButtonInfo(Cars.Content.YellowTipsList.end_button_info info);

        void onShowTips(String title, String content);

        void onStateChanged(boolean enabled);

        void onShow();

        void onVisibilityChanged(boolean visible);

        void onHide();

        void onDestroy();
    }

    private synchronized void registerEvents() {
        // synchronized plus the flag give one registration per bus, even when called from two
        // places. BMEventBus gets motion, module, road-condition voice, voice status and
        // route-preference events.
        if (!isAnimating) {
            isAnimating = true;
            EventBus.getDefault().register(this);
            BMEventBus.getInstance().regist(this, Module.ROUTE_CAR_MODULE, MotionEvent.class, ModuleEvent.class,
                    RoadConditionVoiceEvent.class, VoiceStatusEvent.class, RoutePreferEvent.class);
            EventBus2.getInstance().register(navEventListener, UgcReportEvent.class,
                    new Class[]{UgcEvent.class});
        }
    }

    /**
     * Unregisters only what registerEvents registered, and only once.
     */
    private synchronized void unregisterEvents() {
        if (isAnimating) {
            isAnimating = false;
            EventBus.getDefault().unregister(this);
            BMEventBus.getInstance().unregist(this);
            ((EventBusImpl) EventBus2.getInstance()).unregister(navEventListener);
        }
    }

    public void handleResume() {
        NavLogUtils.logDebug("CarResultCard", "onResume() this=" + this.hashCode());
        // The route scene helper is turned off and the screen kept on while the result page shows;
        // onCardExit clears that flag.
        RouteSceneHelper.getInstance().setEnabled(false);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:UI", System.currentTimeMillis());
        long resumeTime = System.currentTimeMillis();
        NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------onResume time = " + resumeTime);
        // The padding is updated unless the state manager asked to skip it once; that request is
        // then consumed.
        if (CarRouteStateManager.getInstance().needUpdatePadding
                && !CarRouteStateManager.getInstance().skipPaddingOnce) {
            updateMapPadding(false, RESULT_SHOW_DELAY);
        }

        CarRouteStateManager.getInstance().skipPaddingOnce = false;
        // Zoom visibility is re-checked after the next layout.
        this.listenZoomVisibility();

        // Data refresh and the result-shown notice are deferred by 200 ms and skipped entirely
        // when contentView is null. The refresh runs before the notice.
        if (contentView != null) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRouteData();
                    NaviPageControl.getInstance().onResultShown();
                }
            }, 200L);
        }

        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "routepage_onresume_end", System.currentTimeMillis());
        }
    }

    private void refreshRouteData() {
        if (isTestMode) {
            long doOnResumeTime = System.currentTimeMillis();
            NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------doOnResumeTime Start time = " + doOnResumeTime);
            this.updateCompassPosition();
            // The distance of the first leg of the first route is logged, or "0" when there is
            // none.
            Cars cars = RouteRequestManager2.getInstance().cars;
            String distance = "0";
            if (cars != null && cars.getContent() != null && cars.getContent().getRoutesCount() > 0 &&
                    cars.getContent().getRoutes(0).getLegsCount() > 0 && cars.getContent().getRoutes(0).getLegs(0).hasDistance()) {
                distance = String.valueOf(cars.getContent().getRoutes(0).getLegs(0).getDistance());
            }
            MapViewLogStaticstics.getInstance().start();
            MapViewLogStaticstics.getInstance().addRouteLoadMapLog(distance);
            // The touch blocker over the driving view is hidden.
            contentView.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);
            if (locationMapAction != null) {
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                // In navigation mode the location overlay is redrawn from the current fix.
                if (CarRouteStateManager.getInstance().isNaviMode()) {
                    locationMapAction.updateLocOverlay(locData, MapViewConfig.getInstance().getPositionStatus());
                }
            }

            RouteResultControl.INSTANCE.onResume();
            NaviLauncher.getInstance().onRouteResultShow();
            doOnResumeTime = System.currentTimeMillis();
            NavLogger.log("CalcRoutePlanTime", "RouteDetailPage------doOnResumeTime End time = " + doOnResumeTime);
        }
    }

    private void registerLocationListener() {
        // The route observer is re-registered only when a result or failure has already been
        // shown.
        if (isOverviewShown) {
            registerObserver();
        }
        LocationManager.getInstance().addLocationChangeLister(locationListener);
        // The car call id is stored under "cctc".
        NavSettings.getInstance().put("cctc", NavControlManager.getInstance().getCctcValue());
    }

    /**
     * mapLayout, contentView and routeController are used here without null checks, so they must
     * be set before this is called. isOverviewShown is cleared so that a later
     * registerLocationListener does not register the observer again.
     */
    public void handleDestroyState() {

        // Listeners come off first, so nothing calls back while the page is torn down.
        releaseLocationObserver();
        NavLogger.log("CarResultCard", "onDestroyState() isExitNaviMapMode=" + routeController.inNaviMode);
        isOverviewShown = false;
        // Trajectory location is paused and the static isTestMode cleared, turning off the
        // live-page checks.
        TrajectoryModel.getInstance().isLocationPaused = true;
        isTestMode = false;
        mapLayout.setCarNaviLocateAction(false);
        if (RouteRecommendState.getInstance().isActive) {
            closeCurrentPanel();
        }

        RouteRequestManager.getInstance().clear();

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        // contentView is dereferenced here without the check above.
        contentView.findViewById(R.id.into_driving_no_touch).setVisibility(View.GONE);

        resetNearbySearch(true);
        routeController.setRegeoItem((OverlayItem) null);
        routeController.hideNearbySearchOverlay();
        routeController.resetNearbyOverlay();
        routeController.refreshNearbyOverlay();

        RouteRecommendModel.getInstance().hideOverlay();

        // Outside navigation mode the map mode, scene and overlays reset unless the user left for
        // navigation or settings (inNaviMode). In navigation mode overlays clear only when the
        // scene helper is off.
        if (!CarRouteStateManager.getInstance().isNaviMode()) {
            if (!routeController.inNaviMode) {
                NaviControl.getInstance().resetMapMode();
                NaviControl.getInstance().setMapScene(0);
                PerfTrace.record(6, "car_result_card setNaviMapMode start", System.currentTimeMillis());
                NaviControl.getInstance().setNaviMapMode(0);
                PerfTrace.record(6, "car_result_card setNaviMapMode end", System.currentTimeMillis());
                CarRouteOverlayManager.getInstance().clearOverlays();
                PerfTrace.record(6, "car_result_card handleMapOverlays start", System.currentTimeMillis());
                NaviControl.getInstance().handleMapOverlays(0);
                PerfTrace.record(6, "car_result_card handleMapOverlays end", System.currentTimeMillis());
            }
        } else {
            if (!RouteSceneHelper.getInstance().isEnabled()) {
                CarRouteOverlayManager.getInstance().clearOverlays();
            }
        }
        if (RouteSceneHelper.getInstance().isEnabled()) {
            RouteHelper.notifyState(2);
        }
        if (locationMapAction != null) {
            // 退出当前界面
            locationMapAction.setUseMapLocation(true);
            if (CarRouteStateManager.getInstance().isNaviMode()) {
                locationMapAction.clearLocationIcon();
            }
        }
        // Releases route favourites, stops trajectory recording and unregisters the traffic
        // observer unless in navigation mode.
        FavoriteManager.getInstance().release(FavoriteManager.FavoriteKind.ROUTE);
        TrajectoryModel.getInstance().isRecording = false;
        if (!CarRouteStateManager.getInstance().isNaviMode()) {
            this.unregisterTrafficObserver();
        }

        // The sort menu is destroyed and both tips hidden.
        resetRouteSort();
        NaviLauncher.getInstance().onRouteResultHide();
        // Statistics are recorded as "not navigated" unless startNaviAfterInit already recorded
        // this cycle.
        recordRouteStatistics(false);
        NavLogger.log("CarResultCard", "onDestroyState() end");
    }

    public void handleDestroyView() {

        NavLogger.log("CarResultCard", "onDestroyView()");
        // Listeners are released again, which is harmless because each removal is guarded or
        // idempotent.
        releaseLocationObserver();
        firstResultShow = true;

        // The map layout gets back the listener that initMapView saved.
        if ((mapLayout != null) && (mMapViewListener != null)) {
            mapLayout.setMapViewListener(mMapViewListener);
        }

        resetMapViews();
        clearListeners();

        CarRouteOverlayManager.getInstance().clearOverlays();
        CarRouteOverlayManager.getInstance().release();
        CarRouteStateManager.getInstance().reset();
        isBottomShown = false;

        RouteManager.getInstance().needReload = true;
        PerfTrace.record(6, "car_result_card showCarResultLayer start", System.currentTimeMillis());
        BNMapController.getInstance().showCarResultLayer(false);
        PerfTrace.record(6, "car_result_card showCarResultLayer end", System.currentTimeMillis());

        // Dwell time in seconds: 12500 ms after showCard is reported as "12.5".
        StatisticsManager.getInstance().onEvent("2.y.1", "1",
                String.valueOf((System.currentTimeMillis() - lastUpdateTime) / 1000.0), null);

        if (GlobalConfig.getInstance().isAllBright()) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // A new banner is created on the next initPresenters.
        bannerViewProvider = null;
        NavLogger.log("CarResultCard", "onDestroyView() end:");
    }

    /**
     * 是否显示结果卡
     */
    public boolean isCarResultVisible() {
        // Reports whether the loading card is visible: true during loading and failure, false
        // after showResultState.
        return loadCard.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears listeners so views and the map layout stop calling back into this card. Every target
     * is null-checked, and the close button is reached only through contentView and divider.
     */
    private void clearListeners() {
        //重置按钮的tab
        if (tabBar != null) {
            // The tab bar is released and loses its listener, so tab taps stop reaching this card.
            tabBar.release();
            tabBar.setTabClickListener(null);
        }

        if (actionListener != null) {
            actionListener.onRouteSelected((StartNaviClickListener) null);
        }

        //重置关闭按钮监听
        if (contentView != null) {
            if (divider != null) {
                ImageView closeBtn = (ImageView) divider.findViewById(R.id.map_layers_close);
                if (closeBtn != null) {
                    closeBtn.setOnClickListener(null);
                }
            }
        }

        // 重置listContainer
        if (listContainer != null) {
            listContainer.setOnClickListener(null);
            listContainer.setClickable(false);
        }

        if (emptyStateView != null) {
            emptyStateView.setOnClickListener(null);
        }

        // Highlights are turned off and the banner hidden.
        highlightAction(RouteDefaultMapLayout.ActionType.INVALID);
        stopRouteHelper();

        // Tool listeners on the shared map layout are cleared so it stops calling this card.
        if (mapLayout != null) {
            // 重置mapview工具
            mapLayout.setToolClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_BOX, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_MSG, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_REPORT, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_ROAD_CONDITION, (View.OnClickListener) null);
            mapLayout.setToolClickListener(RouteDefaultMapLayout.ActionType.ACTION_TOOL_SETTING, (View.OnClickListener) null);
        }

    }

    /**
     * 页面日志标签
     *
     * @return 标签
     */
    public String getPageLogTag() {
        return "CarRouteDMapPG";
    }

    /**
     * 获取上报界面是否在展示
     *
     * @return boolean
     */
    public boolean getUgcPressed() {
        // An open UGC detail consumes back: detail mode ends, and an unpinned detail closes.
        if (mapLayout != null && mapLayout.isUgcDetailShown()) {
            exitDetailMode();
            if (!mapLayout.isUgcDetailPinned()) {
                mapLayout.hideUgcDetail();
            }
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        // Back closes the top-most thing: report tab, UGC detail, nearby panel, footer, guide tip,
        // sort card, nearby fragment, POI event detail. Returning true means consumed; false lets
        // the host leave the page.
        if (guideView != null && guideView.isShown()) {
            hideReportTab(true);
        } else if (!getUgcPressed()) {
            // The long-distance prompt being visible re-enables drag, but the back press goes on.
            if ((headerView != null) && (headerView.getVisibility() == View.VISIBLE)) {
                setBottomDragEnabled(true);
            }
            // 附近搜索面板存在
            if (nearbyPanel != null && nearbyPanel.isVisible()) {
                nearbyPanel.close();
                return true;
            }
            if (footerView != null && footerView.isShown()) {
                footerView.setVisibility(View.GONE);
                return true;
            }
            if (isGuideTipShown()) {
                hideSortGuideTip(false);
                return true;
            }
            if (isSortCardShown()) {
                hideNearbySearch();
                return true;
            }
            if (isNearSearchShown) {
                exitDetailMode();
                return true;
            }
            if (routeController != null
                    && nearbySearchFragment != null
                    && nearbySearchFragment.isVisible()) {
                hideNearbyResult();
                return true;
            } else {
                // 如果Poi事件弹窗展示时执行返回操作，优先隐藏弹窗
                if (mapLayout != null && mapLayout.isPoiEventDetailShow()) {
                    mapLayout.hidePoiEventDetail();
                    return true;
                }

                // When nothing is open, the page is left: exit logging follows and false is
                // returned.
                exitMapMode();
                if (routeController != null) {
                    // 点击退出 pv
                    ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.back");
                }
                NaviPageControl.getInstance().onBackPressed();
                TrajectoryController.getInstance().endRecordCarNavi("back_pressed");
                StatisticsManager.getInstance().onEvent("1.5", "1", null, null);
                return false;
            }
        }
        return true;
    }

    private void exitMapMode() {
        if (RouteManager.getInstance().isRecommendEntry) {
            onCardHidden();
            RouteManager.getInstance().isRecommendEntry = false;
        }
    }

    /**
     * Dispatches bus events; a motion event closes an unpinned UGC detail.
     */
    @Override
    public void onEvent(Object object) {
        if (object instanceof ModuleEvent) {
            onEventMainThread((ModuleEvent) object);
        } else if (object instanceof RoutePreferEvent) {
            onRoutePreferChanged((RoutePreferEvent) object);
        } else if (object instanceof RoadConditionVoiceEvent) {
            onRoadConditionVoice((RoadConditionVoiceEvent) object);
        } else if (object instanceof VoiceStatusEvent) {
            onVoicePanelEvent((VoiceStatusEvent) object);
        } else if (object instanceof MotionEvent) {
            if (mapLayout != null && mapLayout.isUgcDetailShown() && !mapLayout.isUgcDetailPinned()) {
                mapLayout.hideUgcDetail();
            }
        }
    }

    private void showUgcDetail(String simpleType, Bundle extraData) {
        if (NavLogger.enabled) {
            NavLogger.log("CarResultCard", "RouteResult page showUgcDetailView eventId: " + simpleType
                    + ",bundle: " + (extraData == null ? "null" : extraData.toString()));
        }
        if (mapLayout != null) {
            // Unless the nearby search shows, the bottom bar hides while the detail is open;
            // closing it restores the bar.
            if (!isNearSearchShown) {
                enterDetailMode();
            }
            mapLayout.showUgcDetailView(simpleType, true, extraData, new MapJamReportListener() {
                @Override
                public void onDetailDestroyed(int from) {
                    exitDetailMode();
                }
            });
        }
    }

    private void onRoadConditionVoice(RoadConditionVoiceEvent event) {
        if (event != null) {
            updateTrafficIcon();
        }
    }

    private void onVoicePanelEvent(VoiceStatusEvent event) {
        if (event != null && event.status == VoiceWidget.VoiceState.START) {
            StatisticsManager.getInstance().onEvent("3.c.z", null, null, "3");
        }
    }

    // 切换路线偏好
    private void onRoutePreferChanged(RoutePreferEvent event) {
        // Counts repeated choices of the same non-default preference until the guide has shown.
        // Bit 0x01 marks the default preference. Example: choosing the same non-default value
        // three times gives counts 1, 2, 3; choosing the default resets the count to 0.
        final boolean isPreferChange = event.isPreferChanged();
        final int lastSelectedPreferValue = event.getPreferValue();
        if (isPreferChange) {
            //检查当前有没有展示过偏好引导
            if (!BNSettingManager.hasShowRouteSortSettingGuide() &&
                    ((BdussHelper.getRouteSortFlags() & 0x01) != 0)) {
                //检查当前选中的是什么
                if ((lastSelectedPreferValue & 0x01) == 0) {
                    //检查是不是之前选中过
                    if (BNSettingManager.getSelectedRouteSortValue() == lastSelectedPreferValue) {
                        //累加连续选中的次数
                        BNSettingManager.setSelectedRouteSortCount((
                                                                           BNSettingManager.getSelectedRouteSortCount() + 1));
                    } else {
                        BNSettingManager.setSelectedRouteSortValue(lastSelectedPreferValue);
                        BNSettingManager.setSelectedRouteSortCount(1);
                    }
                } else {
                    BNSettingManager.setSelectedRouteSortValue(lastSelectedPreferValue);
                    BNSettingManager.setSelectedRouteSortCount(0);
                }
            }
        }
        // The menu closes and the label updates; a real change plans again with entry 24.
        hideRouteSortMenu();
        updateRouteSortView();
        if (isPreferChange) {
            onVoiceRouteRequest(false);
        }
        //同样的值连续选择三次后，标记展示偏好引导
        if (!BNSettingManager.hasShowRouteSortSettingGuide()
                && !BNSettingManager.hasShowRouteSortSettingGuide() &&
                BNSettingManager.getSelectedRouteSortCount() == 3) {
            // Three identical choices show the guide once and queue the default-preference tip for
            // the next result.
            BNSettingManager.setHasShowRouteSortSettingGuide(true);
            isPendingRefresh = true;
        }
    }

    private void onEventMainThread(ModuleEvent event) {
        if (mRouteContainer == null) {
        }

    }

    private void onEventMainThread(RouteOption event) {
        // 发起查询
        if (!TextUtils.isEmpty(event.text) && event.mode == 0) {
            // A mode-0 event with text searches nearby with the text as the only key, using local
            // values; a started search sets isLongDisMode. The nearby fragment closes either way.
            HashMap<String, ArrayList<String>> data = new HashMap<>();
            data.put(event.text, null);
            boolean ret = searchNearby(data, true);
            if (ret) {
                isLongDisMode = true;
            }
        }
        hideNearbyResult();
    }

    /**
     * Shows or hides the filter bar.
     */
    private void setRouteNearbySearchViewAvailable(boolean isAvailable) {
        if (isAvailable) {
            showNearbyFilter();
        } else {
            hideNearbyFilter();
        }
    }

	private static final int DELAY = 5000;

	private static final int MSG_CODE = 201;

	private static final int MSG_INDEX = 12;

	private TextView infoTextView = null;

	private void showCategoryFilter(final String category) {        //显示附近搜索筛选框
		String filterCategory = category;
		// One category name is replaced by a shorter one before the filter is built.
		if (category.equals("银行ATM")) {
			filterCategory = "银行";
		}
		// The ViewStub is inflated once; later calls only show it.
		if (dialogStub == null) {
			dialogStub = (ViewStub) mapLayout.findViewById(R.id.nav_route_search_filter_viewstub);
			dialogStub.inflate();
		}
		dialogStub.setVisibility(View.VISIBLE);

		if (mFilterContainer == null) {
			mFilterContainer = (ViewGroup) mapLayout
					.findViewById(R.id.route_nearby_search_filter_container);
		}
		mFilterContainer.setVisibility(View.VISIBLE);

		// The filter view is built once and later only gets the new category. A selection searches
		// with the picked values, not local ones.
		if (nearbyFilterView == null) {
			nearbyFilterView = new NearbySearchFilterView(appContext, filterCategory, 1,
					new FilterSelectListener() {
						@Override
						public void onFilterSelected(HashMap<String, ArrayList<String>> data) {
							boolean ret = searchNearby(data, false);
							if (ret) {
								isLongDisMode = true;
							}
						}
					}, false, AutoSettings.getInstance().isNightMode());
		} else {
			nearbyFilterView.updateCategory(filterCategory);
		}

		// The filter's view is detached from any old parent, then added to the container.
		View mainView = nearbyFilterView.getMainView();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (mFilterContainer != null) {
			mFilterContainer.removeAllViews();
			if(mainView.getParent() != null){
				((ViewGroup)mainView.getParent()).removeAllViews();
			}
			mFilterContainer.addView(mainView, layoutParams);
		}

		if (mFilterContainer != null) {
			// The pre-draw hook runs once, because it removes itself first. It places the filter 4
			// px below the search button and the clean button below the filter.
			final ViewTreeObserver observer = mFilterContainer.getViewTreeObserver();
			observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (observer.isAlive()) {
						observer.removeOnPreDrawListener(this);
					}
					mFilterContainer
							.setY(mapLayout.findViewById(R.id.car_nearby_search).getBottom() + 4);
					final LinearLayout clearButton = (LinearLayout) mapLayout
							.findViewById(R.id.route_nearby_search_result_clean);
					// Clean button y is the filter bottom plus 2 plus the search button bottom: a
					// button bottom of 200 and a filter bottom of 60 give 262.
					clearButton.setY(mFilterContainer.getBottom() + 2 +
							mapLayout.findViewById(R.id.car_nearby_search).getBottom());
					clearButton.getParent().requestLayout();
					return true;
				}
			});
		}

		hasNearbySearchResult = true;
	}

	/**
	 * The filter shows only after showCategoryFilter inflated it; zoom hides while it shows, and
	 * the guide tip closes.
	 */
	private void showNearbyFilter() {
		if (dialogStub != null && mFilterContainer != null) {
			mFilterContainer.setVisibility(View.VISIBLE);
			setZoomAvailable(false);
		}
		hideSortGuideTip(false);
	}

	private void hideNearbyFilter() {
		if (mFilterContainer != null) {
			mFilterContainer.setVisibility(View.GONE);
			setZoomAvailable(true);
		}
	}

	/**
	 * With zoomLeftFlag set, zoom visibility follows the argument in every orientation; otherwise
	 * only in portrait.
	 */
	private void setZoomAvailable(boolean available) {
		int Visible;
		if (available) {
			Visible = View.VISIBLE;
		} else {
			Visible = View.GONE;
		}

		if (mapLayout != null && RouteDefaultMapLayout.zoomLeftFlag) {
			View zoomBarContainer = mapLayout.findViewById(R.id.ll_zoom);
			if (zoomBarContainer != null) {
				zoomBarContainer.setVisibility(Visible);
			}
			return;
		}

		if (!ScreenUtil.isLandscape(appContext) && mapLayout != null &&
				mapLayout.findViewById(R.id.ll_zoom) != null) {
			mapLayout.findViewById(R.id.ll_zoom).setVisibility(Visible);
		}
	}

	private void noopHook() {

	}

	public void onEventMainThread(RouteEvent msg) {
		switch (msg.what) {
			// Code 0 shows the text in obj; codes 1000 to 1005 report favourite results, and
			// adding or removing a favourite also turns on route auto-sync.
			case 0:
				MToast.show(getActivity(), (String) msg.obj);
				break;
			case 1000:
				MToast.show(getActivity(), "已添加到收藏夹");
				if (countText != null) {
					countText.setText("已收藏");
				}

				//设置云同步
				GlobalConfig.getInstance().setAutoSyncRoute(true);
				break;
			case 1001:
				MToast.show(getActivity(), "添加失败");
				break;
			case 1002:
				MToast.show(getActivity(), "从收藏夹移除");
				if (countText != null) {
					countText.setText("收藏");
				}

				//设置云同步
				GlobalConfig.getInstance().setAutoSyncRoute(true);
				break;
			case 1003:
				MToast.show(getActivity(), "删除失败");
				break;
			case 1004:
				MToast.show(getActivity(), "本地收藏夹已满");
				break;
			case 1005:
				MToast.show(getActivity(), "同名或名称为空");
				break;
			case 1006:
				// The route controller gets the activity.
				routeController.onContextReady(getActivity());
				break;
			// Result page refresh: the data manager resets, offline mode follows calc mode 2, the
			// observer hooks in on a live page, focus goes to route 0, and the result, map fit,
			// tabs and buttons refresh.
			case 1013:
				NavLogger.log("CarResultCard",
						"onEventMainThread REFRESH_PAGE msg this=" + this.hashCode());

				if (NavLogUtils.debugEnabled) {
					NavLogUtils.flushLog();
				}
				try {
					RouteDataManager.getInstance().reset();
				} catch (Exception e){

				}
				if (NavCalcModeController.getInstance().getCalcMode() == MODE_OFFLINE) {
					CarRouteStateManager.getInstance().setOfflineMode(true);
				} else {
					CarRouteStateManager.getInstance().setOfflineMode(false);
				}
				if(isTestMode)
				{
					CarMapObserverManager.getInstance().setMapObserver(false, routeMapObserver);
				}

				routeController.setCarFocus(0, true);
				showResultState();

				fitRouteToView(true);
				updateRouteView(true);
				initRouteView();     //plan 初始化界面
				CarRouteStateManager.getInstance().isRecalculating = false;
				NavRouteStateRecorder.INSTANCE.reset();
				// Voice follow-ups: a spoken preference change is answered, a place-based plan is
				// spoken, and entry 34 speaks its entry message.
				if(isSearchInProgress)
				{
					speakPreferChanged();
				}
				if(fromUserAction)
				{
					speakRouteCalcResult();
				}
				if (BNRoutePlaner.getInstance().getEntryType() == 34){
					routeController.speakEnterCarResult();
				}
				break;
			case 1014:
				// Centres the focused route only when the parameters need it.
				locateRouteIfNeeded();
				break;
			case 1033:
				msg.getBundle();
				MToast.show(appContext, "暂无详情");
				break;
			// A recalculation after leaving the route (yaw) succeeded: nearby results clear, focus
			// goes to route 0 and the result UI refreshes like REFRESH_PAGE, then the
			// long-distance cars update.
			case 1047:
				MToast.show(appContext, "偏航算路成功。");
				routeController.hideNearbySearchOverlay();
				resetNearbySearch(true);
				routeController.refreshNearbyOverlay();
				routeController.setCarFocus(0, true);
				isLongDisMode = false;
				CarRouteStateManager.getInstance().isRecalculating = false;
				showResultState();
				fitRouteToView(true);
				updateRouteView(true);
				initRouteView();
				handleLongDistanceCars();
				break;
			case 1050:
				// The fragment and overlay close before the point-select page opens.
				hideNearbyResult();
				routeController.hideNearbySearchOverlay();
				openSelectPointPage();
				break;
			default:
				break;
		}
	}

	private void handleLongDistanceCars() {
		NavLogger.log("CarResultCard", "handleLongDisYaw");
		// The planner's cars data of kind 2 is parsed and handed on only when long distance is
		// enabled.
		byte[] longDisCarsByte = BNRoutePlaner.getInstance().getCarsData(2);
		Cars cars = RoutePreferenceUtil.parseCars(longDisCarsByte);
		if (cars != null && LongDistanceModel.getInstance().isEnabled) {
			RoutePreferenceUtil.updateLongDisCars(true, cars);
		}
	}

	private void openSelectPointPage() {
		Bundle bundle = new Bundle();
		// The select-point page receives pt_sel_type 3.
		bundle.putInt("pt_sel_type", 3);
		TaskManagerFactory.getTaskManager().navigateTo(getActivity(),
				AutoSelectPointPage.class.getName(), bundle);
	}

	public void scheduleShowPlan(final int pIndex) {
		// Any pending switch is dropped, then the new one is sent 300 ms later, so quick taps
		// collapse.
		mMessageHandler.removeMessages(10);
		Message message = mMessageHandler.obtainMessage(10);
		message.arg1 = pIndex;
		mMessageHandler.sendMessageDelayed(message, 300);
	}

	/** Same as scheduleShowPlan, after delayMillis. */
	public void scheduleShowPlan(final int pIndex, long delayMillis) {
		mMessageHandler.removeMessages(10);
		Message message = mMessageHandler.obtainMessage(10);
		message.arg1 = pIndex;
		mMessageHandler.sendMessageDelayed(message, delayMillis);
	}

	/**
	 * Sends message 10 at once, dropping any pending switch.
	 */
	public void sendShowPlan(final int pIndex) {
		mMessageHandler.removeMessages(10);
		Message message = mMessageHandler.obtainMessage(10);
		message.arg1 = pIndex;
		mMessageHandler.sendMessage(message);
	}

	public void showPlanAndRefresh(final int pIndex) {	// 切换方案
		sendShowPlan(pIndex);
		// The runnable goes into the same queue after message 10, so the focus changes before
		// navigation starts.
		mMessageHandler.post(new Runnable() {
			@Override
			public void run() {
				startNavigation();
			}
		});
	}

	/**
	 * Only the first three plans get log tags; other indexes log nothing.
	 */
	private void logPlanClick(int pIndex) {
		switch (pIndex) {
			case 0:
				ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".FirstPlan");
				break;
			case 1:
				ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".SecondPlan");
				break;
			case 2:
				ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".ThirdPlan");
				break;
		}
	}

	/**
	 * 结果页显示附近搜索结果列表
	 */
	private void showNearbyPanel() {
		// divider and listContainer come from initSearchTab, which must run first. The background
		// is black at alpha 100 of 255.
		divider.setVisibility(View.GONE);
		listContainer.setClickable(true);
		listContainer.setBackgroundColor(Color.BLACK);
		listContainer.getBackground().setAlpha(100);

		// The fragment is shown on the next main-loop turn.
		new MainLooperHandler2().post(new Runnable() {
			@Override
			public void run() {
				attachNearbyFragment(nearbySearchFragment);
			}
		});
		hideSortGuideTip(false);
	}

	private void attachNearbyFragment(Fragment fragment) {
		// Shows the fragment only while the activity is alive and the page live.
		if (fragment != null && !activity.isFinishing() && isTestMode) {
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			if (fragment.isAdded()) {
				ft.show(fragment);
			}
			emptyTabLayout.setVisibility(View.VISIBLE);
			ft.commitAllowingStateLoss();
			if (fragment != null) {
				((RouteNearbySearchWindowFragment) fragment)
						.setCloseClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handleBackPressed();
							}
						});
				((RouteNearbySearchWindowFragment) fragment)
						.setAddNodeClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// With three through nodes a toast refuses the add; otherwise the
								// search page opens to add one.
								if (!hasFewThroughNodes()) {
									MToast.show(activity.getResources()
											.getString(R.string.car_navi_add_node_over));
									NavLogger.log("CarResultCard",
											"panel,add node over 3 ");
								} else {
									Bundle bundle = new Bundle();
									bundle.putInt("input_start_end", 2);
									CommonSearchParam searchParam = RouteSearchController
											.getInstance().getRouteSearchParam();
									if (searchParam != null &&
											searchParam.mThroughNodes != null) {
										int throughAddedNums = searchParam.mThroughNodes.size();
										NavLogger.log("CarResultCard",
												"panel,throughAddedNums=" + throughAddedNums);
										// TroughIndex is the number of nodes plus one: two
										// existing nodes give 3.
										bundle.putInt("TroughIndex", throughAddedNums + 1);
									}
									TaskManagerFactory.getTaskManager().navigateTo(
											getActivity(),
											AutoRouteSearchPage.class.getName(),
											bundle);
								}
							}
						});
			}
		}
	}

	/**
	 * Waits for a layout in which the bottom icon has a height, then sets zoom visibility once and
	 * removes the listener.
	 */
	private void listenZoomVisibility() {
		if (mapLayout != null && mapLayout.getBottomIcon() != null &&
				mapLayout.findViewById(R.id.ll_zoom) != null) {
			ViewTreeObserver.OnGlobalLayoutListener listener =
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (mapLayout.getBottomIcon() != null
									&& mapLayout.getBottomIcon().getHeight() != 0) {
								// With zoomRightFlag set, or in landscape, zoom shows only when it
								// clears the bottom icon; in other cases it is left alone.
								if (RouteDefaultMapLayout.zoomRightFlag) {
									if (isRightZoomVisible()) {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.VISIBLE);
									} else {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.INVISIBLE);
									}
								} else if (ScreenUtil.isLandscape(appContext)) {
									if (isRightZoomVisible()) {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.VISIBLE);
									} else {
										mapLayout.findViewById(R.id.ll_zoom)
												.setVisibility(View.INVISIBLE);
									}
								}

								mapLayout.getBottomIcon().getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					};
			ViewTreeObserver vto = mapLayout.getBottomIcon().getViewTreeObserver();
			vto.addOnGlobalLayoutListener(listener);
		}
	}

	/**
	 * Compares the top of the zoom-in button with the bottom of the bottom icon. An icon at y 500
	 * with height 80 ends at 580; zoom at 582 leaves a gap of 2 px, under dp(4), so zoom counts as
	 * hidden.
	 */
	private boolean isRightZoomVisible() {
		int[] bottomViewLocation = new int[2];
		int[] rightZoomViewLocation = new int[2];
		if (mapLayout != null) {
			View bottomView = mapLayout.getBottomIcon();
			View rightZoomView = mapLayout.findViewById(R.id.zoom_in);
			int bottomViewHeight = 0;
			if (bottomView != null) {
				bottomView.getLocationInWindow(bottomViewLocation);
				bottomViewHeight = bottomView.getHeight();
			}
			if (rightZoomView != null) {
				rightZoomView.getLocationInWindow(rightZoomViewLocation);
			}

			int bottomViewBottomHeight = bottomViewLocation[1] + bottomViewHeight;
			if (rightZoomViewLocation[1] - bottomViewBottomHeight < ScreenUtil.dip2px(4)) {
				NavLogger.log("CarResultCard", "right zoom view is invisible");
				return false;
			} else {
				NavLogger.log("CarResultCard", "right zoom view is visible");
				return true;
			}
		}
		// Without a map layout, zoom counts as visible.
		NavLogger.log("CarResultCard", "right zoom view is visible");
		return true;
	}

	public void hideNearbyResult() {
		// The dimmed background clears and taps stop.
		if (listContainer != null && listContainer.getVisibility() == View.VISIBLE) {
			listContainer.setClickable(false);
			listContainer.setBackgroundColor(Color.TRANSPARENT);
		}

		if (divider != null) {
			divider.setVisibility(View.GONE);
		}

		// The fragment loses its listeners and is hidden, only while the activity lives and its
		// manager is not destroyed.
		if (nearbySearchFragment != null && !activity.isFinishing()) {
			nearbySearchFragment.setAddNodeClickListener(null);
			nearbySearchFragment.setCloseClickListener(null);
			FragmentManager manager = activity.getSupportFragmentManager();
			if (!manager.isDestroyed()) {
				FragmentTransaction ft = manager.beginTransaction();
				if (nearbySearchFragment.isAdded() && nearbySearchFragment.isVisible()) {
					ft.hide(nearbySearchFragment);
					ft.commitAllowingStateLoss();
				}
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Results pushed after destroy are dropped.
		if (!isTestMode) {
			NavLogger.log("CarResultCard", "page already destroy");
			return;
		}
		// Message objects are ignored; only RouteResult data goes on.
		if (data != null && data instanceof Message) {
			return;
		}
		RouteResult response = (RouteResult) data;
		// Types 9, 25 and 10 are ignored here.
		if (response.resultType == 9) {
			return;
		}
		if (response.resultType == 25) {
			return;
		}
		if (response.resultType == 10) {
			return;
		}
		if (response.success) {
			onRouteSearchSuccess(response);
		} else {
			onRouteSearchFailed(response);
		}
	}

	/**
	 * Success clears the nearby-search marker, then runs the handler on the main thread; a false
	 * return shows the failure UI.
	 */
	public void onRouteSearchSuccess(final RouteResult response) {
		isLongDisMode = false;
		mUiHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean ret = routeController.handleSearchSuccess(Integer.valueOf(response.resultType), false);
				if (!ret) {
					handleSearchFail();
				}
				MProgressDialog.dismiss();
			}
		});
	}

	public void onRouteSearchFailed(final RouteResult response) {
		MProgressDialog.dismiss();
		// Type 808 only closes the dialog.
		if (response.resultType == 808) {
			return;
		}
		switch (response.errorCode) {
			case 3:
				break;
			// Too-close error 111100001 sets naviFlag on the controller and shows a walking hint;
			// error 3 stays silent.
			case 111100001:
				routeController.naviFlag = true;
				MToast.show(appContext, "距离太近，建议步行前往");
				break;
			default:
				MToast.show(AppContext.getCachedContext(), response.errorMessage);
				break;
		}
		// A failure of a nearby-triggered plan is absorbed once, without voice or failure UI.
		if (isLongDisMode) {
			isLongDisMode = false;
		} else {
			// A place-based plan speaks the engine's text and ends the voice session.
			if (fromUserAction) {
				Bundle bundle = new Bundle();
				BNRouteGuider.getInstance().getRouteInfoInUniform(5, -1, bundle);
				String words = bundle.getString("usVoiceContent");
				VoiceTtsPlayer.getInstance().playText(words);
				VoiceSessionManager.getInstance().abort();
			}
			// A spoken preference change or entry 34 plays the failure text.
			if (isSearchInProgress || BNRoutePlaner.getInstance().getEntryType() == 34) {
				String content = BaiduMapApplication.getInstance()
						.getString(R.string.nav_voice_calc_fail);
				VoiceTtsPlayer.getInstance().playText(content);
				VoiceSessionManager.getInstance().abort();
			}
			fromUserAction = false;
			isSearchInProgress = false;
			handleSearchFail();
		}
	}
    public static final int ENTRY_CODE_SHOW = 2;
    private LinearLayout tabLayout;
    private int lastRouteIndex;
    private View rootContentView;
    boolean hasInitialized = false;
    /**
     * Same behaviour as searchCancelListener: it cancels requests under searchCallback.
     */
    public DialogInterface.OnCancelListener progressCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (AutoCarResultCard.this.searchCallback != null) {
                SearchControl.cancelRequest(AutoCarResultCard.this.searchCallback);
            }
            MProgressDialog.dismiss();
        }
    };
    private CarRouteDetail routeDetail = null;
    private FragmentActivity hostActivity = null;
    private ImageView leftImageView = null;
    private ImageView rightImageView = null;
    private ViewGroup extraContainer = null;

    private void initTabBar() {
        if (tabBar == null) {
            tabBar = (RouteCarTabBarLand) contentView.findViewById(R.id.route_car_tabs_include_container);
        }
        // The tab bar is initialised each time; its views are built once.
        tabBar.init(AppContext.getContext(), 0);
        if (!tabBar.initialized) {
            tabBar.initView();
        }
        tabBar.setTabClickListener(new TabClickListener());
    }

    private void updateRouteTabBar(boolean fromPlan) {
        // Tabs built from a plan need valid cars. The cars are re-read from the map or the
        // planner, and a second failure hides the tabs and shows the failure UI. Event "7.2.1"
        // logs 1 for bad, 2 for fixed and 3 for still bad.
        if (fromPlan && !RoutePreferenceUtil.hasValidCars()) {
            NavLogger.log("CarResultCard", "updateRouteTabBar cars error");
            StatisticsManager.getInstance().onEvent("7.2.1", "1", null, null);
            if (CarRouteStateManager.getInstance().isSearchActive()) {
                CarRouteManager.refreshCarsFromMap(18);
            } else {
                CarRouteManager.refreshCars(0);
            }
            if (RoutePreferenceUtil.hasValidCars()) {
                NavLogger.log("CarResultCard", "updateRouteTabBar cars fix ok");
                StatisticsManager.getInstance().onEvent("7.2.1", "2", null, null);
            } else {
                StatisticsManager.getInstance().onEvent("7.2.1", "3", null, null);
                NavLogger.log("CarResultCard", "updateRouteTabBar cars fix fail");
                hideTabBar();
                handleSearchFail();
            }
        }
    }

    private void hideTabBar() {
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }
    }

    private void refreshTabBar(boolean fromPlan) {
        // bottomBar is used without a check, so initView must have found it.
        bottomBar.setVisibility(View.VISIBLE);
        updateRouteTabBar(fromPlan);
        // The static route index is reset, then the tab follows the controller's focus.
        CarRouteStateManager.currentRouteIndex = 0;
        initTabBar();
        tabBar.refresh();
        tabBar.setCurrentIndex(routeController.getCarFocus());
        NavLogger.log("CarResultCard", "mController.getmCarFocus()=" + routeController.getCarFocus());
        tabBar.setVisibility(View.VISIBLE);
        // Tells the planner that the route bar is shown.
        BNRoutePlaner.getInstance().onRouteBarShown();
        PerfTrace.record(2, "map_routepage_refresh_bottombar", System.currentTimeMillis());
    }

    private void refreshTabBarDefault() {
        refreshTabBar(false);
    }

    /**
     * tabBar must exist.
     */
    public void setCurrentTab(int index) {
        tabBar.setCurrentIndex(index);
    }

    /**
     * The number of routes in the tab bar.
     */
    public int getTabList() {
        return tabBar.getRoutesCounts();
    }

    private void checkTestMode() {
        if (!isTestMode) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2008 refreshes cars and restarts routing on OK or when logged in.
        if (requestCode == 2008) {
            if (resultCode == Activity.RESULT_OK || AccountManager.getInstance().isLoggedIn()) {
                CarRouteManager.refreshCars(1);
                routeController.onRouteStart();
            }
        } else if (requestCode == 1) {
            // Request 1 hooks the map back and adds the returned point (ptx, pty) as a through
            // node, then plans with entry 4.
            if (!CarRouteStateManager.getInstance().isSearchActive()) {
                registerTrafficObserver();
            }
            if (backgroundTapListener == null) {
                backgroundTapListener = new MapEventListener();
            }
            mapLayout.setMapViewListener(backgroundTapListener);
            if (data != null) {
                Point point = new Point(data.getDoubleExtra("ptx", 0), data.getDoubleExtra("pty", 0));
                routeController.addThroughNode(point, "地图上的点", null);
                searchRoute(null, 4);
            }
        }
        // Through-node popups are wired again for any request code.
        routeController.setNearbyTapListener(throughNodeTapListener);
    }

    private void clearRouteCallbacks() {
        // Cancels the route search, detaches its listener and drops long-distance messages.
        RouteSearchController.getInstance().cancelSearch();
        RouteSearchController.getInstance().setSearchListener((RouteSearchController.SearchListener) null);
        longDisHandler.removeCallbacksAndMessages(null);
    }

    private void toggleMapStatus() {
        NavLogger.log("CarResultCard", "changeMapStatus " + this.isAnimating);
        // isAnimating serves as the full-screen flag here: true leaves full screen, false enters
        // it.
        if (this.isAnimating) {
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.exitFullScreen");
            showMapViews();
            if (actionListener != null) {
                actionListener.onVoiceChanged(true);
                return;
            }
            return;
        }
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.enterFullScreen");
        enterFullScreen();
        if (actionListener != null) {
            actionListener.onVoiceChanged(false);
        }
        hideSortGuideTip(false);
    }

    private void enterFullScreen() {
        isAnimating = true;
        // The route container hides, the map buttons and sort tips hide, and the compass goes back
        // to its default spot.
        onCancelClick(mRouteContainer);
        StatisticsManager.getInstance().onEvent("2.j.3");
        if (mapLayout != null) {
            mapLayout.hideMapButtons();
            isPendingRefresh = false;
            hideSortSettingTips();
            updateLocationButtons(false);
        }
        resetCompassPosition();
    }

    private void updateLocationButtons(boolean show) {
        if (show) {
            if (mapLayout.findViewById(R.id.ll_location_buttons) != null) {
                mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.VISIBLE);
            }
        } else if (mapLayout.findViewById(R.id.ll_location_buttons) != null) {
            mapLayout.findViewById(R.id.ll_location_buttons).setVisibility(View.GONE);
        }
        boolean sortHidden = CarRouteStateManager.getInstance().sortHidden;
        // The route-sort layout fades in or out unless it is hidden by the state manager.
        if (!sortHidden && mapLayout.findViewById(R.id.route_sort_layout) != null) {
            mapLayout.findViewById(R.id.route_sort_layout).clearAnimation();
            createFadeAnimator(mapLayout.findViewById(R.id.route_sort_layout), show).start();
        }
    }

    private Animator createFadeAnimator(final View view, final boolean show) {
        if (view == null) {
            return null;
        }
        // The fade runs 470 ms. A null view returns null, so callers must pass an existing view.
        float startAlpha = show ? 0f : 1f;
        float endAlpha = show ? 1f : 0f;
        view.clearAnimation();
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{startAlpha, endAlpha});
        fade.setDuration(470);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Fading in starts from alpha 0 and makes the view visible.
                if (show && view != null) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    // At the end alpha is always 1 and visibility follows show, so a faded-out
                    // view is GONE at full alpha.
                    view.setAlpha(1f);
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return fade;
    }

    private void updateNearSearchView(boolean show) {
        if (mapLayout != null) {
            if (show) {
                if (mFilterContainer == null) {
                    RouteDefaultMapLayout layout = mapLayout;
                }
            } else if (SimpleMapLayout.zoomLeftFlag) {
                ViewGroup buttons = (ViewGroup) mapLayout.findViewById(R.id.ll_location_buttons);
            } else {
                ViewGroup buttons = (ViewGroup) mapLayout.findViewById(R.id.ll_location_buttons);
            }
        }
    }

    /**
     * The route container and map buttons come back.
     */
    private void resetMapViews() {
        isAnimating = false;
        mRouteContainer.setVisibility(View.VISIBLE);
        if (mapLayout != null) {
            mapLayout.resetMapButtons();
        }
    }

    public void setCarCommonListener(CarResultListener listener) {
        actionListener = listener;
        // A null listener detaches the input-view listener; otherwise its updates go to the host's
        // onTipsUpdate.
        if (listener == null) {
            routeController.setInputViewListener((CarRouteManager.CarRouteListener) null);
            routeOverlayListener = null;
        } else {
            routeOverlayListener = new CarRouteManager.CarRouteListener() {
                @Override
                public void onUpdateInputView(String from, String to) {
                    AutoCarResultCard.this.actionListener.onTipsUpdate(from, to);
                }
            };
            routeController.setInputViewListener(routeOverlayListener);
        }
    }

    /**
     * The presenter is told when the sort menu opens and closes, and is asked whether the user
     * came back from navigation.
     */
    public void setCarResultLandCommonListener(RouteCarCallback listener) {
        carResultPresenter = listener;
    }

    private void showMapViews() {
        isAnimating = false;
        // The route container shows and the map buttons come back; voice turns on only when
        // canShowMap is set.
        onConfirmClick(mRouteContainer);
        NavLogger.log("CarResultCard", "showMapViews");
        if (actionListener != null && CarRouteStateManager.getInstance().canShowMap) {
            actionListener.onVoiceChanged(true);
        }
        if (mapLayout != null) {
            mapLayout.showMapButtons();
            updateLocationButtons(true);
        }
        updateCompassPosition();
        if (mFilterContainer != null && mFilterContainer.getVisibility() == View.VISIBLE) {
        }
    }

    private void switchRouteTab(int index) {
        // Negative indexes and the focused route are ignored. A new index counts a switch, logs
        // "2.4" and posts message 101, which selects the tab and sends message 10 at once.
        // Example: focus 0, tab 1 gives message 101 with 1, then message 10 with arg1 1.
        if (index >= 0 && routeController.getCarFocus() != index) {
            routeStats.routeSwitchCount++;
            StatisticsManager.getInstance().onEvent("2.4", String.valueOf(index), null, null);
            StatisticsManager.getInstance().onEvent("2.4", null, "1", null);
            longDisHandler.sendMessage(longDisHandler.obtainMessage(101, index));
        }
    }

    public void startNavigation() {
        PerformanceMonitorForMultiSteps.getInstance().addStartPoint(
                "Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        PerformanceMonitorForMultiSteps.ParamStack.startNavigation = 1;
        PerformanceMonitorForMultiSteps.logStart(
                "Perf_MS_NaviStartTime", "UserTrigger", SystemClock.elapsedRealtime());
        // The proxy callback is registered on every call, before the debounce below.
        NavProxy.getInstance().registerCallback(new NavProxy.NavProxyCallback() {
            @Override
            public void onReady() {
                AutoCarResultCard.this.startNaviAfterInit();
            }
        });
        // Ignore taps within 1.2 s of the previous click or navigation launch
        if (System.currentTimeMillis() - animStartTime >= 1200L
                && System.currentTimeMillis() - NaviLauncher.getInstance().lastLaunchTime >= 1200L) {
            // Taps within 1200 ms of the last accepted tap, or of the last navigation launch, do
            // nothing else.
            NaviStartInfo.startSource = 1;
            NaviStartInfo.startTime = System.currentTimeMillis();
            animStartTime = System.currentTimeMillis();
            PerfTrace.record(2, "map_poi_click_start", animStartTime);
            // Type 0 fires the callback at once, type 2 shows a toast, and type 1 shows a
            // disclaimer first when one exists.
            int naviType = RoutePreferenceUtil.getNaviType();
            if (naviType == 0) {
                AppHooks.invokeNavProxyCallback();
                return;
            }
            if (naviType == 2) {
                MToast.show(AppContext.getContext(), R.string.nav_international_not_support_navi);
                return;
            }
            if (naviType == 1) {
                DisclaimerData disclaimerDetail = DisclaimerFactory.create(naviType);
                if (disclaimerDetail != null) {
                    BNDisclaimerFragment.setDisclaimerListener(new DisclaimerListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            AppHooks.invokeNavProxyCallback();
                        }
                    });
                    Bundle args = new Bundle();
                    args.putSerializable("disclaimer", disclaimerDetail);
                    NavPageManager.getInstance().showPage(BNDisclaimerFragment.class.getName(), args);
                } else {
                    AppHooks.invokeNavProxyCallback();
                }
            }
        }
    }

    private void startNaviAfterInit() {
        // Turns recommendation off and makes location use the map's position.
        RouteManager.getInstance().recommendEnabled = false;
        if (locationMapAction != null) {
            locationMapAction.setUseMapLocation(true);
        }
        StatisticsManager.getInstance().onEvent("2.y.1", "2",
                String.valueOf((System.currentTimeMillis() - lastUpdateTime) / 1000.0), null);
        // During navigation the controller takes over with 4.
        if (RouteSession.getInstance().isInNavi()) {
            routeController.goToNavi(4);
        } else {
            final Activity activity = getActivity();
            // When the engine is not ready, it is initialised and navigation launches from
            // onStart; this path returns before the statistics.
            if (!NaviLauncher.isEngineReady) {
                NaviLauncher.getInstance().init(activity, new EngineInitCallback() {
                    @Override
                    public void onStart() {
                        TaskScheduler.getInstance().submit(new AsyncTask2("InitSucEG-" + getClass().getSimpleName(), null) {
                            @Override
                            protected Object execute() {
                                MProgressDialog.dismiss();
                                NaviLauncher.getInstance().launchNavi(activity,
                                        NavSettings.getInstance().getStartNode(),
                                        NavSettings.getInstance().getEndNode(), null,
                                        NavSettings.getInstance().getThroughNodes(), true, 1);
                                return null;
                            }
                        }, new Listener(100, 0));
                    }

                    @Override
                    public void onCancel() {
                        TaskScheduler.getInstance().submit(new AsyncTask2("InitStartEG-" + getClass().getSimpleName(), null) {
                            @Override
                            protected Object execute() {
                                return null;
                            }
                        }, new Listener(100, 0));
                    }

                    @Override
                    public void onFinish() {
                        TaskScheduler.getInstance().submit(new AsyncTask2("InitFailEG-" + getClass().getSimpleName(), null) {
                            @Override
                            protected Object execute() {
                                MToast.show(AppContext.getContext(), R.string.nav_can_not_use);
                                MProgressDialog.dismiss();
                                return null;
                            }
                        }, new Listener(100, 0));
                    }
                });
                // Navigation is launched by the callback once the engine is ready
                return;
            } else {
                NaviLauncher.getInstance().launchNavi(getActivity(),
                        NavSettings.getInstance().getStartNode(),
                        NavSettings.getInstance().getEndNode(), null,
                        NavSettings.getInstance().getThroughNodes(), true, 1);
            }
        }
        ControlLogStatistics.getInstance().addArg("time", System.currentTimeMillis() + "");
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.naviBtnClickTime");
        ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.driveNavBt");
        // Statistics are recorded for a navigation start.
        recordRouteStatistics(true);
    }

    private void startNaviWithEngine() {
        StatisticsManager.getInstance().onEvent("2.3.3");
        RouteManager.getInstance().recommendEnabled = false;
        // During navigation, navigation restarts with parameters from the current result; if that
        // fails, page 28 opens.
        if (RouteSession.getInstance().isInNavi()) {
            boolean launched = NaviLauncher.getInstance().launchNaviWithParams(RoutePreferenceUtil.buildNaviParams(
                    RouteManager.getInstance().getCurrentResult()), false, false, null);
            if (!launched) {
                RoutePreferenceUtil.launchPage(28, (Bundle) null);
            }
            return;
        }
        final Activity activity = getActivity();
        // Same engine handling as startNaviAfterInit, but launchNavi gets false instead of true.
        if (!NaviLauncher.isEngineReady) {
            NaviLauncher.getInstance().init(activity, new EngineInitCallback() {
                @Override
                public void onStart() {
                    NavLogger.log("SDKHelper", "engineInitSuccess");
                    TaskScheduler.getInstance().submit(new AsyncTask2("EngIntSuc-" + getClass().getSimpleName(), null) {
                        @Override
                        protected Object execute() {
                            MProgressDialog.dismiss();
                            NaviLauncher.getInstance().launchNavi(activity,
                                    NavSettings.getInstance().getStartNode(),
                                    NavSettings.getInstance().getEndNode(), null,
                                    NavSettings.getInstance().getThroughNodes(), false, 1);
                            return null;
                        }
                    }, new Listener(100, 0));
                }

                @Override
                public void onCancel() {
                    TaskScheduler.getInstance().submit(new AsyncTask2("EngIntStart-" + getClass().getSimpleName(), null) {
                        @Override
                        protected Object execute() {
                            return null;
                        }
                    }, new Listener(100, 0));
                }

                @Override
                public void onFinish() {
                    TaskScheduler.getInstance().submit(new AsyncTask2("EngIntFail-" + getClass().getSimpleName(), null) {
                        @Override
                        protected Object execute() {
                            MToast.show(AppContext.getContext(), R.string.nav_can_not_use);
                            MProgressDialog.dismiss();
                            return null;
                        }
                    }, new Listener(100, 0));
                }
            });
        } else {
            NaviLauncher.getInstance().launchNavi(activity,
                    NavSettings.getInstance().getStartNode(),
                    NavSettings.getInstance().getEndNode(), null,
                    NavSettings.getInstance().getThroughNodes(), false, 1);
        }
    }

    public interface ResultVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public void updateCompassPosition() {
        // 设置指南针位置
        Resources resources = AppContext.getContext().getResources();
        // The right margin is the dimension rounded; the top margin adds 50 dp before rounding.
        int compassMarginRightInPixel = (int) (resources.getDimension(R.dimen.default_compass_x) + 0.5);
        int compassMarginTopInPixel = (int) (resources.getDimension(R.dimen.default_compass_y)
                + ScreenUtils2.dip2px(50.0F, AppContext.getContext()) + 0.5);
        CompassLayerEvent event = new CompassLayerEvent(compassMarginRightInPixel,
                compassMarginTopInPixel);
        BMEventBus.getInstance().post(event);
    }

    private void resetCompassPosition() {
        // 指南针恢复默认位置
        Resources resources = AppContext.getContext().getResources();
        int compassMarginRightInPixel = (int) (resources.getDimension(R.dimen.default_compass_x) + 0.5);
        // The top margin reuses the right margin.
        int compassMarginTopInPixel = compassMarginRightInPixel;
        CompassLayerEvent event = new CompassLayerEvent(compassMarginRightInPixel,
                compassMarginTopInPixel);
        BMEventBus.getInstance().post(event);
    }
    private RoutePreferPanel bottomPanel = null;

    /**
     * Locks drag only when a view and a host listener exist.
     */
    private void lockCardDrag(View view) {
        if (view != null && actionListener != null) {
            setBottomDragEnabled(false);
            actionListener.onCardDragLocked();
        }
    }

    private void showNetworkToast() {
        String netToast = RoutePreferenceUtil.getNetToast();
        if (!TextUtils.isEmpty(netToast)) {
            MToast.show(appContext, netToast);
        }
    }

    private void unlockCardDrag(View view) {
        if (view != null && actionListener != null) {
            setBottomDragEnabled(true);
            actionListener.onCardDragUnlocked();
        }
    }

    // 记录一次路线统计，每次统计周期只记录一次
    private void recordRouteStatistics(boolean startNavi) {
        // The TimeStamper is marked done after one record, so only the first call per cycle
        // counts.
        if (!TimeStamper.getInstance().isDone()) {
            routeStats.isStartNavi = startNavi;
            routeStats.routeIndex = routeController.getCarFocus();
            // routeCount is -1 when there is no cars content.
            if (RoutePreferenceUtil.getCarsResult() != null && RoutePreferenceUtil.getCarsResult().hasContent()) {
                routeStats.routeCount = RoutePreferenceUtil.getCarsResult().getContent().getRoutesCount();
            } else {
                routeStats.routeCount = -1;
            }
            NavLogger.log("CarResultCard", "stat test route routecount = " + routeStats.routeCount);
            routeStats.startTime = SystemClock.elapsedRealtime();
            int passTime = RoutePreferenceUtil.getPassTime(RoutePreferenceUtil.getCarsResult(), routeStats.routeIndex);
            int distance = RoutePreferenceUtil.getDistance(RoutePreferenceUtil.getCarsResult(), routeStats.routeIndex);
            RouteStatistics.getInstance().setRouteInfo(passTime, distance);
            routeStats.setRouteInfo(passTime, distance);
            if (!startNavi) {
                RouteStatistics.getInstance().markNotNavigated();
            }
            TimeStamper.getInstance().markDone();
        }
    }

    private boolean checkStartNodeShift() {
        boolean startNodeShifted = false;
        // Only a start at the user's location (node type 3) is checked.
        NavNode startNode = NavSessionHolder.getInstance().getStartNode();
        if (startNode == null) {
            NavLogger.log("CarResultCard", "checkStartNodeShift: startNode --> " + startNode);
        } else if (startNode.nodeType != 3) {
            NavLogger.log("CarResultCard", "checkStartNodeShift: --> not MyLoc (" + startNode.nodeType + ")");
        } else {
            LocationData locData = LocationDataCenter.getInstance().getLastLocation();
            // A shift of 3000 or more always shows the prompt; a smaller one shows it only when
            // the last plan was at least an hour ago. Example: 1200 with a two-hour-old plan shows
            // it. A negative shift shows nothing.
            int spaceShift = BNRoutePlaner.getInstance().calcStartNodeShift(locData, true);
            NavLogger.log("CarResultCard", "checkStartNodeShift: spaceShift --> " + spaceShift);
            if (spaceShift >= 0) {
                if (spaceShift < 3000) {
                    long timeShift = SystemClock.elapsedRealtime()
                            - RouteSessionManager.getInstance().lastRoutePlanTime;
                    NavLogger.log("CarResultCard", "checkStartNodeShift: timeShift(s) --> " + timeShift / 1000f);
                    if (timeShift >= 3600 * 1000) {
                        showLongDistRefresh(1);
                        startNodeShifted = true;
                    }
                } else {
                    showLongDistRefresh(1);
                    startNodeShifted = true;
                }
            }
        }
        return startNodeShifted;
    }

    /**
     * The prompt view is looked up lazily. If it is not cached and contentView is null, this
     * returns without showing anything or locking drag.
     */
    private void showLongDistRefresh(final int reason) {
        if (headerView == null) {
            if (contentView == null) {
                return;
            }
            headerView = rootLayout.findViewById(R.id.long_dist_route_refresh_dialog);
        }
        // Drag is disabled while the prompt shows; both buttons enable it again.
        setBottomDragEnabled(false);

        // The prompt consumes taps so they do not reach the views below.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，避免穿透到下层视图
            }
        });
        headerView.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.long_dist_route_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                    headerView.setOnClickListener(null);
                    setBottomDragEnabled(true);
                }
            }
        });
        headerTitleView = (TextView) headerView.findViewById(R.id.long_dis_refrsh_info_tx);

        // The message text comes from the reason (1 for a start shift, 2 for the long-distance
        // timeout) and is left unchanged when null.
        String freshtx = RouteUtils.getRouteChangeMessage(reason);

        if (headerTitleView != null && freshtx != null) {
            headerTitleView.setText(freshtx);
        }

        headerView.findViewById(R.id.long_dist_route_refresh).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                    headerView.setOnClickListener(null);
                    setBottomDragEnabled(true);
                }

                // Refresh goes through the 800 ms check in onSearchAgainClick.
                onSearchAgainClick();
            }
        });

    }

    /**
     * The TaskVar the host publishes results into.
     */
    public TaskVar<RouteResult> getRouteResult() {
        return resultTask;
    }

    /**
     * Only a ViewGroup is kept as the sort menu's parent.
     */
    private void setRouteSortParentView(View view) {
        if (view != null && view instanceof ViewGroup) {
            actionContainer = (ViewGroup) view;
        }
    }

    public void setRouteSortPannel(View view) {
        actionView = view;
    }

    private void showRouteSortMenu() {
        // The panel is built once with the current orientation and 2.
        int direction = BaiduMapApplication.getProxy().currentOrientation;
        if (bottomPanel == null) {
            bottomPanel = new RoutePreferPanel(appContext,
                    actionView, actionContainer, menuContainer,
                    new RoutePreferListener() {

                        @Override
                        public void onItemSelected(boolean isPreferChange, int selectedPrefer) {
                            // Counting happens only before the guide has shown and when the
                            // feature flag bit 1 is set.
                            if (isPreferChange && !BNSettingManager.hasShowRouteSortSettingGuide()
                                    && (BdussHelper.getFeatureFlags() & 1) != 0) {
                                // 选择了非默认选项
                                if ((selectedPrefer & 1) == 0) {
                                    // 选择的偏好与BNSettingManager中的偏好相同
                                    if (BNSettingManager.getSelectedRouteSortValue() == selectedPrefer) {
                                        BNSettingManager.setSelectedRouteSortCount(
                                                BNSettingManager.getSelectedRouteSortCount() + 1);
                                    } else {
                                        // 选择的偏好与BNSettingManager中的偏好不同
                                        BNSettingManager.setSelectedRouteSortValue(selectedPrefer);
                                        BNSettingManager.setSelectedRouteSortCount(1);
                                    }
                                } else {
                                    // 选择了默认项
                                    BNSettingManager.setSelectedRouteSortValue(selectedPrefer);
                                    BNSettingManager.setSelectedRouteSortCount(0);
                                }
                            }

                            // 隐藏路线偏好面板
                            hideRouteSortMenu();

                            // 收起路线偏好面板后,更新路线偏好展示 icon 的选中状态
                            updateRouteSortView();
                            // A changed preference plans again with entry 24.
                            if (isPreferChange) {
                                onVoiceRouteRequest(false);
                            }
                            if (!BNSettingManager.hasShowRouteSortSettingGuide()
                                    && !BNSettingManager.hasShowRouteSortSettingGuide()
                                    && BNSettingManager.getSelectedRouteSortCount() == 3) {
                                // 同一非默认偏好连续选择三次，标记需要显示默认设置提示
                                BNSettingManager.setHasShowRouteSortSettingGuide(true);
                                isPendingRefresh = true;
                            }
                        }

                        @Override
                        public void onCancel() {
                            hideRouteSortMenu();
                        }

                        @Override
                        public void onDefaultPreferChanged(boolean isChange, int selectedDefaultPrefer) {
                            // The default preference resets the count; a real change plans again
                            // with entry 24.
                            BNSettingManager.setSelectedRouteSortValue(selectedDefaultPrefer);
                            BNSettingManager.setSelectedRouteSortCount(0);
                            hideRouteSortMenu();
                            if (isChange) {
                                // 更新路线偏好展示view的选中状态, 并重新算路
                                updateRouteSortView();
                                searchRoute(null, 24);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onDefaultPreferDismissed(boolean isChangeDefaultPrefer) {
                            hideRouteSortMenu();
                            updateRouteSortView();
                            // Unlike onDefaultPreferChanged, this searches again unconditionally.
                            searchRoute(null, 24);
                        }
                    }, direction, 2) {

                @Override
                public boolean needShowSaveDefault() {
                    return true;
                }

            };

            // Night mode is set on creation and re-applied on every show.
            if (!DrawableUtils.isDayStyle()) {
                bottomPanel.setNightMode(true);
            }
        }
        if (bottomPanel != null) {
            bottomPanel.show();
        }
        // Opening the menu drops the queued tip and hides both tips.
        isPendingRefresh = false;

        hideSortSettingTips();

        hideSortGuideTip(false);
        if (bottomPanel != null) {
            bottomPanel.setNightMode(!DrawableUtils.isDayStyle());
        }
        // The presenter is told that the menu opened.
        if (carResultPresenter != null) {
            carResultPresenter.onRouteSortMenusViewVisibilityChange(true);
        }
    }

    /**
     * Hides the panel and tells the presenter.
     */
    private void hideRouteSortMenu() {
        if (bottomPanel != null) {
            bottomPanel.hide();
        }
        if (carResultPresenter != null) {
            carResultPresenter.onRouteSortMenusViewVisibilityChange(false);
        }
    }

    /**
     * The panel is destroyed and its parent cleared, so the next menu opening builds a new one.
     */
    private void releaseRouteSortMenu() {
        if (bottomPanel != null) {
            bottomPanel.destroy();
            bottomPanel = null;
        }
        if (actionContainer != null) {
            actionContainer.removeAllViews();
        }
    }

    private void initRouteSortEntrance() {
        // This runs only once both contentView and mapLayout exist. Button and icon are looked up
        // once, while the text view is looked up again on every call.
        if (contentView != null && mapLayout != null) {
            // 获取UI对象
            routeSortTextView = (TextView) mapLayout.findViewById(R.id.bnav_rg_cp_route_sort_tv);
            // The button and icon are looked up once; the text view on every call.
            if (actionButton == null) {
                actionButton = (ImageButton) mapLayout.findViewById(R.id.route_sort_btn);
            }
            if (iconView == null) {
                iconView = (ImageView) mapLayout.findViewById(R.id.bnav_rg_cp_route_sort_iv);
            }

            updateRouteSortView();
        }
    }

    /**
     * 按钮文字与settings同步.
     */
    public void updateRouteSortView() {
        String routePreferStr = PreferNames.getInstance().getPreferName();
        // Offline, a default label replaces the preference name.
        if (!RoutePreferenceUtil.isOnline()) {
            routePreferStr = activity.getResources().getString(
                    R.string.nsdk_string_default_prefer_msg);
        }
        if (!TextUtils.isEmpty(routePreferStr)) {
            if (routeSortTextView != null) {
                routeSortTextView.setText(routePreferStr);
            }
            // After coming back from navigation, the name is read again.
            if (carResultPresenter != null && carResultPresenter.isBackFromNav()) {
                int nCurrentPrefer = PreferencePrefs.getInstance().getCurrentPrefer();
                routePreferStr = PreferNames.getInstance().getPreferName();
                NavLogger.log("CarResultCard", "updateRouteSortView prefer:" + nCurrentPrefer
                        + " str=" + routePreferStr);
                if (routeSortTextView != null) {
                    routeSortTextView.setText(routePreferStr);
                }
            }
            // The entry's colours follow the label.
            updateRouteSortEntrance();
        }
    }

    // 显示时若有待显示的默认设置提示则显示，隐藏时关闭提示
    private void updateSortTipsVisibility(boolean isShow) {
        // Shows a queued tip once; hiding always closes it.
        if (isShow && isPendingRefresh) {
            isPendingRefresh = false;
            showSortSettingTips();
        } else if (!isShow) {
            hideSortSettingTips();
        }
    }

    private void resetRouteSort() {
        isPendingRefresh = false;
        // The sort menu is destroyed, both tips hidden and the guide timer dropped.
        releaseRouteSortMenu();
        hideSortSettingTips();
        hideSortGuideTip(false);
        if (uiHandler != null) {
            uiHandler.removeMessages(CHARGING_REQUEST_CODE);
        }
    }

    private void showSortSettingTips() {
        if (mapLayout != null) {
            // The views are looked up once and kept.
            if (bottomBarView == null) {
                bottomBarView = mapLayout.findViewById(R.id.route_sort_setting_default_tips_layout);
            }
            if (mPreferTipView == null) {
                mPreferTipView = (TextView) mapLayout.findViewById(R.id.route_sort_setting_default_tips_title);
            }
            if (distanceText == null) {
                distanceText = (TextView) mapLayout.findViewById(R.id.route_sort_setting_default_tips_cancel);
            }
            if (distanceTextView == null) {
                distanceTextView = (TextView) mapLayout.findViewById(R.id.route_sort_setting_default_tips_confirm);
            }
            if (mPreferTipView != null) {
                String prefer = PreferNames.getInstance().getPreferName();
                if (!TextUtils.isEmpty(prefer)) {
                    mPreferTipView.setText(getResources().getString(R.string.nsdk_string_route_sort_setting_default_tip, prefer));
                }
            }
            if (distanceText != null) {
                // Cancel logs and closes; confirm also makes the current preference the default.
                distanceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsManager.getInstance().onEvent("2.i.4", "2", ""
                                + PreferencePrefs.getInstance().getCurrentPrefer(), null);
                        isPendingRefresh = false;
                        hideSortSettingTips();
                    }
                });
            }
            if (distanceTextView != null) {
                distanceTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsManager.getInstance().onEvent("2.i.4", "1", ""
                                + PreferencePrefs.getInstance().getCurrentPrefer(), null);
                        NavSettings.getInstance().setDefaultRoutePrefer(NavSettings.getInstance().getCurrentRoutePrefer());
                        isPendingRefresh = false;
                        hideSortSettingTips();
                    }
                });
            }


            // Shown with event "2.i.4" "0", then closed by message 201 ten seconds later.
            if (bottomBarView != null) {
                StatisticsManager.getInstance().onEvent("2.i.4", "0", ""
                        + PreferencePrefs.getInstance().getCurrentPrefer(), null);
                bottomBarView.setVisibility(View.VISIBLE);
            }
            if (uiHandler != null) {
                uiHandler.removeMessages(ACTION_RESULT_CODE_A);
                uiHandler.sendEmptyMessageDelayed(ACTION_RESULT_CODE_A, 10 * 1000);
            }
        }
    }

    /**
     * Removes the click handlers, hides the tip and drops the timer.
     */
    private void hideSortSettingTips() {
        if (distanceText != null) {
            distanceText.setOnClickListener(null);
        }
        if (distanceTextView != null) {
            distanceTextView.setOnClickListener(null);
        }
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(ACTION_RESULT_CODE_A);
        }
    }

    private void updateRouteSortEntrance() {
        // Runs only after initRouteSortEntrance found all three views.
        if (actionButton != null && routeSortTextView != null && iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            // Offline, the entry is dimmed to alpha 0.3 with the normal colour.
            if (!RoutePreferenceUtil.isOnline()) {
                // offline
                NavLogger.log("CarResultCard", "updateRouteSortEntrance isoffline");

                routeSortTextView.setAlpha(0.3f);
                iconView.setAlpha(0.3f);

                routeSortTextView.setTextColor(getResources().getColor(
                        R.color.auto_route_car_route_prefer_bnt_text_normal));
                iconView.setImageResource(R.drawable.auto_smart_recommend);
            } else {
                // online
                NavLogger.log("CarResultCard", "updateRouteSortEntrance isonline " + PreferNames.getInstance().getPreferName());

                routeSortTextView.setAlpha(1.0f);
                iconView.setAlpha(1.0f);

                // Online, preference bit 1 set shows the normal colour and icon; a clear bit shows
                // the highlight colour and the selected icon.
                if ((PreferencePrefs.getInstance().getCurrentPrefer() & 1) != 0) {
                    // 默认
                    routeSortTextView.setTextColor(getResources().getColor(
                            R.color.auto_route_car_route_prefer_bnt_text_normal));
                    iconView.setImageResource(R.drawable.auto_smart_recommend);
                } else {
                    // 非默认
                    routeSortTextView.setTextColor(Color.parseColor("#3385ff"));
                    iconView.setImageResource(R.drawable.auto_route_sort_selected);
                }
            }
        }
    }

    /** 更新卡片上下边距, 并按屏幕方向设置地图可视区域的边界*/
    private void updateMapPadding(boolean isYellowBarShowed, int layoutHight) {
        // Top dp is layoutHight + 7, or 7 without the yellow bar, plus 130; bottom dp is the
        // bottom card height plus 13. Both go to the controller in pixels.
        int top = (isYellowBarShowed ? layoutHight + 7 : 7) + 130;
        int bottom = CarRouteStateManager.bottomCardHeight + 13;
        mCurrentTabIndex = ScreenUtils2.dip2px((float) top, (Context) getActivity());
        pendingRouteIndex = ScreenUtils2.dip2px((float) bottom, (Context) getActivity());
        routeController.setTopAndBottomHeight(mCurrentTabIndex + pendingRouteIndex);
        routeController.setBottomHeight(pendingRouteIndex);

        float landSbwPadding = getResources().getDimension(
                R.dimen.car_route_land_bounder_padding);
        float landLpw = getResources()
                .getDimension(R.dimen.auto_dimens_380dp);  // 左侧区域的宽度
        float landToolboxWidth = getResources()
                .getDimension(R.dimen.auto_dimens_80dp);

        float portToolboxWidth = getResources().getDimension(
                R.dimen.auto_dimens_52dp);
        float portLpw = getResources().getDimension(
                R.dimen.auto_dimens_340dp);
        int right;
        int left;
        // Landscape: right is toolbox width plus padding, top and bottom equal right, and left
        // adds the left panel width. With padding 10, toolbox 80 and panel 380: left 470, others
        // 90.
        if (BaiduMapApplication.getProxy().currentOrientation == 0) {
            right = (int) (landToolboxWidth + landSbwPadding);
            bottom = right;
            left = (int) (landSbwPadding + landLpw + landToolboxWidth);
            top = right;
        } else {
            // Portrait: left is panel plus padding plus toolbox, right and top are padding plus
            // toolbox, and bottom is twice the padding (cast to int first).
            left = (int) (portLpw + landSbwPadding + portToolboxWidth);
            right = (int) (landSbwPadding + portToolboxWidth);
            top = right;
            bottom = (int) landSbwPadding * 2;
        }
        LogUtil2.e("routedev", "card !! bound--(" + left + ", "
                + top + ", " + right + ", " + bottom + ")");
        // The bound is not set while navigating.
        if (!CarRouteStateManager.getInstance().isNavigating()) {
            NaviControl.getInstance().setMapBound(top, bottom, left, right);
        }
    }
    private boolean radaMode = false;
    private ImageView tipIcon = null;
    private View tipContainer = null;
    private RelativeLayout sortCardLayout = null;

    private boolean isInternationalRestricted() {
        // Any region type other than 0 shows a toast and returns true.
        if (RoutePreferenceUtil.getNaviRegionType() != 0) {
            MToast.show(AppContext.getContext(), com.baidu.BaiduMap.R.string.nav_international_not_support_service);
            return true;
        } else {
            return false;
        }
    }

    private boolean isSortCardShown() {
        return sortCardLayout != null && sortCardLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The guide may show unless restricted, or when forced or requested.
     */
    private boolean canShowSortGuide() {
        return !CarRouteStateManager.getInstance().restrictSortGuide || CarRouteStateManager.getInstance().sortGuideForced
                || CarRouteStateManager.getInstance().sortGuideRequested;
    }

    private void showSortCardGuide() {
        // Needs the guide views; the shown code does not assign them.
        if (guideTipView == null || arrowIcon == null) {
            return;
        }

        if (!canShowSortGuide()) {
            return;
        }

        // The guide shows once, when not shown before and the sort card is closed.
        if (!BNSettingManager.getHasRouteSortCardGuideShow() && !isSortCardShown()) {
            // 如果未展示过该引导提示，且路线排序卡片未展示，展示该 ToolTip
            BNSettingManager.setHasRouteSortCardGuideShow(true);
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowIcon.getLayoutParams();
                int bottomMargin;
                // The arrow sits above the card: the multi-route or single-route card height plus
                // 38 dp.
                if (RoutePreferenceUtil.getRouteCount() > 1) {
                    bottomMargin = ScreenUtils2.getInstance()
                            .dip2px(CarRouteStateManager.multiRouteCardHeight + 36 + 2);
                } else {
                    bottomMargin = ScreenUtils2.getInstance()
                            .dip2px(CarRouteStateManager.singleRouteCardHeight + 36 + 2);
                }
                int leftMargin = ScreenUtils2.getInstance().dip2px(0);

                layoutParams.bottomMargin = bottomMargin;
                layoutParams.leftMargin = leftMargin;
                arrowIcon.setLayoutParams(layoutParams);

                arrowIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSortGuideTip(false);
                    }
                });
            } catch (Exception e) {
                // ignore
            }
            hideSortGuideTip(true);

            // The guide closes after 5 s through message 202.
            if (uiHandler != null) {
                uiHandler.removeMessages(CHARGING_REQUEST_CODE);
                uiHandler.sendEmptyMessageDelayed(CHARGING_REQUEST_CODE, 5 * 1000);
            }
        } else {
            hideSortGuideTip(false);
        }
    }

    // 无论 isShow 取值，均隐藏引导提示
    private void hideSortGuideTip(boolean isShow) {
        if (guideTipView != null) {
            guideTipView.setVisibility(View.GONE);
        }
    }

    private boolean isGuideTipShown() {
        return guideTipView != null && guideTipView.getVisibility() == View.VISIBLE;
    }

    public void onVoiceRouteRequest(boolean isMultiPrefer) {
        // Marks a spoken multi-preference request, answered after REFRESH_PAGE; the plan uses
        // entry 24.
        if (isMultiPrefer) {
            isSearchInProgress = true;
        }
        searchRoute(null, 24);
    }

    public void speakPreferChanged() {
        isSearchInProgress = false;
        String prefer = PreferNames.getInstance().getPreferWords();
        VoiceIntentResponse.Builder response = new VoiceIntentResponse.Builder();
        String tts = "";
        // One route uses the single text and JSON kind 0; more use the multi text with the count
        // and kind 1.
        int counts = RoutePreferenceUtil.getRouteCount();
        String uploadInfo;
        Resources resource = AppContext.getContext().getResources();
        if (counts == 1) {
            tts = resource.getString(com.baidu.BaiduMap.R.string.nav_voice_change_prefer_single, prefer);
            uploadInfo = CarRouteManager.buildRouteResultJson(0);
        } else {
            tts = resource.getString(com.baidu.BaiduMap.R.string.nav_voice_change_prefer_multi, prefer, counts);
            uploadInfo = CarRouteManager.buildRouteResultJson(1);
        }

        // The answer asks for further voice input.
        response.needVoiceInput(true).success(true).ttsString(tts).uploadInfo(uploadInfo);
        VoiceSessionManager.getInstance().handleIntentResponse(response.build());
    }

    private void speakRouteCalcResult() {
        // Clears fromUserAction so the result is spoken once.
        fromUserAction = false;
        int staticAction = 0;

        // Session type 38 maps user_action 1 to 2, 2 to 1, and anything else to 0, for the
        // statistics.
        if (NavSessionHolder.getInstance().getSessionType() == 38) {
            Bundle bundle = NavSessionHolder.getInstance().getSessionExtra();

            if (bundle != null) {
                int userAction = bundle.getInt("user_action", 0);
                if (userAction == 1) {
                    staticAction = 2;
                } else if (userAction == 2) {
                    staticAction = 1;
                }
            }
        }

        // 查询语音推荐成功播报
        final Bundle bundle = new Bundle();
        // The engine fills the words and the success flag into the bundle.
        BNRouteGuider.getInstance().getRouteInfoInUniform(5, -1, bundle);
        String words = "";
        if (bundle != null && bundle.containsKey("usVoiceContent")) {
            words = bundle.getString("usVoiceContent");
        }
        boolean isSuccess = false;
        if (bundle != null && bundle.containsKey("bVoiceFixSucc")) {
            isSuccess = bundle.getBoolean("bVoiceFixSucc");
        }

        VoiceIntentResponse.Builder response = new VoiceIntentResponse.Builder();

        // Success with words answers the session with JSON kind 0 or 1; success without words
        // aborts it; failure plays the words and aborts.
        if (isSuccess) {
            if (TextUtils.isEmpty(words)) {
                NavLogger.log("CarResultCard", "calcRouteSuccessByVoicePersonalize words is none");
                VoiceSessionManager.getInstance().abort();
            } else {
                int count = RoutePreferenceUtil.getRouteCount();

                StatisticsManager.getInstance().onEvent("2.k.1.3",
                        staticAction + "", count + "", null);

                String uploadInfo;
                response.success(true).ttsString(words).needVoiceInput(true);
                if (count == 1) {
                    uploadInfo = CarRouteManager.buildRouteResultJson(0);
                } else {
                    uploadInfo = CarRouteManager.buildRouteResultJson(1);
                }
                response.uploadInfo(uploadInfo);
                VoiceSessionManager.getInstance().handleIntentResponse(response.build());
            }
        } else {
            VoiceTtsPlayer.getInstance().playText(words);
            VoiceSessionManager.getInstance().abort();

            StatisticsManager.getInstance().onEvent("2.k.1.2",
                    staticAction + "", null, null);
        }
    }

    /**
     * 0 when there is no controller.
     */
    public int getCarFocus() {
        return routeController != null ? routeController.getCarFocus() : 0;
    }

    private void onOrientationChanged(int orientation) {

    }

    private void setFunViewsVisible(boolean visible) {
    }

    private void startNaviWithDisclaimer() {
        // Type 0 starts navigation, type 2 shows a toast, and type 1 needs the disclaimer when one
        // exists.
        int naviType = RoutePreferenceUtil.getNaviRegionType();
        if (naviType == 0) {
            startNaviWithEngine();
        } else if (naviType == 2) {
            MToast.show(AppContext.getContext(), com.baidu.BaiduMap.R.string.nav_international_not_support_navi);
        } else if (naviType == 1) {
            DisclaimerData disclaimer = DisclaimerFactory.create(naviType);

            if (disclaimer != null) {
                // The listener is registered statically before the page is shown. Navigation
                // starts only from onConfirm, and cancelling the page starts nothing.
                BNDisclaimerFragment.setDisclaimerListener(new DisclaimerListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        startNaviWithEngine();
                    }
                });
                Bundle data = new Bundle();
                data.putSerializable("disclaimer", disclaimer);
                NavPageNavigator.getInstance().showPage(BNDisclaimerFragment.class.getName(), data);
            } else {
                startNaviWithEngine();
            }
        }
    }

    /**
     * 更新路线拥堵事件Bound；
     */
    private void updateTrafficUgcView(int jamIndex, int jamVersion, String eventId,
            String routeMd5, UgcBound bound, int naviRouteSelCardHeight, int page) {

        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(
                    "CarResultCard",
                    String.format(
                            "ugcLoadDataDone jamIndex:%d, jamVersion:%d,eventId:%s, routeMd5:%s, bound:%s, viewHeight:%d, page:%d",
                            jamIndex, jamVersion, eventId, routeMd5,
                            (bound == null ? "null" : bound.toString()), naviRouteSelCardHeight,
                            page));
        }
        // The jam event is highlighted on the map first.
        BNMapController.getInstance().getMapController().updateJamEvent(true, jamIndex, jamVersion, eventId,
                routeMd5);
        if (bound != null) {
            // granularity: dp;
            final int MARGINBOTTOMHEIGHT = 13;
            final int MARGINTOPHEIGHT = 7;
            // The second rect is built from the screen size, 7 dp and 13 dp margins and the view
            // height. With the event bound it goes to updateMapViewByBound with a 470 ms view-all
            // animation.
            Rect testRect = new Rect(0,
                    ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(MARGINTOPHEIGHT),
                    ScreenUtils.getScreenWidth(getActivity()), naviRouteSelCardHeight
                            + ScreenUtils.dip2px(MARGINBOTTOMHEIGHT));
            Rect ugcbound = new Rect((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);

            BNMapController
                    .getInstance()
                    .updateMapViewByBound(ugcbound, testRect, true,
                            MapAnimation.AnimationType.eAnimationViewall, 470);
        }
    }

    private void resetMapRoute(int introduceFlag) {
        // Nearby results clear, the focus route redraws 30 ms later, and the jam highlight clears.
        resetNearbySearch(true);
        scheduleShowPlan(CarRouteStateManager.getInstance().getFocusIndex(), 30);
        BNMapController.getInstance().getMapController().updateJamEvent(false, -1, -1, "", null);

    }

    public void resetMapLayout() {
        if (mapLayout != null) {
            mapLayout.reset();
        }
    }

    public void setOnClickRada(ActionCallback onClickRada) {
        radaClickListener = onClickRada;
    }

    public boolean isRadaMode() {
        return radaMode;
    }

    public void setRada(boolean rada) {
        radaMode = rada;
        // Route sort is disabled in rada mode, and through-node taps are ignored then.
        mapLayout.setActionEnabled(RouteDefaultMapLayout.ActionType.ACTION_ROUTE_SORT, !radaMode);
    }

    /**
     * Replaces the map listener while the card lives; every tap handler here does nothing during a
     * route plan.
     */
    private class MapEventListener extends DefaultMapEventListener {

        @Override
        protected void onFavouritePoiClick(MapObj fav) {

            if (!isBottomShown) {
                // The favourite's details come from FavoritePois by its text; the popup gets type
                // 4.
                FavSyncPoi info = FavoritePois.getPoiInstance().getFavPoiInfo(fav.strText);
                if (info != null) {
                    RouteNodeInfo2 node = routeController.getStartPoiNode();
                    if (node != null) {
                        node.point = fav.geoPt;
                        node.name = TextUtils.isEmpty(info.poiName) ? "地图上的点" : info.poiName;
                        node.uid = info.poiId;
                        NearbySearchController.getInstance().clearSearchResult();
                        routeController.showNearbyPopup(appContext, node,
                                true, throughNodeTapListener,
                                4);
                    }
                    StatisticsManager.getInstance()
                            .onEvent("2.j.5");
                }
            }
        }

        @Override
        protected void onPoiMarkerClick(MapObj poi) {
            if (isBottomShown) {
                return;
            }
        }

        @Override
        public final void onMapLongPress(GeoPoint pt) {
            if (isBottomShown) {
                return;
            }
            ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.longPressPopUp");
            RouteNodeInfo2 node = routeController.getStartPoiNode();
            // A long press drops a regeocode pin and opens the popup with type 3.
            node.point = new Point(pt.getLongitude(), pt.getLatitude());
            node.name = "地图上的点";
            node.uid = "";

            OverlayItem item = new OverlayItem(pt, "reGeoPt", "");
            item.setMarker(appContext.getResources().getDrawable(com.baidu.BaiduMap.R.drawable.route_regeo_poiont));

            routeController.setRegeoItem(item);

            NearbySearchController.getInstance().clearSearchResult();
            routeController.showNearbyPopup(appContext, node, true,
                    throughNodeTapListener,
                    3);

            StatisticsManager.getInstance().onEvent(
                    "2.j.4");
        }

        @Override
        public void onClickedBackground(int x, int y) {
            super.onClickedBackground(x, y);
            if (isBottomShown) {
                return;
            }

            routeController.setRegeoItem(null);
            NearbySearchController.getInstance().clearSearchResult();
            // A named start POI with its overlay hides the overlay; otherwise the nearby overlay
            // resets.
            if (!"".equalsIgnoreCase(routeController.getStartPoiNode().name)
                    && routeController.hasStartPoiOverlay()) {
                routeController.setRegeoItem(null);
                routeController.hideNearbySearchOverlay();
                routeController.setNearbyTapListener(throughNodeTapListener);
            } else {
                resetSearchOverlay();
            }
        }

        @Override
        public void onClickedItem(int idx, GeoPoint pt, int type) {
            if (isBottomShown) {
                return;
            }
            // Default handling runs, then the overlay regains focus.
            super.onClickedItem(idx, pt, type);
            RouteRecommendModel.getInstance().focusOverlay();
        }

        @Override
        public void onClickedRouteObj(List<MapObj> items) {
            if (isBottomShown) {
                return;
            }
            // routeId is 1-based: route 2 means index 1. Tapping the focused route only refocuses
            // the overlay.
            isRefreshing = true;
            if (items != null && items.size() > 0) {
                MapObj carItem = items.get(0);
                if (carItem != null && "mcar".equals(carItem.routeType)) {
                    if (routeController.getCarFocus() == carItem.routeId - 1) {
                        // 点击的是当前已选中的路线
                        RouteRecommendModel.getInstance().focusOverlay();
                        return;
                    }
                    isRefreshing = false;
                    switchRouteTab(carItem.routeId - 1);
                }
            }
            // Any route tap clears nearby results while the nearby search shows.
            if (isNearSearchShown) {
                resetNearbySearch(true);
            }
        }

        @Override
        public void onClickedPoiObj(List<MapObj> items) {
            if (isBottomShown) {
                return;
            }
            if (items == null || items.size() == 0) {
                return;
            }

            MapObj poi = items.get(0);

            // Only types 3 and 5000 open a popup; 5000 uses popup type 2 and focuses the overlay,
            // 3 uses type 1.
            if (poi != null && (poi.nType == 3 || poi.nType == 5000)) {
                routeController.setRegeoItem(null);
                NearbySearchController.getInstance().clearSearchResult();
                routeController.hideNearbySearchOverlay();
                ControlLogStatistics.getInstance().addArg("type", "car");
                ControlLogStatistics.getInstance().addLog(
                        getPageLogTag() + ".searchResultPoi");

                routeController.focusNearbyItem(poi.nIndex);
                RouteNodeInfo2 node = routeController.getStartPoiNode();
                node.point = poi.geoPt;
                node.name = TextUtils.isEmpty(poi.strText) ? "地图上的点" : poi.strText;
                // 无名称的加油站点，名称显示为加油站
                if (TextUtils.isEmpty(poi.strText)
                        && poi.style_id == GAS_STATION_STYLE_ID) {
                    node.name = "加油站";
                }
                // The style id is kept for logging.
                mSelectedRouteIndex = poi.style_id;
                if (mSelectedRouteIndex == 60936) {
                    ControlLogStatistics.getInstance().addLog(getPageLogTag() + ".gasStationClick");
                }

                node.uid = poi.strUid;
                if (poi.nType == 5000) {
                    routeController.showNearbyPopup(appContext, node,
                            true, throughNodeTapListener,
                            2);
                } else {
                    routeController.showNearbyPopup(appContext, node,
                            true, throughNodeTapListener,
                            1);
                }
                if(poi.nType == 5000) {
                    RouteRecommendModel.getInstance().focusOverlay();
                }
                StatisticsManager.getInstance().onEvent(
                        "2.j.5");

            }
        }

        @Override
        public void onClickedRouteLabelObj(List<MapObj> routeObjArray) {
            if (isBottomShown) {
                return;
            }
            // 点击路线标签
            isRefreshing = true;
            // Only the first label counts.
            if (routeObjArray != null && routeObjArray.size() > 0) {
                MapObj carItem = routeObjArray.get(0);
                if (carItem != null) {
                    // The label's nIndex is passed to switchRouteTab unchanged, with no 1-based
                    // offset as on route taps. isRefreshing stays true afterwards.
                    int sortIndex = carItem.nIndex;
                    switchRouteTab(sortIndex);
                }
            }
        }

        @Override
        public void onClickedOPPoiEventMapObj(MapObj opPoiEventMapObj) {
        }

        /**
         * Only logs "2.j.6".
         */
        @Override
        public void onClickedTrafficUgcEventMapObj(MapObj ugcItem, boolean isSelect) {
            if (isBottomShown) {
                return;
            }
            StatisticsManager.getInstance()
                .onEvent("2.j.6");
        }
    }

    /** Leaves the long-distance action that waited for data. */
    private void resetLongDisState() {
        // Clears the waiting selection and the requesting flag.
        isLongDisRequested = false;
        LongDistanceManager.getInstance().selectedType = 0;
        LongDistanceModel.getInstance().requesting = false;
    }

    /** Shows the route tabs (tab mode and each refreshed result). */
    private void showCarTabs() {
        // Shows the tabs when they exist.
        if (tabBar != null) {
            tabBar.setVisibility(VISIBLE);
        }
    }

    /** The route changed while the nearby panel shows: it comes in again for the new route. */
    private void startEnterAnim() {
        // Fades the filter container in when it exists.
        View panel = mapLayout == null ? null : mapLayout.findViewById(R.id.route_nearby_search_filter_container);
        if (panel != null) {
            panel.clearAnimation();
            createFadeAnimator(panel, true).start();
        }
    }

    /** Searches the routes again with the current parameters; unforced only when a refresh is due. */
    private void refreshRoute(boolean force) {
        // A forced refresh skips the due check.
        if (routeController == null || (!force && !routeController.isRefreshAvailable())) {
            return;
        }
        routeController.resetRefreshTime();
        searchRoute(null, 30);
    }

    /** A road event on the route was reported or tapped: its detail shows. */
    private void handleUgcMessage(int type, Object data) {
        // Bundle data goes on as extras; other data is dropped.
        showUgcDetail(String.valueOf(type), data instanceof Bundle ? (Bundle) data : null);
    }

    /** The route sort menu follows the preference when the card shows. */
    private void refreshMenuPanel() {
        // The sort label follows the preference.
        updateRouteSortView();
    }

    /**
     * Hides the popup.
     */
    private void pauseNearbySearch() {
        if (routeController != null) {
            routeController.hidePopup();
        }
    }

    /**
     * Hides the nearby fragment.
     */
    private void stopNearbySearch() {
        hideNearbyResult();
    }

    /** Closes whatever panel is open over the card (route sort menu, tool box). */
    private void closeCurrentPanel() {
        // Closes the sort menu and collapses the tool box.
        hideRouteSortMenu();
        closeToolBox();
    }

    /** Simulated navigation drives along the route in focus: it starts like navigation. */
    private void startSimulateNavi() {
        // Same checks as startNavigation.
        startNavigation();
    }

    /** A road event detail shows over the card: the card's bottom bar gives it room. */
    private void enterDetailMode() {
        // Hides the bottom bar.
        setBottomBarVisible(false);
    }

    /**
     * Shows the bottom bar again.
     */
    private void exitDetailMode() {
        setBottomBarVisible(true);
    }

    /** The tabs and the sort view follow the routes of the result. */
    private void updateRouteView(boolean fromPlan) {
        // The tab bar refreshes first, checking the cars when fromPlan is set.
        refreshTabBar(fromPlan);
        updateRouteSortView();
    }

    /** Without a start POI popup the nearby overlay goes back to its plain state. */
    private void resetSearchOverlay() {
        // Resets the nearby overlay when the controller exists.
        if (routeController != null) {
            routeController.resetNearbyOverlay();
        }
    }

    /** The last route search brought no routes. */
    public boolean isRouteFailed() {
        // True when there are no valid cars.
        return !RoutePreferenceUtil.hasValidCars();
    }

    /**
     * Plans again through (type 2) or around (type 1) the road named by voice; the road goes with
     * the search as an extra parameter.
     */
    public void personalizeRoute(int type, int mode, String road) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Any type other than 2 goes under avoid_road; road_mode carries mode, and the plan uses
        // entry 24.
        params.put(type == 2 ? "go_road" : "avoid_road", road);
        params.put("road_mode", mode);
        searchRoute(params, 24);
    }

    /** Takes the drawn routes off before they are planned again. */
    public void clearRoute() {
        // Clears overlays and state.
        CarRouteOverlayManager.getInstance().clearOverlays();
        CarRouteStateManager.getInstance().reset();
    }

    /**
     * Plans the routes again with the current parameters. A spoken preference change is answered
     * in the voice session once the routes are there (speakPreferChanged).
     */
    public void calculateRoute(boolean fromVoice) {
        // Voice marks the request so that REFRESH_PAGE answers it; otherwise entry 30.
        if (fromVoice) {
            onVoiceRouteRequest(true);
        } else {
            searchRoute(null, 30);
        }
    }

    /** The preference did not change and the routes are there: they stay as they are. */
    public void keepCurrentRoute() {
        // Shows the result UI without planning.
        showResultState();
    }

    /** A route result handed in by the page (e.g. a failed start): it is shown like a search's. */
    public void onRouteResult(RouteResult result) {
        // Success and failure go to their handlers.
        if (result.success) {
            onRouteSearchSuccess(result);
        } else {
            onRouteSearchFailed(result);
        }
    }

    /** The page comes back: the card observes route results again. */
    public void onObserverResume() {
        // Re-adds the observer.
        routeController.addRouteObserver(this);
    }

    /** The page leaves the map layout (opened from outside): the card stops listening to it. */
    public void releaseMapLayout() {
        // Clears listeners on the shared views.
        clearListeners();
    }

    /** The route in focus is the chosen one: its tab is selected. */
    public void confirmRoute() {
        // The tab follows the controller's focus.
        setCurrentTab(routeController.getCarFocus());
    }

    /** Voice "navigate route n": the route gets the focus and navigation starts on it. */
    public void navigateRoute(int index) {
        // switchRouteTab only queues the switch on longDisHandler, while startNavigation runs at
        // once in this same call.
        switchRouteTab(index);
        startNavigation();
    }

    /** Voice "route n": the route gets the focus. */
    public void focusRoute(int index) {
        // Ignored for negative indexes and the focused route.
        switchRouteTab(index);
    }

    /**
     * Same as focusRoute.
     */
    public void selectTab(int index) {
        switchRouteTab(index);
    }

    /** Full screen: the route container gives the map the whole screen. */
    private void onCancelClick(View container) {
        // Hides the container when it exists.
        if (container != null) {
            container.setVisibility(GONE);
        }
    }

    /** Back from full screen: the route container shows again. */
    private void onConfirmClick(View container) {
        // Shows the container when it exists.
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
    }
}
