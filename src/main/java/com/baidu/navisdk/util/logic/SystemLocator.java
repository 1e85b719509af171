/*
 * Lazily created BaseLocator singleton that is fed from outside:
 * LocationDataCenter.dispatchLocation calls dispatchLocation, which passes each fix to
 * notifyLocationChanged. init stores a context, and uninit stops locating and then clears that
 * context.
 */
package com.baidu.navisdk.util.logic;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.location.gps.BaseLocator;
import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * 系统定位源（网络与 GPS 融合后的定位），定位点由外部经 dispatchLocation 送入。
 */
public class SystemLocator extends BaseLocator {

    private static SystemLocator sInstance;

    private Context context;

    private SystemLocator() {
    }

    public static synchronized SystemLocator getInstance() {
        if (sInstance == null) {
            sInstance = new SystemLocator();
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void uninit() {
        // Locating is stopped before the context is dropped.
        stopLocate();
        context = null;
    }

    /** A fix of the system's location (GCJ-02) for the listeners. */
    public void dispatchLocation(LocationData locData) {
        notifyLocationChanged(locData);
    }

    @Override
    public boolean isGpsProviderEnabled() {
        // Falls back to the application context when init was never called or uninit has cleared
        // the stored context.
        Context context = this.context != null ? this.context : AppContextHolder.getInstance().getContext();
        // With no context or no location access, this returns false before the LocationManager is
        // asked.
        if (context == null || !isLocationAccessAllowed(context)) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean isGpsAvailable() {
        // True once BaseLocator holds a last location, whatever the GPS provider's setting.
        return getLastLocation() != null;
    }
}
