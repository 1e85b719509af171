/*
 * Builds the light-navigation panel controllers in createScene, drives them through start, resume,
 * show, hide, pause, stop and destroy, and drops them in destroy so the next createScene builds
 * fresh ones. Messages go through a main-looper handler into handleMessage, which acts on a panel
 * or the container provider or forwards the code to the shared messenger; actions travel as 100
 * plus their number. Route planning results arrive through a listener added in start and removed
 * in destroy. Scene data from restoreState and saveState is merged into one bundle.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.prefer.PreferNames;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.navisdk.comapi.routeplan.core.RoutePlanSession;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.lightnav.listener.ContainerProvider;
import com.baidu.navisdk.module.lightnav.messenger.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.messenger.MessengerImpl;
import com.baidu.navisdk.module.lightnav.model.ClickType;
import com.baidu.navisdk.module.lightnav.model.RouteTabInfo;
import com.baidu.navisdk.module.lightnav.model.TurnInfo;
import com.baidu.navisdk.module.lightnav.voice.RouteChangeTrigger;
import com.baidu.navisdk.module.lightnav.voice.VoiceCommands;
import com.baidu.navisdk.module.lightnav.voice.VoiceManager2;
import com.baidu.navisdk.module.lightnav.voice.VoiceRequestBuilder;
import com.baidu.navisdk.module.lightnav.voice.VoiceSessionTracker;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.voice.RouteInfo;
import com.baidu.navisdk.ui.routeguide.RouteGuideConstants;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 轻导航中枢：创建并持有轻导航各面板的Controller，把场景生命周期、消息和命令分发给它们，
 * 并向外提供各面板的View。
 */
public class LightNavManager {
    /**
     * Serves as the handler name, the route listener's tag, the log tag and the source of every
     * message forwarded to the messenger.
     */
    private static final String TAG = "LightNavManager";

    /**
     * Told once the light-nav panels have been built and the scene has finished loading.
     */
    public interface PanelReadyListener {
        void onPanelReady();
    }

    /**
     * The instance is created on the first getInstance call; class initialization by the JVM makes
     * that creation happen once, even across threads.
     */
    private static class Holder {
        private static final LightNavManager INSTANCE = new LightNavManager();
    }

    public static LightNavManager getInstance() {
        return Holder.INSTANCE;
    }

    private Activity activity;
    private Context context;
    private MessengerImpl messenger;
    private ContainerProvider containerProvider;

    private LightNaviTopPanelController topPanelController;
    private LightNaviMapPanelController mapPanelController;
    private BottomPanelController bottomPanelController;
    private LightNaviScreenPanelController screenPanelController;
    private LightNaviNearbySearchController nearbySearchController;
    private LocationController locationController;

    /**
     * Kept after the panels are ready, so later loads do not call them again; destroy clears the
     * list together with panelReady.
     */
    private final List<PanelReadyListener> panelReadyListeners = new ArrayList<>();
    private boolean panelReady;

    private int displayMode;
    private int pageState;
    private int naviMode;
    private int state;
    /**
     * Restored from the "exitState" key of any bundle given to restoreState and written back under
     * the same key by saveState.
     */
    private int exitState;
    private int routeMode;
    private int calcRouteSource;
    private boolean switchToNav;
    private boolean naviRunning;
    private boolean sceneActive;
    /**
     * Starts true, so the top guide bar counts as visible until setGuideVisible(false) is called.
     */
    private boolean guideVisible = true;
    private boolean panelVisible;
    private boolean routeHidden;
    private boolean overview;
    private boolean otherRouteRequested;
    /**
     * The three switches start on and are flipped only by toggleClick.
     */
    private boolean soundEnabled = true;
    private boolean roadConditionEnabled = true;
    private boolean limitEnabled = true;
    /**
     * Accumulates every restored and saved bundle with putAll, so a key written later overwrites
     * the same key from earlier.
     */
    private Bundle sceneState = new Bundle();

