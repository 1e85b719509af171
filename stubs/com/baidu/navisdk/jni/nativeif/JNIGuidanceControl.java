/*
 * Stand-in for the navigation SDK's native guidance engine (JNI). It is not rebuilt: it keeps the
 * last GPS fix it was fed as the car position and angle, and stores the switches and modes the
 * app sets, so the app's guidance code can run.
 */
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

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
