package com.baidu.baidumaps;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.baidu.baidunavis.cruise.CruiseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J23 and J3: with auto cruise switched on, the home page's car moving faster than 10 km/h enters
 * cruise mode: the map's satellite fixes reach the navigation's GPS locator, and the home page's
 * cruise panel shows the speed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CruiseTest {

    @Test
    public void fastCarOnHomePageCruises() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        // The auto-cruise switch (set by the car's open control) is on.
        CruiseManager.getInstance().setEnabled(true);
        launcher.step("click:进入地图");
        launcher.step("gps:39.90,116.40");
        launcher.settle();
        // Standing still: no cruise.
        assertFalse(CruiseManager.getInstance().isCruising());

        drive(launcher, 39.901, 116.401, 15f);
        assertTrue(CruiseManager.getInstance().isCruising());
        launcher.step("wait:1200");
        // 15 m/s are 54 km/h on the cruise panel.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("54"));
    }

    /** The car's positioning hands in a satellite fix with its speed (m/s). */
    private static void drive(AppLauncher launcher, double lat, double lng, float speed) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(speed);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        com.baidu.mapframework.location.LocationManager.getInstance().setLocation(fix);
        launcher.step("wait:500");
    }
}
