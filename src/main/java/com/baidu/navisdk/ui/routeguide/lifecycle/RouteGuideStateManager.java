package com.baidu.navisdk.ui.routeguide.lifecycle;

import android.os.Bundle;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 诱导阶段的切换：每个阶段（准备、诱导中、HUD）是一个 LifecycleStage；切换时旧阶段 onExit，
 * 新阶段 intercept 未拦截则 enter 并执行。也记下当前阶段名和引起切换的事件。
 */
public class RouteGuideStateManager {
    private static final String TAG = "RouteGuideStateManager";

    public static final String STATE_NAVI_READY = "NaviReady";
    public static final String STATE_ROUTE_GUIDE = "RouteGuide";
    public static final String STATE_HUD = "HUD";
    public static final String STATE_ARRIVE_DEST = "ArriveDest";

    private static final RouteGuideStateManager INSTANCE = new RouteGuideStateManager();

    public static RouteGuideStateManager getInstance() {
        return INSTANCE;
    }

    private final Map<String, LifecycleStage> stages = new HashMap<>();
    private String currentState;
    private LifecycleStage currentStage;
    private String currentEvent;

    private RouteGuideStateManager() {
    }

    private LifecycleStage stageOf(String state) {
        LifecycleStage stage = stages.get(state);
        if (stage == null) {
            if (STATE_NAVI_READY.equals(state)) {
                stage = new NaviReadyState();
            } else if (STATE_ROUTE_GUIDE.equals(state)) {
                stage = new NaviRouteGuideState();
            } else if (STATE_HUD.equals(state)) {
                stage = new HudRouteGuideState();
            }
            if (stage != null) {
                stages.put(state, stage);
            }
        }
        return stage;
    }

    /**
     * Moves to the named state; params may carry "run_event", the event causing the move.
     */
    public synchronized void changeState(String state, Bundle params) {
        currentEvent = params != null ? params.getString("run_event") : null;
        if (state == null || state.equals(currentState)) {
            return;
        }
        NavLogUtils.logDebug(TAG, "changeState " + currentState + " -> " + state);
        LifecycleStage next = stageOf(state);
        if (next != null && next.intercept(params)) {
            return;
        }
        if (currentStage != null) {
            currentStage.onExit(params);
        }
        currentState = state;
        currentStage = next;
        if (next != null) {
            // enter() runs the stage's own entry (some stages close panels there) and then
            // onEnter; the params reach the stage through onExecute.
            next.enter();
            next.onExecute(params);
        }
    }

    /**
     * Leaves the current stage; no stage is current afterwards.
     */
    public synchronized void reset() {
        if (currentStage != null) {
            currentStage.exit();
        }
        currentStage = null;
        currentState = null;
        currentEvent = null;
    }

    public synchronized String getCurrentState() {
        return currentState;
    }

    /**
     * The event of the last state change (e.g. "收到偏航开始的消息"), or null.
     */
    public synchronized String getCurrentEvent() {
        return currentEvent;
    }
}
