/*
 * Keeps two lists of road names, roads to take and roads to avoid, guarded by the enum constant's
 * monitor. A road sits in at most one list, because adding it to one removes it from the other.
 * Each accepted change triggers a route recalculation, and disabling clears both lists.
 */
package com.baidu.navisdk.ui.routeguide.asr.action.impl;

import com.baidu.navisdk.module.lightnav.controller.LightNavManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音"走XX路/不走XX路"：记下要走与要避开的道路，每次改动后按新条件重新算路；关闭时清空。
 */
public enum RouteCustomizer {
    INSTANCE;

    private final List<String> goRoads = new ArrayList<>();
    private final List<String> avoidRoads = new ArrayList<>();
    private boolean enabled;

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            goRoads.clear();
            avoidRoads.clear();
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public void addGoRoad(String road) {
        synchronized (this) {
            // Ignored while disabled, for null, and for a road already listed, so a repeated
            // request causes no recalculation.
            if (!enabled || road == null || goRoads.contains(road)) {
                return;
            }
            avoidRoads.remove(road);
            goRoads.add(road);
        }
        // Runs after the synchronized block, so the lock is released before the recalculation
        // starts.
        LightNavManager.getInstance().recalculateRoute();
    }

    public void addAvoidRoad(String road) {
        synchronized (this) {
            if (!enabled || road == null || avoidRoads.contains(road)) {
                return;
            }
            goRoads.remove(road);
            avoidRoads.add(road);
        }
        LightNavManager.getInstance().recalculateRoute();
    }

    public synchronized List<String> getGoRoads() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(goRoads);
    }

    public synchronized List<String> getAvoidRoads() {
        return new ArrayList<>(avoidRoads);
    }
}
