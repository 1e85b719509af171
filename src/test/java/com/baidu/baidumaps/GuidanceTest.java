package com.baidu.baidumaps;

import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J26: from the home page, a place found in the search is routed by car, and starting navigation
 * on the route opens the full-guidance page, whose guidance screens enter the route-guide stage
 * with the guide panel shown; leaving it ends guidance.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuidanceTest {

    @Test
    public void startingNavigationShowsGuidanceScreensAndExitEndsThem() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        launcher.step("gps:39.90,116.40");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1500");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        launcher.step("click:开始导航");
        launcher.step("wait:500");

        assertTrue(launcher.topPage(), launcher.topPage().contains("BNRouteGuideFragment"));
        assertEquals(RouteGuideStateManager.STATE_ROUTE_GUIDE, RouteGuideStateManager.getInstance().getCurrentState());
        assertTrue(RouteGuideController.isRouteGuideActive());
        assertTrue(launcher.texts().toString(), launcher.texts().contains("导航至 中国石油加油站(三元桥)"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("沿当前道路行驶"));

        launcher.step("click:退出导航");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNNaviResultFragment"));
        assertFalse(RouteGuideController.isActive());
    }
}
