/*
 * Tracks GPS satellite status through the platform LocationManager and passes location fixes from
 * callers on to the base locator's listeners, stamping each with the current fixed-satellite
 * count. A single lazily created instance is used: init obtains the manager, startLocate registers
 * the status listener, and stopLocate or release remove it. Each status event recounts satellites.
 * A change in the fixed count from zero to nonzero, or back, raises a GPS availability
 * notification. Locations arriving in WGS84 are converted to GCJ and sent to WGS84 listeners
 * first, then to plain location listeners.
 */
package com.baidu.navisdk.location.gps;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.CarPlateHelper;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.debug.log.DebugModuleLogger;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.HashMap;
import java.util.Iterator;

public class GpsLocator extends BaseLocator {
    private static final String logTag = GpsLocator.class.getSimpleName();
    /**
     * Shared singleton; replaced by a fresh, uninitialized object after release() and the next
     * getInstance().
     */
    private static GpsLocator instance = null;
    private Context context;
    private LocationManager locationManager;
    private Handler handler = null;
    public boolean supported = false;
    private boolean hwMMPlusEnabled = false;
    public boolean guideEnabled = true;
    /**
     * Cached status object that getSatellitesMap fills on every call after the first, so it is not
     * rebuilt per event.
     */
    private GpsStatus gpsStatus = null;
    /**
     * Set and cleared only by onSatelliteCountChanged; isGpsAvailable reads it.
     */
    private boolean hasSatellites = false;
    /**
     * Guards against adding the status listener twice, and against removing it when it was never
     * added.
     */
    private boolean locationListening = false;
    /**
     * Last fixed-satellite count seen; written onto every dispatched LocationData.
     */
    private int fixedSatelliteNum = 0;
    private int searchedSatelliteNum = 0;
    /**
     * Recounts satellites on each event and acts only on changes, so repeated events with the same
     * counts produce no logs or notifications.
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            int fixedNum = 0;
            int searchedNum = 0;
            // event 2 is GPS_EVENT_STOPPED: counts drop to zero
            if (event != 2) {
                HashMap<String, Integer> satellitesMap = GpsLocator.this.getSatellitesMap();
                // Null means there is no manager or the status query threw; the stored counts then
                // stay as they were.
                if (satellitesMap == null) {
                    return;
                }
                fixedNum = satellitesMap.get("fixedSatellitesNum").intValue();
                searchedNum = satellitesMap.get("searchedSatellitesNum").intValue();
            }
            // Only a change reaches onSatelliteCountChanged; for example, a stored 0 and a new
            // count of 4 makes it report satellites present.
            if (fixedNum != GpsLocator.this.fixedSatelliteNum) {
                GpsLocator.this.fixedSatelliteNum = fixedNum;
                NavLogUtils.logDebug(GpsLocator.logTag, "onGpsStatusChanged event=" + event + " FixedSatellitesNum=" + GpsLocator.this.fixedSatelliteNum);
                GpsLocator.this.onSatelliteCountChanged(GpsLocator.this.fixedSatelliteNum);
            }
            if (searchedNum != GpsLocator.this.searchedSatelliteNum) {
                GpsLocator.this.searchedSatelliteNum = searchedNum;
                NavLogUtils.logDebug(GpsLocator.logTag, "onGpsStatusChanged event=" + event + " SearchedSatellitesNum=" + GpsLocator.this.searchedSatelliteNum);
            }
        }
    };

    private GpsLocator() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized GpsLocator getInstance() {
        GpsLocator gpsLocator;
        synchronized (GpsLocator.class) {
            if (instance == null) {
                instance = new GpsLocator();
            }
            gpsLocator = instance;
        }
        return gpsLocator;
    }

    /**
     * uninit runs before the reference is dropped, so the listener is removed while the manager is
     * still held.
     */
    public static synchronized void release() {
        synchronized (GpsLocator.class) {
            if (instance != null) {
                instance.uninit();
            }
            instance = null;
        }
    }

