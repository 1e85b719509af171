/*
 * Bridges location callbacks from the map framework into the navigation SDK. Each fix is copied
 * into a LocationData, converted from bd09mc to gcj02 and stored in LocationDataCenter. A
 * resubmitted async task then passes the latest stored fix to NavLocationController and dispatches
 * it. startLocation and stopLocation attach and detach that listener through NavSettings. startVdr
 * attaches or detaches the VDR listener according to the parsed navi_status, and that listener
 * packs each VDR fix into a Bundle for the guidance and trajectory native layers.
 */
package com.baidu.baidunavis;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidunavis.app.NaviAppHolder;
import com.baidu.baidunavis.control.NavLocationController;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.VdrLocationChangeListener;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.location.GpsLocationManager;
import com.baidu.navisdk.util.location.LocationDataCenter;
import com.baidu.navisdk.util.statistics.LocationStatistics;
import com.baidu.navisdk.stat.item.PerfSwitch;
import com.baidu.navisdk.task.AsyncTask2;
import com.baidu.navisdk.task.Listener;
import com.baidu.navisdk.task.TaskScheduler;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航定位管理类
 */
public class NaviLocationManager {

    /**
     * Initializing the holder class creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        // 单例实例
        static private NaviLocationManager INSTANCE = new NaviLocationManager();
    }

    public static NaviLocationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NaviLocationManager() {

    }

    /**
     * 开始定位，添加定位结果监听
     */
    public void startLocation() {
        // Fixes then arrive at locationListener below.
        NavSettings.getInstance().addLocationListener(locationListener);
    }

    /**
     * 停止定位，移除定位结果监听
     */
    public void stopLocation() {
        NavSettings.getInstance().removeLocationListener(locationListener);
    }

    /**
     * 主动开关GPS
     * @param useGps 是否使用GPS
     */
    public void setGpsEnabled(boolean useGps) {
        // Starting GPS needs the app holder's context and is silently skipped when it is null;
        // stopping needs no context.
        if (useGps) {
            if (NaviAppHolder.getInstance().getContext() != null) {
                GpsLocationManager.getInstance().startGps(NaviAppHolder.getInstance().getContext().getApplicationContext());
            }
        } else {
            GpsLocationManager.getInstance().stopGps();
        }
    }

