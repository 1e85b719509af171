/*
 * Fronts the guidance engine for navigation: location fixes go to it, and the car's position and
 * heading are read back from it into holders the caller supplies. Route summaries and rerouting
 * during navigation go through BNRoutePlaner and the routing engine, reusing the current node list
 * and the last preference. Cruise, browse, HUD, locate and rotate settings are kept as fields on
 * the single lazily created instance, while the broadcast switches go straight to the guidance
 * engine.
 */
package com.baidu.navisdk.comapi.routeguide;

import android.os.Bundle;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.jni.nativeif.JNIRoutePlanControl;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 诱导入口：把定位喂给诱导引擎，提供车标位置与角度、当前路线信息，
 * 以及导航中的重新算路与各项播报开关。
 */
public class BNRouteGuider {

    private static BNRouteGuider sInstance;

    /**
     * One guidance-engine handle shared by every method here; it is fetched once, when the
     * instance is built.
     */
    private final JNIGuidanceControl guidance = JNIGuidanceControl.getInstance();

    /**
     * Set by startRouteCruise and stopRouteCruise and reported by isCruising.
     */
    private boolean cruising;
    private boolean browseStatus;
    private boolean hudEnabled;
    private int locateMode;
    private int rotateMode;
    /**
     * Collects cruise settings; SetCruiseSetting merges into it rather than replacing it.
     */
    private Bundle cruiseSetting = new Bundle();

    private BNRouteGuider() {
    }

    public static synchronized BNRouteGuider getInstance() {
        if (sInstance == null) {
            sInstance = new BNRouteGuider();
        }
        return sInstance;
    }

    /**
     * 喂给诱导引擎一个 WGS84 定位点（坐标为 1e5 度）
     */
    public void triggerGPSDataChange(int x, int y, float speed, float direction, float accuracy, float altitude,
            int satellitesNum, int locType, long time) {
        // Passed through unchanged; no filtering or unit conversion happens here.
        guidance.triggerGPSDataChange(x, y, speed, direction, accuracy, altitude, satellitesNum, locType, time);
    }

    public boolean getCarPoint(int[] x, int[] y) {
        // Returns false without writing anything when the engine has no car point or either holder
        // is null or empty; otherwise only index 0 of each array is written.
        if (!guidance.hasCarPoint() || x == null || y == null || x.length == 0 || y.length == 0) {
            return false;
        }
        x[0] = guidance.getCarX();
        y[0] = guidance.getCarY();
        return true;
    }

    public boolean getCarInfoForAnim(GeoPoint point, int[] angle) {
        if (!guidance.hasCarPoint() || point == null) {
            return false;
        }
        // The car's x goes into the longitude field and y into the latitude field, with no scaling
        // applied.
        point.setLongitudeE6(guidance.getCarX());
        point.setLatitudeE6(guidance.getCarY());
        if (angle != null && angle.length > 0) {
            // The angle is optional; when given, the float heading is cut to an int, so 179.9
            // becomes 179.
            angle[0] = (int) guidance.getCarAngle();
        }
        return true;
    }

    public float GetCarRotateAngle() {
        return guidance.getCarAngle();
    }

    /**
     * 取当前路线信息：路线长度、时间、红绿灯数等
     */
    public void getRouteInfoInUniform(int type, Bundle bundle) {
        // Passing -1 makes the overload below use the route currently selected in BNRoutePlaner.
        getRouteInfoInUniform(type, -1, bundle);
    }

    public void getRouteInfoInUniform(int type, int routeIndex, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Any negative index falls back to the selected route, so -1 and -5 both read the current
        // selection.
        int index = routeIndex >= 0 ? routeIndex : BNRoutePlaner.getInstance().getSelectRouteIndex();
        JNIRoutePlanControl.Route route = JNIRoutePlanControl.sInstance.getRoute(index);
        // A missing route or a null bundle leaves the bundle untouched, so callers should check
        // for the keys before reading them.
        if (route == null) {
            return;
        }
        bundle.putInt("unLength", route.distance);
        bundle.putInt("unPassTime", route.passTime);
        bundle.putInt("trafficLight", route.trafficLightCnt);
        bundle.putInt("unTollFees", route.tollFees);
        bundle.putString("pusLabelName", route.label);
        // Example: distance 12345 and passTime 3700 give "全程12.3公里，大约需要1小时1分钟".
        bundle.putString("usVoiceContent", "全程" + formatDistance(route.distance) + "，大约需要" + formatTime(route.passTime));
        bundle.putBoolean("bVoiceFixSucc", true);
    }

