/*
 * Base for location sources: subclasses supply init, uninit and the GPS checks, and push fixes
 * through the protected notify methods, which fan them out to every registered listener. Listeners
 * live in a copy-on-write list, so a listener may add or remove listeners while a notify loop
 * runs. A NaviLocationListener is wrapped in an adapter kept in a map keyed by the original, so
 * the same object can later be unregistered. Each location notification also stores the fix as the
 * last location and forwards it to LocationDataCenter.
 */
package com.baidu.navisdk.location.gps;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.navisdk.comapi.geolocate.NaviLocationListener;
import com.baidu.navisdk.comapi.location.ILocationListener;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.util.location.LocationDataCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位源的基类：管理监听者，分发定位点与 GPS 状态，并记下最近一次定位。
 */
public abstract class BaseLocator {

    /**
     * Copy-on-write iteration works on a snapshot, so removal during a notify loop throws no
     * ConcurrentModificationException.
     */
    private final List<ILocationListener> listeners = new CopyOnWriteArrayList<ILocationListener>();

    /**
     * Maps each NaviLocationListener to its wrapping adapter; guarded by its own monitor.
     */
    private final Map<NaviLocationListener, ILocationListener> adapters =
            new HashMap<NaviLocationListener, ILocationListener>();

    /**
     * Set only by notifyLocationChanged; stays null until the first non-null fix.
     */
    private LocationData lastLocation;

    /**
     * Last enabled flag passed to notifyGpsStatusChanged; false until a status arrives.
     */
    private boolean gpsEnabled;

    private boolean locating;

    public abstract void init(Context context);

    public abstract void uninit();

    public void initLocate(Context context) {
        init(context);
    }

    /**
     * Only sets the flag and returns true; the context is not used in this base form.
     */
    public boolean startLocate(Context context) {
        locating = true;
        return true;
    }

    public void stopLocate() {
        locating = false;
    }

    public boolean isLocating() {
        return locating;
    }

    public abstract boolean isGpsProviderEnabled();

    public abstract boolean isGpsAvailable();

    /**
     * True if either the last reported status or the subclass's provider check says enabled, so a
     * stored true holds until a later status reports false.
     */
    public boolean isGpsEnabled() {
        return gpsEnabled || isGpsProviderEnabled();
    }

    public LocationData getLastLocation() {
        return lastLocation;
    }

    public void addLocationListener(ILocationListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(ILocationListener listener) {
        listeners.remove(listener);
    }

    public void addLocationListener(final NaviLocationListener listener) {
        if (listener == null) {
            return;
        }
        // The containsKey check makes repeat registration a no-op, so a listener never gets two
        // adapters that would each call it.
        synchronized (adapters) {
            if (adapters.containsKey(listener)) {
                return;
            }
            ILocationListener adapter = new ILocationListener() {
                @Override
                public void onLocationChange(LocationData locData) {
                    listener.onLocationChange(locData);
                }

                @Override
                public void onWGS84LocationChange(LocationData wgs84Data, LocationData gcj02Data) {
                    listener.onLocationChangeWithGcj02(wgs84Data, gcj02Data);
                }

                // GPS status changes are not passed on to NaviLocationListener callers.
                @Override
                public void onGpsStatusChange(boolean enabled, boolean available) {
                }
            };
            adapters.put(listener, adapter);
            addLocationListener(adapter);
        }
    }

    public void removeLocationListener(NaviLocationListener listener) {
        synchronized (adapters) {
            // A listener that was never registered, or null, finds no adapter and nothing changes.
            ILocationListener adapter = adapters.remove(listener);
            if (adapter != null) {
                removeLocationListener(adapter);
            }
        }
    }

    protected void notifyLocationChanged(LocationData locData) {
        // Null fixes are dropped before lastLocation is touched, so getLastLocation never goes
        // back to null.
        if (locData == null) {
            return;
        }
        // The fix is stored and published before listeners run, so a listener reading either
        // source sees the new point.
        lastLocation = locData;
        LocationDataCenter.getInstance().updateLocation(locData);
        for (ILocationListener l : listeners) {
            l.onLocationChange(locData);
        }
    }

    /**
     * Unlike notifyLocationChanged, this neither stores the points nor checks them for null.
     */
    protected void notifyWgs84LocationChanged(LocationData wgs84Data, LocationData gcj02Data) {
        for (ILocationListener l : listeners) {
            l.onWGS84LocationChange(wgs84Data, gcj02Data);
        }
    }

    protected void notifyGpsStatusChanged(boolean enabled, boolean available) {
        // Stored before listeners run, so isGpsEnabled already reflects it inside their callbacks.
        gpsEnabled = enabled;
        for (ILocationListener l : listeners) {
            l.onGpsStatusChange(enabled, available);
        }
    }

    /**
     * 应用已获得定位权限
     */
    protected boolean isLocationAccessAllowed(Context context) {
        if (context == null) {
            return false;
        }
        // Only fine location counts; an app holding coarse permission alone gets false.
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED;
    }
}
