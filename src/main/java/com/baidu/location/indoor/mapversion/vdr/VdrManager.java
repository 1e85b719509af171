/*
 * Runs vehicle dead reckoning as a singleton on its own HandlerThread, driven by four message
 * codes. start passes the config to native code and posts message 1, which starts the road data
 * load and the sensors. It also starts message 4, which repeats every second and fetches the
 * native result so it can dispatch a location and collect a report. onLocationUpdate filters GPS
 * fixes, converts them and hands them to the thread as message 3. stop posts message 2, which
 * releases the sensors and later tears the thread down. The dataReady flag is set by the road
 * loader callback and gates both GPS input and result reporting.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.ServiceContextHolder;
import com.baidu.location.service.DataCollector;
import com.baidu.location.service.LocationDispatcher;
import com.baidu.location.handler.LocationHandler;
import com.baidu.location.common.CuidManager;
import com.baidu.location.common.Constants;
import com.baidu.location.common.DeviceUtils;
import com.baidu.location.indoor.IndoorManager;
import com.baidu.location.indoor.mapversion.IndoorJni;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class VdrManager {

    private static Object sLock = new Object();
    private static VdrManager instance = null;
    private HandlerThread ht;
    private Handler vdrHandler;
    private VdrLocationFilter gpsFilter;
    private Location lastLocation;
    /**
     * Becomes true only in the RoadDataLoader status callback. Until then, GPS fixes are not
     * forwarded and the native result is not read.
     */
    private boolean dataReady = false;
    private boolean isRunning = false;
    private double altitude = 0.0D;
    /**
     * Time of the latest GPS fix that reached the thread, or 0 after start or release. A gap under
     * 3000 ms counts as recent GPS.
     */
    private long lastGpsTime = 0L;
    private long previousGpsTime = 0L;
    private boolean hasSent2FirstValidLocation = false;
    /**
     * A value of -1 or 0 turns off radius capping, because the cap applies only when the value is
     * above 0.
     */
    private int correctionRange = -1;
    private String vid = "";
    /**
     * The last report string built by reportVdrResult. The stop log appends it, and whether it
     * contains "&ll=" decides afterStop.
     */
    private String config = null;
    private long stopTime = 0L;
    /**
     * Set at stop when the last report had no recent GPS. The next fix after that is logged with
     * its delay since stopTime.
     */
    private boolean afterStop = false;

    private SQLiteDatabase database;

    /**
     * Used only from reportVdrResult, which runs on the handler thread, so the non-thread-safe
     * formatter is not shared.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private long lastTime = 0;

    /**
     * Throttles the log to at most once per 20 seconds, although the result is read every second.
     */
    private void logVdrResult(double selectedHeading, double heading) {
        if (System.currentTimeMillis() - lastTime > 20 * 1000) {
            Log.i(Constants.TAG, "VdrManager vdr result = " + selectedHeading + "  " + heading);
            lastTime = System.currentTimeMillis();
        }

    }

    /**
     * Errors in native init or in config loading are swallowed, so the singleton exists even when
     * they fail.
     */
    VdrManager() {
        try {
            IndoorJni.initVdrPf();
            VdrConfig.getInstance().loadConfig();

        } catch (Throwable ignored) {

        }
    }

    public static VdrManager getInstance() {
        synchronized (sLock) {
            if (instance == null) {
                instance = new VdrManager();
            }

            return instance;
        }
    }

    /**
     * Joins the lat and lon of each JSON entry with five decimals. For example, two entries give
     * "&navipoints=39.90000|116.30000,40.00000|116.40000". Entries that fail to parse are skipped,
     * and a null or empty list gives "".
     */
    private String processVdrNavipoints(ArrayList<String> newVdrNavipoints) {
        String strPoints = "";

        if (newVdrNavipoints != null) {
            int size = newVdrNavipoints.size();
            if (size > 0) {
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < size; ++i) {
                    try {
                        JSONObject localJSONObject = new JSONObject(newVdrNavipoints.get(i));
                        if (localJSONObject != null) {
                            double lat = localJSONObject.getDouble("lat");
                            double lon = localJSONObject.getDouble("lon");
                            if (i == 0) {
                                sb.append(String.format(Locale.US, "&navipoints=%.5f|%.5f", lat, lon));
                            } else {
                                sb.append(String.format(Locale.US, ",%.5f|%.5f", lat, lon));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                strPoints = sb.toString();
            }
        }

        return strPoints;
    }

    private void preparevid(ArrayList<String> newVdrNavipoints) {
        // Hashes the cuid, the navipoints and the current time in ms, so each start gets a new vid
        // that tags all of its logs.
        vid = RoadDataLoader.md5(String.format(Locale.US, "%s|%s|%d", CuidManager.getInstance().getCuid(), processVdrNavipoints(newVdrNavipoints), System.currentTimeMillis()));
    }

    /**
     * Feeds the sensor heading and the first velocity value to the native filter, then reads its
     * result array. Index 1 is used as longitude, 2 as latitude, 5 as radius, 6 as direction and 8
     * as speed.
     */
    private void reportVdrResult() {
        double[] vdrResult;
        try {
            float[] vel = VdrJniBridge.getVdrResult();
            IndoorJni.setVdrOrientation(VdrSensorManager.getInstance().getHeading(), vel[0], System.currentTimeMillis());
            vdrResult = IndoorJni.getVdrPfRes(System.currentTimeMillis());

            logVdrResult(vdrResult[0], vdrResult[20]);

            // Dispatch and the road loader update happen only when index 0 is below 0.1. The
            // report string below is built either way.
            if (vdrResult[0] < 0.1F) {
                boolean inGrid = VdrConfig.getInstance().isInGrid(vdrResult[2], vdrResult[1]);
                long interval = System.currentTimeMillis() - lastGpsTime;
                // Positions inside a configured grid are not dispatched, but they can still update
                // the road loader.
                if (!inGrid) {
                    BDLocation location = new BDLocation();
                    location.setLocType(161);
                    location.setLongitude(vdrResult[1]);
                    location.setLatitude(vdrResult[2]);
                    double radius = vdrResult[5];
                    // Caps the radius and indices 3 and 4 at correctionRange. For example, with a
                    // range of 50 and a radius of 80, all three become 50.
                    if (correctionRange > 0 && radius > correctionRange) {
                        vdrResult[5] = correctionRange;
                        vdrResult[3] = correctionRange;
                        vdrResult[4] = correctionRange;
                    }
                    location.setRadius((float) vdrResult[5]);
                    location.setDirection((float) vdrResult[6]);
                    location.setSpeed((float) vdrResult[8]);
                    location.setNetworkLocationType("vdr");
                    location.setAltitude(altitude);
                    location.setFusionLocInfo("vdrres", vdrResult);
                    Date date = new Date();
                    location.setTime(dateFormat.format(date));
                    location.setFusionLocInfo("vdr", vdrResult);

                    Bundle extras = new Bundle();
                    extras.putParcelable("vdr_location", location);
                    extras.setClassLoader(BDLocation.class.getClassLoader());
                    LocationDispatcher.getInstance().dispatch(extras, 804);

                    // Only the first dispatched location after each start triggers the success
                    // log.
                    if (!hasSent2FirstValidLocation) {
                        hasSent2FirstValidLocation = true;
                        String callbackLog = String.format(Locale.US, "&vid=%s&vdrst=vdr_callback_sucessful", vid);
                        VdrLogStore.getInstance().uploadLog(callbackLog);
                    }
                }
                // Without a GPS fix in the last 3 s, which includes lastGpsTime being 0, the road
                // loader follows the dead-reckoned position. Otherwise message 3 updates it from
                // GPS.
                if (interval > 3000L) {
                    RoadDataLoader.getInstance().updateLocation(vdrResult[2], vdrResult[1]);
                }
            }

            String data = String.format(Locale.US, "&t=%d&data=%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%f|%d%s&vid=%s", System.currentTimeMillis(), vdrResult[0], vdrResult[1], vdrResult[2], vdrResult[3], vdrResult[4], vdrResult[5], vdrResult[6], vdrResult[7], vdrResult[8], vdrResult[9], vdrResult[10], vdrResult[11], vdrResult[12], vdrResult[13], vdrResult[14], vdrResult[15], vdrResult[16], vdrResult[17], vdrResult[18], vdrResult[19], vdrResult[20], VdrConfig.getInstance().voc, genlocparam(), vid);
            // Saved for the stop log and for the afterStop decision.
            this.config = data;

            // Coordinates of 0.01 or below are not collected.
            if (vdrResult[1] > 0.01F && vdrResult[2] > 0.01F) {
                Bundle conData = new Bundle();
                conData.putLong("time", System.currentTimeMillis());
                conData.putString("data", data);
                DataCollector.getInstance().collect(conData);
            }

        } catch (Throwable ignored) {

        }
    }

    /**
     * Adds the last GPS fix only if it is under 3000 ms old. Otherwise it returns "", and the
     * report then has no "&ll=".
     */
    private String genlocparam() {
        String locparam = "";
        long interval = System.currentTimeMillis() - lastGpsTime;
        if (lastLocation != null && interval > 0L && interval < 3000L) {

            locparam = String.format(Locale.US, "&ll=%.5f|%.5f&ll_r=%.1f&s=%.1f&d=%.1f&ll_t=%d&ll_t0=%d", lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy(), lastLocation.getSpeed(), lastLocation.getBearing(), lastGpsTime, previousGpsTime);
        }
        return locparam;
    }

    /**
     * Clears pending messages first, which also ends the self-repeating message 4, then quits the
     * thread and stops the native side. Resetting lastGpsTime makes later code see no recent GPS.
     */
    private void releaseResources() {
        try {
            if (vdrHandler != null) {
                vdrHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vdrHandler = null;
        try {
            if (ht != null) {
                ht.quit();
                ht.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ht = null;

        try {
            VdrJniBridge.stopVdr();
        } catch (Throwable ignored) {

        }
        lastGpsTime = 0L;
    }

    /**
     * Synchronized so that concurrent callers, such as the VdrDataStore constructor, open the file
     * only once. The file is ofld/location_vdr.db under the app files directory. The result stays
     * null if opening fails, and the next call tries again.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            File path = null;

            try {
                File sd = ServiceContextHolder.getServiceContext().getFilesDir();
                path = new File(sd, "ofld");
                if (!path.exists()) {
                    path.mkdir();
                }
            } catch (Exception ignored) {

            }

            try {
                File file = new File(path, "location_vdr.db");
                if (!file.exists()) {
                    file.createNewFile();
                }
                database = SQLiteDatabase.openOrCreateDatabase(file, null);
            } catch (Exception ignored) {

            }
        }
        return database;
    }

    /**
     * Altitude is recorded even before data is ready, so the first dispatched location carries the
     * latest value.
     */
    public void onLocationUpdate(Location location, ArrayList<ArrayList<Float>> satellites) {
        if (location != null) {
            altitude = location.getAltitude();
        }
        if (dataReady) {
            if (gpsFilter == null) {
                gpsFilter = new VdrLocationFilter();
            }
            // DeviceUtils.forceLocation bypasses the filter's change check.
            if (gpsFilter.isChanged(location, satellites) || DeviceUtils.forceLocation) {
                // Works on a copy, so the caller's Location keeps its GPS coordinates and
                // accuracy.
                Location locGcj02 = new Location(location);
                // coorEncrypt returns longitude at index 0 and latitude at index 1.
                double gps_off[] = Jni.coorEncrypt(locGcj02.getLongitude(), locGcj02.getLatitude(), "gps2gcj");
                locGcj02.setLatitude(gps_off[1]);
                locGcj02.setLongitude(gps_off[0]);
                // The reported accuracy is replaced by the filter's accumulated deviation before
                // the fix reaches the native filter.
                locGcj02.setAccuracy((float) gpsFilter.accumulateDeviation(locGcj02.getAccuracy(), locGcj02.getLongitude(), locGcj02.getLatitude(), locGcj02.getAltitude()));

                Message msg = vdrHandler.obtainMessage(3);
                msg.obj = locGcj02;
                msg.sendToTarget();
            }
        }
        // Runs once per stop, on the first non-null fix after stop, and only when the last report
        // lacked recent GPS.
        if (!isRunning && afterStop && location != null) {
            afterStop = false;
            long interval = System.currentTimeMillis() - stopTime;
            String afterStopLog = String.format(Locale.US, "&vid=%s&vdrst=vdr_afterstop_gpstime&deltat=%d&ll=%.5f|%.5f&ll_r=%.1f&s=%.1f&d=%.1f&ll_t=%d", vid, interval, location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getSpeed(), location.getBearing(), System.currentTimeMillis());
            VdrLogStore.getInstance().uploadLog(afterStopLog);
        }
    }

    /**
     * Returns without effect if VDR is off in the config or the required sensors are missing.
     * Calling start while running re-runs setup and reuses the thread.
     */
    public void start(ArrayList<String> vdrNavipoints) {
        if (!VdrConfig.getInstance().isOn) {
            Log.i(Constants.TAG, "VdrManager config is off, return");
            return;
        }

        VdrSensorManager.getInstance().init(ServiceContextHolder.getServiceContext());
        if (VdrSensorManager.getInstance().hasRequiredSensors()) {
            try {
                // Drops queued messages from an earlier run, such as a pending stop or tick, so
                // they do not act on the new session.
                if (vdrHandler != null) {
                    vdrHandler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            preparevid(vdrNavipoints);
            Log.i(Constants.TAG, "VdrManager start");
            int timeout = VdrConfig.getInstance().vt;
            int recordInterval = VdrConfig.getInstance().vr;
            int imuRate = VdrConfig.getInstance().vir;
            int vLength = VdrConfig.getInstance().vl;
            int distanceStep = VdrConfig.getInstance().vds;
            int zeroVelocityOffset = VdrConfig.getInstance().vzo;
            int timeoutEpoch = VdrConfig.getInstance().vte;
            int gyroScale = VdrConfig.getInstance().vgs;
            int distanceThreshold = VdrConfig.getInstance().vdt;
            int meanAngle = VdrConfig.getInstance().voc;
            correctionRange = VdrConfig.getInstance().vcr;
            IndoorJni.setVdrParams(timeout, recordInterval, distanceStep, imuRate, vLength, zeroVelocityOffset, timeoutEpoch, gyroScale, distanceThreshold, meanAngle, 1);
            // Indoor positioning is stopped whenever VDR starts.
            if (IndoorManager.getInstance().isRunning()) {
                IndoorManager.getInstance().stop();
            }

            // Reset before the thread runs, so no GPS or result is used until the new road data
            // reports loaded.
            dataReady = false;
            gpsFilter = null;
            isRunning = true;
            // A thread still alive because stop's release has not run yet is reused rather than
            // recreated.
            if (ht == null) {
                ht = new HandlerThread("VdrManager");
                ht.start();
                vdrHandler = new Handler(ht.getLooper()) {
                    // 1: start, 2: stop, 3: gps update, 4: periodic vdr result
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                // Clears the GPS timing, so the first fix of this session starts
                                // fresh.
                                lastGpsTime = 0;
                                previousGpsTime = 0;
                                ArrayList<String> newVdrNavipoints = (ArrayList<String>) msg.obj;
                                RoadDataLoader.getInstance().stop();
                                String logStr = String.format(Locale.US, "&vid=%s%s&vdrst=start", vid, processVdrNavipoints(newVdrNavipoints));
                                VdrLogStore.getInstance().uploadLog(logStr);
                                afterStop = false;
                                hasSent2FirstValidLocation = false;
                                // The callback sets dataReady from the load result, so a failed
                                // load keeps messages 3 and 4 idle.
                                RoadDataLoader.getInstance().start2(newVdrNavipoints, new RoadDataLoader.StatusListener() {
                                    @Override
                                    public void onStatus(boolean loaded, String status) {
                                        Log.i(Constants.TAG, "VdrManager load netdata complete!");
                                        dataReady = loaded;
                                    }
                                });
                                VdrSensorManager.getInstance().start(vdrHandler);
                                return;
                            case 2:
                                VdrSensorManager.getInstance().release();
                                RoadDataLoader.getInstance().stop();
                                dataReady = false;
                                String stopLog = String.format(Locale.US, "&vid=%s%s&vdrst=stop", vid, "" + config);
                                VdrLogStore.getInstance().flushOne();
                                VdrLogStore.getInstance().uploadLog(stopLog);
                                stopTime = System.currentTimeMillis();
                                if (config != null && !config.contains("&ll=")) {
                                    afterStop = true;
                                }
                                // Teardown is posted to another thread and skipped if start ran
                                // again in the meantime. This way a quick restart keeps the thread
                                // and handler.
                                LocationHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isRunning) {
                                            return;
                                        }
                                        releaseResources();
                                        Log.i(Constants.TAG, "VdrManager stoped!");
                                    }
                                });
                                break;
                            case 3:
                                if (dataReady) {
                                    Location location = (Location) msg.obj;
                                    lastLocation = new Location(location);
                                    // On the first fix of a session, previousGpsTime becomes the
                                    // current time, so ll_t0 is close to ll_t.
                                    if (lastGpsTime > 0) {
                                        previousGpsTime = lastGpsTime;
                                    } else {
                                        previousGpsTime = System.currentTimeMillis();
                                    }
                                    lastGpsTime = System.currentTimeMillis();
                                    if (VdrJniBridge.isAvailable()) {
                                        try {
                                            IndoorJni.setVdrGps(location.getLongitude(), location.getLatitude(), location.getAccuracy(), location.getBearing(), location.getSpeed(), location.getAltitude(), System.currentTimeMillis());
                                            RoadDataLoader.getInstance().updateLocation(location.getLatitude(), location.getLongitude());
                                        } catch (Throwable ignored) {
                                        }

                                    }
                                }

                                break;
                            case 4:
                                if (dataReady) {
                                    reportVdrResult();
                                }
                                // Reschedules itself every second even while data is not ready.
                                // Only removeCallbacksAndMessages in start or releaseResources
                                // ends the chain.
                                vdrHandler.sendEmptyMessageDelayed(4, 1000L);
                        }

                    }
                };
            }

            try {
                VdrJniBridge.startVdr();
            } catch (Throwable ignored) {

            }
            // With null navipoints, the sensors, the road load and the ticks are never started,
            // even though isRunning is true.
            if (vdrHandler != null && vdrNavipoints != null) {
                Message msg = vdrHandler.obtainMessage(1);
                msg.obj = vdrNavipoints;
                msg.sendToTarget();
                vdrHandler.sendEmptyMessageDelayed(4, 1000L);
            }

        }
    }

    public boolean isStarted() {
        return this.isRunning;
    }

    /**
     * Only clears the flag and queues message 2. The real teardown happens later on the handler
     * thread and the LocationHandler thread.
     */
    public void stop() {
        if (this.isRunning) {
            Log.i(Constants.TAG, "VdrManager stop!");
            this.isRunning = false;
            if (vdrHandler != null) {
                vdrHandler.sendEmptyMessage(2);
            }

        }
    }
}
