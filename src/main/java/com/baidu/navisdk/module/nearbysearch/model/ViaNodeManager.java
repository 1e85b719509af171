package com.baidu.navisdk.module.nearbysearch.model;

import android.text.TextUtils;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 周边搜索添加的途经点列表（按添加顺序），轻导航与路线页共用。
 */
public enum ViaNodeManager {
    INSTANCE;

    private final ArrayList<ViaPoint> viaNodes = new ArrayList<>();

    /**
     * A copy, so callers may iterate while points are added or removed.
     */
    public synchronized ArrayList<ViaPoint> getViaNodes() {
        return new ArrayList<>(viaNodes);
    }

    public synchronized ViaPoint findViaPoint(GeoPoint point) {
        for (ViaPoint p : viaNodes) {
            if (p.isAt(point)) {
                return p;
            }
        }
        return null;
    }

    public synchronized ViaPoint findViaPoint(String name, GeoPoint point) {
        for (ViaPoint p : viaNodes) {
            if (TextUtils.equals(p.getName(), name) && p.isAt(point)) {
                return p;
            }
        }
        return null;
    }

    /**
     * @param replace true drops an earlier point at the same place before adding this one
     */
    public synchronized void addViaPoint(ViaPoint point, boolean replace) {
        if (point == null) {
            return;
        }
        if (replace) {
            ViaPoint old = findViaPoint(point.getGeoPoint());
            if (old != null) {
                viaNodes.remove(old);
            }
        }
        viaNodes.add(point);
    }

    /**
     * Removes the point at the same place as the given one.
     */
    public synchronized void removeViaPoint(ViaPoint point) {
        if (point == null) {
            return;
        }
        ViaPoint old = findViaPoint(point.getGeoPoint());
        if (old != null) {
            viaNodes.remove(old);
        }
    }

    public synchronized void clear() {
        viaNodes.clear();
    }
}