    @Override
    public synchronized void init(Context context) {
        NavLogUtils.logDebug(logTag, "onCreateView");
        this.context = context;
        // The manager is fetched only once and only when location access is allowed; if access is
        // denied it stays null, and startLocate then registers nothing.
        if (this.locationManager == null && context != null && isLocationAccessAllowed(AppContextHolder.getInstance().getContext())) {
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    @Override
    public synchronized void uninit() {
        // Listening stops before the manager is cleared, because stopGpsListening needs the
        // manager to remove the listener.
        stopLocate();
        this.context = null;
        this.locationManager = null;
        NavLogUtils.logDebug(logTag, " unInit");
    }

    @Override
    public synchronized boolean startLocate(Context context) {
        super.startLocate(context);
        SDKDebugFileUtil.get("naving_flploc_debug").add("startNaviLocate");
        // The context is null on first use and after uninit, so a restart re-runs init with the
        // given context.
        if (this.context == null) {
            init(context);
        }
        // Returns true whenever no exception occurs, including when the guard below skips
        // registration because there is no manager, listening is already on, or access is not
        // allowed.
        return startGpsListening();
    }

    private synchronized boolean startGpsListening() {
        boolean result = true;
        synchronized (this) {
            if (this.locationManager != null && !this.locationListening && isLocationAccessAllowed(AppContextHolder.getInstance().getContext())) {
                try {
                    SDKDebugFileUtil.get("naving_flploc_debug").add("startNaviLocate real");
                    CarPlateHelper.onLocateStart();
                    this.locationManager.addGpsStatusListener(this.gpsStatusListener);
                    this.locationListening = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public synchronized void stopLocate() {
        super.stopLocate();
        SDKDebugFileUtil.get("naving_flploc_debug").add("stopNaviLocate");
        stopGpsListening();
    }

    private synchronized void stopGpsListening() {
        super.stopLocate();
        SDKDebugFileUtil.get("naving_flploc_debug").add("stopNaviLocate real");
        // Runs even when nothing was registered; removal of the listener depends on the checks
        // below.
        CarPlateHelper.onLocateStop();
        if (this.locationManager != null && this.locationListening && this.gpsStatusListener != null) {
            this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
        }
        // Cleared in every case so the next startGpsListening can register again.
        this.locationListening = false;
        if (BNSettingManager.isShowJavaLog()) {
            SDKDebugFileUtil.end(null, "sysloc_debug");
            SDKDebugFileUtil.end(null, "naving_flploc_debug");
        }
    }

    public void dispatchLocation(LocationData locData) {
        // The count is stamped before notifying, so listeners see the satellite total from the
        // latest status event.
        locData.satellitesNum = this.fixedSatelliteNum;
        notifyLocationChanged(locData);
        if (BNSettingManager.isGPSDebug()) {
            DebugModuleLogger.getInstance().log("debug_module_location", "FLP ### long:" + locData.longitude + ", lati:" + locData.latitude + ", speed:" + locData.speed + ", direction:" + locData.direction + ", accuracy:" + locData.accuracy + ", locType:" + locData.locType + ", satellitesNum:" + locData.satellitesNum);
        }
    }

    public void dispatchWgs84Location(LocationData wgs84Data) {
        // The count is set before copy(), so both the WGS84 object and the converted copy carry
        // it.
        wgs84Data.satellitesNum = this.fixedSatelliteNum;
        LocationData locData = wgs84Data.copy();
        // Only the copy receives converted coordinates; wgs84Data keeps its original values for
        // the WGS84 listeners.
        GeoPoint geopt = CoordUtils.wgs84ToGcjPoint(wgs84Data.longitude, wgs84Data.latitude);
        locData.latitude = geopt.getLatitudeE6() / 100000.0d;
        locData.longitude = geopt.getLongitudeE6() / 100000.0d;
        // WGS84 listeners are notified before plain location listeners.
        notifyWgs84LocationChanged(wgs84Data, locData);
        notifyLocationChanged(locData);
    }

    public void setSupported(boolean isSupport) {
        this.supported = isSupport;
    }

    /**
     * Forwards the flag to native guidance, and records a statistics event only when the flag is
     * enabled.
     */
    public void setHwMMPlusSupport(boolean isSupport) {
        this.hwMMPlusEnabled = isSupport;
        if (isSupport) {
            StatisticsManager.getInstance().onEvent("8.7");
        }
        NavLogUtils.logDebug("HuaweiMM+", "sdk setSupportHwMMPlus " + isSupport);
        JNIGuidanceControl.getInstance().setIsMMPlus(isSupport);
    }

    public boolean getHwMMPlusEnabled() {
        return this.hwMMPlusEnabled;
    }

    public void setGuideEnabled(boolean isEnable) {
        // The disable handler fires only on a change from enabled to disabled, so repeated false
        // calls trigger it once.
        if (!isEnable && this.guideEnabled) {
            this.guideEnabled = isEnable;
            RouteGuideController.getInstance().handleGuideDisabled();
            return;
        }
        this.guideEnabled = isEnable;
    }

    @Override
    public boolean isGpsProviderEnabled() {
        boolean enable = false;
        try {
            if (this.locationManager == null && this.context != null && isLocationAccessAllowed(AppContextHolder.getInstance().getContext())) {
                this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            }
            if (this.locationManager != null) {
                enable = this.locationManager.isProviderEnabled("gps");
            }
        } catch (IllegalArgumentException e) {
            NavLogUtils.logDebug(logTag, e.toString());
        } catch (SecurityException e2) {
            NavLogUtils.logDebug(logTag, e2.toString());
        }
        return enable;
    }

    @Override
    public boolean isGpsAvailable() {
        // Needs both satellites in fix and a cached last location; either one alone gives false.
        return this.hasSatellites && getLastLocation() != null;
    }

    public void updateGpsStatus(boolean enabled) {
        NavLogUtils.logDebug(logTag, "updateGpsStatus: enabled " + enabled);
        // Reports the enabled state with the second flag always true, unlike
        // onSatelliteCountChanged, which passes true or false by satellite presence.
        notifyGpsStatusChanged(enabled, true);
    }

    /**
     * Notifies only on a change of presence: 0 to 3 sends (true, true) once, 3 to 5 sends nothing,
     * and 5 to 0 sends (true, false).
     */
    private void onSatelliteCountChanged(int satellites) {
        if (this.hasSatellites && satellites == 0) {
            this.hasSatellites = false;
            notifyGpsStatusChanged(true, false);
            SDKDebugFileUtil.get("naving_flploc_debug").add("notifyGpsStatusChanged false");
        } else if (!this.hasSatellites && satellites > 0) {
            this.hasSatellites = true;
            notifyGpsStatusChanged(true, true);
            SDKDebugFileUtil.get("naving_flploc_debug").add("notifyGpsStatusChanged true satellites:" + satellites);
        }
    }

    /**
     * Returns a map with both counts, or null when there is no manager or the query fails.
     */
    private HashMap<String, Integer> getSatellitesMap() {
        if (this.locationManager == null) {
            return null;
        }
        HashMap<String, Integer> satellites = new HashMap<>();
        try {
            if (this.gpsStatus == null) {
                // The first call lets the manager allocate the status object; later calls refill
                // the cached one.
                this.gpsStatus = this.locationManager.getGpsStatus(null);
            } else {
                this.locationManager.getGpsStatus(this.gpsStatus);
            }
            Iterable<GpsSatellite> allSatellites = this.gpsStatus.getSatellites();
            Iterator<GpsSatellite> it = allSatellites.iterator();
            int fixedSatellitesNum = 0;
            int searchedSatellitesNum = 0;
            while (it.hasNext()) {
                GpsSatellite satellite = it.next();
                if (satellite.usedInFix()) {
                    fixedSatellitesNum++;
                }
                // Every listed satellite is counted as searched, including the fixed ones; for
                // example, 8 listed with 5 used in the fix gives fixed 5 and searched 8.
                searchedSatellitesNum++;
            }
            satellites.put("fixedSatellitesNum", Integer.valueOf(fixedSatellitesNum));
            satellites.put("searchedSatellitesNum", Integer.valueOf(searchedSatellitesNum));
            return satellites;
        } catch (Exception e) {
            NavLogUtils.logDebug(logTag, "getSatellitesMap Exception:" + e.getMessage());
            return null;
        }
    }
}
