/*
 * Runs the map app's root Android activity, which holds the page stack and the map view. onCreate
 * registers it as the root task and wires the navigator to its containers. On a fresh start it
 * also pushes the map frame page and starts storage, widget and sync work. A base-map-init
 * callback later schedules offline map, foreground refresh, TTS and navigation-settings setup on
 * background modules. onResume and onPause pair voice wake-up, the audio focus listener, map view
 * resume/pause and event-bus registration; onDestroy undoes what onCreate and the callback
 * registered. Key, back and permission events are routed through key listeners, the voice panel
 * state, navigation and the top page.
 */
package com.baidu.baidumaps;

import static com.baidu.mapframework.nirvana.module.Module.BASE_FRAMEWORK_MODULE;
import static com.baidu.mapframework.nirvana.module.Module.LOCAL_MAP_MODULE;
import static com.baidu.mapframework.nirvana.module.Module.MAP_ACTIVITY_MODULE;
import static com.baidu.mapframework.nirvana.module.Module.NAV_MODULE;
import static com.baidu.mapframework.nirvana.module.Module.NAV_TTS_MODULE;
import static com.baidu.mapframework.nirvana.module.Module.UNFINISHED_MODULE;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.DayNightController;
import com.baidu.baiduauto.autosize.AutoSizeConfig;
import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.baiduauto.autowidget.AutoWidgetActions;
import com.baidu.baiduauto.autowidget.AutoWidgetProvider;
import com.baidu.baiduauto.autowidget.AutoWidgetService;
import com.baidu.baiduauto.navigation.AppVersion;
import com.baidu.baiduauto.route.AutoRouteSearchPage;
import com.baidu.baiduauto.wifi.WifiMonitor;
import com.baidu.baidumaps.foreground.ForegroundRefresher;
import com.baidu.baidumaps.base.MapFramePage;
import com.baidu.baidumaps.base.localmap.LocalMapModel;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.common.CommonUtils;
import com.baidu.baidumaps.common.app.BackgroundScheduler;
import com.baidu.baidumaps.common.mapview.BaseMapInitCallback;
import com.baidu.baidumaps.common.mapview.BaseMapInitDispatcher;
import com.baidu.baidumaps.common.mapview.MapViewHolder;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baidumaps.common.update.ServiceManager;
import com.baidu.baidumaps.common.update.UpdateEvent;
import com.baidu.baidumaps.favlayer.ImapContentManager;
import com.baidu.baidumaps.ugc.sync.UgcSyncManager;
import com.baidu.baidumaps.voice2.helper.VoicePromptHelper;
import com.baidu.baidunavis.NavSettings;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.autonotify.AutoNotifyManager;
import com.baidu.mapframework.bmes.BmesManager;
import com.baidu.mapframework.common.settings.store.SettingsStore;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.startup.context.StartupInitializer;
import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.LocationHelper;
import com.baidu.mapframework.mertialcenter.SensorReporter;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.widget.VoiceWidget;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.style.StyleManager;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapRenderer;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NaviFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 作为activity的入口，作为场景的容器
 */
public class MapsActivity extends BaseTask implements BMEventBus.OnEvent {

    public static final String SDK_APP_ID = "YOUR_SDK_APP_ID";
    /**
     * Passed to NaviEngine.init at the start of onCreate, before the task manager and page
     * containers are set up.
     */
    public static final String NAVI_APP_KEY = "YOUR_NAVI_APP_ID";

    private static final boolean DEBUG = false;

    private static final String CLASS_TAG = MapsActivity.class.getSimpleName();
    private static boolean sFirstResume = true;
    /**
     * 基础图管理类
     */
    private MapViewHolder mMapViewHolder;
    /**
     * Only detached from its parent in onDestroy, and only when it is non-null and its parent is a
     * ViewGroup.
     */
    private FrameLayout mFloatingContainer;
    /**
     * 语音面板
     */
    private VoiceWidget mVoiceView;
    private final FrameState.Config mFrameState = new FrameState.Config();
    private long mStartTime = 0L;
    private long mResumeTime = 0L;
    /**
     * Reset to false in onCreate and set to true on every onNewIntent, even when routing that
     * intent throws.
     */
    private boolean mIsNewIntent = false;
    /**
     * releaseMapResources clears its job on destroy, so nothing queued on it outlives the
     * activity.
     */
    private OnceRunner mStateHelper = new OnceRunner();
    /**
     * 基础图初始化监听
     */
    private BaseMapInitCallback mBaseMapInitTask = null;
    /**
     * Guards initMapSettingsOnce, so the service manager starts on the first onResume of this
     * instance only.
     */
    private boolean mDeferredInitDone = false;

