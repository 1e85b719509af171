package com.baidu.baidumaps;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressModel;
import com.baidu.baidunavis.cruise.CruiseManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In commute hours the home page's home card shows the travel time from the car to the
 * saved home, planned by the route engine between the two points. With auto cruise switched on,
 * the car moving faster than 10 km/h enters cruise mode: the map's satellite fixes reach the
 * navigation's GPS locator, the cruise panel shows the speed and the cards give way.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeCardTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void homeCardShowsTravelTimeAndCruiseTakesOver() throws Exception {
        // The car's clock reads six in the evening (a zone where it is 18 o'clock now).
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offsetHours = (18 - utc.get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(new SimpleTimeZone((offsetHours > 12 ? offsetHours - 24 : offsetHours) * 3600000, "evening"));

        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        // The auto-cruise switch (set by the car's open control) is on.
        CruiseManager.getInstance().setEnabled(true);
        // Home is the Summer Palace, about 12 km from the car at Tiananmen.
        CommonAddressModel.getInstance().setHome("颐和园", CoordinateUtil.pointToGeoString(new Point(12943729, 4865928)), "00005ea3c0de8306");
        launcher.step("gps:39.90,116.40");
        launcher.step("click:进入地图");
        launcher.step("wait:2000");
        String eta = null;
        for (String t : launcher.texts()) {
            if (t.trim().startsWith("约") && t.endsWith("分钟")) {
                eta = t;
            }
        }
        assertTrue(launcher.texts().toString(), eta != null);
        // About 15 km of city road: a quarter to a whole hour, not a canned figure.
        int minutes = Integer.parseInt(eta.replaceAll("[^0-9]", ""));
        assertTrue(eta, minutes >= 15 && minutes <= 60);
        // Standing still: no cruise.
        assertFalse(CruiseManager.getInstance().isCruising());

        drive(launcher, 39.901, 116.401, 15f);
        assertTrue(CruiseManager.getInstance().isCruising());
        launcher.step("wait:1200");
        // 15 m/s are 54 km/h on the cruise panel; the home card is put away.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("54"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains(eta));

        // Auto cruise switched off while cruising: leaving the home page still ends cruise.
        CruiseManager.getInstance().setEnabled(false);
        launcher.step("click:auto_home_search_button");
        assertFalse(CruiseManager.getInstance().isCruising());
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
