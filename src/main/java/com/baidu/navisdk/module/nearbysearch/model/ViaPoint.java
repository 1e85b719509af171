/*
 * A mutable holder for a nearby-search via point: a name, a GeoPoint, and a pair of Mercator
 * integers. ViaNodeManager finds, replaces and removes entries by calling isAt against a GeoPoint.
 */
package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 周边搜索添加的途经点：名称、经纬度（E6）与墨卡托坐标。
 */
public class ViaPoint {
    private String name;
    private GeoPoint geoPoint;
    private int mcX;
    private int mcY;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public int getMcX() {
        return mcX;
    }

    public void setMcX(int mcX) {
        this.mcX = mcX;
    }

    public int getMcY() {
        return mcY;
    }

    public void setMcY(int mcY) {
        this.mcY = mcY;
    }

    /**
     * Same point: the coordinates agree (a null point matches only a null point).
     */
    boolean isAt(GeoPoint point) {
        // Package-private so only the model package, such as ViaNodeManager, matches by place.
        // Name and the Mercator pair are not compared.
        if (geoPoint == null || point == null) {
            return geoPoint == point;
        }
        return geoPoint.getLongitudeE6() == point.getLongitudeE6()
                && geoPoint.getLatitudeE6() == point.getLatitudeE6();
    }

    @Override
    public String toString() {
        // The GeoPoint is left out of the text and only the Mercator pair shows.
        return "ViaPoint{name=" + name + ", mc=" + mcX + "," + mcY + "}";
    }
}
