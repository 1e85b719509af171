/*
 * Home map page in the page stack: it builds its content from a data-bound layout chosen by night
 * mode, wires the presenter and status panel to it, and forwards lifecycle calls to that content.
 * Page arguments pass through a filter chain holding MapBoundEventFilter, and the chain's result
 * sets the content's local-map-jump flag on creation and on relaunch. After a resume it listens on
 * the event bus for connection, weather, motion and location events; location events are handled
 * at most once per three minutes and refresh the saved city and the weather. A Handler-driven
 * retry task polls a guide flag once a second to show or hide a voice hint. On the last history
 * record, back must be pressed twice within three seconds.
 */
package com.baidu.baidumaps.base;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoHomePageContentBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.baiduauto.guide.function.manager.GuideFunctionManager;
import com.baidu.baiduauto.guide.function.manager.NewFunctionsListener;
import com.baidu.baiduauto.guide.function.view.AutoGuideNewFunctionsPage;
import com.baidu.baiduauto.home.AutoHomePageContent;
import com.baidu.baiduauto.home.ConnectionEvent;
import com.baidu.baiduauto.home.HomePresenter;
import com.baidu.baiduauto.home.StatusPanelPresenter;
import com.baidu.baiduauto.map.MapPageChecker;
import com.baidu.baiduauto.widget.AutoStatusPanelView;
import com.baidu.baiduauto.wifi.WifiTransferManager;
import com.baidu.baidumaps.AppHooks;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.event.CitySwitchEvent;
import com.baidu.baidumaps.weather.WeatherManager;
import com.baidu.baidumaps.weather.data.model.WeatherModel;
import com.baidu.baidumaps.weather.result.WeatherResult;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.opencontrol.OpenControlManager;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.tts.TtsInitializer;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.tts.client.SpeechSynthesizer;

import java.lang.ref.SoftReference;
import java.util.Stack;

import org.json.JSONObject;

/**
 * 地图首页入口
 */
public class MapFramePage extends BaseMiddlePage implements NewFunctionsListener, BMEventBus.OnEvent {

    public static final String BUNDLE_KEY_SHOW_MYLOC_BAR = "show_myloc_bar";

    private static final String LOG_TAG = MapFramePage.class.getSimpleName();
    /**
     * Ticks counted down, one per second while this page is on top, before the hint check runs
     * again and may clear the guide flag.
     */
    private static final int MAX_RETRY_COUNT = 6;
    /**
     * 地图首页异步事件过滤
     */
    private com.baidu.mapframework.util.filter.ParamFilterChain<Bundle> argsFilters = new com.baidu.mapframework.util.filter.ParamFilterChain<Bundle>();
    /**
     * 主页业务逻辑处理
     */
    private HomePresenter presenter = new HomePresenter();

    /**
     * Wall-clock time of the last handled location event; set to 0 on each resume, so the first
     * event after a resume is always handled.
     */
    private long lastLocateTime;
    /**
     * Three minutes: 180000 ms.
     */
    private static final int LOCATE_INTERVAL_MS = 180000;
    /**
     * Lets the first onResume run the visible-only block even if isVisible is still false at that
     * point.
     */
    private boolean firstResume = true;
    private SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();
    private ViewGroup contentContainer;
    private LocateRetryTask retryTask;
    private Handler handler;
    private boolean active = false;
    private int pendingFlag;
    /**
     * Cached inflated layouts, one per mode, reused when the view is rebuilt or the mode changes;
     * onDestroyView drops both.
     */
    private View nightView, dayView;
    private AutoHomePageContentBinding binding;
    private StatusPanelPresenter statusModel;
    private AutoHomePageContent homeContent;
    private MapGestureListener gestureListener;
    /**
     * Wall-clock time of the back press that showed the exit toast; 0 means no press is waiting
     * for confirmation.
     */
    private long lastBackPressTime = 0;
    private Toast toast;
    private boolean resumed = false;
    private boolean restored = false;

    public MapFramePage() {
        // The chain holds this one filter, so argument filtering here only deals with map bounds.
        argsFilters.addFilter(new MapBoundEventFilter());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyVoiceVolume();
        statusModel = new StatusPanelPresenter();
        statusModel.initPanel();
        // The Handler is bound to the thread running onCreate. The retry task holds only a soft
        // reference to the page, so queued ticks do not keep it strongly reachable.
        handler = new Handler();
        retryTask = new LocateRetryTask(this);
    }

