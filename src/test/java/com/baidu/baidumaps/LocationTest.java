package com.baidu.baidumaps;

import android.content.Context;
import android.location.Location;

import com.baidu.location.ServiceContextHolder;
import com.baidu.location.f_2;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.map.MapStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A GPS fix set on the device reaches the app's location manager in map coordinates, and
 * the home page follows it: the position status turns to following and the map centres on it; the
 * location SDK's service is started.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocationTest {

    @Test
    public void gpsFixMovesTheHomePageLocation() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        assertFalse(LocationManager.getInstance().isLocationValid());

        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        android.location.LocationManager system = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The receiver gives a fix each second until the app has one.
        for (int i = 0; i < 20 && !LocationManager.getInstance().isLocationValid(); i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(system).simulateLocation(fix);
            launcher.step("wait:1000");
        }

        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        assertTrue(LocationManager.getInstance().isLocationValid());
        assertEquals(LocationManager.TYPE_GPS, loc.type);
        // Map (Mercator) coordinates of the converted fix, near the Forbidden City.
        assertEquals(12957000, loc.longitude, 3000);
        assertEquals(4825000, loc.latitude, 30000);
        assertEquals(MapViewConfig.PositionStatus.FOLLOWING, MapViewConfig.getInstance().getPositionStatus());
        MapStatus st = MapViewFactory.getInstance().getMapView().getMapStatus();
        assertEquals(loc.longitude, st.centerPtX, 2);
        assertEquals(loc.latitude, st.centerPtY, 2);

        // The location SDK's service, which the app starts a few seconds after the location.
        for (int i = 0; i < 50 && ServiceContextHolder.getServiceContext() == null; i++) {
            launcher.step("wait:100");
        }
        assertTrue(ServiceContextHolder.getServiceContext() instanceof f_2);
    }
}
