package com.baidu.baidumaps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.baidumaps.common.CommonUtils;
import com.baidu.baidumaps.common.app.BackgroundScheduler;
import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.baidumaps.poi.newpoi.home.navigation.DistanceFormatter;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.BMEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared core the jobs rest on: the page stack with its back key, the sticky event the splash
 * posts for the map activity, the order of background start-up tasks, and coordinate conversion and
 * distance as the app's callers use them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoreTest {

    @Test
    public void pageStackOpensAPageAndBackReturnsHome() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        // The splash's sticky storage event reached MapsActivity, which removed it once handled.
        assertNull(BMEventBus.getInstance().getStickyEvent(CommonUtils.class));
        String home = launcher.topPage();
        assertTrue(home, home.contains("MapFramePage"));

        launcher.step("click:auto_home_search_button");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));
        launcher.step("back");
        launcher.step("wait:500");
        assertEquals(home, launcher.topPage());
    }

    @Test
    public void backgroundTasksRunInOrderOneLooperTurnEach() {
        final List<String> ran = new ArrayList<>();
        for (final String name : new String[] {"a", "b", "c"}) {
            BackgroundScheduler.postDiscreteTask(Module.BASE_FRAMEWORK_MODULE, ScheduleConfig.forSetupData(),
                    new DiscreteLooperTask() {
                        @Override
                        public void run() {
                            ran.add(name);
                        }
                    });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ran.add("other");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The batch yields the looper between its tasks: work posted meanwhile runs in between.
        assertEquals(Arrays.asList("a", "other", "b", "c"), ran);
    }

    @Test
    public void coordinatesConvertBothWaysAndDistancesFormat() {
        Bundle mc = CoordUtils.getMcFromLatLng(116.403963, 39.915119);
        int x = mc.getInt("MCx");
        int y = mc.getInt("MCy");
        // Map coordinates are Mercator metres: east of Greenwich and north of the equator.
        assertEquals(6378137 * Math.toRadians(116.403963), x, 1);
        assertTrue(y > 4800000 && y < 4900000);
        Bundle ll = CoordUtils.getLatLngFromMc(x, y);
        assertEquals(116.403963, ll.getDouble("LLx"), 1e-4);
        assertEquals(39.915119, ll.getDouble("LLy"), 1e-4);

        Point start = new Point(x, y);
        // One kilometre east on the ground is about 1/cos(lat) kilometres of Mercator x.
        Point east = new Point(x + 1000 / Math.cos(Math.toRadians(39.915119)), y);
        assertEquals("1千米", DistanceFormatter.getDistanceText(start, east).replace(".0", ""));
        assertEquals("", DistanceFormatter.getDistanceText(new Point(0, 0), east));
    }
}
