/*
 * Clears the route-guide screen back to its plain guidance view. Prepare and enter hide menus,
 * panels and any open dialog, and prepare also resets the control panel and top panel mode. Finish
 * makes the map follow the car within the screen rectangle, and exit clears the rerouting flag
 * before the base exit.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

import android.os.Bundle;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideMapHelper;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.model.RerouteModel;

public class NaviRouteGuideState extends ProcessStage {

    @Override
    protected void prepare() {
        RouteGuideSettings.getInstance().hideMenu();
        RouteGuideSettings.getInstance().hideRouteDetail();
        RouteGuideSettings.getInstance().hideEnlargeRoad();
        RouteGuideSettings.getInstance().hideDirectBoard();
        RouteGuideSettings.getInstance().hideAssistPanel();
        RouteGuideSettings.getInstance().hideServiceArea();
        // The null cast selects the Bundle overload of resetControlPanel, so no parameters are
        // passed.
        RouteGuideSettings.getInstance().resetControlPanel((Bundle) null);
        RouteGuideSettings.getInstance().hideQuickRoute();
        RouteGuideSettings.getInstance().hideMoreMenu();
        RouteGuideSettings.getInstance().hideSettingsPanel();
        RouteGuideSettings.getInstance().setTopPanelMode(0);
        RouteGuideSettings.getInstance().hideUgcPanel();
        if (RouteGuideSettings.getInstance().isDialogShowing()) {
            RouteGuideSettings.getInstance().dismissDialog();
        }
    }

    @Override
    protected void run() {
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void finish() {
        RouteGuideMapHelper.getInstance().setFollowCar(true);
        BNMapController.getInstance().setMapShowScreenRect();
    }

    @Override
    public void enter() {
        // Enter repeats part of prepare's hiding (more menu, settings panel, quick route and any
        // showing dialog) before calling super.enter.
        RouteGuideSettings.getInstance().hideMoreMenu();
        RouteGuideSettings.getInstance().hideSettingsPanel();
        RouteGuideSettings.getInstance().hideQuickRoute();
        if (RouteGuideSettings.getInstance().isDialogShowing()) {
            RouteGuideSettings.getInstance().dismissDialog();
        }
        super.enter();
    }

    @Override
    public void onExecute(Bundle enterParams) {
        super.onExecute(enterParams);
    }

    @Override
    public void exit() {
        // Rerouting is cleared on every exit, before super.exit runs.
        RerouteModel.setRerouting(false);
        if (RouteGuideStateManager.getInstance().getCurrentEvent() != null && RouteGuideStateManager.getInstance().getCurrentEvent().equals("收到偏航开始的消息")) {
        }
        super.exit();
    }
}