    /**
     * Created lazily by addKeyListener and set back to null in releaseMapResources. Listeners are
     * consulted in the order they were added.
     */
    private List<KeyDownListener> mKeyListeners = null;

    // 页面栈变化时结束语音交互，并恢复因音频焦点变化而停止的语音唤醒
    TaskManager.IPageStackChangedListener mPageStackListener = new TaskManager.IPageStackChangedListener() {
        @Override
        public void onPageStackChanged(boolean isEmpty) {
            // The isEmpty argument is not used; the stack is read directly, and an empty stack
            // skips straight to the wake-up check.
            Stack<Page> pages = MapsActivity.this.getPageStack();
            if (!pages.isEmpty()) {
                BasePage top = (BasePage) pages.peek();
                if (top != null) {
                    Bundle args = top.getArguments();
                    // Voice interaction is stopped unless the new top page's arguments carry
                    // return_voice_intent_response set to true. A missing bundle, a missing key or
                    // a false value all stop it.
                    if (args == null || !args.containsKey("return_voice_intent_response")
                            || !args.getBoolean("return_voice_intent_response", false)) {
                        VoiceSessionManager.getInstance().stopVoiceAndResume();
                    }
                    if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                        VoiceViewManager.getInstance().exitTaskPage();
                        VoiceTtsPlayer.getInstance().stopPlaying();
                    }
                }
            }
            // Wake-up is restarted only if it was stopped by an audio focus change, and the flag
            // is cleared so the restart happens once per such stop.
            if (VoiceWakeUpManager.getInstance().audioFocusChangeStop) {
                VoiceWakeUpManager.getInstance().start();
                VoiceWakeUpManager.getInstance().audioFocusChangeStop = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Scheduled first, so the voice singletons can be built in the background while the rest
        // of onCreate runs.
        preloadVoiceModules();
        // 去掉窗体背景，状态栏设为全黑
        getWindow().setBackgroundDrawable(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        MapRenderer.isReinit = true;
        mIsNewIntent = false;

        NaviEngine.getInstance().init(NAVI_APP_KEY);

        // The root task is registered and its history record set before create() runs, so the base
        // task starts with a root record in place.
        TaskManagerFactory.getTaskManager().registerRootTask(MapsActivity.class.getName());
        setupRootTask();
        // Android needs window features requested before setContentView, which is why this comes
        // ahead of the layout call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppHooks.hideStatusBar(this);
        // The overridden setRequestedOrientation ignores this argument and applies the app's
        // current orientation instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        create(savedInstanceState);
        setContentView(R.layout.base_stack);
        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils2.getScreenRect(this).width());
        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils2.getScreenRect(this).height());
        mVoiceView = (VoiceWidget) findViewById(R.id.voice_view);

        // The navigator needs its container ids, activity and page container before any navigateTo
        // call below can place the map frame page.
        mNavigator.setContainerIds(R.id.persist_container, R.id.replace_container);
        mNavigator.setContainerActivity(this);
        mNavigator.setPageContainer((ViewGroup) findViewById(R.id.fragment_container));

        // The dispatcher is reset and given this activity's callback before startup initialization
        // runs.
        registerBaseMapInitListener();
        StartupInitializer.getInstance().init(AppContext.getContext());
        WifiMonitor.getInstance().start();

        // After a restore, only the map frame page is re-opened through the task manager. The map
        // container, material center, storage receiver, widget, sync and page-stack listener are
        // skipped here; the map container is still added by onResume.
        if (savedInstanceState != null) {
            // 工程重启之后的处理
            TaskManagerFactory.getTaskManager()
                    .navigateTo(TaskManagerFactory.getTaskManager().getContext(), MapFramePage.class.getName());
        } else {
            navigateTo(MapFramePage.class.getName(), null, null);

            addBaseMapContainer();
            initMaterialCenter();

            AutoNotifyManager.getInstance().getSender().sendMapVersion(AppVersion.getVersionName());

            StorageManager.getInstance().registerMountReceiver(this);
            StorageManager.getInstance().reload();

            AutoWidgetProvider.init(this);

            if (NaviFlags.widgetEnabled) {
                AutoWidgetService.startIfWidgetExists(this);
            }

            UgcSyncManager.getInstance().register();

            TaskManagerFactory.getTaskManager().registerPageStackChangedListener(mPageStackListener);

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The getInstance calls only force the three voice singletons into existence. The task runs on
     * the unfinished module with the map frame page's UI-page schedule.
     */
    private void preloadVoiceModules() {
        // 在后台提前创建语音相关单例
        ConcurrentManager.executeTask(
                UNFINISHED_MODULE,
                new ConcurrentTask() {
                    @Override
                    public void run() {
                        VoiceWakeUpManager.getInstance();
                        VoiceManager.getInstance();
                        VoiceTtsPlayer.getInstance();
                    }
                }, ScheduleConfig.uiPage(MapFramePage.class.getName())
        );
    }

    /**
     * Called from onResume only when widgets are enabled. Each of the three extras is checked on
     * its own, and -1 means absent. Each extra is removed once handled, so a later resume with the
     * same intent does not act on it again. For example, auto_widget_go_home=0 clears non-map
     * history and calls startRoute(0). If both home and company extras are present, both routes
     * are started in that order.
     */
    private void handleAutoWidgetIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            int goHome = intent.getIntExtra("auto_widget_go_home", -1);
            if (-1 != goHome) {
                intent.removeExtra("auto_widget_go_home");
                clearNonMapHistory();
                AutoWidgetActions.startRoute(goHome);
            }

            int goCompany = intent.getIntExtra("auto_widget_go_company", -1);
            if (-1 != goCompany) {
                intent.removeExtra("auto_widget_go_company");
                clearNonMapHistory();
                AutoWidgetActions.startRoute(goCompany);
            }

            int search = intent.getIntExtra("auto_widget_search", -1);
            if (-1 != search) {
                intent.removeExtra("auto_widget_search");
                clearNonMapHistory();
                AutoWidgetActions.startSearch();
            }

        }
    }

