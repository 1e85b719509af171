/*
 * Puts guidance into the ready-to-navigate stage. Prepare marks guidance ready and not paused,
 * builds the ready views, resets the guide panel, guide data and models, disables the
 * road-condition and via-point models, cancels notifications, hides the other panels, and restarts
 * guide features when they are set up. Run hands off to the helper, and refresh shows map layer 4
 * when the nearby brand manager asks for it. Finish makes the map follow the car with no enlarged
 * view, and exit releases the ready views after the base exit.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.feature.GuideFeatureManager;
import com.baidu.navisdk.module.nearbysearch.logic.brand.NearbySearchBrandManager;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.event.NotificationManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideMapHelper;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.model.GuidePanelModel;
import com.baidu.navisdk.ui.routeguide.model.RoadConditionModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideStatusModel;
import com.baidu.navisdk.ui.routeguide.model.ViaPointModel;
import com.baidu.navisdk.common.NavLogUtils;

public class NaviReadyState extends ProcessStage {
    @Override
    protected void prepare() {
        NavLogUtils.logDebug("RGStateNaviReady", "onActionUI");
        RouteGuideInfo.getInstance().setReady(true);
        RouteGuideSettings.getInstance().initReadyViews();
        GuidePanelModel.getInstance().reset();
        // Both the shared model and the controller's model-center guide model are reset, so
        // neither keeps data from an earlier session.
        RouteGuideModel.getInstance().clearData();
        RouteGuideController.getInstance().getModelCenter().getGuideModel().reset();
        RouteGuideStatusModel.getInstance().setShowing(false);
        RoadConditionModel.getInstance().setEnabled(false);
        ViaPointModel.getInstance().setEnabled(false);
        NotificationManager.getInstance().cancelNotifications(false, false, false);
        RouteGuideSettings.getInstance().hideMenu();
        RouteGuideSettings.getInstance().hideParkPanel();
        RouteGuideSettings.getInstance().hideRoutePreview();
        RouteGuideSettings.getInstance().hideNotifications();
        RouteGuideSettings.getInstance().setGuidePanelVisible(false);
        RouteGuideSettings.getInstance().hideVoicePanel();
        RouteGuideSettings.getInstance().hideWeatherPanel();
        RouteGuideSettings.getInstance().hideSearchResult();
        RouteGuideSettings.getInstance().hideRecommendPanel();
        RouteGuideSettings.getInstance().hideBottomBar();
        RouteGuideSettings.getInstance().hideEnlargeRoad();
        RouteGuideSettings.getInstance().hideFloatView();
        RouteGuideSettings.getInstance().setScaleLevel(0);
        RouteGuideSettings.getInstance().hideDirectBoard();
        RouteGuideInfo.getInstance().setPaused(false);
        RouteGuideSettings.getInstance().hideHighwayPanel();
        // The restart happens only when the feature is both enabled and initialized, and the
        // suspended flag is cleared before restart is called. When either check fails, the
        // suspended flag keeps whatever value it had.
        if (GuideFeatureManager.isEnabled && GuideFeatureManager.isInitialized) {
            GuideFeatureManager.isSuspended = false;
            GuideFeatureManager.getInstance().restart();
        }
    }

    @Override
    protected void run() {
        RouteGuideHelper.getInstance().onNaviReadyStart();
    }

    @Override
    protected void refresh() {
        if (NearbySearchBrandManager.getInstance().shouldShowLayer()) {
            // Layer 4 is shown and then updated, and only when the manager says so. Otherwise its
            // state is left as it was.
            BNMapController.getInstance().showLayer(4, true);
            BNMapController.getInstance().updateLayer(4);
        }
    }

    @Override
    protected void finish() {
        RouteGuideMapHelper.getInstance().setFollowCar(true);
        BNMapController.getInstance().setEnlargedStatus(false);
        BNMapController.getInstance().setMapShowScreenRect();
    }

    @Override
    public void exit() {
        super.exit();
        // Ready views are released after the base exit finishes, not before.
        RouteGuideSettings.getInstance().releaseReadyViews();
    }
}