    private static String formatDistance(int meters) {
        // Integer division by 100 before dividing by 10.0 cuts to one decimal: 12345 gives 123,
        // which becomes 12.3公里; 1000 gives 1.0公里 and 999 gives 999米.
        return meters >= 1000 ? (meters / 100) / 10.0 + "公里" : meters + "米";
    }

    private static String formatTime(int seconds) {
        // Minutes never drop below 1, so 30 s reads as 1分钟; 7200 s gives 120 minutes, shown as
        // 2小时0分钟.
        int minutes = Math.max(1, seconds / 60);
        return minutes >= 60 ? minutes / 60 + "小时" + (minutes % 60) + "分钟" : minutes + "分钟";
    }

    /**
     * 导航中重新算路（偏航、避堵、换路），用当前结点与上次的偏好
     */
    public void calcOtherRoute(int calcType, int netMode) {
        // calcType becomes the request entry and netMode is passed as given.
        recalc(calcType, netMode);
    }

    public void calcOtherRoute(String eventId, int calcType, int entry) {
        // The request takes entry as its entry and net mode 0; eventId and calcType do not change
        // the request.
        recalc(entry, 0);
    }

    public void calcOtherRoute(Object eventId, int calcType, int entry, Bundle bundle) {
        // As in the overload above, only entry reaches the request; bundle is not read.
        recalc(entry, 0);
    }

    private boolean recalc(int entry, int netMode) {
        // Rebuilds a request from a copy of the current start, via and end nodes; it returns false
        // when fewer than two nodes are stored.
        return BNRoutePlaner.getInstance().calcRoute(BNRoutePlaner.getInstance().getRouteNodes(), entry, netMode);
    }

    /**
     * 按新策略（偏好）重新算路，返回请求号；失败为 -1
     */
    public int naviSwitchingCalcRoute(int strategy) {
        // On success the id is the wall clock's low 31 bits, so it is never negative and cannot
        // clash with the -1 failure value.
        return recalc(strategy, 0) ? (int) (System.currentTimeMillis() & 0x7fffffff) : -1;
    }

    public void cancelCalcRoute(int requestId) {
    }

    public boolean switch2AlternativeRoute(int routeIndex) {
        // False when the index is outside the engine's current route count; otherwise the guidance
        // engine is told about the new selection.
        return BNRoutePlaner.getInstance().selectRoute(routeIndex);
    }

    public void onlineChangeRoute(int routeIndex) {
        BNRoutePlaner.getInstance().selectRoute(routeIndex);
    }

    public void removeRoute(int routeIndex) {
    }

    public boolean isCurDriveRouteOnline() {
        // Reflects the static flag that the most recent calcRoute set.
        return !BNRoutePlaner.isOffline;
    }

    public boolean startRouteCruise() {
        cruising = true;
        return true;
    }

    public boolean stopRouteCruise() {
        cruising = false;
        return true;
    }

    public boolean isCruising() {
        return cruising;
    }

    public void SetCruiseSetting(Bundle bundle) {
        if (bundle != null) {
            // putAll overwrites keys the new bundle shares with earlier ones and keeps the rest.
            cruiseSetting.putAll(bundle);
        }
    }

    public void setBrowseStatus(boolean browse) {
        browseStatus = browse;
    }

    public void setHUDEnabled(boolean enabled) {
        hudEnabled = enabled;
    }

    public void setLocateMode(int mode) {
        locateMode = mode;
    }

    public void setRotateMode(int mode) {
        rotateMode = mode;
    }

    public void setElecCameraSpeak(boolean speak) {
        // Each broadcast switch is sent to the guidance engine under its own string key.
        guidance.setSpeakSwitch("elecCamera", speak);
    }

    public void setSpeedCameraSpeak(boolean speak) {
        guidance.setSpeakSwitch("speedCamera", speak);
    }

    public void setSaftyDriveSpeak(boolean speak) {
        guidance.setSpeakSwitch("saftyDrive", speak);
    }

    public void setRoadConditionSpeak(boolean speak) {
        guidance.setSpeakSwitch("roadCondition", speak);
    }
}
