package com.baidu.baidunavis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.baidunavis.control.NavStateManager;
import com.baidu.baidunavis.control.NaviControl;
import com.baidu.baidunavis.engine.NaviEngine;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.ui.BNCruiserFragment;
import com.baidu.baidunavis.ui.BNRouteGuideFragment;
import com.baidu.baidunavis.ui.BNSettingVoicePage;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.baidunavis.voice.NavVoiceCallback;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.autonotify.AutoNotifyManager;
import com.baidu.mapframework.webshell.WebShellPage;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.MultiNavi;
import com.baidu.entity.pb.NaviContent;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;

import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.navisdk.model.core.RoutePlanModel;
import com.baidu.navisdk.module.preference.PreferencePrefs;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.ByteStringMicro;

import java.util.ArrayList;

/**
 * Entry of the map side into navigation: initialises the engine, starts and stops guidance on the
 * route of the result page, and opens the pages of the navigation module.
 */
public class NaviLauncher {
    private static final String TAG = "NaviLauncher";
    /** Key the engine is initialised with: the app's navigation key. */
    public static final String APP_KEY = com.baidu.baidumaps.MapsActivity.NAVI_APP_KEY;

    public static boolean initialized;
    public static boolean engineInitialized;
    public static boolean isEngineReady;
    /** The navigation result (trip summary) is ready to be shown. */
    public static boolean naviResultReady;

    private static NaviLauncher sInstance;

    public long lastLaunchTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean navigating;
    private boolean routeGuiding;
    private boolean routeResultShown;
    private boolean needRecalcRoute;
    private boolean pendingNavi;
    private int selectedRoute;
    private String naviStatus = "0";
    private String title;

    public static synchronized NaviLauncher getInstance() {
        if (sInstance == null) {
            sInstance = new NaviLauncher();
        }
        return sInstance;
    }

    // ---- engine ----

    /**
     * Makes the engine ready. callback.onStart follows when it is, callback.onFinish when it could
     * not be made ready.
     */
    public void init(Activity activity, NavVoiceCallback callback) {
        boolean ready = initEngineNow();
        initialized = true;
        if (callback == null) {
            return;
        }
        if (ready) {
            callback.onStart();
        } else {
            callback.onFinish();
        }
    }

    /**
     * Initialises the engine for a background user: onStart when the init begins, onFinish once the
     * engine is ready, onCancel when it failed.
     */
    public void initEngine(Activity activity, NavVoiceCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        boolean ready = initEngineNow();
        if (callback != null) {
            if (ready) {
                callback.onFinish();
            } else {
                callback.onCancel();
            }
        }
    }

    private synchronized boolean initEngineNow() {
        NaviEngine.getInstance().init(APP_KEY);
        boolean ready = NaviEngine.getInstance().isReady();
        engineInitialized = ready;
        isEngineReady = ready;
        if (ready) {
            // The engine follows the car: the map's fixes go to navigation.
            NaviLocationManager.getInstance().startLocation();
        }
        return ready;
    }

    public void release() {
        stopNavi();
        initialized = false;
        engineInitialized = false;
        isEngineReady = false;
    }

    public Handler getHandler() {
        return handler;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NavLogger.log(TAG, "onRequestPermissionsResult " + requestCode);
    }

    // ---- state ----

    public boolean isNavigating() {
        return navigating;
    }

    public boolean isNaviActive() {
        return navigating || routeGuiding;
    }

    public boolean isNavingOrRouteGuiding() {
        return navigating || routeGuiding;
    }

    public boolean isInternationalMode() {
        return BNRoutePlaner.getInstance().getInternationalState() != 0;
    }

    public void setEntryType(int entryType) {
        NavSessionHolder.getInstance().setEntryType(entryType);
        BNRoutePlaner.getInstance().setEntryType(entryType);
    }

    public void setNaviStatus(String status) {
        naviStatus = status;
    }

