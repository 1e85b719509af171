/*
 * Singleton that turns Android provider updates and handed-in fixes into LocData in map
 * coordinates and delivers them. A provider fix passes through onSystemLocation, which gives GPS
 * priority over network fixes, then setLocation, which converts coordinates and fills speed,
 * bearing and satellites. setLocData then numbers the fix and, without a city code, waits for
 * reverse geocoding before giveOut. giveOut drops fixes older than the last delivered one, stores
 * curLocation and notifies listeners and the event bus. Provider callbacks and setLocData run on
 * the main looper; VDR positions arrive as messages on their own handler.
 */
package com.baidu.mapframework.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.location.BDLocation;
import com.baidu.location.indoor.mapversion.vdr.VdrManager;
import com.baidu.location.service.LocationDispatcher;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.OfflineLocatedEvent;
import com.baidu.mapframework.common.search.SearchManager;
import com.baidu.mapframework.common.search.SearchResultCallback;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.platform.comapi.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's location source. Fixes come from Android's location service (GPS and network
 * providers) or are handed in with setLocation; each is kept in map coordinates with the city of
 * its place (reverse geocoded when the fix has none), given to the listeners and posted on the
 * event bus (the first one sticky). Dead-reckoning (VDR) positions
 * from the VDR manager go to the VDR listeners.
 */
public class LocationManager {

    private static final String TAG = "LocationManager";
    /** Location types of a fix: satellite, network, none. */
    public static final int TYPE_GPS = 61;
    public static final int TYPE_NETWORK = 161;
    public static final int TYPE_NONE = 0;
    /** Message type of a VDR position on the location dispatcher. */
    private static final int MSG_VDR_LOCATION = 804;
    /**
     * Minimum interval asked of each provider between updates; no minimum distance is set, so a
     * fix can arrive every second even when standing still.
     */
    private static final long MIN_TIME_MS = 1000L;
    /** A network fix does not replace a GPS fix younger than this. */
    private static final long GPS_PRIORITY_MS = 10 * 1000L;

    /**
     * One fix. With CoordType_BD09 (or no type) longitude and latitude are map coordinates; speed
     * is km/h, direction degrees, accuracy metres.
     */
    public static class LocData {
        public double longitude;
        public double latitude;
        public float accuracy;
        public float speed;
        public float direction;
        public double altitude;
        /**
         * Starts as TYPE_NONE, so a fresh LocData is invalid until a fix sets its type.
         */
        public int type = TYPE_NONE;
        public int satellitesNum;
        public int indoorState;
        public int networkLocType;
        public long time;
        public String cityCode;
        public String city;
        public String district;
        public String province;
        public String addr;
        public String buildingId;
        public String floorId;

        public boolean isValid() {
            // Needs both a known type and a point other than exactly 0,0: a network fix at (0, 0)
            // is invalid, and so is a fix at real coordinates whose type is still TYPE_NONE.
            return type != TYPE_NONE && (longitude != 0 || latitude != 0);
        }

        /**
         * Field-by-field copy so curLocation and each listener get their own object; the String
         * fields are shared, but Strings cannot be changed.
         */
        public LocData copy() {
            LocData d = new LocData();
            d.longitude = longitude;
            d.latitude = latitude;
            d.accuracy = accuracy;
            d.speed = speed;
            d.direction = direction;
            d.altitude = altitude;
            d.type = type;
            d.satellitesNum = satellitesNum;
            d.indoorState = indoorState;
            d.networkLocType = networkLocType;
            d.time = time;
            d.cityCode = cityCode;
            d.city = city;
            d.district = district;
            d.province = province;
            d.addr = addr;
            d.buildingId = buildingId;
            d.floorId = floorId;
            return d;
        }