    /**
     * Messages the panels send to the hub are handled on the main looper.
     */
    private final MainLooperHandler2 hubHandler = new MainLooperHandler2(TAG) {
        @Override
        public void onMessageReceived(Message msg) {
            // The base handler runs first, then the message reaches handleMessage on the main
            // thread.
            super.onMessageReceived(msg);
            LightNavManager.this.handleMessage(msg);
        }
    };

    /**
     * The routes the light navigation follows: each planning result refreshes the route tabs.
     */
    private final RoutePlanListener routeResultListener = new RoutePlanListener() {
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void onResult(int resultType, int eventType, RoutePlanSession session, Bundle bundle) {
            // Type 2 is the success path: the switching and refreshing flags are cleared before
            // the tabs are refreshed, so hasAvailableRoute turns true again, then state 0 is set
            // and every panel is enabled. Result types other than 2 and 3 are ignored.
            if (resultType == 2) {
                RouteCalcManager.getInstance().setSwitching(false);
                RouteCalcManager.getInstance().setRefreshing(false);
                refreshRouteTabs(true);
                updateState(0);
                for (LightNaviBaseController c : controllers()) {
                    c.onEnabledChanged(true);
                }
                // The trigger is read only after a successful calculation; when its reason is
                // PREFER the new preference is announced.
                if (RouteChangeTrigger.getInstance().consume() == RouteChangeTrigger.Reason.PREFER) {
                    speakPreferChanged();
                }
            } else if (resultType == 3) {
                RouteCalcManager.getInstance().setSwitching(false);
                RouteCalcManager.getInstance().setRefreshing(false);
                // Failure sets state 6 and disables every panel; the trigger is left unread.
                updateState(6);
                for (LightNaviBaseController c : controllers()) {
                    c.onEnabledChanged(false);
                }
            }
        }
    };

    private LightNavManager() {
    }

    /**
     * A spoken preference planned the routes again: the voice session is told the preference now
     * in force and how many routes it gave, and listens on.
     */
    private void speakPreferChanged() {
        String prefer = PreferNames.getInstance().getPreferWords();
        int counts = JNIRoutePlanControl.sInstance.getRouteCount();
        Resources resource = ViewInflater.getResources();
        // The route count picks the string: one route uses the single form with the preference
        // words, any other count (for example 3) uses the multi form with the words and the count.
        String content = counts == 1 ? resource.getString(R.string.nav_voice_change_prefer_single, prefer)
                : resource.getString(R.string.nav_voice_change_prefer_multi, prefer, counts);
        VoiceManager2.getInstance().onRoute(new RouteInfo.Builder().setNeedVoiceInput(true).setPlayTts(true)
                .setContent(content).setUploadInfo(VoiceRequestBuilder.build()).build());
    }

    // ==================== 生命周期 ====================

    public void createScene(Bundle data, Activity act) {
        this.activity = act;
        // Context falls back from the activity to the container provider's context; with neither,
        // no panel controllers are built below.
        this.context = act != null ? act : (containerProvider != null ? containerProvider.getContext() : null);
        if (data != null) {
            restoreState(data);
        }
        // The messenger survives destroy, which only clears it, so every scene reuses the same
        // instance.
        if (messenger == null) {
            messenger = new MessengerImpl();
        }
        // Controllers are built once per scene, guarded by the top panel; destroy nulls them so
        // the next call rebuilds. The location controller needs an activity and is skipped without
        // one.
        if (topPanelController == null && context != null) {
            topPanelController = new LightNaviTopPanelController(context, messenger);
            mapPanelController = new LightNaviMapPanelController(context, messenger);
            bottomPanelController = new BottomPanelController(context, messenger);
            nearbySearchController = new LightNaviNearbySearchController(context, act, messenger);
            screenPanelController = new LightNaviScreenPanelController(context, messenger);
            if (act != null) {
                locationController = new LocationController(act);
            }
        }
    }