    /**
     * 定位结果监听器
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {

        /**
         * 定位结果回调
         * {@link LocationManager.LocData}
         */
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // Copies the framework fix into the navigation SDK's data type; if anything in the try
            // block throws, the fix is neither stored nor dispatched.
            LocationData locationData = new LocationData();
            locationData.accuracy = locData.accuracy;
            locationData.direction = locData.direction;
            locationData.satellitesNum = locData.satellitesNum;
            // Dividing by 3.6 converts km/h to m/s, so 36 km/h becomes 10 m/s.
            locationData.speed = locData.speed / 3.6f;
            locationData.type = locData.type;
            // 坐标系转换
            try {
                // Converts from bd09mc to gcj02ll; the returned point's X is longitude and its Y
                // is latitude.
                Point bdPoint = CoordinateUtil.bd09mcTogcj02ll(locData.longitude, locData.latitude);
                locationData.latitude = bdPoint.getDoubleY();
                locationData.longitude = bdPoint.getDoubleX();

                // With the mock switch on, the real position is replaced by a fixed point
                // converted from WGS84 to GCJ.
                if (PerfSwitch.mockLocationEnabled) {
                    double lng = 116.301190;
                    double lat = 40.040642;
                    GeoPoint startPoint = CoordUtils.wgs84ToGcjPoint(lng, lat);
                    locationData.longitude = startPoint.getLongitudeE6() / 100000.0;
                    locationData.latitude = startPoint.getLatitudeE6() / 100000.0;
                }
                locationData.altitude = locData.altitude;
                locationData.indoorState = locData.indoorState;
                locationData.networkLocType = locData.networkLocType;
                // 通知分发定位数据
                LocationDataCenter.getInstance().updateLocation(locationData);
                // 重新提交异步任务处理定位数据
                TaskScheduler.getInstance().cancel(guidanceLocationTask, true);
                // The task reads the last stored location when it runs, so resubmitting it after
                // each store makes it handle the newest fix.
                TaskScheduler.getInstance().submit(guidanceLocationTask, new Listener(100, 0));
            } catch (Throwable e) {
            }
            // Runs even when the block above threw, because that catch swallows every Throwable.
            LocationStatistics.getInstance().onLocationReceived();
        }

        @Override
        public CoordType onGetCoordType() {
            // Requests BD09 fixes from the framework, which is the input the conversion above
            // expects.
            return CoordType.CoordType_BD09;
        }

    };


    private AsyncTask2 guidanceLocationTask = new AsyncTask2("onLocationChange", null) {
        @Override
        protected Object execute() {
            LocationData locationData = LocationDataCenter.getInstance().getLastLocation();
            // Nothing is forwarded when no last location is available.
            if (locationData != null) {
                NavLocationController.getInstance().onLocationChanged(locationData);
                // 分发数据。
                LocationDataCenter.getInstance().dispatchLocation(locationData);
            }
            return null;
        }
    };

    /**
     * Vdr定位回调监听
     */
    private VdrLocationChangeListener vdrListener = new VdrLocationChangeListener() {
        @Override
        public void onReceivedVdrLocation(LocationManager.LocData locData, double[] vdrData) {
            // When VDR is disabled in settings, fixes are dropped before their payload is logged
            // or the native layers are touched.
            if (!BNSettingManager.isVDREnabled()) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.debug("onReceivedVdrLocation", "VDR disabled");
                }
                return;
            }

            if (LogUtil.LOGGABLE) {
                if (vdrData != null) {
                    LogUtil.debug("onReceivedVdrLocation", "vdrData:" + Arrays.toString(vdrData));
                } else {
                    LogUtil.debug("onReceivedVdrLocation", "vdrData,null");
                }
            }
            // A null array is logged above and then ignored.
            if (vdrData == null) {
                return;
            }

            // Index 1 holds longitude and index 2 latitude, followed by confidences, direction,
            // speed and bias through index 11, so the array needs at least 12 entries or an index
            // exception is thrown.
            Bundle bundle = new Bundle();
            bundle.putDouble("longtitude", vdrData[1]);
            bundle.putDouble("latitude", vdrData[2]);
            bundle.putFloat("lonConfidence", (float) vdrData[3]);
            bundle.putFloat("latConfidence", (float) vdrData[4]);
            bundle.putFloat("locConfidence", (float) vdrData[5]);
            bundle.putFloat("direction", (float) vdrData[6]);
            bundle.putFloat("dirConfidence", (float) vdrData[7]);
            bundle.putFloat("speed", (float) vdrData[8]);
            bundle.putFloat("speedConfidence", (float) vdrData[9]);
            bundle.putFloat("dirBias", (float) vdrData[10]);
            bundle.putFloat("dirBiasConfidence", (float) vdrData[11]);
            // Seconds since boot from uptimeMillis, so 125,400 ms becomes 125; this clock does not
            // advance during deep sleep.
            bundle.putLong("vdrGpsTime", SystemClock.uptimeMillis() / 1000);

            // The same bundle goes first to guidance and then to trajectory recording.
            JNIGuidanceControl.getInstance().triggerVDRDataChange(bundle);
            JNITrajectoryControl.sInstance.trajectoryRecoding(bundle);
        }
    };

    //    ########################### VDR ###############################

    public boolean startVdr(ArrayList<String> para) {
        // The state is -1 when no navi_status could be read.
        int state = parseNaviStatus(para);
        if (LogUtil.LOGGABLE) {
            LogUtil.debug("startVdr", "state:" + state);
        }
        // Only a navi_status of 0 detaches the VDR listener; any other value attaches it,
        // including -1 from an unreadable parameter, and [{"navi_status":1}] attaches it too.
        if (state == 0) {
            LocationManager.getInstance().removeVdrLocationChangeLister(vdrListener);
        } else {
            LocationManager.getInstance().addVdrLocationChangeLister(vdrListener);
        }
        // The parameters are forwarded unchanged whatever the parsed state.
        return LocationManager.getInstance().startVdr(para);
    }

    private int parseNaviStatus(ArrayList<String> para) {
        int state = -1;
        // Only the first element is examined, and only if it mentions navi_status, so unrelated
        // payloads are not parsed.
        if (para != null && para.size() >= 1) {
            String dataInfo = para.get(0);
            if (!TextUtils.isEmpty(dataInfo) && dataInfo.contains("navi_status")) {
                try {
                    JSONObject json = new JSONObject(dataInfo);
                    // optInt yields 0 when navi_status appears only inside another value rather
                    // than as a top-level key, so such input reads as status 0; invalid JSON
                    // leaves -1.
                    state = json.optInt("navi_status");
                } catch (JSONException e) {

                }
            }
        }
        return state;
    }

    public boolean stopVdr() {
        // Detaches the VDR listener before VDR is stopped.
        LocationManager.getInstance().removeVdrLocationChangeLister(vdrListener);
        return LocationManager.getInstance().stopVdr();
    }
}
