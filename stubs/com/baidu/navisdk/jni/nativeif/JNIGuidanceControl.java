/*
 * Stand-in for the navigation SDK's native guidance engine (JNI). It is not rebuilt: it keeps the
 * last GPS fix it was fed as the car position and angle, and stores the switches and modes the
 * app sets, so the app's guidance code can run. On each fix it measures the car's progress along
 * the selected route of the route engine stand-in (its shape, in GCJ-02): the distance and time
 * left, and the next node of the route (a via point or the destination) with its distance.
 */
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

import java.util.HashMap;
import java.util.Map;

public class JNIGuidanceControl {

    private static JNIGuidanceControl sInstance;

    private boolean hasCarPoint;
    private int carX;
    private int carY;
    private float carAngle;
    private float speed;
    private int voiceMode;
    private int naviPageStatus;
    private int selectRouteIdx;
    private boolean mmPlus;
    private boolean routeAnimation;
    private final Map<String, Boolean> speakSwitches = new HashMap<String, Boolean>();
    private final Map<Integer, Integer> uniformInfo = new HashMap<Integer, Integer>();
    private Bundle lastVdrData;
    private int remainDist = -1;
    private int remainTime;
    private int nextNodeIndex = -1;
    private int nextNodeDist;

    private JNIGuidanceControl() {
    }

    public static synchronized JNIGuidanceControl getInstance() {
        if (sInstance == null) {
            sInstance = new JNIGuidanceControl();
        }
        return sInstance;
    }

    public synchronized void triggerGPSDataChange(int x, int y, float speed, float direction, float accuracy,
            float altitude, int satellitesNum, int locType, long time) {
        carX = x;
        carY = y;
        carAngle = direction;
        this.speed = speed;
        hasCarPoint = true;
        measureProgress();
    }

    /** Projects the car (WGS-84, 1e5 degrees) onto the nearest stretch of the route's shape. */
    private void measureProgress() {
        remainDist = -1;
        nextNodeIndex = -1;
        JNIRoutePlanControl.Route route = JNIRoutePlanControl.sInstance.getRoute(selectRouteIdx);
        int nodes = JNIRoutePlanControl.sInstance.getNodeCount();
        if (route == null || route.shape == null || route.shape.length < 4 || nodes < 2) {
            return;
        }
        Point car = AppTools.wgs2gcj(carX / 100000.0, carY / 100000.0);
        double cx = car.getDoubleX() * 100000.0;
        double cy = car.getDoubleY() * 100000.0;
        int[] shape = route.shape;
        int points = shape.length / 2;
        double[] along = new double[points];
        double carAlong = 0;
        double nearest = Double.MAX_VALUE;
        for (int i = 1; i < points; i++) {
            int x1 = shape[2 * i - 2], y1 = shape[2 * i - 1], x2 = shape[2 * i], y2 = shape[2 * i + 1];
            double len = JNIRoutePlanControl.distance(x1, y1, x2, y2);
            along[i] = along[i - 1] + len;
            // The foot of the car on this stretch, in a local plane (longitude shrunk by the latitude).
            double k = Math.cos(Math.toRadians(y1 / 100000.0));
            double dx = (x2 - x1) * k;
            double dy = y2 - y1;
            double t = dx == 0 && dy == 0 ? 0 : ((cx - x1) * k * dx + (cy - y1) * dy) / (dx * dx + dy * dy);
            t = Math.max(0, Math.min(1, t));
            double off = JNIRoutePlanControl.distance((int) Math.round(cx), (int) Math.round(cy),
                    (int) Math.round(x1 + (x2 - x1) * t), (int) Math.round(y1 + (y2 - y1) * t));
            if (off < nearest) {
                nearest = off;
                carAlong = along[i - 1] + len * t;
            }
        }
        remainDist = (int) Math.round(along[points - 1] - carAlong);
        remainTime = route.distance <= 0 ? 0 : (int) Math.round((double) route.passTime * remainDist / route.distance);
        // Node n lies at shape point n, or 2n when each leg bends through a midpoint.
        int perNode = points == nodes ? 1 : 2;
        for (int n = 1; n < nodes; n++) {
            if (along[n * perNode] > carAlong || n == nodes - 1) {
                nextNodeIndex = n;
                nextNodeDist = (int) Math.round(Math.max(0, along[n * perNode] - carAlong));
                break;
            }
        }
    }

    /** Metres left along the route after the last fix; -1 before a fix on a planned route. */
    public synchronized int getRemainDist() {
        return remainDist;
    }

    /** Seconds left, the route's time in proportion to the distance left. */
    public synchronized int getRemainTime() {
        return remainTime;
    }

    /** Index of the next node among the planned nodes (start 0, vias, end); -1 when unknown. */
    public synchronized int getNextNodeIndex() {
        return nextNodeIndex;
    }

    public synchronized int getNextNodeDist() {
        return nextNodeDist;
    }

    public synchronized void triggerVDRDataChange(Bundle data) {
        lastVdrData = data;
    }

    public synchronized boolean hasCarPoint() {
        return hasCarPoint;
    }

    public synchronized int getCarX() {
        return carX;
    }

    public synchronized int getCarY() {
        return carY;
    }

    public synchronized float getCarAngle() {
        return carAngle;
    }

    public synchronized void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public synchronized int getVoiceMode() {
        return voiceMode;
    }

    public synchronized void setSpeakSwitch(String name, boolean on) {
        speakSwitches.put(name, on);
    }

    public synchronized void setNaviPageStatus(int status) {
        naviPageStatus = status;
    }

    public synchronized void setIsMMPlus(boolean mmPlus) {
        this.mmPlus = mmPlus;
    }

    public synchronized void setRouteAnimation(boolean animation) {
        routeAnimation = animation;
    }

    public synchronized void setInfoInUniform(int type, int value) {
        uniformInfo.put(type, value);
    }

    public synchronized void setShowRouteChoose(int chooseType, int pushType, int routeIndex) {
        selectRouteIdx = routeIndex;
    }

    public synchronized int getSelectRouteIdx() {
        return selectRouteIdx;
    }

    public synchronized void setSelectRouteIdx(int index) {
        selectRouteIdx = index;
    }

    /** Via points of the current guidance route: the nodes planned between start and end. */
    public int getViaCnt() {
        return Math.max(0, JNIRoutePlanControl.sInstance.getNodeCount() - 2);
    }

    /** Road-condition text of the current position; this stand-in has no traffic data. */
    public String getCurRoadConditionText() {
        return "";
    }
}