    public void onCreate(Bundle data) {
        if (data != null) {
            restoreState(data);
        }
    }

    public void restoreState(Bundle data) {
        if (data != null) {
            sceneState.putAll(data);
            // When the bundle lacks the key, the current exit state stays.
            exitState = data.getInt("exitState", exitState);
        }
    }

    public void startNavi(Bundle data) {
        // The data is merged before start, so panels built earlier see the restored state.
        onCreate(data);
        start();
    }

    /**
     * Enters light-navigation mode, marks navigation running, resets route calculation, starts
     * location updates and subscribes to planning results. The subscription and the voice commands
     * stay until destroy; stop leaves them in place.
     */
    public void start() {
        RouteGuideConstants.currentMode = RouteGuideConstants.MODE_LIGHT_NAVI;
        sceneActive = true;
        naviRunning = true;
        NavingState.getInstance().setNaving(true);
        RouteCalcManager.getInstance().reset();
        if (locationController != null) {
            locationController.registerObserver();
        }
        BNRoutePlaner.getInstance().addRouteResultHandler(routeResultListener);
        // The voice commands of light navigation hold while it runs.
        VoiceCommands.registerCommands();
    }

    public void resume() {
        sceneActive = true;
        // The map panel gets its own onResume first; it is also in controllers(), so it then
        // receives onResume2 like the others.
        if (mapPanelController != null) {
            mapPanelController.onResume();
        }
        for (LightNaviBaseController c : controllers()) {
            c.onResume2();
        }
    }

    public void show() {
        for (LightNaviBaseController c : controllers()) {
            c.onPageShow();
        }
        if (mapPanelController != null) {
            mapPanelController.showLayout();
        }
        // Refreshed with afterCalc false, since this shows the routes already planned rather than
        // a new result.
        refreshRouteTabs(false);
    }