    private void applyVoiceVolume() {
        // Speech output is initialised unless the navigation engine reports state 2.
        if (NaviEngine.getInstance().getState() != 2) {
            TtsInitializer.init(getContext());
        }
        int voiceVolumeData = GlobalConfig.getInstance().getVoiceVolumeData();
        // A stored -1 is replaced by 9 and written back, so later reads get 9; the synthesizer
        // takes the volume as a decimal string.
        if (voiceVolumeData == -1) {
            voiceVolumeData = 9;
            GlobalConfig.getInstance().setVoiceVolumeData(voiceVolumeData);
        }
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(voiceVolumeData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per page instance. A later call reuses the container and first detaches it
        // from its old parent, because a view can have only one parent.
        if (contentContainer == null) {
            contentContainer = new FrameLayout(inflater.getContext());
            // Night mode is read from the task manager. Both modes inflate the same layout, but
            // each keeps its own cached view.
            boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
            if (isNight) {
                if (nightView == null) {
                    nightView = LayoutInflater.from(getContext()).inflate(R.layout.auto_home_page_content, null);
                }
                binding = DataBindingUtil.bind(nightView);
            } else {
                if (dayView == null) {
                    dayView = LayoutInflater.from(getContext()).inflate(R.layout.auto_home_page_content, null);
                }
                binding = DataBindingUtil.bind(dayView);
            }
            binding.setPresenter(presenter);
            binding.setStatusModel(statusModel);
            homeContent = (AutoHomePageContent) binding.getRoot();
            contentContainer.addView(homeContent);
            // Bound after addView, because findViewById on the container only finds views already
            // added to it.
            statusModel.bindPanel((AutoStatusPanelView) contentContainer.findViewById(R.id.statue));
            gestureListener = new MapGestureListener();
            // Runs only when the content is first built, not when the container is reused.
            refreshDuVoiceFirst();
        } else {
            ViewGroup viewGroup = (ViewGroup) contentContainer.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(contentContainer);
            }
        }
        return contentContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are filtered only on a fresh navigation, so coming back to this page does not
        // post the bound event again.
        if (!isNavigateBack()) {
            homeContent.setLocalMapJump(argsFilters.doFilter(getPageArguments()));
        }
        AppHooks.setChannel(BaiduMapApplication.getInstance(), SysOSAPIv2.getInstance().getChannel());
        if (!GlobalConfig.getInstance().isPrivacyZhongYaunSwitchOn()) {
            AppHooks.resumeBackground();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this listener is on the shared map view, taps and scrolls on the map hide the
        // status panel.
        if (gestureListener != null) {
            MapViewFactory.getInstance().getMapView().addSimpleOnGestureListener(gestureListener);
        }

        // Runs when visible, or once on the very first resume. Relaunch arguments are used once
        // and then cleared, so a later resume does not apply them again.
        if (isVisible() || firstResume) {
            firstResume = false;
            resumed = true;
            if (getRelaunchedArgs() != null) {
                homeContent.setLocalMapJump(argsFilters.doFilter(getRelaunchedArgs()));
                setRelaunchedArgs(null);
            }
            CruiseManager.getInstance().tryStart(getActivity());
            if (statusModel != null) {
                statusModel.setWifiText(WifiTransferManager.getInstance().getWifiText());
            }
        }
        // Clears the throttle so the next location event is handled regardless of timing.
        lastLocateTime = 0l;
        OpenControlManager.getInstance().getStateHolder().refresh();
        com.baidu.baiduauto.AutoMapController.getInstance().syncMapState();
        statusModel.syncVolume();
        if (homeContent != null) {
            homeContent.onResume();
        }
        // Both checks read the same flag. The first records the resume end point; the second sets
        // the flag to -1, so launch timing is logged only on the first resume after startup.
        if (PerformanceMonitorForMultiSteps.ParamStack.startUp != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_LaunchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        }

        if (PerformanceMonitorForMultiSteps.ParamStack.startUp != -1) {
            PerformanceMonitorForMultiSteps.ParamStack.startUp = -1;
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_LaunchTime", "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
        }
        // Sticky registration also delivers the latest connection, motion and weather events
        // posted before registering; onEvent removes each one after receipt so it is not replayed.
        // Location events are registered without sticky delivery.
        BMEventBus.getInstance().registSticky(this, Module.MAP_FRAME_MODULE, ConnectionEvent.class,
                MotionEvent.class);
        BMEventBus.getInstance().registSticky(this, Module.MAP_FRAME_MODULE, WeatherResult.class);
        BMEventBus.getInstance().regist(this, Module.MAP_FRAME_MODULE, LocatedEvent.class);
    }

    /**
     * While the guide flag is on and this page is on top: if the guide manager reports it is
     * shown, a countdown of MAX_RETRY_COUNT one-second ticks starts. Otherwise the hint view is
     * made visible, and once the countdown is spent the flag is cleared, the method runs again
     * (now doing nothing) and queued ticks are removed.
     */
    synchronized private void refreshDuVoiceFirst() {
        boolean enable = GlobalConfig.getInstance().isDuFirstEnable();
        if (enable && isCurrentPage()) {
            if (GuideFunctionManager.getInstance().showIfNeeded(this)) {
                retryTask.setRetryCount(MAX_RETRY_COUNT);
                handler.postDelayed(retryTask, 1000);
            } else {
                if (contentContainer.findViewById(R.id.du_voice_first) != null) {
                    setViewVisible(contentContainer.findViewById(R.id.du_voice_first), enable);
                    // The count starts at 0, the int default, so a first call where the guide is
                    // not shown clears the flag at once.
                    if (enable && (retryTask.getRetryCount() <= 0)) {
                        GlobalConfig.getInstance().setDuFirstEnable(false);
                        refreshDuVoiceFirst();
                        handler.removeCallbacks(retryTask);
                    }
                }
            }
        }
    }

    /**
     * Visibility is changed only when it differs; GONE rather than INVISIBLE, so the hidden view
     * takes no space.
     */
    private void setViewVisible(View view, boolean enable) {
        if (view != null) {
            if (enable && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            } else if (!enable && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homeContent != null) {
            homeContent.onPause();
        }
        // A back press recorded before pausing does not count toward the double press after
        // resuming.
        lastBackPressTime = 0;
        if (resumed) {
            resumed = false;
        }
        // Cruise is stopped only when another page has become the latest record, not when this
        // page is paused while still on top.
        if (!isCurrentPage()) {
            CruiseManager.getInstance().stopIfRunning();
        }
    }

    private boolean isCurrentPage() {
        HistoryRecord historyRecord = TaskManagerFactory.getTaskManager().getLatestRecord();
        // The page is current when the latest history record carries this class's full name.
        return historyRecord != null && MapFramePage.class.getName().equals(historyRecord.pageName);
    }

    @Override
    public void onDestroyView() {
        if (gestureListener != null) {
            MapViewFactory.getInstance().getMapView().removeSimpleOnGestureListener(gestureListener);
            gestureListener = null;
        }
        // Removes every bus subscription made in onResume.
        BMEventBus.getInstance().unregist(this);
        if (nightView != null) {
            nightView = null;
        }
        if (dayView != null) {
            dayView = null;
        }

        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeContent != null) {
            homeContent.onDestroy();
        }
        pageContent = null;
        statusModel.destroy();
        // Removing the queued tick stops the countdown from running after destruction.
        handler.removeCallbacks(retryTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty result array is dropped without reaching the content.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        homeContent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onBackPressed() {
        boolean toVisit = true;
        // 当back栈不包含该mPage所在的activity时，需要弹出退出提示
        Stack<HistoryRecord> history = TaskManagerFactory.getTaskManager().getHistoryRecords();
        // With more than one record the base class handles back as usual. On the last record, the
        // first press shows a toast and stores the time, and a second press within 3000 ms cancels
        // the toast and lets the base class handle it. Presses at 0 and 2500 ms exit; presses at 0
        // and 3500 ms show the toast again.
        if (history != null && history.size() > 1) {
            return super.onBackPressed();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                lastBackPressTime = System.currentTimeMillis();
                toast = MToast.makeText(BaiduMapApplication.getInstance(), "再按一次退出DemoNav", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                cancelToast();
                toVisit = super.onBackPressed();
            }
        }
        return toVisit;
    }

    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean shouldOverrideCustomAnimations() {
        return false;
    }

    @Override
    public int[] getCustomAnimations() {
        return new int[]{0, 0, 0, 0};
    }

    //用于内部pageTag
    @Override
    public String getPageLogTag() {
        return "MapFramePage";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing reuse the pause and resume paths, so registrations and content
        // callbacks follow visibility.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
        homeContent.onVisibilityChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The content is rebuilt only when the night bits of uiMode are yes or no, and the mode
        // used is then read from the task manager. The old binding is unbound before the other
        // view is bound. The new content gets onResume because it missed that lifecycle call.
        if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                || (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            contentContainer.removeAllViews();
            boolean isNight = TaskManagerFactory.getTaskManager().getNightMode();
            if (isNight) {
                if (nightView == null) {
                    nightView = LayoutInflater.from(getContext()).inflate(R.layout.auto_home_page_content, null);
                }
                binding.unbind();
                binding = DataBindingUtil.bind(nightView);
            } else {
                if (dayView == null) {
                    dayView = LayoutInflater.from(getContext()).inflate(R.layout.auto_home_page_content, null);
                }
                binding.unbind();
                binding = DataBindingUtil.bind(dayView);
            }
            binding.setPresenter(presenter);
            binding.setStatusModel(statusModel);
            homeContent = (AutoHomePageContent) binding.getRoot();
            contentContainer.addView(homeContent);
            homeContent.onResume();
            statusModel.bindPanel((AutoStatusPanelView) contentContainer.findViewById(R.id.statue));
        }
    }

    @Override
    public void onShowNewFunctions() {
        TaskManagerFactory.getTaskManager().navigateTo(getContext(), AutoGuideNewFunctionsPage.class.getName());
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof ConnectionEvent) {
            // Each sticky event is removed before it is handled, so a later registration does not
            // receive it again.
            BMEventBus.getInstance().removeStickyEvent(event);
            statusModel.onPhoneConnectChanged(((ConnectionEvent) event).connected);
        } else if (event instanceof WeatherResult) {
            BMEventBus.getInstance().removeStickyEvent(event);
            WeatherResult weatherEvent = (WeatherResult) event;
            statusModel.onWeatherEvent(weatherEvent);
        } else if (event instanceof LocatedEvent) {
            long now = System.currentTimeMillis();
            // With lastLocateTime 0 the first event always passes; a second event 100 s after a
            // handled one is skipped.
            if (Math.abs(now - lastLocateTime) >= LOCATE_INTERVAL_MS) {
                LogUtil2.debug("DemoNavCar_Weather", "receive a Locate Event");
                LocatedEvent locatedEvent = (LocatedEvent) event;
                handleLocated(locatedEvent);
                // Set after handling, and set even when handleLocated returned early because the
                // page was hidden.
                lastLocateTime = System.currentTimeMillis();
            }
        } else if (event instanceof MotionEvent) {
            BMEventBus.getInstance().removeStickyEvent(event);
            MapPageChecker.check();
        }
    }

    /**
     * On top with ticks left, a tick decrements the count, mirrors the flag onto the hint and
     * reposts. On top with the count spent, it reruns the refresh, which may restart or clear the
     * guide. When another page is on top, it reposts without counting, so the countdown pauses.
     * From 6, the count reaches 0 after six ticks, and the seventh tick calls the refresh.
     */
    private void onDuFirstTick() {
        if (isCurrentPage() && retryTask.getRetryCount() > 0) {
            retryTask.decrementRetry();
            boolean enable = GlobalConfig.getInstance().isDuFirstEnable();
            setViewVisible(contentContainer.findViewById(R.id.du_voice_first), enable);
            handler.postDelayed(retryTask, 1000);
        } else if (isCurrentPage() && (retryTask.getRetryCount() <= 0)) {
            refreshDuVoiceFirst();
            handler.removeCallbacks(retryTask);
        } else {
            handler.postDelayed(retryTask, 1000);
        }
    }

    private int getDefaultCityCode() {
        return NavSettings.getInstance().getCityCode();
    }

    private int parseCityCode(String code) {
        int ci = 0;
        try {
            // A null or non-numeric code throws here and falls back to the navigation settings'
            // city code.
            ci = Integer.valueOf(code);
        } catch (Exception e) {
            LogUtil2.error("DemoNavCar_Weather", "illegal locate cityCode: " + code);
            // 解析失败时使用默认cityCode
            ci = getDefaultCityCode();
        }
        return ci;
    }

    private void saveLocationCity(int ci, LocationManager.LocData data) {
        // Codes 0 and 1 are never saved, and a save happens only when the code changes; the
        // CitySwitchEvent is sticky, so subscribers that register later still get the current
        // city.
        if (ci > 1 && GlobalConfig.getInstance().getLastLocationCityCode() != ci) {
            GlobalConfig.getInstance().setLastLocationCityCode(ci);
            GlobalConfig.getInstance().setLastLocationCityName(data.city);
            GlobalConfig.getInstance().setLastLocationDistrict(data.district);
            BMEventBus.getInstance().postSticky(new CitySwitchEvent(ci, data.city));

            LogUtil2.error("DemoNavCar_Weather", "save a new cityCode: " + ci);
        }
    }

    private void handleLocated(LocatedEvent event) {
        // Events arriving while the page is not visible are dropped.
        if (event == null || !isVisible()) {
            LogUtil2.error("DemoNavCar_Weather", "Locate Event is null!  -> " + isVisible());
            return;
        }
        // With no location data the default city is used, and weather is requested even when the
        // city did not change.
        int ci = getDefaultCityCode();
        LocationManager.LocData data = event.getLocData();
        if (data != null) {
            ci = parseCityCode(data.cityCode);
            saveLocationCity(ci, data);
        }
        updateWeather(ci);
    }

    /**
     * 尝试更新天气,没有有效的cityCode则不执行查询
     */
    public void updateWeather(int cityCode) {
        // Codes below 2 are skipped, matching the lower bound used when saving the location city.
        if (cityCode >= 2 && statusModel != null) {
            WeatherModel model = WeatherManager.getInstance().getWeather(cityCode);
            WeatherModel ui = statusModel.getWeatherModel();
            // The panel is left as is when it shows the same update time and is still fresh.
            // Otherwise it gets the cached model, which can be null when only the panel has one;
            // equal times with a stale panel still hand the model over again.
            if (ui != null && model != null && ui.getUpdateTime() == model.getUpdateTime() && ui.isFresh()) {
                LogUtil2.debug("DemoNavCar_Weather", "weather return local:" + model.getCity() + "  time: "
                        + model.getUpdateTime() + "  ui:" + ui.getCity() + "  time:  " + ui.getUpdateTime() + "  active:"
                        + ui.isFresh());
            } else {
                if (ui != null || model != null) {
                    statusModel.onWeatherModel(model);
                } else {
                    LogUtil2.debug("DemoNavCar_Weather", "local and ui all is null");
                }
            }
        } else {
            LogUtil2.debug("DemoNavCar_Weather", "return . city code is illegal :" + cityCode);
        }
    }

    @Override
    public String infoToUpload() {
        try {
            // Reports a fixed page name and this class's name; if building the JSON throws, the
            // base class's value is returned.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pgname", "MapMainPage");
            jsonObject.put("pgid", MapFramePage.class.getName());
            return jsonObject.toString();
        } catch (Exception e) {
            return super.infoToUpload();
        }
    }

    /**
     * Runnable posted on the page's Handler. run does nothing when the count is below zero or the
     * page has been collected, and since nothing reposts in that case the chain of ticks ends.
     */
    static class LocateRetryTask implements Runnable {
        private SoftReference<MapFramePage> pageRef;
        private volatile int retryCount;

        LocateRetryTask(MapFramePage page) {
            pageRef = new SoftReference<>(page);
        }

        @Override
        public void run() {
            if (pageRef != null && retryCount >= 0) {
                MapFramePage page = pageRef.get();
                if (page != null) {
                    page.onDuFirstTick();
                }
            }
        }

        void setRetryCount(int count) {
            this.retryCount = count;
        }

        void decrementRetry() {
            retryCount--;
        }

        int getRetryCount() {
            return retryCount;
        }
    }

    /**
     * Both callbacks return false, so the gesture is not consumed and the map still handles it.
     */
    class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            statusModel.hidePanel();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            statusModel.hidePanel();
            return false;
        }
    }
}
