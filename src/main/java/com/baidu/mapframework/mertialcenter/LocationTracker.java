/*
 * Forwards location updates to SensorReporter. startTracking registers the shared instance with
 * LocationManager, and every location change flushes SensorReporter. The first change also reports
 * the current location. stopTracking removes the listener but leaves initialized set, so
 * restarting never reports the location again.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;

public class LocationTracker implements LocationChangeListener {

    private boolean initialized;

    /**
     * Java's class initialization rules make the holder build the instance once, lazily, on the
     * first getInstance call, with no explicit locking.
     */
    private static final class InstanceHolder {
        public static final LocationTracker INSTANCE = new LocationTracker();
    }

    public static LocationTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startTracking() {
        LocationManager.getInstance().addLocationChangeLister(this);
    }

    public void stopTracking() {
        LocationManager.getInstance().removeLocationChangeLister(this);
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        // The first location change also reports the current location once
        if (!initialized) {
            SensorReporter.reportLocation(LocationHelper.getLocation());
            initialized = true;
        }
        SensorReporter.flush();
    }

    @Override
    public CoordType onGetCoordType() {
        return CoordType.CoordType_BD09;
    }
}