    public String getNaviStatus() {
        return naviStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setNeedRecalcRoute(boolean need) {
        needRecalcRoute = need;
    }

    public boolean isNeedRecalcRoute() {
        return needRecalcRoute;
    }

    public void onRouteResultShow() {
        routeResultShown = true;
    }

    public void onRouteResultHide() {
        routeResultShown = false;
    }

    public boolean isRouteResultShown() {
        return routeResultShown;
    }

    // ---- route ----

    public void selectRoute(int index, boolean byUser) {
        selectedRoute = index;
        BNRoutePlaner.getInstance().selectRoute(index);
    }

    public int getSelectedRoute() {
        return selectedRoute;
    }

    /**
     * Route data of the engine between two nodes (the commute route of a home card). The bundle
     * holds the engine's route message under "pb_data"; null when the engine has none.
     */
    public Bundle calcRouteData(NavNode start, NavNode end, int fromType, int count, String extra) {
        if (start == null || end == null || start.geoPoint == null || end.geoPoint == null || !isEngineReady) {
            return null;
        }
        // The engine plans between the two nodes; its answer is the route's length and time.
        JNIRoutePlanControl.Route route = JNIRoutePlanControl.sInstance.calcTravelRoute(
                new int[]{start.geoPoint.getLongitudeE5(), end.geoPoint.getLongitudeE5()},
                new int[]{start.geoPoint.getLatitudeE5(), end.geoPoint.getLatitudeE5()},
                PreferencePrefs.getInstance().getPreferValue());
        Mrtl.Content content = new Mrtl.Content();
        if (route == null) {
            content.setRetCode(JNIRoutePlanControl.sInstance.getLastResult());
        } else {
            content.setRetCode(0);
            content.setRoute(new Mrtl.Content.Route().setDistance(route.distance).setDuration(route.passTime));
        }
        MultiNavi multiNavi = new MultiNavi().setMultianviStream(
                ByteStringMicro.copyFrom(new Mrtl().addContent(content).toByteArray()));
        NaviContent naviContent = new NaviContent().setOut(ByteStringMicro.copyFrom(multiNavi.toByteArray()));
        Bundle bundle = new Bundle();
        bundle.putByteArray("pb_data", ProtobufUtils.toFramedBytes(java.util.Collections.singletonList(naviContent)));
        bundle.putInt("from_type", fromType);
        return bundle;
    }

    // ---- navigation ----

    /** Starts guidance on the nodes given; the route is planned again from them. */
    public void launchNavi(Activity activity, NavNode start, NavNode end, String title,
                           ArrayList<NavNode> through, boolean fromRoutePage, int entry) {
        if (end == null) {
            NavLogger.log(TAG, "launchNavi without end node");
            return;
        }
        NavSessionHolder.getInstance().setNodes(start, end, through);
        planGuideRoute(start, end, through);
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        Bundle args = new Bundle();
        args.putInt("entry", entry);
        args.putBoolean("from_route_page", fromRoutePage);
        startGuide(activity, args);
    }

    /**
     * Starts guidance on the route of the result page identified by mrsl. Returns false when there
     * is no route to guide on; the caller then plans one again.
     */
    public boolean launchNavi(String mrsl, boolean fromRoutePage, boolean isFuture, NavNode end,
                              int routeFlags, int launchFrom, boolean hasShowAnimation) {
        if (TextUtils.isEmpty(mrsl) || !isEngineReady) {
            NavLogger.log(TAG, "launchNavi no route mrsl=" + mrsl + " ready=" + isEngineReady);
            return false;
        }
        if (end != null) {
            NavSessionHolder.getInstance().setEndNode(end);
        }
        Bundle args = new Bundle();
        args.putString("mrsl", mrsl);
        args.putInt("entry", launchFrom);
        args.putInt("route_flags", routeFlags);
        args.putBoolean("show_animation", hasShowAnimation);
        return startGuide(null, args);
    }

    /** Starts guidance with parameters built by the result page (RoutePreferenceUtil.buildNaviParams). */
    public boolean launchNaviWithParams(Bundle params, boolean isFuture, boolean hasShowAnimation, Bundle extra) {
        if (params == null || !isEngineReady) {
            return false;
        }
        if (extra != null) {
            params.putAll(extra);
        }
        return startGuide(null, params);
    }

    private boolean startGuide(Activity activity, Bundle args) {
        Context context = activity != null ? activity : TaskManagerFactory.getTaskManager().getContainerActivity();
        if (context == null) {
            return false;
        }
        needRecalcRoute = false;
        pendingNavi = false;
        navigating = true;
        routeGuiding = true;
        naviResultReady = false;
        lastLaunchTime = System.currentTimeMillis();
        // Guidance asks for the car-navigation track (the guide page starts it), records its own
        // trajectory (ended with the result check when guidance ends) and the result's record.
        TrajectoryModel.getInstance().needStart = true;
        RoutePlanModel plan = BNRoutePlaner.getInstance().getRoutePlanModel();
        TrajectoryController.getInstance().startRecord("", plan == null || plan.getStartNode() == null ? ""
                : plan.getStartNode().getName(), 2, true, false);
        TrajectoryController.getInstance().startRecordForNaviResult(1);
        NavStateManager.getInstance().onNaviStateChanged();
        AutoNotifyManager.getInstance().getSender().sendNaviStart();
        TaskManagerFactory.getTaskManager().navigateTo(context, BNRouteGuideFragment.class.getName(), args);
        return true;
    }

    /** Starts light (route-guiding) navigation between two nodes. */
    public void startRoute(NavNode start, NavNode end, String mode, String from) {
        NavSessionHolder.getInstance().setNodes(start, end, null);
        routeGuiding = true;
        NavLogger.log(TAG, "startRoute " + mode + " from " + from);
        planGuideRoute(start, end, null);
    }

    /**
     * The guidance engine plans the route it follows: from the car when the start is my location,
     * with the preference in force.
     */
    private void planGuideRoute(NavNode start, NavNode end, ArrayList<NavNode> through) {
        com.baidu.nplatform.comapi.basestruct.GeoPoint car =
                com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper.getInstance().getCurrentLocation();
        com.baidu.mapframework.location.LocationManager.LocData fix =
                com.baidu.mapframework.location.LocationManager.getInstance().getCurLocation(null);
        if (car == null && fix != null && (fix.longitude != 0 || fix.latitude != 0)) {
            // No fix has reached the navigation yet: the map's last one (map coordinates).
            Bundle ll = com.baidu.navisdk.common.CoordUtils.getLatLngE6FromMc((int) fix.longitude, (int) fix.latitude);
            car = new com.baidu.nplatform.comapi.basestruct.GeoPoint(ll.getInt("LLx"), ll.getInt("LLy"));
        }
        com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2 request = new com.baidu.navisdk.comapi.routeplan.core.RouteRequestV2();
        request.startNode = start == null || start.geoPoint == null || !start.geoPoint.isValid()
                ? (car == null ? null : new com.baidu.navisdk.model.datastruct.RoutePlanNode(car, 3, "我的位置", ""))
                : new com.baidu.navisdk.model.datastruct.RoutePlanNode(new com.baidu.nplatform.comapi.basestruct.GeoPoint(
                        start.geoPoint.getLongitudeE5(), start.geoPoint.getLatitudeE5()), start.isMyLocation() ? 3 : 1,
                        start.name, "", start.uid);
        request.endNode = end == null || end.geoPoint == null ? null
                : new com.baidu.navisdk.model.datastruct.RoutePlanNode(new com.baidu.nplatform.comapi.basestruct.GeoPoint(
                        end.geoPoint.getLongitudeE5(), end.geoPoint.getLatitudeE5()), 1, end.name, "", end.uid);
        if (through != null && !through.isEmpty()) {
            request.viaNodes = new ArrayList<com.baidu.navisdk.model.datastruct.RoutePlanNode>();
            for (NavNode via : through) {
                if (via != null && via.geoPoint != null) {
                    request.viaNodes.add(new com.baidu.navisdk.model.datastruct.RoutePlanNode(
                            new com.baidu.nplatform.comapi.basestruct.GeoPoint(via.geoPoint.getLongitudeE5(),
                                    via.geoPoint.getLatitudeE5()), 1, via.name, "", via.uid));
                }
            }
        }
        request.prefer = com.baidu.navisdk.module.preference.PreferencePrefs.getInstance().getPreferValue();
        BNRoutePlaner.getInstance().calcRoute(request);
    }

    /** A navigation asked for before the route was ready. */
    public void prepareNavi() {
        pendingNavi = true;
    }

    public boolean isNaviPending() {
        return pendingNavi;
    }

    public void startPendingNavi() {
        if (!pendingNavi) {
            return;
        }
        pendingNavi = false;
        NavSessionHolder holder = NavSessionHolder.getInstance();
        launchNavi(null, holder.getStartNode(), holder.getEndNode(), null, holder.getThroughNodes(), false, 0);
    }

    public void changeDestination(NavNode end) {
        NavSessionHolder.getInstance().setEndNode(end);
        if (navigating) {
            needRecalcRoute = true;
        }
    }

    public void stopNavi() {
        if (navigating) {
            naviResultReady = true;
            NaviControl.getInstance().onNaviEnd();
            NavStateManager.getInstance().onNaviStateChanged();
            AutoNotifyManager.getInstance().getSender().sendNaviEnd();
        }
        navigating = false;
        routeGuiding = false;
    }

    // ---- pages ----

    /** Opens a page of the navigation module by its name (settings, download, cruiser). */
    public void launchNaviModule(Activity activity, Bundle args, String module, String from) {
        openPage(activity, args, module, from);
    }

    public void openPage(Activity activity, Bundle args, String page, String from) {
        String target;
        if ("settings".equals(page)) {
            target = BNSettingVoicePage.class.getName();
        } else if ("cruiser".equals(page)) {
            target = BNCruiserFragment.class.getName();
        } else {
            NavLogger.log(TAG, "openPage no page for " + page + " from " + from);
            return;
        }
        Bundle bundle = args != null ? args : new Bundle();
        bundle.putString("from", from);
        Context context = activity != null ? activity : TaskManagerFactory.getTaskManager().getContainerActivity();
        TaskManagerFactory.getTaskManager().navigateTo(context, target, bundle);
    }

    /** The offline data page of the map is the one storage page: it is opened with the source key. */
    public void openOfflineDownload(Context context, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        TaskManagerFactory.getTaskManager().navigateTo(context,
                com.baidu.baiduauto.ugc.AutoOfflinePage.class.getName(), bundle);
    }

    public void openWebPage(Context context, Activity task, String url, String source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putString("source", source);
        TaskManagerFactory.getTaskManager().navigateTo(task != null ? task : context,
                WebShellPage.class.getName(), bundle);
    }
}
