package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mapframework.autonotify.AutoNotifyConstants;
import com.baidu.mapframework.autonotify.AutoNotifyManager;
import com.baidu.mapframework.autonotify.AutoNotifySender;
import com.baidu.navisdk.bridge.api.guide.GuideModule;
import com.baidu.navisdk.bridge.api.guide.GuidePanel;
import com.baidu.navisdk.bridge.api.guide.GuideView;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.comapi.location.ILocationListener;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.location.gps.GpsLocator;
import com.baidu.navisdk.listener.routeplan.ViaNodeListener;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideMapHelper;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.lifecycle.GuideStateMachine;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeManager;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.HighwayGuidePanel;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewManager;
import com.baidu.navisdk.ui.routeguide.model.DrivingInfoModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.nplatform.comapi.map.NaviMapView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 专业导航（全程诱导）的总控：在宿主页面上建出诱导界面（导航地图与其上的面板层），
 * 按宿主页面的生命周期推进诱导阶段（准备 -> 诱导中），并向各处提供诱导中的子控制器。
 */
public class RouteGuideController {
    private static final String TAG = "RouteGuideController";

    private static final RouteGuideController INSTANCE = new RouteGuideController();

    public static RouteGuideController getInstance() {
        return INSTANCE;
    }

    /**
     * True from createView until destroy: a guidance page is up.
     */
    public static boolean isActive() {
        return INSTANCE.rootView != null;
    }

    /**
     * True while guidance is running on a shown page (between start and stop).
     */
    public static boolean isRouteGuideActive() {
        return isActive() && INSTANCE.guiding;
    }

    private Activity activity;
    private FrameLayout rootView;
    private RelativeLayout panelContainer;
    private boolean guiding;
    private final List<ViaNodeListener> viaNodeListeners = new ArrayList<>();
    private final SubviewManager subviewManager = new SubviewManager();
    private HighwayGuidePanel guidePanel;

    /** What the panels of the guidance screen report. */
    private final SubViewEventListener subViewListener = new SubViewEventListener() {
        @Override
        public void onAction(int type, int arg1, int arg2, Object data) {
            NavLogUtils.logDebug(TAG, "onAction type=" + type + " arg1=" + arg1 + " arg2=" + arg2);
        }

        @Override
        public void onBackToMain() {
            RouteGuideMapHelper.getInstance().setFollowCar(true);
        }

        @Override
        public void onOpenSightView() {
            RouteGuideMapHelper.getInstance().setFollowCar(false);
        }

        @Override
        public void onSwitchView(boolean toMain) {
            RouteGuideMapHelper.getInstance().setFollowCar(toMain);
        }
    };

    /** While guidance runs, each satellite fix goes to the guidance engine and its progress is handed on. */
    private final ILocationListener guideLocationListener = new ILocationListener() {
        @Override
        public void onLocationChange(LocationData locData) {
        }

        @Override
        public void onWGS84LocationChange(LocationData wgs84Data, LocationData gcj02Data) {
            BNRouteGuider.getInstance().triggerGPSDataChange((int) (wgs84Data.longitude * 100000.0),
                    (int) (wgs84Data.latitude * 100000.0), wgs84Data.speed, wgs84Data.direction, wgs84Data.accuracy,
                    (float) wgs84Data.altitude, wgs84Data.satellitesNum, wgs84Data.locType, wgs84Data.time);
            onGuideProgress();
        }

        @Override
        public void onGpsStatusChange(boolean enabled, boolean available) {
        }
    };

    private final TrafficController trafficController = new TrafficController();
    private final SpeedInfoController speedInfoController = new SpeedInfoController();
    private final SettingView settingView = new SettingView();
    private final PanelController panelController = new PanelController();
    private final ModelCenter modelCenter = new ModelCenter();
    private final GuideController guideController = new GuideController();
    private final UgcReportModule ugcReportModule = new UgcReportModule();

    private RouteGuideController() {
    }

