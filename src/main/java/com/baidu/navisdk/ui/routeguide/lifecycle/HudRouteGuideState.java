/*
 * Switches route guidance into HUD mode. Its prepare hook restores a changed route highlight,
 * hides the menu and signals frame limiting. Run turns HUD on in the helper and the guider. onExit
 * turns HUD back off unless the exit event names the mirror-page switch.
 */
package com.baidu.navisdk.ui.routeguide.lifecycle;

import android.os.Bundle;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.module.framelimit.FrameLimitManager;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideSettings;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideFlags;
import com.baidu.navisdk.ui.routeguide.model.RouteHighlightModel;
import com.baidu.navisdk.common.NavLogUtils;

public class HudRouteGuideState extends ProcessStage {

    @Override
    protected void prepare() {
        // The flag is cleared before the map call, so the highlight is recovered once per change
        // rather than on every later prepare.
        if (RouteHighlightModel.getInstance().highlightChanged) {
            RouteHighlightModel.getInstance().highlightChanged = false;
            BNMapController.getInstance().recoveryHighLightRoute();
        }
        RouteGuideFlags.needRefresh = false;
        RouteGuideSettings.getInstance().setMenuVisible(false);
        FrameLimitManager.getInstance().onHudEnter();
    }

    @Override
    protected void run() {
        RouteGuideHelper.getInstance().onHudStart();
        BNRouteGuider.getInstance().setHUDEnabled(true);
    }

    @Override
    protected void refresh() {
    }

    @Override
    public void onEnter(Bundle enterParams) {
        // The toolbox is hidden before super.onEnter, so it is already gone when the base class
        // continues.
        RouteGuideSettings.getInstance().setToolboxVisible(false);
        super.onEnter(enterParams);
    }

    @Override
    public void execute() {
        super.execute();
        NavLogUtils.logDebug("RouteGuide", "excute by reflection");
    }

    @Override
    public void onExit(Bundle param) {
        // Switching from HUD to the HUD mirror page keeps HUD mode active
        if (param != null && "从HUD去HUD镜像页".equals(param.getString("run_event"))) {
            return;
        }
        // Disabling HUD and calling onHudExit pair with run and prepare. super.exit is reached
        // only on this path, so the early return above skips the base exit entirely.
        BNRouteGuider.getInstance().setHUDEnabled(false);
        RouteGuideSettings.getInstance().restoreMainViews();
        FrameLimitManager.getInstance().onHudExit();
        super.exit();
    }
}