    /**
     * Uses the iterator's remove to drop entries while walking the stack. Every record whose page
     * is not the map frame page goes, so back navigation lands on the map.
     */
    private void clearNonMapHistory() {
        Stack<HistoryRecord> records = TaskManagerFactory.getTaskManager().getHistoryRecords();
        Iterator<HistoryRecord> it = records.iterator();
        while (it.hasNext()) {
            HistoryRecord record = it.next();
            if (!MapFramePage.class.getName().equals(record.pageName)) {
                it.remove();
            }
        }
    }

    /**
     * Returns early only after the background task has called setIsInit. AimeManager.locateClass
     * runs on the calling thread; the rest runs on the base framework module with the setup-data
     * schedule.
     */
    private void initMaterialCenter() {

        if (BMMaterialManager.getInstance().isInit()) {
            return;
        }

        AimeManager.getInstance().locateClass();
        ConcurrentManager.executeTask(BASE_FRAMEWORK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                BMMaterialManager.getInstance().init();
                SensorReporter.register(LocationHelper.getInstance());
                BmesManager.getInstance().start();

                // The init flag is set only after init, sensor registration and the BMES start
                // have run, just before the content manager starts.
                BMMaterialManager.getInstance().setIsInit();
                ImapContentManager.getInstance().start();
            }
        }, ScheduleConfig.forSetupData());
    }

    /**
     * Attaches this activity to the task manager and sets the root history record. The record
     * pairs this activity's class name with the map frame page and is signed from this instance.
     */
    private void setupRootTask() {
        TaskManager tm = TaskManagerFactory.getTaskManager();
        tm.attach(this);
        HistoryRecord rootRec = new HistoryRecord(MapsActivity.class.getName(), MapFramePage.class.getName());
        rootRec.taskSignature = HistoryRecord.genSignature(this);
        tm.setRootRecord(rootRec);
    }

    /**
     * 添加基础图的container
     */
    private void addBaseMapContainer() {
        LogUtil2.e("MapAppBoot",
                "MapsActivity::addBaseMapContainer");
        // Idempotent: onCreate and every onResume call this, but the holder is built once. It is
        // rebuilt only after onDestroy has nulled it.
        if (mMapViewHolder == null) {
            mMapViewHolder = new MapViewHolder();
            ViewGroup container = (ViewGroup) findViewById(R.id.map_container);
            mMapViewHolder.attach(container);

            // 初始化BNSettingManager，并按导航的日夜样式设置夜间模式
            BNSettingManager.init(AppContext.getContext());
            boolean isDayStyle = StyleManager.getInstance()
                    .isDayStyle();
            // Night mode follows the navigation style, so a day style of false turns night mode
            // on.
            DayNightController.getInstance().setNightMode(!isDayStyle);
        }
    }

    /**
     * 注册基础图初始化监听
     */
    private void registerBaseMapInitListener() {
        // The callback is kept in a field so releaseMapResources can remove the same instance from
        // the dispatcher.
        mBaseMapInitTask = new BaseMapInitRunnable();
        BaseMapInitDispatcher.getInstance().reset();
        BaseMapInitDispatcher.getInstance().addCallback(mBaseMapInitTask);
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof CommonUtils) {
            onEventMainThread((CommonUtils) object);
        } else if (object instanceof UpdateEvent) {
            onEventMainThread((UpdateEvent) object);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first listener that returns true consumes the key, and later listeners and the
        // default handling are skipped. With no listeners, the base class handles the key.
        if (mKeyListeners != null && mKeyListeners.size() > 0) {
            for (int i = 0; i < mKeyListeners.size(); i++) {
                if (mKeyListeners.get(i).onKey(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null listeners are ignored, and a listener already present is not added twice, so it is
     * consulted once per key.
     */
    public void addKeyListener(KeyDownListener lis) {
        if (lis != null) {
            if (mKeyListeners == null) {
                mKeyListeners = new ArrayList<KeyDownListener>();
            }
            if (!mKeyListeners.contains(lis)) {
                mKeyListeners.add(lis);
            }
        }
    }

    public void removeKeyListener(KeyDownListener lis) {
        if ((lis != null) && (mKeyListeners != null) && mKeyListeners.contains(lis)) {
            mKeyListeners.remove(lis);
        }
    }

    /**
     * Called from onDestroy. It removes the base-map callback, drops all key listeners, releases
     * the navigation launcher and clears the once-runner's job.
     */
    private void releaseMapResources() {
        // 取消基础图初始化监听
        BaseMapInitDispatcher.getInstance().removeCallback(mBaseMapInitTask);
        mBaseMapInitTask = null;
        if (mKeyListeners != null) {
            mKeyListeners.clear();
            mKeyListeners = null;
        }
        NaviLauncher.getInstance().release();
        if (mStateHelper != null) {
            mStateHelper.setJob(null);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Voice state is restored before the audio focus listener is registered again; onPause
        // unregisters it.
        handleVoiceOnResume();

        VoiceWakeUpManager
                .getInstance()
                .registerAudioFocusChangeListener(
                        BaiduMapApplication.getInstance().getBaseContext());
        // On the restore path onCreate did not add the map container, so this call creates it
        // there.
        addBaseMapContainer();

        if (mMapViewHolder != null) {
            mMapViewHolder.resume();
        }

        // Registered sticky, so events posted while the activity was paused are delivered on
        // resume. Each handler removes its event so it is not delivered again on the next resume.
        BMEventBus
                .getInstance()
                .registSticky(this, MAP_ACTIVITY_MODULE, CommonUtils.class, UpdateEvent.class);
        initMapSettingsOnce();

        if (NaviFlags.widgetEnabled) {
            handleAutoWidgetIntent();
            // Cleared here and set in onDestroy, so the flag reflects whether a live activity has
            // resumed.
            NaviFlags.activityDestroyed = false;
        }
    }

    /**
     * The voiceWakeUp setting defaults to true when unset. Wake-up leaves its paused state only
     * when that setting is on, and it is started in the background only if the global config also
     * enables it.
     */
    private void handleVoiceOnResume() {
        VoiceLogger.logWakeUp("MapsActivity onResume start【isWakeUpCloudSwitchOn = "
                + SettingsStore.getInstance().getBoolean("voiceWakeUp", true) + "】");

        VoiceSessionManager.getInstance().registerCallbacks();

        if (SettingsStore.getInstance().getBoolean("voiceWakeUp", true)) {
            VoiceWakeUpManager.getInstance().setOnPause(false);
            if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
                ConcurrentManager.executeTask(BASE_FRAMEWORK_MODULE,
                        new ConcurrentTask() {
                            @Override
                            public void run() {
                                VoiceWakeUpManager.getInstance().start();
                            }
                        }, ScheduleConfig.forSetupData());
            }
        }

        //非导航状态下设置语音面板
        if (!NaviLauncher.getInstance().isNavigating()) {
            VoiceViewManager.getInstance().setBaseVoiceView(mVoiceView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 停止任务选择界面录音以及播放TTS
        if(GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
            VoiceViewManager.getInstance().exitTaskPage();
            VoiceTtsPlayer.getInstance().stopPlaying();
        }

        VoiceLogger.logWakeUp("MapsActivity onPause stopisWakeUpCloudSwitchOn = " +
                SettingsStore.getInstance().getBoolean("voiceWakeUp", true));
        VoiceWakeUpManager.getInstance().setOnPause(true);

        VoiceWakeUpManager.getInstance().stop();
        VoiceSessionManager.getInstance().stopVoiceAndResume();

        if (mMapViewHolder != null) {
            mMapViewHolder.pause();
        }

        BMEventBus.getInstance().unregist(this);

        // 释放音量广播监听
        VoiceWakeUpManager.getInstance()
                .unregisterAudioFocusChangeListener(
                        BaiduMapApplication.getInstance().getBaseContext());
    }

    @Override
    protected void onDestroy() {
        // The base class is destroyed first, and this activity's own resources are released after
        // it.
        super.onDestroy();

        releaseMapResources();

        UgcSyncManager.getInstance().unregister();
        if (mPageStackListener != null) {
            TaskManagerFactory.getTaskManager().unregisterPageStackChangedListener(mPageStackListener);
            mPageStackListener = null;
        }

        if (NaviFlags.widgetEnabled) {
            NaviFlags.activityDestroyed = true;
            stopService(new Intent(this, AutoWidgetService.class));
            // When navigation was started from the widget, the map engine is destroyed here, but
            // only if a map view with a controller exists.
            if (NaviFlags.widgetNaviActive) {
                // 从小部件启动导航时，由这里结束地图内核的destroy工作
                MapGLSurfaceView mMapView = MapViewFactory.getInstance().getMapView();
                if (mMapView != null && mMapView.getController() != null) {
                    mMapView.onDestroyforWidget();
                }
            }
        }

        if (mMapViewHolder != null) {
            mMapViewHolder.destroy();
            mMapViewHolder = null;
        }

        // The container is removed from its parent so the view does not stay attached after this
        // activity is gone.
        if (mFloatingContainer != null) {
            ViewParent parent = mFloatingContainer.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mFloatingContainer);
            }
        }

        StorageManager.getInstance().unregisterMountReceiver(this);
        WifiMonitor.getInstance().stop();

        //语音解绑
        VoiceSessionManager.getInstance().unregisterCallbacks();
        if(mVoiceView != null){
            mVoiceView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The auto-size scale is reapplied before super, so the base class handles the new
        // configuration with the adapted metrics.
        AutoSizeHelper.adapt(this, AutoSizeConfig.getInstance().getScale());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 始终使用应用当前的屏幕方向
        super.setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);
    }

    private void initMapSettingsOnce() {
        // The flag is set before the work, so a nested call during startup cannot start the
        // service manager twice.
        if (!mDeferredInitDone) {
            mDeferredInitDone = true;
            applyMapSettings();
            ServiceManager.getInstance().setInitialized(true);
        }
    }

    private void applyMapSettings() {
        ServiceManager.getInstance().start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        mIsNewIntent = true;
        try {
            if (intent.getBooleanExtra("com.baidu.map.act.back", false)) {
                super.onNewIntent(intent);
            } else if (intent.getStringExtra("target_page_name") == null) {
                newIntent(intent);
            } else {
                super.onNewIntent(intent);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        if (NaviLauncher.getInstance().isNavigating()) {
            super.onBackPressed();
        } else {

            if(GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                //退出任务列表页面
                VoiceViewManager.getInstance().exitTaskPage();
            }

            VoiceWidget.VoiceState status = VoiceSessionManager.getInstance().getPanelState();
             if (status == null
                    || status == VoiceWidget.VoiceState.FINISH
                    || status == VoiceWidget.VoiceState.CANCEL) {
                super.onBackPressed();
            } else {
                 VoiceSessionManager.getInstance().stopVoiceAndResume();
            }
        }
    }

    @Override
    public boolean handleBack(Bundle params) {
        HistoryRecord latestRec = getTaskManager().getLatestRecord();

        if (latestRec != null) {
            Stack<Page> cur = getPageStack();
            if (cur.isEmpty()) {// 页面栈 中没有页面
                navigateTo(latestRec.pageName, latestRec.pageSignature, params);
            } else {

                BasePage curPage = (BasePage) cur.peek();
                if (!curPage.getClass().getName().equals(latestRec.pageName)
                        || ((curPage.getPageTag() != null)
                        && (latestRec.pageSignature != null)
                        && !curPage.getPageTag().equals(latestRec.pageSignature))) {
                    navigateTo(latestRec.pageName, latestRec.pageSignature, params);
                }
            }
        }

        return super.handleBack(params);
    }

    /**
     * Returning true from onKey consumes the key in onKeyDown.
     */
    public interface KeyDownListener {

        public boolean onKey(int keyCode, KeyEvent event);

    }

    /**
     * 基础图初始化runnable
     */
    private class BaseMapInitRunnable extends BaseMapInitCallback {

        /**
         * Runs when the base map is initialized and schedules four jobs. The offline map loads on
         * the local-map module, the foreground refresher starts on the base framework module, and
         * TTS and navigation settings are set up on their modules with the route search page's
         * UI-page schedule.
         */
        @Override
        public void onBaseMapInit() {

            LogUtil2.e("MapAppBoot", "CBaseMapInitRunnable Run");

            BackgroundScheduler.postDiscreteTask(LOCAL_MAP_MODULE, ScheduleConfig.forSetupData(),
                    new DiscreteLooperTask() {

                        @Override
                        public void run() {
                            // 6.0及以上系统需要存储权限才初始化离线地图
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                    || MapsActivity.this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                LocalMapModel.getInstance().prepare();
                                LocalMapModel.getInstance().load();
                                LocalMapModel.getInstance().init();
                            }
                        }
                    }
            );

            DiscreteLooperTask antiTreat = new DiscreteLooperTask() {
                @Override
                public void run() {
                    ForegroundRefresher.getInstance().start();
                }
            };
            // The description only labels the scheduled task; the work is starting the foreground
            // refresher.
            antiTreat.appendDescription("Anti-Treat");
            BackgroundScheduler.postDiscreteTask(BASE_FRAMEWORK_MODULE, ScheduleConfig.forSetupData(), antiTreat);

            // 语音播报器初始化
            ConcurrentManager.executeTask(
                    NAV_TTS_MODULE, new ConcurrentTask() {
                        @Override
                        public void run() {
                            TTSPlayerControl.init(AppContext.getContext());
                        }
                    }, ScheduleConfig.uiPage(AutoRouteSearchPage.class.getName()));

            ConcurrentManager.executeTask(NAV_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    NavSettings.getInstance().init(MapsActivity.this);
                }
            }, ScheduleConfig.uiPage(AutoRouteSearchPage.class.getName()));
        }
    }

    private void onEventMainThread(final CommonUtils commonEvent) {

        LogUtil2.e("MapAppBoot", "MapsActivity::onEvent  StoragePermissionEvent");

        // The sticky event is removed first so the next onResume registration does not deliver it
        // again.
        BMEventBus.getInstance().removeStickyEvent(commonEvent);

        // On Android M and above, the offline map is prepared, loaded and initialized here, in the
        // same order as in the base-map-init task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil2.e("MapAppBoot", "MapsActivity::onEvent  LocalMapModel.init");
            LocalMapModel.getInstance().prepare();
            LocalMapModel.getInstance().load();
            LocalMapModel.getInstance().init();
        }
    }

    private void onEventMainThread(final UpdateEvent updateEvent) {
        // Removed like the other sticky event, then the service manager handles the update with
        // false.
        BMEventBus.getInstance().removeStickyEvent(updateEvent);
        ServiceManager.getInstance().handleUpdate(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Empty or null arrays return early, so the grantResults[0] reads below always have an
        // element.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Code 8 goes only to the navigation launcher and returns, so the top page never sees it.
        if (requestCode == 8) {
            NaviLauncher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        //录音权限的请求结果
        if (requestCode == 13) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                VoiceSessionManager.getInstance().stopDomain();
            } else {
                VoiceSessionManager.getInstance().stopVoiceAndResume();
            }
        }

        // Every code except 8 is also forwarded to the page on top of the stack, if there is one.
        if (!getPageStack().isEmpty()) {
            BasePage page = (BasePage) getPageStack().peek();
            if (page != null) {
                page.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        // For codes 2 and 6, denial of the first permission shows the voice permission dialog;
        // other codes do nothing more.
        switch (requestCode) {
            case 2:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    VoicePromptHelper.showPermissionDialog();
                }
                break;
            case 6:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    VoicePromptHelper.showPermissionDialog();
                }
                break;

            default:
                break;
        }
    }
}