        /** The data set of the map's location overlay for this fix. */
        public String toLocationOverlayJsonString(boolean compass) {
            try {
                JSONObject item = new JSONObject();
                item.put("ptx", longitude);
                item.put("pty", latitude);
                item.put("radius", accuracy);
                item.put("direction", direction);
                // The compass icon wins over the fix type; without it GPS fixes get the arrow icon
                // and every other type the plain one. The result looks like
                // {"dataset":[{"ptx":…,"pty":…,"radius":…,"direction":…,"iconarrownor":"NormalLoc"}]}.
                item.put("iconarrownor", compass ? "CompassLoc"
                        : (type == TYPE_GPS ? "NormalLocArrow" : "NormalLoc"));
                JSONArray dataset = new JSONArray();
                dataset.put(item);
                JSONObject root = new JSONObject();
                root.put("dataset", dataset);
                return root.toString();
            } catch (JSONException e) {
                // JSONObject.put throws for non-finite numbers such as a NaN coordinate; the
                // overlay then gets null.
                return null;
            }
        }
    }

    private static final LocationManager INSTANCE = new LocationManager();

    /**
     * Copy-on-write lists: giveOut and onVdrLocation iterate a snapshot, so a listener can add or
     * remove listeners inside its callback without breaking the loop.
     */
    private final List<LocationChangeListener> listeners = new CopyOnWriteArrayList<LocationChangeListener>();
    private final List<VdrLocationChangeListener> vdrListeners = new CopyOnWriteArrayList<VdrLocationChangeListener>();
    /**
     * A single slot: adding a stop listener replaces the previous one.
     */
    private LocationStopListener stopListener;