    /**
     * Hands the planned routes to the route tabs.
     */
    private void refreshRouteTabs(boolean afterCalc) {
        // Without a bottom panel there is nowhere to show the tabs, so nothing happens.
        if (bottomPanelController == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The tab data is filled into a fresh bundle, turned into RouteTabInfo, and the planner's
        // selected index is then applied so the highlighted tab matches the route in use.
        RouteTabBundler.fill(bundle);
        bottomPanelController.updateInfoAfterCal(RouteTabInfo.fromBundle(bundle), afterCalc);
        bottomPanelController.selectRouteByMapClick(BNRoutePlaner.getInstance().getSelectRouteIndex());
    }

    public void hide() {
        for (LightNaviBaseController c : controllers()) {
            c.onPageHide();
        }
    }

    public void pause() {
        if (mapPanelController != null) {
            mapPanelController.onPause();
        }
        for (LightNaviBaseController c : controllers()) {
            c.onPause2();
        }
    }

    public void stop() {
        for (LightNaviBaseController c : controllers()) {
            c.onStop2();
        }
        naviRunning = false;
        NavingState.getInstance().setNaving(false);
        // The mode is cleared only if it is still light navigation, so a mode set meanwhile by
        // another scene is kept.
        if (RouteGuideConstants.currentMode == RouteGuideConstants.MODE_LIGHT_NAVI) {
            RouteGuideConstants.currentMode = 0;
        }
    }

    /**
     * Ends the session: every panel is dismissed and the messenger cleared, so a new scene starts
     * from scratch.
     */
    public void destroy() {
        // stop runs first so the panels get onStop2 before onDestroy2. The nearby and location
        // controllers are not in controllers() and are shut down separately. The loop over
        // controllers() must come before the fields are nulled, since the list is built from them.
        // Queued handler messages are dropped so none reaches a panel that is gone. The context,
        // container provider, exit state and scene bundle are kept.
        stop();
        BNRoutePlaner.getInstance().removeRouteResultHandler(routeResultListener);
        VoiceCommands.releaseCommands();
        if (locationController != null) {
            locationController.unregisterObserver();
            locationController.dismissGpsDialog();
            locationController = null;
        }
        if (nearbySearchController != null) {
            nearbySearchController.onDestroy();
            nearbySearchController = null;
        }
        for (LightNaviBaseController c : controllers()) {
            c.onDestroy2();
            c.dismissPanel();
        }
        topPanelController = null;
        mapPanelController = null;
        bottomPanelController = null;
        screenPanelController = null;
        if (messenger != null) {
            messenger.clear();
        }
        hubHandler.removeCallbacksAndMessages(null);
        panelReadyListeners.clear();
        panelReady = false;
        sceneActive = false;
        overview = false;
        routeHidden = false;
        otherRouteRequested = false;
        activity = null;
    }

    public void onBackground() {
        notifyVisibility(false);
    }

    public void onForeground() {
        notifyVisibility(true);
    }

    /**
     * Background and foreground differ only in the flag passed to every panel.
     */
    private void notifyVisibility(boolean visible) {
        for (LightNaviBaseController c : controllers()) {
            c.onVisibilityChanged(visible);
        }
    }

    public void onConfigChanged() {
        if (mapPanelController != null) {
            mapPanelController.refreshScale();
        }
    }

    public boolean isSceneActive() {
        return sceneActive;
    }

    /**
     * The scene has loaded: the panel-ready listeners are told once.
     */
    public void onLoadFinished() {
        // Later calls return at once; panelReady is reset only by destroy.
        if (panelReady) {
            return;
        }
        panelReady = true;
        // Iterating over a copy lets a listener register another listener during the callback
        // without breaking the loop.
        for (PanelReadyListener l : new ArrayList<>(panelReadyListeners)) {
            l.onPanelReady();
        }
    }

    public void addPanelReadyListener(PanelReadyListener listener) {
        // Null and duplicate listeners are ignored; one added after the panels are ready is called
        // at once.
        if (listener != null && !panelReadyListeners.contains(listener)) {
            panelReadyListeners.add(listener);
            if (panelReady) {
                listener.onPanelReady();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (screenPanelController != null) {
            screenPanelController.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back goes first to the open search, then to the panels in front (screen, map); otherwise
     * it is not consumed.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only back is handled. Key-up and other actions are not consumed, so one press is acted
        // on once at key-down; a null event is treated as key-down.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The first handler that consumes back wins: nearby search, then the screen panel, then
        // the map panel.
        if (nearbySearchController != null && nearbySearchController.onBackPressed()) {
            return true;
        }
        if (screenPanelController != null && screenPanelController.isInterceptBack()) {
            return true;
        }
        return mapPanelController != null && mapPanelController.isInterceptBack();
    }

    // ==================== 视图 ====================

    public View getTopView() {
        return topPanelController != null ? topPanelController.getPanelView() : null;
    }

    public View getTabsView() {
        return bottomPanelController != null ? bottomPanelController.getPanelView() : null;
    }

    public int getTabsBottomHeight() {
        // Without a bottom panel the height is 0, so a caller laying out the containers leaves no
        // space for the tabs.
        return bottomPanelController != null ? bottomPanelController.getPanelHeight() : 0;
    }

    public View getMapView() {
        return mapPanelController != null ? mapPanelController.getPanelView() : null;
    }

    public View getScreenView() {
        return screenPanelController != null ? screenPanelController.getPanelView() : null;
    }

    public void setContainerProvider(ContainerProvider provider) {
        this.containerProvider = provider;
        // The provider's context is taken only when none is set, so setting the provider before
        // createScene with a null activity still lets the panels be built.
        if (context == null && provider != null) {
            context = provider.getContext();
        }
    }

    public ContainerProvider getContainerProvider() {
        return containerProvider;
    }

    // ==================== 状态 ====================

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getPageState() {
        return pageState;
    }

    public int getNaviMode() {
        return naviMode;
    }

    public void setExitState(int exitState) {
        this.exitState = exitState;
    }

    public int getExitState() {
        return exitState;
    }

    public void setSwitchToNav(boolean switchToNav) {
        this.switchToNav = switchToNav;
        // The flag is mirrored into LightNavSceneHelper so code holding only that helper sees the
        // same value.
        LightNavSceneHelper.getInstance().setSwitchToNav(switchToNav);
    }

    public boolean isSwitchToNav() {
        return switchToNav;
    }

    /**
     * Clears the route calculation and the hidden, other-route and overview flags without touching
     * the panels' lifecycle.
     */
    public void reset() {
        RouteCalcManager.getInstance().reset();
        routeHidden = false;
        otherRouteRequested = false;
        overview = false;
        if (screenPanelController != null) {
            screenPanelController.resetUserGuide();
        }
    }

    public Bundle saveState(Bundle bundle) {
        // The caller's bundle is filled and returned when given; otherwise a new one is. Each
        // panel then adds its own keys, and the result is merged into sceneState.
        Bundle out = bundle != null ? bundle : new Bundle();
        out.putInt("exitState", exitState);
        out.putBoolean("switchToNav", switchToNav);
        out.putBoolean("overview", overview);
        for (LightNaviBaseController c : controllers()) {
            c.onSaveData(out);
        }
        sceneState.putAll(out);
        return out;
    }

    public Bundle getSceneState() {
        // Each call runs a full save, so sceneState is updated as a side effect.
        return saveState(new Bundle());
    }

    public void submitOrder(String order, String result) {
        // The order and its result are packed under "order" and "result" and handed to the host as
        // a command.
        Bundle bundle = new Bundle();
        bundle.putString("order", order);
        bundle.putString("result", result);
        handleCommand(bundle);
    }

    /**
     * Each state change goes to every panel; state 5 means a route change was asked for and 6
     * that the route calculation ended without a route.
     */
    public void updateState(int newState) {
        // The state is stored before the panels are told, so a panel reading getState in onEvent
        // gets the new value.
        this.state = newState;
        for (LightNaviBaseController c : controllers()) {
            c.onEvent(newState, null);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isYawing() {
        // True while a route change is pending (state 5) or an alternative route is being switched
        // to.
        return state == 5 || RouteCalcManager.getInstance().isSwitching();
    }

    public void setNaviRunning(boolean running) {
        this.naviRunning = running;
        NavingState.getInstance().setNaving(running);
    }

    public boolean isNaviRunning() {
        return naviRunning;
    }

    public void setGuideVisible(boolean visible) {
        this.guideVisible = visible;
        View top = getTopView();
        if (top != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            top.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPanelVisible(boolean visible) {
        this.panelVisible = visible;
        // Hiding also closes the UGC panel; showing only records the flag.
        if (!visible && screenPanelController != null) {
            screenPanelController.hideUgcPanel();
        }
    }

    public boolean isPanelVisible() {
        return panelVisible;
    }

    public void onScreenPanelHidden() {
        panelVisible = false;
        if (containerProvider != null) {
            // The container layout is refreshed so the space of the hidden panel is given back.
            containerProvider.refresh();
        }
    }

    /** A tip of the top guide bar went away, so the bar's height changed: lay the containers out again. */
    public void onGuideTipHidden() {
        if (containerProvider != null) {
            containerProvider.refresh();
        }
    }

    public void setRouteHidden(boolean hidden) {
        this.routeHidden = hidden;
        // Only hiding acts on the bottom panel; clearing the flag does not show the routes again.
        if (bottomPanelController != null && hidden) {
            bottomPanelController.hideRoutes(1);
        }
    }

    public void setRouteMode(int mode) {
        this.routeMode = mode;
    }

    public int getRouteMode() {
        return routeMode;
    }

    public void setCalcRouteSource(int source) {
        this.calcRouteSource = source;
    }

    public int getCalcRouteSource() {
        return calcRouteSource;
    }

    public boolean shouldHidePreferButton() {
        return LightNaviNearbySearchController.hasViaNodes();
    }

    public TurnInfo getCurrentTurnInfo() {
        return topPanelController != null ? topPanelController.getTurnInfo() : null;
    }

    // ==================== 路线 ====================

    public boolean hasNoOtherRoute() {
        // True only after another route was asked for and the current route is not an online one.
        return otherRouteRequested && !RouteCalcManager.getInstance().isOnlineRoute();
    }

    public boolean hasAvailableRoute() {
        // A route counts as usable while navigation runs and no switch is in progress; the
        // switching flag is cleared by the planning result listener.
        return naviRunning && !RouteCalcManager.getInstance().isSwitching();
    }

    public void onOtherRouteRequested() {
        otherRouteRequested = true;
        // Sets the switching flag that the next planning result, success or failure, clears.
        RouteCalcManager.getInstance().setSwitching(true);
    }

    public boolean applyRouteById(int routeId) {
        // Negative ids are rejected; the tab is selected only when the switch succeeds, so a
        // failed switch leaves the old tab highlighted.
        if (routeId < 0) {
            return false;
        }
        boolean ok = RouteCalcManager.getInstance().switchAlternativeRoute(routeId);
        if (ok && bottomPanelController != null) {
            bottomPanelController.selectRouteByMapClick(routeId);
        }
        return ok;
    }

    public void clearRouteCache() {
        RouteCalcManager.getInstance().reset();
        // Clears the calculation state and the other-route request, so hasNoOtherRoute turns
        // false.
        otherRouteRequested = false;
    }

    public void resetRoutes() {
        clearRouteCache();
        routeHidden = false;
    }

    /**
     * Plans the current route again, e.g. after the route preference changed.
     */
    public void calcRoute() {
        // State 5 and the refreshing flag are set before the node check, so they are set even when
        // fewer than two nodes mean no request goes out.
        updateState(5);
        RouteCalcManager.getInstance().setRefreshing(true);
        ArrayList<RoutePlanNode> nodes = BNRoutePlaner.getInstance().getRouteNodes();
        if (nodes.size() < 2) {
            return;
        }
        // Planned again with the preference in force now (the panel has just stored it).
        RouteRequestV2 request = new RouteRequestV2();
        // The first node is the start and the last the end; the ones between become via nodes.
        // With 4 nodes, indices 1 and 2 are via nodes; with 2 nodes the via list is empty.
        request.startNode = nodes.get(0);
        request.endNode = nodes.get(nodes.size() - 1);
        request.viaNodes = new ArrayList<RoutePlanNode>(nodes.subList(1, nodes.size() - 1));
        request.entry = 67;
        request.prefer = PreferencePrefs.getInstance().getPreferValue();
        // The result arrives asynchronously through routeResultListener, which clears the
        // refreshing flag and sets state 0 or 6.
        BNRoutePlaner.getInstance().calcRoute(request);
    }

    public void recalculateRoute() {
        // The switch calculation for the current route mode runs first, then the route is planned
        // again.
        RouteCalcManager.getInstance().calcSwitchRoute(routeMode);
        calcRoute();
    }

    public void openRouteSort() {
        if (screenPanelController != null) {
            screenPanelController.show();
        }
    }

    public void cancelMapPanel() {
        if (mapPanelController != null) {
            mapPanelController.hideLayout();
        }
        // Action 1 travels as message 101, which handleMessage forwards to the messenger.
        sendAction(1);
    }

    public void enterRouteOverview() {
        overview = true;
        // Action 12 travels as message 112 and action 13 below as 113, both forwarded to the
        // messenger.
        sendAction(12);
    }

    public void exitRouteOverview() {
        overview = false;
        sendAction(13);
    }

    public void toggleRouteOverview() {
        if (overview) {
            exitRouteOverview();
        } else {
            enterRouteOverview();
        }
    }

    public boolean isOverview() {
        return overview;
    }

    // ==================== 周边搜索/途经点 ====================

    public NearbySearchPanel getMapController() {
        // Both getters return the nearby controller's search view callback, or null without that
        // controller.
        return nearbySearchController != null ? nearbySearchController.getSearchViewCallback() : null;
    }

    public NearbySearchPanel getPoiPager() {
        return getMapController();
    }

    public LightNaviNearbySearchController getNearbySearchController() {
        return nearbySearchController;
    }

    public void routeTo(GeoPoint point, String name) {
        // A null point is ignored; without a nearby controller the call has no effect.
        if (point == null) {
            return;
        }
        if (nearbySearchController != null) {
            nearbySearchController.addViaPoint(point, name);
        }
    }

    public void notifyViaUpdated(int type) {
        Message msg = Message.obtain();
        // Code 18 makes handleMessage refresh the map panel and forward the type as arg1 to the
        // messenger.
        msg.what = 18;
        msg.arg1 = type;
        sendMessage(msg);
    }

    public void handleSearchFailed() {
        Message msg = Message.obtain();
        // Reported as a nearby result (code 15) with 0 POIs and success false, which handleMessage
        // passes to the map panel as event 2.
        msg.what = 15;
        msg.arg1 = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("poiSize", 0);
        bundle.putBoolean("success", false);
        msg.setData(bundle);
        sendMessage(msg);
    }

    public void updateMapLayer(int layer, boolean show, int index, Object data) {
        // The tracker is updated for every layer; the map panel is refreshed only when layer 1 is
        // shown.
        NearbyStateTracker.updateState(layer, show, index, data);
        if (mapPanelController != null && layer == 1 && show) {
            mapPanelController.onEvent(0, null);
        }
    }

    public void showPoiCard(Bundle bundle) {
        if (containerProvider != null) {
            // Kind 1 asks the host to show a POI card and kind 6 below a POI bubble, each with the
            // given bundle.
            containerProvider.prepareBundle(1, bundle);
        }
    }

    public void showPoiBubble(Bundle bundle) {
        if (containerProvider != null) {
            containerProvider.prepareBundle(6, bundle);
        }
    }

    public void hideViews(int flags) {
        // The flags are bits. For example, 5 (1 and 4) clears the search state and hides the UGC
        // panel but leaves the panel-visible flag; 2 goes through setPanelVisible, which also
        // hides the UGC panel.
        if ((flags & 1) != 0 && nearbySearchController != null) {
            nearbySearchController.clearSearchState();
        }
        if ((flags & 2) != 0) {
            setPanelVisible(false);
        }
        if ((flags & 4) != 0 && screenPanelController != null) {
            screenPanelController.hideUgcPanel();
        }
    }

    public void zoomMapView() {
        // Action 14 travels as message 114 to the messenger.
        sendAction(14);
    }

    public void updateLocationState(boolean located, boolean gpsOn) {
        if (topPanelController != null) {
            topPanelController.showGpsYlwMsg(located, gpsOn);
        }
    }

    public void reportUgcOpened() {
        setPanelVisible(true);
        if (screenPanelController != null) {
            screenPanelController.showReportPanel();
        }
    }

    // ==================== 语音 ====================

    /**
     * While the voice panel is up the command bar steps aside.
     */
    public void onVoiceStart() {
        if (screenPanelController != null) {
            screenPanelController.setCommandVisible(false);
        }
    }

    public void onVoiceFinish() {
        if (screenPanelController != null) {
            screenPanelController.setCommandVisible(true);
        }
    }

    public void onVoiceCancel() {
        // The voice session is reset before the command bar is shown again.
        VoiceSessionTracker.getInstance().reset();
        onVoiceFinish();
    }

    // ==================== 命令/消息 ====================

    public boolean toggleClick(ClickType click) {
        // Only the sound, road-condition and limit clicks flip a stored flag; every click is
        // passed to the screen panel and the call always returns true.
        if (click == ClickType.CLICK_SOUND) {
            soundEnabled = !soundEnabled;
        } else if (click == ClickType.CLICK_ROAD_COND) {
            roadConditionEnabled = !roadConditionEnabled;
        } else if (click == ClickType.CLICK_LIMIT) {
            limitEnabled = !limitEnabled;
        }
        if (screenPanelController != null) {
            screenPanelController.dispatchCommand(click);
        }
        return true;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isRoadConditionEnabled() {
        return roadConditionEnabled;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    /**
     * Commands from voice and search: the bundle's "type" picks the page the host shows.
     */
    public void handleCommand(Bundle bundle) {
        // Kind 10 marks a command bundle for the host; without a provider or a bundle nothing
        // happens.
        if (containerProvider != null && bundle != null) {
            containerProvider.prepareBundle(10, bundle);
        }
    }

    public void sendAction(int action) {
        Message msg = Message.obtain();
        // For example, action 9 becomes message 109, which handleMessage handles itself by marking
        // the user guide shown; other actions reach the messenger.
        msg.what = 100 + action;
        sendMessage(msg);
    }

    public void postMessage(Message msg) {
        sendMessage(msg);
    }

    public void sendMessage(Message msg) {
        // Null is ignored; delivery is asynchronous on the main looper, so handleMessage runs
        // after this call returns.
        if (msg == null) {
            return;
        }
        hubHandler.sendMessage(msg);
    }

    /**
     * 0 refresh, 1 dismiss, 6 route tab chosen (arg1 index), 10 panel shown (arg1 0) or hidden,
     * 15/17 nearby result (data: poiSize, success), 18/19 via point added/removed, 100+ actions.
     */
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Debug logging is guarded so the message string is built only when debug logging is on.
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "handleMessage what=" + msg.what + ", arg1=" + msg.arg1);
        }
        switch (msg.what) {
            case 0:
                // Code 0 asks the route guider for another route.
                BNRouteGuider.getInstance().calcOtherRoute(1, 0);
                break;
            case 1:
                if (containerProvider != null) {
                    // Code 1 asks the host to dismiss, with no bundle.
                    containerProvider.prepareBundle(4, null);
                }
                break;
            case 6:
                if (bottomPanelController != null) {
                    bottomPanelController.selectRouteByMapClick(msg.arg1);
                }
                break;
            case 10:
                // arg1 0 means the panel was shown; any other value hides it.
                setPanelVisible(msg.arg1 == 0);
                break;
            case 15:
            case 17:
                if (mapPanelController != null) {
                    mapPanelController.onEvent(2, msg.getData());
                }
                break;
            case 18:
            case 19:
                if (mapPanelController != null) {
                    mapPanelController.onEvent(0, null);
                }
                if (messenger != null) {
                    messenger.sendMessage(new LightNaviMessage(TAG, "", msg.what, false, msg.arg1));
                }
                break;
            case 109:
                if (screenPanelController != null) {
                    screenPanelController.setUserGuideShown(true);
                }
                break;
            default:
                // Unhandled codes, including action messages other than 109, go to the messenger
                // with what and arg1 unchanged and TAG as the source.
                if (messenger != null) {
                    messenger.sendMessage(new LightNaviMessage(TAG, "", msg.what, false, msg.arg1));
                }
                break;
        }
    }

    public MessengerImpl getMessenger() {
        return messenger;
    }

    private List<LightNaviBaseController> controllers() {
        // A new list is built on each call from the non-null top, map, bottom and screen
        // controllers, in that order; nearby search and location are never included.
        List<LightNaviBaseController> list = new ArrayList<>();
        if (topPanelController != null) {
            list.add(topPanelController);
        }
        if (mapPanelController != null) {
            list.add(mapPanelController);
        }
        if (bottomPanelController != null) {
            list.add(bottomPanelController);
        }
        if (screenPanelController != null) {
            list.add(screenPanelController);
        }
        return list;
    }
}