    /**
     * Builds the guidance screen: the navigation map with the panel layer over it, then enters
     * the ready stage.
     */
    public View createView(Activity activity, Bundle configParams, NaviMapView mapView) {
        this.activity = activity;
        rootView = new FrameLayout(activity);
        if (mapView != null) {
            if (mapView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mapView.getParent()).removeView(mapView);
            }
            rootView.addView(mapView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        panelContainer = new RelativeLayout(activity);
        rootView.addView(panelContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RouteGuideSettings.getInstance().attach(panelContainer);
        guidePanel = new HighwayGuidePanel(activity, panelContainer, subViewListener);
        RouteGuideInfo.getInstance().updateRemain(0, 0, null);
        RouteGuideInfo.getInstance().updateNextGuide(null);
        RouteGuideStateManager.getInstance().changeState(RouteGuideStateManager.STATE_NAVI_READY,
                configParams);
        return rootView;
    }

    /**
     * Guidance starts (or goes on) when the host page starts.
     */
    public void start() {
        if (!isActive()) {
            return;
        }
        guiding = true;
        GpsLocator.getInstance().addLocationListener(guideLocationListener);
        GuideStateMachine.getInstance().start();
        RouteGuideStateManager.getInstance().changeState(RouteGuideStateManager.STATE_ROUTE_GUIDE, null);
        // The guide panel, hidden while getting ready, comes up once guidance runs.
        RouteGuideSettings.getInstance().setGuidePanelVisible(true);
        if (guidePanel != null) {
            guidePanel.show();
        }
    }

    public void stop() {
        guiding = false;
    }

    public void pause() {
        subviewManager.pauseJamReport();
    }

    public void resume() {
        subviewManager.resumeJamReport();
    }

    /**
     * The engine's progress after a fix: what is left of the route and the next node, named as the
     * route names it (a via point, the destination), for the guide panel, the voice answers and
     * the car's guidance broadcasts.
     */
    private void onGuideProgress() {
        JNIGuidanceControl engine = JNIGuidanceControl.getInstance();
        int remainDist = engine.getRemainDist();
        int next = engine.getNextNodeIndex();
        List<RoutePlanNode> nodes = BNRoutePlaner.getInstance().getRouteNodes();
        if (remainDist < 0 || next < 1 || next >= nodes.size()) {
            return;
        }
        int remainTime = engine.getRemainTime();
        RouteGuideInfo.getInstance().updateRemain(remainDist, remainTime, new SimpleDateFormat("HH:mm", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + remainTime * 1000L)));
        String name = nodes.get(next).getName();
        if (name == null || name.length() == 0) {
            name = next == nodes.size() - 1 ? "目的地" : "途经点";
        }
        Bundle nextGuide = new Bundle();
        nextGuide.putInt("remain_dist", engine.getNextNodeDist());
        nextGuide.putString("road_name", name);
        RouteGuideInfo.getInstance().updateNextGuide(nextGuide);
        if (guidePanel != null) {
            guidePanel.refreshCurrentView();
        }
        AutoNotifySender sender = AutoNotifyManager.getInstance().getSender();
        sender.sendNaviInduce(AutoNotifyConstants.NaviInfoKeys.leftDistance, String.valueOf(remainDist), null);
        sender.sendNaviInduce(AutoNotifyConstants.NaviInfoKeys.leftTime, String.valueOf(remainTime), null);
        sender.sendNaviInduce(AutoNotifyConstants.NaviInfoKeys.nextRoadName, name, null);
    }

    public void destroy() {
        NavLogUtils.logDebug(TAG, "destroy");
        GpsLocator.getInstance().removeLocationListener(guideLocationListener);
        subviewManager.onDestroy();
        if (guidePanel != null) {
            guidePanel.onDestroy();
            guidePanel = null;
        }
        RouteGuideStateManager.getInstance().reset();
        RouteGuideSettings.getInstance().attach(null);
        guiding = false;
        rootView = null;
        panelContainer = null;
        activity = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (panelContainer != null && newConfig != null) {
            subviewManager.updateUgcOrientation(panelContainer, newConfig.orientation);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (subviewManager.handleUgcRequest(requestCode)) {
            subviewManager.onUgcActivityResult(requestCode, resultCode, data);
        } else if (subviewManager.handleJamRequest(requestCode)) {
            subviewManager.onJamActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes an open report or event panel first; anything else is left to the host page.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (subviewManager.isUgcShowing()) {
            subviewManager.dismissUgc();
            return true;
        }
        if (subviewManager.isJamReportShowing()) {
            subviewManager.dismissJamReport();
            return true;
        }
        if (RouteGuideSettings.getInstance().isDialogShowing()) {
            RouteGuideSettings.getInstance().dismissDialog();
            return true;
        }
        return false;
    }

    /**
     * The host page is closing guidance: the via points of this guidance go away.
     */
    public void onClose() {
        guiding = false;
        GpsLocator.getInstance().removeLocationListener(guideLocationListener);
        for (ViaNodeListener l : new ArrayList<>(viaNodeListeners)) {
            l.onViaNodesCleared();
        }
    }

    /**
     * Leaves guidance: open panels are closed, then the host page is asked to go back, which
     * ends navigation there.
     */
    public void quitNavi(boolean showResult, boolean confirm) {
        NavLogUtils.logDebug(TAG, "quitNavi showResult=" + showResult + " confirm=" + confirm);
        subviewManager.dismissUgc();
        subviewManager.dismissJamReport();
        final Activity host = activity;
        if (host != null) {
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.onBackPressed();
                }
            });
        }
    }

