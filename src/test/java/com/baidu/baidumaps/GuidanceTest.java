package com.baidu.baidumaps;

import com.baidu.baidunavis.NaviLauncher;
import com.baidu.baidunavis.model.NavNode;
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
 * J26: starting navigation to a destination opens the full-guidance page, whose guidance screens
 * enter the route-guide stage with the guide panel shown; leaving it ends guidance.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuidanceTest {

    @Test
    public void startingNavigationShowsGuidanceScreensAndExitEndsThem() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");

        // What the car result page's start button does once the engine is ready.
        NaviLauncher.getInstance().init(launcher.foreground(), null);
        NavNode end = new NavNode();
        end.name = "中国石油加油站(三元桥)";
        NaviLauncher.getInstance().launchNavi(launcher.foreground(), null, end, null, null, true, 1);
        launcher.settle();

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
