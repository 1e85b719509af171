/*
 * Checks full-guidance rules against the app's singletons. startGuidance brings the app to its
 * home page and launches navigation to a named end node. The first test then drives the
 * RouteGuideController and RouteGuideStateManager that the launch leaves behind. The second test
 * sets the shared state manager directly and reads CarRouteGuideImpl's answers, so it resets that
 * manager before it ends.
 */
package com.baidu.baidumaps;

import android.os.Bundle;

import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.model.NavNode;
import com.baidu.navisdk.bridge.impl.CarRouteGuideImpl;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of full guidance: a restored guide goes back to route guidance while it guides; back closes an open report panel before it leaves guidance; the page
 * name and the description handed to the voice assistant depend on whether the destination has
 * been reached.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuidanceRulesTest {

    /**
     * Navigation is launched with only an end node, the other node arguments null. The launcher is
     * settled afterwards so the guidance page is up before a test reads the guide.
     */
    private AppLauncher startGuidance() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        // init takes the foreground activity, so startHome must have run first.
        NaviLauncher.getInstance().init(launcher.foreground(), null);
        NavNode end = new NavNode();
        end.name = "三元桥";
        NaviLauncher.getInstance().launchNavi(launcher.foreground(), null, end, null, null, true, 1);
        launcher.settle();
        return launcher;
    }

    @Test
    public void restoreKeepsTheGuideStageAndBackClosesTheReportPanelFirst() throws Exception {
        AppLauncher launcher = startGuidance();
        RouteGuideController guide = RouteGuideController.getInstance();
        // HUD is set first so the restore has a stage other than route guidance to change. The
        // empty Bundle carries no saved state.
        RouteGuideStateManager.getInstance().changeState(RouteGuideStateManager.STATE_HUD, null);
        guide.onRestore(new Bundle());
        assertEquals(RouteGuideStateManager.STATE_ROUTE_GUIDE, RouteGuideStateManager.getInstance().getCurrentState());

        // The report panel opens inside the guide's own panel container with its sub-view
        // listener, and the last argument 1 is passed as it is.
        guide.getSubviewManager().showUgcReport(guide.getPanelContainer(), guide.getSubViewListener(), 1);
        launcher.settle();
        assertTrue(guide.getSubviewManager().isUgcShowing());

        // The first back is expected to be taken by the open panel: the panel closes and the guide
        // fragment stays on top.
        launcher.step("back");
        assertFalse(guide.getSubviewManager().isUgcShowing());
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNRouteGuideFragment"));

        // Nothing was driven: guidance ends without a trip summary.
        launcher.step("back");
        assertFalse(launcher.topPage(), launcher.topPage().contains("BNRouteGuideFragment"));
        assertFalse(launcher.topPage(), launcher.topPage().contains("BNNaviResultFragment"));
        assertFalse(RouteGuideController.isActive());
    }

    @Test
    public void pageNameAndVoiceDescriptionFollowArrival() throws Exception {
        // This test launches no guidance; the page name and description are expected to follow
        // only the state set on the shared manager.
        CarRouteGuideImpl impl = new CarRouteGuideImpl();
        RouteGuideStateManager states = RouteGuideStateManager.getInstance();

        states.changeState(RouteGuideStateManager.STATE_ROUTE_GUIDE, null);
        assertEquals("CarRouteGuidePG", impl.getPageName());
        // While guiding, the description parses as JSON with a NaviPage pgname and node and route
        // lists.
        JSONObject desc = new JSONObject(impl.getLastDescription());
        assertEquals("NaviPage", desc.getString("pgname"));
        assertTrue(desc.has("node_list"));
        assertTrue(desc.has("navi_route_list"));

        states.changeState(RouteGuideStateManager.STATE_ARRIVE_DEST, null);
        assertEquals("CarRouteGuidePG-ArriveDest", impl.getPageName());
        // After arrival the description is an empty string, not JSON, so it is compared rather
        // than parsed.
        assertEquals("", impl.getLastDescription());
        // Resetting keeps the arrival state from leaking into other tests through the singleton.
        states.reset();
    }
}
