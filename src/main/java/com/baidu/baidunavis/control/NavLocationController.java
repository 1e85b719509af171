/*
 * Keeps the most recent LocationData passed to navigation so later readers can fetch it from one
 * shared instance.
 */
package com.baidu.baidunavis.control;

import com.baidu.navisdk.model.datastruct.LocationData;

/** The last location handed to navigation. */
public class NavLocationController {
    private static NavLocationController sInstance;

    /**
     * Null until the first onLocationChanged; a null update clears it again.
     */
    private LocationData lastLocation;

    public static synchronized NavLocationController getInstance() {
        if (sInstance == null) {
            sInstance = new NavLocationController();
        }
        return sInstance;
    }

    public synchronized void onLocationChanged(LocationData locationData) {
        lastLocation = locationData;
    }

    public synchronized LocationData getLastLocation() {
        return lastLocation;
    }
}