    public void onRestore(Bundle bundle) {
        RouteGuideStateManager.getInstance().changeState(
                guiding ? RouteGuideStateManager.STATE_ROUTE_GUIDE : RouteGuideStateManager.STATE_NAVI_READY,
                bundle);
    }

    /**
     * Back to the ready stage with every panel closed and models cleared.
     */
    public void onReset() {
        RouteGuideStateManager.getInstance().reset();
        if (isActive()) {
            RouteGuideStateManager.getInstance().changeState(RouteGuideStateManager.STATE_NAVI_READY, null);
        }
    }

    /**
     * GPS has gone: guidance pauses and tells the driver.
     */
    public void handleGuideDisabled() {
        guideController.pauseGuide();
        if (isActive()) {
            NotificationManager.getInstance().showNotification("GPS信号弱，导航暂停", true);
        }
    }

    public void addViaNodeListener(ViaNodeListener listener) {
        if (listener != null && !viaNodeListeners.contains(listener)) {
            viaNodeListeners.add(listener);
        }
    }

    public void removeViaNodeListener(ViaNodeListener listener) {
        viaNodeListeners.remove(listener);
    }

    /**
     * A via point was added during guidance.
     */
    public void notifyViaNodeAdded(RoutePlanNode node) {
        for (ViaNodeListener l : new ArrayList<>(viaNodeListeners)) {
            l.onViaNodeAdded(node);
        }
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getPanelContainer() {
        return panelContainer;
    }

    public SubviewManager getSubviewManager() {
        return subviewManager;
    }

    public SubViewEventListener getSubViewListener() {
        return subViewListener;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public boolean isFullScreen() {
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public boolean isStatusBarTranslucent() {
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public TrafficController getTrafficController() {
        return trafficController;
    }

    public SpeedInfoController getSpeedInfoController() {
        return speedInfoController;
    }

    public SettingView getSettingView() {
        return settingView;
    }

    public PanelController getPanelController() {
        return panelController;
    }

    public ModelCenter getModelCenter() {
        return modelCenter;
    }

    public GuideController getGuideController() {
        return guideController;
    }

    public UgcReportModule getUgcReportModule() {
        return ugcReportModule;
    }

    public GuidePanel getPanel() {
        return panelController;
    }

    public GuideView getGuideView() {
        return settingView;
    }

    public GuideModule getGuideModule() {
        return guideController;
    }

    /**
     * The road-condition (traffic) layer of the guidance map.
     */
    public static class TrafficController {
        /**
         * Returns true when the state changed.
         */
        public boolean updateTrafficState(boolean show) {
            if (BNSettingManager.isIpoRoadCondOnOrOff() == show) {
                return false;
            }
            BNSettingManager.setIpoRoadCondOnOff(show);
            return true;
        }
    }

    public static class SpeedInfoController {
        /**
         * Speed limit of the current road (km/h, 0 when unknown).
         */
        public int getCurrentSpeedLimit() {
            return DrivingInfoModel.getInstance().speedLimit;
        }
    }

    /**
     * Applies the navigation settings to the guidance screen again after they changed.
     */
    public static class SettingView implements GuideView {
        public void refresh() {
            GuideStateMachine.getInstance().changeState(BNSettingManager.getMapMode() == 2 ? "North2D" : "Car3D");
            MapModeManager.getInstance().refreshTrafficButton();
        }
    }

    public static class PanelController implements GuidePanel {
        /**
         * Redraws the panels from the models.
         */
        public void update() {
            MapModeManager.getInstance().refreshTrafficButton();
        }
    }

    public static class ModelCenter {
        public RouteGuideModel getGuideModel() {
            return RouteGuideModel.getInstance();
        }
    }

    public static class GuideController implements GuideModule {
        public void pauseGuide() {
            RouteGuideInfo.getInstance().setPaused(true);
        }

        public void resumeGuide() {
            RouteGuideInfo.getInstance().setPaused(false);
        }
    }

    public static class UgcReportModule {
        /**
         * A report made from the guidance screen was sent: its panel closes.
         */
        public void onReportSubmitted() {
            INSTANCE.subviewManager.dismissUgc();
        }
    }
}
