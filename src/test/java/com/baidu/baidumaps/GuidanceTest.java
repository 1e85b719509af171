package com.baidu.baidumaps;

import com.baidu.navisdk.comapi.trajectory.TrajectoryController;
import com.baidu.navisdk.comapi.trajectory.TrajectoryModel;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.ui.routeguide.lifecycle.RouteGuideStateManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the home page, a place found in the search is routed by car, and starting
 * navigation on the route opens the full-guidance page, whose guidance screens enter the
 * route-guide stage with the guide panel following the fixes; leaving it ends guidance and sums up
 * the trip.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuidanceTest {

    /** From the home page, guides the car from Tiananmen to the first gas station found. */
    private static void startGuidance(AppLauncher launcher) throws Exception {
        launcher.step("gps:39.90,116.40");
        launcher.step("click:auto_home_search_button");
        launcher.step("type:edittext_searchbox_search_input=加油站");
        launcher.step("wait:1500");
        launcher.step("click:去这里");
        launcher.step("wait:1500");
        launcher.step("click:开始导航");
        launcher.step("wait:500");
    }

    @Test
    public void startingNavigationShowsGuidanceScreensAndExitEndsThem() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        startGuidance(launcher);

        assertTrue(launcher.topPage(), launcher.topPage().contains("BNRouteGuideFragment"));
        assertEquals(RouteGuideStateManager.STATE_ROUTE_GUIDE, RouteGuideStateManager.getInstance().getCurrentState());
        assertTrue(RouteGuideController.isRouteGuideActive());
        assertTrue(launcher.texts().toString(), launcher.texts().contains("导航至 中国石油加油站(三元桥)"));

        // The car drives towards Sanyuanqiao: after each fix the guide panel shows the next point of
        // the route (here the destination) and the distance to it, falling.
        double left = Double.MAX_VALUE;
        for (String fix : new String[]{"gps:39.905,116.405", "gps:39.93,116.43", "gps:39.955,116.447"}) {
            launcher.step(fix);
            String guide = null;
            for (String t : launcher.texts()) {
                if (t.endsWith("后进入中国石油加油站(三元桥)")) {
                    guide = t;
                }
            }
            assertTrue(launcher.texts().toString(), guide != null);
            double metres = Double.parseDouble(guide.replaceAll("[^0-9.]", "")) * (guide.contains("公里") ? 1000 : 1);
            assertTrue(guide, metres < left);
            left = metres;
        }
        assertTrue(String.valueOf(left), left < 1000);

        // Leaving sums up the trip with the share of the planned route driven, then the trip page
        // shows its distance and time.
        launcher.step("click:退出导航");
        assertTrue(launcher.topPage(), launcher.topPage().contains("BNNaviResultFragment"));
        assertFalse(RouteGuideController.isActive());
        String share = null;
        for (String t : launcher.texts()) {
            if (t.startsWith("完成路线：")) {
                share = t;
            }
        }
        assertTrue(String.valueOf(share), share != null && Integer.parseInt(share.replaceAll("[^0-9]", "")) >= 60);
        launcher.step("click:完成");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoNavEndingPage"));
        List<String> trip = launcher.texts();
        assertTrue(trip.toString(), trip.contains("中国石油加油站(三元桥)"));
        double km = Double.parseDouble(trip.get(trip.indexOf("中国石油加油站(三元桥)") + 1));
        assertTrue(trip.toString(), km > 4 && km < 8);
        assertTrue(trip.toString(), trip.get(trip.indexOf("中国石油加油站(三元桥)") + 2).matches("\\d+\\.\\d"));
    }

    /** Runs after the first case, which agreed to the terms: the app starts on its home page. */
    @Test
    public void tornDownGuidanceEndsItsTrack() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        startGuidance(launcher);
        assertTrue(TrajectoryModel.getInstance().isRecordStarted);

        // The system tears the app down while guidance shows.
        launcher.foreground().recreate();
        launcher.settle();

        assertFalse(TrajectoryModel.getInstance().isRecording);
        assertFalse(TrajectoryModel.getInstance().isRecordStarted);
        String trip = TrajectoryController.getInstance().getCurrentUuid();
        assertTrue(TrajectoryController.getInstance().getTrajectory(trip).mEndTime > 0);
    }
}