    private Context context;
    private android.location.LocationManager systemManager;
    /**
     * Moves startLoc and setLocData onto the main thread and delivers the GNSS status callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler vdrHandler;
    /**
     * Written by giveOut and read from any thread by isLocationValid and getCurLocation; it is
     * always replaced by a fresh copy, never changed in place.
     */
    private volatile LocData curLocation;
    /**
     * True once at least one provider accepted requestLocationUpdates; onResume retries startLoc
     * while it is false.
     */
    private volatile boolean listening;
    /**
     * Makes only the first delivered fix go out as a sticky event.
     */
    private boolean firstPosted;
    /** Fixes handed in, and the last of them given out (an older one answered later is dropped). */
    private long fixCount;
    /**
     * Example: fix 1 waits for reverse geocoding while fix 2 already has a city and goes out at
     * once, setting this to 2; when fix 1's answer arrives, 1 < 2 and it is dropped.
     */
    private long fixGivenOut;
    /**
     * Wall-clock time of the last GPS fix seen; network fixes within GPS_PRIORITY_MS after it are
     * ignored.
     */
    private long lastGpsTime;
    /** Satellites used in the last GPS fix, as the GNSS status reports them. */
    private volatile int satellitesInFix;
    private GnssStatus.Callback gnssCallback;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onSystemLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and guarded by the null check, so the VDR handler is created and registered
     * with the dispatcher once however often init runs; only the application context is kept, so
     * no activity is held.
     */
    public synchronized void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        if (vdrHandler == null) {
            vdrHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_VDR_LOCATION) {
                        onVdrLocation(msg.getData());
                    }
                }
            };
            LocationDispatcher.getInstance().register(vdrHandler);
        }
    }

    /**
     * Falls back to the cached app context when init was not called or was given null.
     */
    private Context context() {
        if (context == null) {
            context = AppContext.getCachedContext();
        }
        return context;
    }

    /** Starts listening to the GPS and network providers, when the app may. */
    public void startLoc() {
        // Provider registration and the listening flag are only touched on the main thread, so
        // calls from other threads are re-posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startLoc();
                }
            });
            return;
        }
        // Already listening, so nothing to do; stopListening clears the flag.
        if (listening) {
            return;
        }
        Context ctx = context();
        // Without a context or location permission nothing starts and listening stays false, so a
        // later onResume tries again.
        if (ctx == null || !hasLocationPermission(ctx)) {
            return;
        }
        systemManager = (android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (systemManager == null) {
            return;
        }
        Location last = null;
        // Each provider the device has is asked for updates every MIN_TIME_MS on the main looper;
        // an exception from one provider is logged and does not stop the other.
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            try {
                if (systemManager.getAllProviders().contains(provider)) {
                    systemManager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, systemListener,
                            Looper.getMainLooper());
                    listening = true;
                    Location known = systemManager.getLastKnownLocation(provider);
                    // Keeps the newest of the providers' last known locations, compared by fix
                    // time.
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                }
            } catch (SecurityException e) {
                LogUtil2.e(TAG, "no location permission: " + e.getMessage());
            } catch (RuntimeException e) {
                LogUtil2.e(TAG, "provider " + provider + " failed: " + e.getMessage());
            }
        }
        // GnssStatus exists from API 24 (N), so satellite counting is registered only there.
        if (listening && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerGnssStatus();
        }
        // Seeds the first fix from the last known location when none has been given out yet.
        // lastGpsTime is saved and restored around the call, so an old cached GPS fix does not
        // make network fixes of the next 10 seconds be dropped.
        if (last != null && curLocation == null) {
            long gpsTime = lastGpsTime;
            onSystemLocation(last);
            lastGpsTime = gpsTime;
        }
    }

    private void registerGnssStatus() {
        // Made once and registered again on each start, so stopListening always unregisters the
        // same object.
        if (gnssCallback == null) {
            gnssCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    // Counts satellites marked usedInFix; setLocation takes this count for GPS
                    // fixes whose extras give none.
                    int used = 0;
                    for (int i = 0; i < status.getSatelliteCount(); i++) {
                        if (status.usedInFix(i)) {
                            used++;
                        }
                    }
                    satellitesInFix = used;
                }
            };
        }
        try {
            systemManager.registerGnssStatusCallback(gnssCallback, mainHandler);
        } catch (SecurityException e) {
            LogUtil2.e(TAG, "no GNSS status: " + e.getMessage());
        }
    }

    /** Stops and starts again, e.g. after the location permission was granted. */
    public void reStartService() {
        stopListening();
        startLoc();
    }

    /** Back in the foreground: starts listening if it could not before. */
    public void onResume() {
        if (!listening) {
            startLoc();
        }
    }

    public void unInit() {
        stopListening();
        if (vdrHandler != null) {
            LocationDispatcher.getInstance().unregister(vdrHandler);
            vdrHandler = null;
        }
        // Read once into a local, so a removeLocationStopLister between the check and the call
        // cannot leave a null to call; the listener is told after providers and the VDR handler
        // are released.
        LocationStopListener l = stopListener;
        if (l != null) {
            l.onLocationStoped();
        }
    }

    private void stopListening() {
        if (systemManager != null) {
            try {
                systemManager.removeUpdates(systemListener);
                if (gnssCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    systemManager.unregisterGnssStatusCallback(gnssCallback);
                }
            } catch (RuntimeException e) {
                LogUtil2.e(TAG, "removeUpdates failed: " + e.getMessage());
            }
        }
        // Cleared even when removing updates failed, so a later startLoc registers again.
        listening = false;
    }

    private static boolean hasLocationPermission(Context ctx) {
        // Before Android 6 (M) location permission is granted at install time; from M on, either
        // the fine or the coarse permission is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void onSystemLocation(Location location) {
        if (location == null) {
            return;
        }
        boolean gps = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider());
        long now = System.currentTimeMillis();
        // A GPS fix is also handed to the VDR manager while dead reckoning runs, with an empty
        // list of extra data.
        if (gps) {
            lastGpsTime = now;
            if (VdrManager.getInstance().isStarted()) {
                VdrManager.getInstance().onLocationUpdate(location, new ArrayList<ArrayList<Float>>());
            }
        } else if (now - lastGpsTime < GPS_PRIORITY_MS) {
            return;
        }
        setLocation(location);
    }

    /**
     * A fix handed in from outside the Android providers (a car's positioning, a test): WGS-84
     * longitude and latitude, converted to map coordinates.
     */
    public void setLocation(Location location) {
        if (location == null) {
            return;
        }
        LocData data = new LocData();
        // Longitude and latitude are taken as WGS-84 and converted to map coordinates.
        Point mc = CoordinateUtilEx.Coordinate_encryptEx((float) location.getLongitude(),
                (float) location.getLatitude(), CoordinateUtilEx.COORD_TYPE_WGS84);
        data.longitude = mc.getDoubleX();
        data.latitude = mc.getDoubleY();
        data.accuracy = location.hasAccuracy() ? location.getAccuracy() : 0f;
        // Android gives speed in m/s and LocData keeps km/h, so 10 m/s becomes 36 km/h.
        data.speed = location.hasSpeed() ? location.getSpeed() * 3.6f : 0f;
        // -1 marks a fix without bearing, since 0 is a real heading.
        data.direction = location.hasBearing() ? location.getBearing() : -1f;
        data.altitude = location.hasAltitude() ? location.getAltitude() : 0;
        // A fix without a time gets the current time.
        data.time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        boolean gps = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider());
        // Any provider other than GPS, including handed-in fixes with another provider name,
        // counts as a network fix.
        data.type = gps ? TYPE_GPS : TYPE_NETWORK;
        Bundle extras = location.getExtras();
        // A satellites count in the extras wins; otherwise a GPS fix takes the GNSS count and a
        // network fix keeps 0.
        if (extras != null && extras.containsKey("satellites")) {
            data.satellitesNum = extras.getInt("satellites", 0);
        } else if (gps) {
            data.satellitesNum = satellitesInFix;
        }
        setLocData(data);
    }

    /** A complete fix in map coordinates, handed in as is; one without its city gets it first. */
    public void setLocData(final LocData data) {
        if (data == null) {
            return;
        }
        // Numbering and the decision to geocode run on the main thread, so fixCount grows on one
        // thread in call order.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setLocData(data);
                }
            });
            return;
        }
        // The number is taken now, before any wait for geocoding, so it follows arrival order
        // rather than answer order.
        final long number = ++fixCount;
        // Only a valid fix without a city code is reverse geocoded; any other fix goes straight
        // out.
        if (TextUtils.isEmpty(data.cityCode) && data.isValid()) {
            ReverseGeoCodeSearchParams params = new ReverseGeoCodeSearchParams();
            params.setPt(new Point(data.longitude, data.latitude));
            int sent = SearchManager.getInstance().sendRequest(params, new SearchResultCallback() {
                @Override
                public void onSearchResult(AbstractSearchResult result) {
                    fillCity(data, result);
                    giveOut(number, data);
                }
            });
            // A return of 0 is taken as no request made, so the fix goes out at once without a
            // city; any other value leaves giveOut to the callback.
            if (sent != 0) {
                return;
            }
        }
        giveOut(number, data);
    }

    /** A location service gives the city with the fix: here from the reverse geocoding of its point. */
    private static void fillCity(LocData data, AbstractSearchResult result) {
        // Any other result type leaves the fix as it was; it is still given out, only without a
        // city.
        if (!(result instanceof ProtobufResult) || !(((ProtobufResult) result).getResult() instanceof ReverseGeocoding)) {
            return;
        }
        ReverseGeocoding rgc = (ReverseGeocoding) ((ProtobufResult) result).getResult();
        ReverseGeocoding.AddressDetail detail = rgc.getAddressDetail();
        // A city code of 0 or below is not taken, so no address field is filled from such an
        // answer.
        if (detail != null && detail.getCityCode() > 0) {
            data.cityCode = String.valueOf(detail.getCityCode());
            data.city = detail.getCityName();
            data.province = detail.getProvince();
            data.district = detail.getDistrict();
            data.addr = rgc.getAddress();
        }
    }

    private void giveOut(long number, LocData data) {
        // Drops a fix numbered below the last one given out; an equal number passes.
        if (number < fixGivenOut) {
            return;
        }
        fixGivenOut = number;
        // curLocation, each listener and each event get separate copies, so none can change what
        // another sees.
        curLocation = data.copy();
        for (LocationChangeListener l : listeners) {
            l.onLocationChange(data.copy());
        }
        // The first fix is posted sticky so subscribers registering later still receive it: an
        // OfflineLocatedEvent when the network is down, otherwise (also with no context) a
        // FirstLocatedEvent. Later fixes go out as plain, non-sticky LocatedEvents.
        if (!firstPosted) {
            firstPosted = true;
            Context ctx = context();
            if (ctx != null && !NetworkUtil.isNetworkAvailable(ctx)) {
                BMEventBus.getInstance().postSticky(new OfflineLocatedEvent(data.copy()));
            } else {
                BMEventBus.getInstance().postSticky(new FirstLocatedEvent(data.copy()));
            }
        } else {
            BMEventBus.getInstance().post(new LocatedEvent(data.copy()));
        }
    }

    public boolean isLocationValid() {
        LocData loc = curLocation;
        return loc != null && loc.isValid();
    }

    /** A copy of the last fix, or an empty one (type 0, at 0,0) before the first. */
    public LocData getCurLocation(LocationChangeListener.CoordType coordType) {
        LocData loc = curLocation;
        // Always a fresh object, so callers may change the result without touching the stored fix.
        return loc == null ? new LocData() : loc.copy();
    }

    public void addLocationChangeLister(LocationChangeListener listener) {
        // Null and duplicate listeners are ignored, so each one is called once per fix.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationChangeLister(LocationChangeListener listener) {
        listeners.remove(listener);
    }

    public void addLocationStopLister(LocationStopListener listener) {
        stopListener = listener;
    }

    public void removeLocationStopLister() {
        stopListener = null;
    }

    public void addVdrLocationChangeLister(VdrLocationChangeListener listener) {
        if (listener != null && !vdrListeners.contains(listener)) {
            vdrListeners.add(listener);
        }
    }

    public void removeVdrLocationChangeLister(VdrLocationChangeListener listener) {
        vdrListeners.remove(listener);
    }

    /** Starts dead reckoning along the navigation points given. */
    public boolean startVdr(ArrayList<String> para) {
        VdrManager.getInstance().start(para);
        return true;
    }

    public boolean stopVdr() {
        VdrManager.getInstance().stop();
        return true;
    }

    private void onVdrLocation(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The parcelable is a BDLocation from the location library, so the bundle needs that
        // class's loader to unmarshal it.
        bundle.setClassLoader(BDLocation.class.getClassLoader());
        BDLocation location = bundle.getParcelable("vdr_location");
        if (location == null) {
            return;
        }
        LocData data = new LocData();
        // VDR positions are taken as GCJ-02, unlike provider fixes, and converted to map
        // coordinates the same way.
        Point mc = CoordinateUtilEx.Coordinate_encryptEx((float) location.getLongitude(),
                (float) location.getLatitude(), CoordinateUtilEx.COORD_TYPE_GCJ02);
        data.longitude = mc.getDoubleX();
        data.latitude = mc.getDoubleY();
        data.accuracy = location.getRadius();
        data.direction = location.getDirection();
        // Speed, radius, direction and location type are taken as the BDLocation reports them, and
        // the time is the moment of receipt.
        data.speed = location.getSpeed();
        data.altitude = location.getAltitude();
        data.type = location.getLocType();
        data.time = System.currentTimeMillis();
        double[] vdrData = location.getFusionLocInfo("vdr");
        // VDR positions go only to the VDR listeners, together with the fused "vdr" data array;
        // they do not change curLocation or reach the location listeners or the event bus.
        for (VdrLocationChangeListener l : vdrListeners) {
            l.onReceivedVdrLocation(data.copy(), vdrData);
        }
    }

    /**
     * Finds out whether the connected Wi-Fi is a mobile hot spot and posts a HotSpotUpdateEvent.
     * A metered Wi-Fi network is taken for a hot spot.
     */
    public void requestHotSpotState() {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        String mac = null;
        // Stays -1 (unknown) when there is no connection info or BSSID, no connectivity service or
        // the read is refused; the event is posted in every case.
        int state = -1;
        try {
            WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getBSSID() != null) {
                // A BSSID such as "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
                mac = info.getBSSID().replace(":", "");
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    state = cm.isActiveNetworkMetered() ? 1 : 0;
                }
            }
        } catch (SecurityException e) {
            LogUtil2.e(TAG, "hot spot state not readable: " + e.getMessage());
        }
        BMEventBus.getInstance().post(new HotSpotUpdateEvent(mac, state));
    }
}
