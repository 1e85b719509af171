/*
 * Runs the car route result screen. It places a result card, a full-screen overlay card and a base
 * map card into three containers, loads a route on the first resume, and can swap all three cards
 * for a light-navigation ("radar") view. Loading waits for the navigation engine to initialize;
 * doOnLoadData then reads the load bundle, writes flags into the shared CarRouteStateManager and
 * picks one of three task kinds, which searchCarRoute builds, stores in searchTask and executes. A
 * Binder feeds that task's result into the result card and copies the controller's search
 * parameter into searchParamVar, whose watcher starts a new search when a start or end keyword
 * arrives. Bindings are made on show and resume and dropped on stop, and onDestroy removes every
 * listener and handler that initPage registered.
 */
package com.baidu.baiduauto.route.car;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.navigation.NaviOpenControl;
import com.baidu.baiduauto.route.car.callback.RouteCarCallback;
import com.baidu.baiduauto.route.car.card.AutoCarBaseMapCard;
import com.baidu.baiduauto.route.car.card.AutoCarResultCard;
import com.baidu.baiduauto.route.car.card.AutoCarScreenCard;
import com.baidu.baiduauto.route.car.voice.CarRouteVoiceHandler;
import com.baidu.baiduauto.route.car.widget.AutoCarLightNavView;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.AppHooks;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.baidumaps.common.shake.VoicePanelLauncher;
import com.baidu.baidumaps.navi.openapi.utils.NaviOpenApiUtils;
import com.baidu.baidumaps.poi.newpoi.home.HomeRouter;
import com.baidu.baidumaps.route.RouteOption;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.car.panel.CarRoutePanelController;
import com.baidu.baidumaps.route.car.search.RouteCarSearchParam;
import com.baidu.baidumaps.route.car.state.CarRouteStateManager;
import com.baidu.baidumaps.route.result.RouteResult;
import com.baidu.baidumaps.route.helper.RoutePreferenceUtil;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.control.DayNightModeManager;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.control.RouteSearchTracker;
import com.baidu.baidunavis.control.YellowTipManager;
import com.baidu.baidunavis.control.XDVoiceController;
import com.baidu.baidunavis.voice.NavVoiceCallback;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.autonotify.AutoNotifyManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.util.voice.VoiceUtil;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteTaskFactory;
import com.baidu.mapframework.opencontrol.MapHandler;
import com.baidu.mapframework.opencontrol.NavHandler;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.opencontrol.defaults.OpenControlException;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;
import com.baidu.mapframework.scenefw.CardFactory;
import com.baidu.mapframework.scenefw.binding.Binder;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.TaskVar;
import com.baidu.mapframework.scenefw.binding.Var;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.module.nearbysearch.logic.NearbySearchReportHelper;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.stat.item.PerfTrace;
import com.baidu.navisdk.stat.item.TimeStamper;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class AutoCarResultPage extends BaseMiddlePage implements View.OnClickListener, RouteCarCallback, DayNightModeManager.DayNightListener {

    private static final String TAG = "AutoCarResultPage";
    public static final String CAR_TYPE = "";

    /**
     * Type codes matched by MapControlListener.switchRoute; each picks the statistics log written
     * for a search along the route, and any other value falls to the default branch.
     */
    private static final int SEARCH_TYPE_GAS_STATION = 0;
    private static final int SEARCH_TYPE_PARKING_LOT = 1;
    private static final int SEARCH_TYPE_TOILET = 2;
    private static final int SEARCH_TYPE_BANK = 3;
    private static final int SEARCH_TYPE_HOTEL = 4;
    private static final int SEARCH_TYPE_OTHER = 5;

    /**
     * Created lazily by getBinder so connect, bind, unbind and destroy never see null; the
     * connections made in bindTasks take effect on bind() and are released for good by destroy()
     * in releaseResources.
     */
    private Binder binder;
    private TimeStamper routeTimer;
    /**
     * 视图是否已销毁
     */
    private boolean viewDestroyed = false;
    /**
     * 是否第一次显示
     */
    private boolean firstResume = false;
    /**
     * 是否含有prefer
     */
    private boolean preferAvailable = false;
    /**
     * Used only by initViews, to post the delayed step that attaches the three cards to their
     * containers.
     */
    private Handler uiHandler = new MainLooperHandler2(TAG);

    private FrameLayout mapContainer;
    private FrameLayout fullScreenContainer;
    private FrameLayout resultCardContainer;

    /**
     * Set by onClickRada and cleared by exitRadar. While it is true, back presses, voice results,
     * configuration changes and infoToUpload go to the light-navigation view, and day/night
     * restyling of the cards is skipped.
     */
    private boolean radarMode = false;
    private RelativeLayout topContainer;

    private AutoCarResultCard resultCard;
    private AutoCarScreenCard screenCard;
    private AutoCarBaseMapCard mapCard;
    /**
     * Created anew in each onShow with the current cards; until the first onShow it is null and
     * handleVoiceResult drops every voice result.
     */
    private CarRouteVoiceHandler carResultController;
    /**
     * 缓存的搜索task
     */
    private TaskVar<RouteResult> searchTask = new TaskVar<>();
    /**
     * Copy of the controller's route search parameter, filled through the connection in bindTasks;
     * watchSearchParam subscribes to it, so a new value here can start a new route search.
     */
    private Var<CommonSearchParam> searchParamVar = new Var<>();

    /**
     * 保存需要下次搜索时使用的prefer和EntryType
     */
    private int pendingPrefer = -1;
    /**
     * Together with pendingPrefer (-1 meaning none), this holds the values onReload leaves for the
     * next watcher-driven search; 4 is the same default entry type doOnLoadData assumes, and the
     * watcher resets both values after it uses them.
     */
    private int pendingEntryType = 4;

    /**
     * Built on the first call to getMapListener and registered with OpenControlManager as the nav
     * handler in initPage; releaseResources resets that registration.
     */
    private MapControlListener mapListener = null;
    private AutoCarLightNavView lightNavView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        // Seeds the state manager flags from savedInstanceState, not from the load arguments;
        // doOnLoadData later overwrites the same fields from getLoadArguments when the route
        // loads.
        restoreBackState(savedInstanceState);
    }

    private View backButton;
    private TextView titleView;

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PerfTrace.record(6, "AutoCarResultPage onCreateView",
                System.currentTimeMillis());
        // contentView is stored before initPage runs so that getContentView looks up views in this
        // freshly inflated layout.
        contentView = inflater.inflate(R.layout.route_car_land_page, container, false);
        initPage(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        NavLogger.log(TAG, "onResume");
        // Only the first resume after initPage starts the load; initPage clears firstResume, so a
        // re-created view loads again. Later resumes just restore the bindings that onStop dropped
        // and let the card refresh.
        if (!firstResume) {
            firstResume = true;
            startNavigationLoad();
        } else if (resultCard != null) {
            bindAll();
            resultCard.handleResume();
        }
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "AutoCarResultPage onResume",
                    System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        NavLogger.log(TAG, "onPause");
        if (resultCard != null) {
            // The card is told it is leaving before the base class pauses.
            resultCard.onCardExit();
        }
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Order of back handling: a pending UGC press in the card consumes the key; radar mode
        // exits to the cards and consumes it; otherwise the card may handle it, and only if it
        // does not is the base class asked.
        boolean ret = true;
        if (resultCard != null) {
            if (resultCard.getUgcPressed()) {
                return true;
            }
        }
        if (radarMode) {
            exitRadar();
        } else {
            ret = false;
            if (resultCard != null) {
                ret = resultCard.handleBackPressed();
            }

            if (!ret) {
                ret = super.onBackPressed();
            }
        }
        return ret;
    }

    private void startNavigationLoad() {
        // If the engine is not ready, loading waits for the init callback's onStart; if the
        // callback reports onFinish instead, the card gets a failed RouteResult (success false,
        // errorCode 18, resultType -1) rather than a route.
        if (!NaviLauncher.initialized) {
            NaviLauncher.getInstance().init(
                    TaskManagerFactory.getTaskManager().
                            getContainerActivity(), new NavVoiceCallback() {
                        @Override
                        public void onStart() {
                            Bundle data = getLoadArguments();
                            // The entry type is copied into the navigation session before the
                            // route is loaded, so the session knows how the page was entered.
                            if (data != null && data.containsKey("entryType")) {
                                int entryType = data.getInt("entryType");
                                NavSessionHolder.getInstance().setEntryType(entryType);
                            }
                            showAndLoadRoute();
                        }

                        @Override
                        public void onFinish() {
                            if (resultCard != null) {
                                RouteResult result = new RouteResult();
                                result.success = false;
                                result.errorCode = 18;
                                result.errorMessage = "";
                                result.resultType = -1;
                                resultCard.onRouteResult(result);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            showAndLoadRoute();
        }
    }

    private void showAndLoadRoute() {
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "routepage_initFirstRGInfoTask start",
                    System.currentTimeMillis());
        }
        // Order matters: loadData decides on and starts the search, onShow shows the card and
        // builds the voice handler, onShowComplete turns on the bindings, and then the card
        // resumes.
        loadData();
        onShow();
        onShowComplete();
        if (resultCard != null) {
            resultCard.handleResume();
        }
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "routepage_initFirstRGInfoTask end",
                    System.currentTimeMillis());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The auto-notify sender runs between onStart and onDestroy, which stops it.
        AutoNotifyManager.getInstance().getSender().start();
        NavLogger.log(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        NavLogger.log(TAG, "onStop");
        // Pairs with bindAll in onResume; the task and parameter connections stay defined but
        // inactive while the page is stopped.
        unbindTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the screen card that onShow registered with the open-API helper.
        NaviOpenApiUtils.INSTANCE.clearCarScreenCard();
        AutoNotifyManager.getInstance().getSender().stop();
        NavLogger.log(TAG, "onDestroy");
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        NavLogger.log(TAG, "onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initPage(View rootView) {
        NavLogger.log(TAG, "init");
        // Order matters: checkBackFromNav sets the backFromNav field before anything reads it,
        // updateTitle needs the titleView found by initViews, and getMapHandler reads mapCard,
        // which initViews creates, so both must run after initViews.
        checkBackFromNav();
        initViews();
        updateTitle();
        firstResume = false;
        // Registered here and removed in releaseResources, so onDayNightChanged is only called
        // while the page exists.
        DayNightModeManager.getInstance().addDayNightListener(this);
        OpenControlManager.getInstance().setNavHandler(getMapListener());
        OpenControlManager.getInstance().setMapHandler(getMapHandler());
    }

    /**
     * 恢复返回状态
     *
     * @param arguments Bundle
     */
    private void restoreBackState(Bundle arguments) {
        // Both flags come from the same navigate-back check; the same values are written again in
        // doOnLoadData.
        CarRouteStateManager.getInstance().isBack = isNavigateBack();
        CarRouteStateManager.getInstance().isReturned = isNavigateBack();

        hasUpdate = false;
        if (arguments != null && arguments.containsKey("searchinput_isHasUpdate")) {
            hasUpdate = arguments.getBoolean("searchinput_isHasUpdate");
        }
        CarRouteStateManager.getInstance().hasUpdate = hasUpdate;
        boolean backFromNav = false;
        if (arguments != null && arguments.containsKey("back_from_nav")) {
            backFromNav = arguments.getBoolean("back_from_nav");
        }
        CarRouteStateManager.getInstance().backFromNav = backFromNav;
        CarRouteStateManager.getInstance().returnedFromNav = backFromNav;
    }

    private void bindTasks() {
        // Links the cached search task to the card's route result and copies the controller's
        // search-parameter Var into searchParamVar; it is called once from initViews and again in
        // searchCarRoute after each task swap.
        getBinder().connect(searchTask, resultCard.getRouteResult());
        getBinder().connect(RouteSearchController.getInstance().getRouteSearchParamVar(), searchParamVar, false);
    }

    private void bindAll() {
        NavLogger.log(TAG, "bind");
        getBinder().bind();
    }

    private void unbindTasks() {
        NavLogger.log(TAG, "unBindTasks");
        getBinder().unbind();
    }

    private void destroyBinder() {
        getBinder().destroy();
    }

    private final Binder getBinder() {
        // Lazy creation means a binder can exist even if bindTasks never ran; destroy() is then
        // called on a binder with no connections.
        if (binder == null) {
            binder = new Binder();
        }
        return binder;
    }

    public void onShow() {
        updateTitle();
        if (resultCard != null) {
            // savedArguments is set by doOnLoadData only when it decides to search, so on a back
            // navigation that skips the search the card keeps whatever was saved before (null on
            // the first load).
            resultCard.saveState(savedArguments);
            resultCard.showCard();
            resultCard.setBackgroundColor(0);
        }

        // Lets the open-API helper reach the overlay card; onDestroy clears it again.
        NaviOpenApiUtils.INSTANCE.setCarScreenCard(screenCard);
        carResultController = new CarRouteVoiceHandler(this, resultCard, screenCard);
        NavLogger.log(TAG, "onShow");
    }

    private View getContentView() {
        return contentView == null ? getView() : contentView;
    }

    private void initViews() {
        NavLogger.log(TAG, "onReady");
        // All lookups go through getContentView, so they work both during onCreateView and after
        // the view is attached.
        mapContainer = (FrameLayout)getContentView().findViewById(R.id.fl_map_container);
        fullScreenContainer = (FrameLayout)getContentView().findViewById(R.id.fl_full_screen_container);
        resultCardContainer = (FrameLayout)getContentView().findViewById(R.id.result_card_container);
        topContainer = (RelativeLayout)getContentView().findViewById(R.id.route_top_container);

        backButton = getContentView().findViewById(R.id.back);
        backButton.setOnClickListener(this);
        backButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        VoiceImageView mVoiceButton = (VoiceImageView)getContentView().findViewById(R.id.iv_searchbox_search_voice);
        FrameLayout flVoicePanel = (FrameLayout)getContentView().findViewById(R.id.fl_voice_panel);
        // This enable call is overridden below: the wake-up setting decides the final enabled
        // state, so with wake-up off the button is disabled even when voice is available and has a
        // click listener.
        mVoiceButton.setEnabled(true);
        mVoiceButton.setAround(true);
        if (VoiceUtil.isVoiceAvailable(getActivity())) {
            mVoiceButton.setOnClickListener(this);
        } else {
            mVoiceButton.setVisibility(View.GONE);
        }

        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            flVoicePanel.setVisibility(View.VISIBLE);
            mVoiceButton.setEnabled(true);
        } else {
            flVoicePanel.setVisibility(View.GONE);
            mVoiceButton.setEnabled(false);
        }

        titleView = (TextView)getContentView().findViewById(com.baidu.vi.R.id.title);
        titleView.setOnClickListener(this);

        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });

        // The three cards are created now but joined to their containers only after the 100 ms
        // post below, while the screen-card and map layouts are given to the result card right
        // away.
        resultCard = (AutoCarResultCard)CardFactory.createCard(AutoCarResultCard.class);
        screenCard = (AutoCarScreenCard)CardFactory.createCard(AutoCarScreenCard.class);
        mapCard = (AutoCarBaseMapCard)CardFactory.createCard(AutoCarBaseMapCard.class);
        resultCard.setOnClickRada(new AutoCarResultCard.ActionCallback() {
            @Override
            public void onAction() {
                ControlLogStatistics.getInstance().addLog("map_lite_radar_click");
                onClickRada();
            }
        });


        // Clearing each container first means a repeated attach leaves only one copy of each card.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultCardContainer.removeAllViews();
                resultCardContainer.addView(resultCard);
                fullScreenContainer.removeAllViews();
                fullScreenContainer.addView(screenCard);
                mapContainer.removeAllViews();
                mapContainer.addView(mapCard);

            }
        }, 100);


        // Nothing below runs if the factory returns no result card, so no search watcher or
        // bindings exist in that case.
        if (resultCard != null) {
            if (screenCard != null) {
                screenCard.setBackgroundColor(0);
                resultCard.setScreenCardLayout(screenCard.getCardLayout());
            }

            if (mapCard != null) {
                resultCard.setMapLayout(mapCard.getMapLayout());
            }

            resultCard.setCarResultLandCommonListener(this);
            // The card stays hidden until onShow calls showCard.
            resultCard.hideCard();
            watchSearchParam();
            bindTasks();
        }

    }

    private void onShowComplete() {
        NavLogger.log(TAG, "onShowComplete");
        bindAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackClick();
                break;
            case R.id.iv_searchbox_search_voice:
                ControlLogStatistics.getInstance().addLog("map_lite_routeplanxiaodu_click");
                // From API level 23 on, recording permission is checked at click time; without it
                // a toast is shown, the permission is requested with request code 11, and the
                // break leaves without opening the voice panel, so the user has to tap again once
                // it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkRecordPermission = TaskManagerFactory.getTaskManager().getContainerActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                    if (checkRecordPermission != PackageManager.PERMISSION_GRANTED) {
                        MToast.show(getActivity(), "无录音机权限");
                        TaskManagerFactory.getTaskManager().getContainerActivity().requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 11);
                        break;
                    }
                }
                VoicePanelLauncher.show("from_route_search_input", false, "from_click");
                break;
            case com.baidu.vi.R.id.title:
                onTitleClick();
                break;
        }
    }

    private void onTitleClick() {
        Bundle bundle = new Bundle();
        // An empty string is used when the title has no text, so the search always gets a keyword
        // entry.
        String title = titleView.getText() != null ? titleView.getText().toString() : "";
        bundle.putString("keyword", title != null && title.startsWith("") ? title.replaceFirst("", "") : title);
        HomeRouter.startSearch(bundle);
    }

    private void onBackClick() {
        goBack();
    }

    private void updateTitle() {
        // The title shows the destination keyword of the controller's current search parameter,
        // and is cleared when there is no parameter, no end node or an empty keyword.
        CommonSearchParam searchParam = RouteSearchController.getInstance().getRouteSearchParam();
        if ((searchParam != null) && (searchParam.mEndNode != null) && !TextUtils.isEmpty(searchParam.mEndNode.keyword)) {
            titleView.setText("" + searchParam.mEndNode.keyword);
        } else {
            titleView.setText("");
        }
    }

    private Bundle getLoadArguments() {
        // Backward arguments are what the returning caller supplies; on a forward open the page's
        // own arguments are used.
        return isNavigateBack() ? getBackwardArguments() : getArguments();
    }

    private boolean hasUpdate;
    private boolean backFromNav;
    private Bundle savedArguments;

    private void loadData() {
        Bundle data = getLoadArguments();
        NavLogger.log(TAG, "startLoadData");
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "routepage_onloaddata",
                    System.currentTimeMillis());
        }
        doOnLoadData(data);
    }

    private void checkBackFromNav() {
        // Sets the backFromNav field that isBackFromNav, the search watcher and onPreferChange
        // use; doOnLoadData works with a local copy of the same flag instead.
        Bundle data = getLoadArguments();
        if ((data != null) && data.containsKey("back_from_nav") && data.getBoolean("back_from_nav")) {
            backFromNav = true;
        } else {
            backFromNav = false;
        }
    }

    private void doOnLoadData(Bundle data) {
        NavLogger.log(TAG, "doOnLoadData data " + (data != null ? data.toString() : "..."));
        if (PerfSwitch.enabled) {
            PerfTrace.record(6, "routepage_doOnloaddata",
                    System.currentTimeMillis());
        }
        // Bundles without an entry type are treated as entry type 4.
        int entryType = 4;
        if ((data != null) && data.containsKey("entryType")) {
            entryType = data.getInt("entryType");
            // Only entry type 7 passes the calling app's package from src_open_api to the route
            // planner.
            if (entryType == 7
                    && data.containsKey("src_open_api")) {
                String srcAppPackage = data.getString("src_open_api");
                BNRoutePlaner.getInstance().setSourceApp(srcAppPackage);
            }
        }

        CarRouteStateManager.getInstance().isBack = isNavigateBack();
        CarRouteStateManager.getInstance().isReturned = isNavigateBack();
        NavLogger.log(TAG, "doOnLoadData mIsback = " + isNavigateBack());
        // The route timing starts again on every forward load, and also on back navigation when
        // the entry type is one of those listed; any other entry type met on a back navigation
        // keeps the earlier start time.
        if (!isNavigateBack() || entryType == 4 || entryType == 6
                || entryType == 20 || entryType == 21
                || entryType == 33
                || entryType == 23 || entryType == 24
                || entryType == 25) {
            TimeStamper.getInstance().setStartTime(System.currentTimeMillis());
        }
        hasUpdate = false;
        if ((data != null) && data.containsKey("searchinput_isHasUpdate")) {
            hasUpdate = data.getBoolean("searchinput_isHasUpdate");
        }
        NavLogger.log(TAG, "doOnLoadData mIsHasUpdate = " + hasUpdate);
        CarRouteStateManager.getInstance().hasUpdate = hasUpdate;
        // This local hides the backFromNav field for the rest of the method: every later
        // backFromNav here is the bundle value, while the field set by checkBackFromNav stays as
        // it was.
        boolean backFromNav = false;

        if ((data != null) && data.containsKey("back_from_nav")) {
            backFromNav = data.getBoolean("back_from_nav");
        }
        NavLogger.log(TAG, "doOnLoadData backFromNav = " + backFromNav);
        CarRouteStateManager.getInstance().backFromNav = backFromNav;
        CarRouteStateManager.getInstance().returnedFromNav = backFromNav;
        boolean backNeedSearch = false;
        // back_from_other asks for a new search; need_refresh_route can only turn it on, never
        // off. For example, back_from_other false with need_refresh_route true gives true.
        if ((data != null) && data.containsKey("back_from_other")) {
            backNeedSearch = data.getBoolean("back_from_other");
            if (data.containsKey("need_refresh_route")) {
                boolean needRefreshRoute = data.getBoolean("need_refresh_route", false);
                backNeedSearch = (backNeedSearch || needRefreshRoute) ? true : false;
            }
            if ((data != null) && data.containsKey("entryType")) {
                entryType = data.getInt("entryType");
            }
        }

        if (!backNeedSearch) {
            // A value set by back_from_other or need_refresh_route is kept; needBackSearch is
            // asked only when those left it false.
            backNeedSearch = needBackSearch();
        }
        CarRouteStateManager.getInstance().backNeedSearch = backNeedSearch;

        //途经点相关处理
        if ((data != null) && data.containsKey("from_select_point_page")) {
            // Returning from the point-picker page replaces whatever backNeedSearch was worked out
            // above with that bundle's value.
            backNeedSearch = data.getBoolean("from_select_point_page");
            CarRouteStateManager.getInstance().backNeedSearch = backNeedSearch;

            CommonSearchNode selNode = buildSearchNode(data);
            // The picked point becomes a via node; if the controller refuses it, a toast shows the
            // over-limit message and loading continues.
            boolean successed = RouteSearchController.getInstance().addThroughNode(selNode);
            if (!successed) {
                MToast.show(AppContext.getContext().getResources().getString(R.string.car_navi_add_node_over));
            }

            CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
            // The reported count is the controller's via-node count plus one when it has a list,
            // for example 2 nodes give "3"; otherwise the stored via-node count is used as it is.
            int count = RoutePreferenceUtil.getThroughNodes().size();
            if (param != null && param.mThroughNodes != null) {
                count = param.mThroughNodes.size() + 1;
            }

            StatisticsManager.getInstance().onEvent("", "5", String.valueOf(count), null);
        }

        boolean hasRouteResult = false;
        if ((data != null) && data.containsKey("hasRouteResult")) {
            hasRouteResult = data.getBoolean("hasRouteResult");
        }

        // Cached in the field so the prefer reset and the task choice below read one value.
        preferAvailable = isPreferAvailable();


        // On a forward open, or a back navigation with updated input, the active prefer goes back
        // to the last stored prefer before any search is prepared.
        if (!isNavigateBack() || (hasUpdate && preferAvailable)) {
            NavSettings.getInstance().setPrefer(NavSettings.getInstance().getLastPrefer());
            NavLogger.log(TAG, "routesort onLoadData set prefer "
                    + NavSettings.getInstance().getLastPrefer());
        }

        // The state manager prepares a search for a forward open, for updated input, for a return
        // from navigation, or when a new search was asked for; other back navigations reuse the
        // current state.
        if (!isNavigateBack() || (hasUpdate && preferAvailable) || (isNavigateBack() && backFromNav)
                || (isNavigateBack() && backNeedSearch)) {
            CarRouteStateManager.getInstance().prepareSearch(hasRouteResult);
        }
        // Entry type 6 may skip the result list: if the yellow-tip check passes, the page sets the
        // map bounds now and enters auto navigation, and hasRouteResult is forced true so a
        // forward open reuses route data instead of searching.
        if (entryType == 6
                && CarRouteStateManager.getInstance().canAutoNavi()) {
            boolean autoNav = YellowTipManager.getInstance().check(12);
            if (autoNav) {
                hasRouteResult = true;
                CarRouteStateManager.getInstance().autoNavi = true;
                setScreenLand();
                CarRoutePanelController.getInstance().enterAutoNavi(true);
            } else {
                CarRouteStateManager.getInstance().autoNavi = false;
                CarRoutePanelController.getInstance().showPanel(true, null);
            }
        } else {
            CarRouteStateManager.getInstance().autoNavi = false;
            // The panel is not shown if the view was already destroyed when loading finished.
            if (!viewDestroyed) {
                CarRoutePanelController.getInstance().showPanel(true, null);
            }
        }
        if (backFromNav) {
            // A return from navigation asks the state manager to restore both the route and its
            // detail, resets the map's route-detail index and hides the destination reminder on
            // the overlay card.
            CarRouteStateManager.getInstance().restoreRoute = true;
            CarRouteStateManager.getInstance().restoreRouteDetail = true;
            BNMapController.getInstance().resetRouteDetailIndex(false);
            screenCard.hideEndPointRemind();
        }


        // Loading stops here on a back navigation with no return from navigation, no new-search
        // request and no updated input; an empty or null bundle counts as not updated. Example:
        // back with hasUpdate false and backNeedSearch false leaves the current result as it is.
        if (isNavigateBack() && !backFromNav && (data == null || data.isEmpty() || !hasUpdate) && !backNeedSearch) {
            if (NavLogUtils.debugEnabled) {
                NavLogUtils.logDebug(TAG, "onLoadData " + " data: " + data + "  mIsback: " + isNavigateBack() + " backFromNav: " + backFromNav + " mIsHasUpdate: "
                        + hasUpdate + " backNeedSearch: " + backNeedSearch);
            }

        } else {
            savedArguments = data;
            int prefer = -1;
            // -1 means no prefer; a return from navigation takes the stored prefer, and a prefer
            // in the bundle replaces it.
            if (backFromNav) {
                prefer = PreferencePrefs.getInstance().getPrefer();
                NavLogger.log(TAG, " onLoadData " + " backFromNav prefer = " + prefer);
            }
            if ((data != null) && data.containsKey("")) {
                prefer = data.getInt("");
                NavLogger.log(TAG, " onLoadData " + " openAPi prefer = " + prefer);
            }

            if (NavLogUtils.debugEnabled) {
                NavLogger.log(TAG, " onLoadData " + " data: " + data + "   mIsback: " + isNavigateBack() + " backFromNav: " + backFromNav + " entry: "
                        + entryType + "  hasRouteResult: " + hasRouteResult + " mIsHasUpdate: " + hasUpdate + " backNeedSearch: " + backNeedSearch
                        + "  prefer:" + prefer);
            }

            int carSearchTaskParam = 1;

            // Choosing the task: back from navigation gives REFRESH_TASK (3), a search request or
            // updated input gives SEARCH_TASK (1), and any other back navigation reuses data (2).
            // On a forward open, SEARCH_TASK runs unless the bundle already brings a route result,
            // for example a forward open with hasRouteResult false runs a new search.
            if (isNavigateBack()) {
                if (backFromNav) { // fromnavi
                    carSearchTaskParam = CarResultConstants.REFRESH_TASK;
                } else if (backNeedSearch) {
                    carSearchTaskParam = CarResultConstants.SEARCH_TASK;
                } else if (hasUpdate && preferAvailable) {
                    carSearchTaskParam = CarResultConstants.SEARCH_TASK;
                } else {
                    carSearchTaskParam = CarResultConstants.ROUTE_DATA_TASK;
                }
            } else {
                if (hasRouteResult) {
                    carSearchTaskParam = CarResultConstants.ROUTE_DATA_TASK;
                } else {
                    carSearchTaskParam = CarResultConstants.SEARCH_TASK;
                }
            }

            TrajectoryModel.getInstance().isRecording = true;

            // Auto navigation already set the bounds above, so they are set only on the normal
            // path.
            if (!CarRouteStateManager.getInstance().autoNavi) {
                NavLogUtils.logDebug(TAG, "setScreenShow enter");
                setScreenLand();
            }

            searchCarRoute(carSearchTaskParam, entryType, prefer);

            if (data != null && data.containsKey("is_from_favorite_page")) {
                boolean isFromFavroite = data.getBoolean("is_from_favorite_page");
                if (isFromFavroite) {
                    // Opening from the favorites page turns recommendations off.
                    com.baidu.baidumaps.route.recommend.RecommendManager.getInstance().needRecommend = false;
                }
            }
        }
    }

    private boolean isPreferAvailable() {
        return true;
    }

    private boolean needBackSearch() {
        return false;
    }

    private CommonSearchNode buildSearchNode(Bundle bundle) {
        // A null bundle gives a null node; keys that are absent leave the node's defaults, and
        // city_id fills both the numeric and the string city id.
        if (bundle == null) {
            return null;
        }
        CommonSearchNode node = new CommonSearchNode();
        if (bundle.containsKey("cityName")) {
            node.cityName = bundle.getString("cityName");
        }
        if (bundle.containsKey("city_id")) {
            node.cityId = bundle.getInt("city_id");
            node.cityID = String.valueOf(node.cityId);
        }
        if (bundle.containsKey("")) {
            node.pt.setDoubleX(bundle.getDouble(""));
        }
        if (bundle.containsKey("")) {
            node.pt.setDoubleY(bundle.getDouble(""));
        }
        if (bundle.containsKey("address")) {
            node.keyword = bundle.getString("address");
        }
        return node;
    }

    /**
     * 按当前屏幕方向设置显示区域
     */
    private void setScreenLand() {
        // An orientation value of 0 is treated as landscape.
        setScreenShow(BaiduMapApplication.getProxy().currentOrientation == 0);
    }

    /**
     * 设置地图显示区域的边距
     *
     * @param isLand 是否横屏
     */
    public void setScreenShow(boolean isLand) {
        int left;
        int right;
        int top;
        int bottom;


        // Margins are built from dimension resources. Landscape example with padding 16, 80dp = 80
        // and 380dp = 380 px: right, top and bottom are 96, and left is 476, leaving room for the
        // result card on the left.
        float padding = getResources().getDimension(R.dimen.car_route_land_bounder_padding);
        float dip380 = getResources().getDimension(R.dimen.auto_dimens_380dp);
        float dip80 = getResources().getDimension(R.dimen.auto_dimens_80dp);

        float port52 = getResources().getDimension(R.dimen.auto_dimens_52dp);
        float port340 = getResources().getDimension(R.dimen.auto_dimens_340dp);


        if (isLand) {
            right = (int)(dip80 + padding);
            left = (int)(padding + dip380 + dip80);
            top = right;
            bottom = right;
        } else {
            left = (int)(port340 + padding + port52);
            right = (int)(padding + port52);
            top = right;
            // The cast applies before the doubling, so padding 10.6 gives 20, not 21.
            bottom = (int)padding * 2;
        }
        NavLogger.log(TAG, "setScreenShow " + top + "," + bottom + "," + right + "," + left);
        LogUtil2.e("jdoe","page ** bound--("+left+", "+top+", "+right+", "+bottom+")");
        // Bounds change only when the state manager has not locked them and the page still has an
        // activity; note that setMapBound takes top, bottom, left, right, while the log above
        // prints right before left.
        if (!CarRouteStateManager.getInstance().isBoundLocked() && getActivity() != null) {
            NaviControl.getInstance().setMapBound(top, bottom, left, right, ScreenUtils2.getScreenInfo(getActivity()),
                    isLand);
            BNMapController.getInstance().resetRouteDetailIndex();
        }

    }

    private void searchCarRoute(int carSearchTaskParam, int entryType, int prefer) {
        NavLogger.log(TAG, "CarResultScene searchCarRoute " + " carSearchTaskParam: " + carSearchTaskParam + "  entry: " + entryType + "  prefer: " + prefer);
        Task<RouteResult> task = null;
        // Only the data-reuse task tells the state manager to use the existing route data; the
        // default branch below also reuses data but leaves that flag false.
        if (carSearchTaskParam == CarResultConstants.ROUTE_DATA_TASK) {
            CarRouteStateManager.getInstance().useRouteData = true;
        } else {
            CarRouteStateManager.getInstance().useRouteData = false;
        }
        switch (carSearchTaskParam) {
            case CarResultConstants.SEARCH_TASK: {
                // A fresh search first lets background work resume and makes the controller update
                // and correct its parameter, then reads the corrected value from its Var.
                AppHooks.resumeBackground();
                RouteSearchController.getInstance().updateAndFixParam();
                CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParamVar().get();
                RouteCarSearchParam searchParam = buildCarParam(param, prefer);
                task = RouteTaskFactory.createCarRouteTask(searchParam, entryType);
                break;
            }
            case CarResultConstants.ROUTE_DATA_TASK: {
                task = RouteTaskFactory.createCarRouteTaskWithData();
                break;
            }
            case CarResultConstants.REFRESH_TASK: {
                task = RouteTaskFactory.CarSearchTaskRefresh();
                break;
            }
            default: {
                task = RouteTaskFactory.createCarRouteTaskWithData();
                break;
            }
        }
        NavLogger.log("CarResultModle", "searchCarRoute taskType " + carSearchTaskParam);

        // The running task is cancelled before the new one replaces it, so a late result from an
        // earlier search does not reach the card.
        searchTask.getTask().cancel();
        searchTask.setTask(task);

        // The connections are made again for the new task before it executes.
        bindTasks();
        searchTask.getTask().execute();
        RouteSearchTracker.INSTANCE.onSearch();
    }

    private RouteCarSearchParam buildCarParam(CommonSearchParam searchParam, int prefer) {
        RouteCarSearchParam carSearchParam = new RouteCarSearchParam();
        carSearchParam.copy(searchParam);
        // With -1 the prefer copied from the common parameter is kept; any other value replaces
        // it.
        if (prefer != -1) {
            carSearchParam.params.put("prefer", prefer);
        }
        return carSearchParam;
    }

    private void watchSearchParam() {
        searchParamVar.subscribe(new Var.ValueCallback() {
            @Override
            public void onValue(Object var) {
                handleSearchParam((CommonSearchParam)var);
            }

            private void handleSearchParam(CommonSearchParam routeSearchParam) {
                // Subscriber that turns new search parameters into searches: parameters with
                // neither a start nor an end keyword are only logged.
                NavLogUtils.logDebug(TAG, "CarResultScene onValue " + " : " + routeSearchParam + " notOnvalue: " + CarRouteStateManager.getInstance().notOnValue);
                if (routeSearchParam != null && routeSearchParam.mEndNode != null) {
                    NavLogUtils.logDebug(TAG, "onValue end node " + routeSearchParam.mEndNode.pt + ","
                            + routeSearchParam.mEndNode.keyword);
                }
                if (routeSearchParam != null && routeSearchParam.mStartNode != null) {
                    NavLogUtils.logDebug(TAG, "onValue start node " + routeSearchParam.mStartNode.pt + ","
                            + routeSearchParam.mStartNode.keyword);
                }
                if ((routeSearchParam != null) && ((routeSearchParam.mStartNode != null && routeSearchParam.mStartNode.keyword != null)
                        || (routeSearchParam.mEndNode != null && routeSearchParam.mEndNode.keyword != null))) {
                    // notOnValue lets another component suppress exactly one update: the flag is
                    // cleared and that value is ignored.
                    if (CarRouteStateManager.getInstance().notOnValue) {
                        CarRouteStateManager.getInstance().notOnValue = false;
                        return;
                    }

                    if (isPreferAvailable()) {
                        if (resultCard != null) {
                            // This reads the backFromNav field, not doOnLoadData's local: after a
                            // return from navigation the navigation prefer is kept, until
                            // onPreferChange clears the field.
                            if (backFromNav) {
                                NavLogger.log(TAG, "watchSearchParamChange() keep NavMapAdapter singlePrefer");
                            } else {
                                NavLogger.log(TAG, "watchSearchParamChange() last prefer "
                                        + NavSettings.getInstance().getLastPrefer());
                                NavSettings.getInstance().setPrefer(
                                        NavSettings.getInstance().getLastPrefer());
                            }

                            resultCard.updateRouteSortView();
                            updateTitle();
                            // exts carries a prefer only when one is pending; the search uses the
                            // pending entry type, and both values go back to their defaults
                            // afterward so later updates start clean.
                            HashMap<String, Object> exts = new HashMap<>();
                            if (pendingPrefer != -1) {
                                exts.put("prefer", pendingPrefer);
                            }
                            resultCard.onObserverResume();
                            resultCard.searchRoute(exts, pendingEntryType);
                            pendingEntryType = 4;
                            pendingPrefer = -1;
                        }
                    }

                } else {
                    NavLogUtils.logDebug(TAG, "routeSearchParam null");
                }
            }
        });
    }

    @Override
    public void onRouteSortMenusViewVisibilityChange(boolean isShow) {
    }

    public void onReload(Bundle data) {
        // Whatever the bundle holds, the entry type defaults to 4 again before the bundle is read.
        pendingEntryType = 4;
        if (data != null && data.containsKey("entryType")) {
            pendingEntryType = data.getInt("entryType");
        }
        handleOpenApi(data, pendingEntryType);
        pendingPrefer = -1;

        // Entry type 4 only records the values; any other type asks the controller to notify its
        // parameter observers, which is how a search with the new entry type can start.
        if (pendingEntryType != 4) {
            RouteSearchController.getInstance().notifyParamChanged();
        }

        NavLogger.log(TAG, "onReload");
    }

    private void handleOpenApi(Bundle data, int entryType) {
        // Only an open-API route (entry type 7 with open_api_route true) makes the card release
        // its map layout.
        if (data != null && entryType == 7) {
            boolean isFromOpenapi = false;
            if (data.containsKey("open_api_route")) {
                isFromOpenapi = data.getBoolean("open_api_route", false);
            }
            if (resultCard != null && isFromOpenapi) {
                resultCard.releaseMapLayout();
            }
        }
    }


    @Override
    public boolean isBackFromNav() {
        NavLogger.log(TAG, "isBackFromNav " + "mIsBackfromNav:" + backFromNav);
        return backFromNav;
    }

    @Override
    public void onPreferChange(int callBackPrefer) {
        // Once the user changes prefer, the page stops treating itself as returned from
        // navigation, so later parameter updates apply the last stored prefer.
        backFromNav = false;
        NavLogger.log(TAG, "onPreferChange");

    }

    private void releaseResources() {
        // Cleanup order: the card's state and view are destroyed and its listeners cleared, the
        // binder is destroyed, and then the day/night listener and both open-control handlers
        // registered in initPage are removed.
        PerfTrace.record(6, "car_result_card release start",
                System.currentTimeMillis());
        if (resultCard != null) {
            resultCard.handleDestroyState();
            resultCard.handleDestroyView();
            resultCard.setCarResultLandCommonListener(null);
            resultCard.setBottomDragListener(null);
            resultCard.setCarCommonListener(null);
        }
        destroyBinder();

        PerfTrace.record(6, "car_result_card release end",
                System.currentTimeMillis());
        DayNightModeManager.getInstance().removeDayNightListener(this);
        OpenControlManager.getInstance().resetNavHandler();
        OpenControlManager.getInstance().resetMapHandler();
    }

    private void onCardsReleased() {
    }


    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        if (carResultController != null) {
            // The only result dropped is the one whose domain is lbs_instruction and whose server
            // is zoom; all others go either to light navigation or to the result-page voice
            // handler.
            if (!voiceResult.domain.equals("lbs_instruction")
                    || !voiceResult.server.equals("zoom")) {
                if (radarMode) {
                    // Light navigation runs: its own voice orders take the order, not the hidden card.
                    XDVoiceController.getInstance().onNavRecognitionResult(voiceResult);
                } else {
                    carResultController.handleVoiceResult(voiceResult);
                }
            }
        }
    }


    private void onVoiceHandled() {
    }

    @Override
    public void onDayNightChanged(boolean isDay) {
        NavLogger.log(TAG, "isDay:" + isDay);
        // In radar mode the cards are left alone; exitRadar calls this method again so the style
        // catches up.
        if (!radarMode) {
            if (resultCard != null) {
                resultCard.updateStyle(isDay);

                // A new map card replaces the old one in its container and its layout is handed to
                // the result card, which is hidden again afterward.
                mapCard = (AutoCarBaseMapCard)CardFactory.createCard(AutoCarBaseMapCard.class);
                mapContainer.removeAllViews();
                mapContainer.addView(mapCard);
                resultCard.setMapLayout(mapCard.getMapLayout());
                resultCard.hideCard();
            }
            if (screenCard != null) {
                screenCard.updateStyle(isDay);
            }
            if (mapCard != null) {
                mapCard.updateStyle(isDay);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The night bits are either YES or NO for any defined mode; only the light-navigation view
        // is rebuilt on such changes, and only in radar mode.
        if (((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                ||
                ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO)) {
            // 判断当前系统是日间还是夜间："(config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES"
            if (radarMode) {
                lightNavView.rebuildView();
            }
        }
    }

    private MapHandler getMapHandler() {
        // Needs mapCard, so it can only run after initViews.
        return mapCard.getMapLayout().getMapHandler();
    }

    /**
     * Returns the same listener for the life of the page.
     */
    private NavHandler getMapListener() {
        //对外提供  NavHandler 用以调用
        if (mapListener == null) {
            mapListener = new MapControlListener();
        }
        return mapListener;
    }


    //雷达相关API
    public void onClickRada() {
        // Entering radar mode empties all three containers and hides the top bar; the cards
        // survive as fields and exitRadar puts them back.
        radarMode = true;
        resultCard.setRada(radarMode);
        topContainer.setVisibility(View.GONE);
        resultCardContainer.removeAllViews();
        resultCardContainer.setBackgroundResource(0);
        fullScreenContainer.removeAllViews();
        mapContainer.removeAllViews();

        // A new light-navigation view is made on each entry; its back button leaves radar mode the
        // same way the system back key does.
        lightNavView = new AutoCarLightNavView(getActivity());
        lightNavView.setOnBackClickListner(new AutoCarLightNavView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                exitRadar();
            }
        });
        fullScreenContainer.addView(lightNavView);
    }

    private void exitRadar() {
        radarMode = false;
        resultCard.setRada(radarMode);
        topContainer.setVisibility(View.VISIBLE);
        // The light view is destroyed before the cards are put back into their containers.
        lightNavView.onDestroyView();
        resultCardContainer.setBackgroundResource(R.drawable.auto_common_bg_black);
        resultCardContainer.removeAllViews();
        resultCardContainer.addView(resultCard);
        fullScreenContainer.removeAllViews();
        fullScreenContainer.addView(screenCard);
        mapContainer.removeAllViews();
        mapContainer.addView(mapCard);
        // Restyles for the current mode, for example night mode on gives isDay false; because the
        // radar flag is already clear, this also creates a fresh map card.
        onDayNightChanged(!TaskManagerFactory.getTaskManager().getNightMode());
    }

    /**
     * Task kinds chosen in doOnLoadData and built by searchCarRoute: new search, reuse of existing
     * route data, or refresh after returning from navigation.
     */
    private class CarResultConstants {
        public static final int SEARCH_TASK = 1;
        public static final int ROUTE_DATA_TASK = 2;
        public static final int REFRESH_TASK = 3;
    }

    @Override
    public String infoToUpload() {
        // The tag returned here replaces the page's own JSON for as long as light navigation is
        // shown.
        if (radarMode) {
            // The voice service is told that light navigation is the scene.
            return lightNavView.getLightNaviTag();
        }
        JSONObject pageStatInfo = new JSONObject();
        try {
            pageStatInfo.put("pgname", "RoutePage");//页面名字
            pageStatInfo.put("pgtype", "car_result");  //页面类型
            pageStatInfo.put("pgid", AutoCarResultPage.class.getName());
            return pageStatInfo.toString();
        } catch (Exception e) {
        }
        // Reached only if building the JSON throws; the page then reports the base class info.
        return super.infoToUpload();

    }

    /**
     * Route commands from open control. Indexes must be below the route count from
     * RoutePreferenceUtil; otherwise UnsupportedException is thrown.
     */
    class MapControlListener extends NaviOpenControl {

        @Override
        public void selectRoute(int index) throws OpenControlException {
            // With 3 routes, indexes 0 to 2 show that plan and confirm it; index 3 throws.
            if (index < RoutePreferenceUtil.getRouteCount()) {
                resultCard.scheduleShowPlan(index);
                resultCard.confirmRoute();
            } else {
                throw new UnsupportedException();
            }
        }

        @Override
        public void setPreferInNav(int index) throws OpenControlException {
            if (index < RoutePreferenceUtil.getRouteCount()) {
                // Unlike selectRoute, this only shows the plan and does not confirm it.
                resultCard.scheduleShowPlan(index);
            } else {
                throw new UnsupportedException();
            }
        }

        @Override
        public void switchRoute(int type) {
            // Each known type writes its statistics log and sets a keyword; the event is reported
            // for every call, while a RouteOption search with text mode 0 is posted on the
            // EventBus only when the keyword is not empty.
            String key = "";
            switch (type) {
            case SEARCH_TYPE_GAS_STATION:
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.gasStationOnWay");
                key = "";
                break;
            case SEARCH_TYPE_PARKING_LOT:
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.parkingLotOnWay");
                key = "";
                break;
            case SEARCH_TYPE_TOILET:
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.toiletOnWay");
                key = "";
                break;
            case SEARCH_TYPE_BANK:
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.bankOnWay");
                key = "";
                break;
            case SEARCH_TYPE_HOTEL:
                ControlLogStatistics.getInstance().addLog("CarRouteDMapPG.hotelOnWay");
                key = "";
                break;
            case SEARCH_TYPE_OTHER:
                key = "";
                break;
            default:
                break;
            }

            StatisticsManager.getInstance().onEvent("", NearbySearchReportHelper.getReportKey(key), null, "1");

            if (!TextUtils.isEmpty(key)) {
                RouteOption routeOption = new RouteOption();
                routeOption.mode = 0;
                routeOption.text = key;
                EventBus.getDefault().post(routeOption);
            }

        }
    }

}
