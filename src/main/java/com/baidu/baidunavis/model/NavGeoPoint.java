package com.baidu.baidunavis.model;

/**
 * A point handed to the navigation engine, in degrees times 1e5 of the GCJ-02 frame the engine
 * works in.
 */
public class NavGeoPoint {
    private int longitudeE5;
    private int latitudeE5;

    public NavGeoPoint() {
    }

    public NavGeoPoint(int longitudeE5, int latitudeE5) {
        this.longitudeE5 = longitudeE5;
        this.latitudeE5 = latitudeE5;
    }

    public int getLongitudeE5() {
        return longitudeE5;
    }

    public int getLatitudeE5() {
        return latitudeE5;
    }

    public void setLongitudeE5(int longitudeE5) {
        this.longitudeE5 = longitudeE5;
    }

    public void setLatitudeE5(int latitudeE5) {
        this.latitudeE5 = latitudeE5;
    }

    public boolean isValid() {
        return longitudeE5 != 0 || latitudeE5 != 0;
    }

    @Override
    public String toString() {
        return "NavGeoPoint(" + longitudeE5 + "," + latitudeE5 + ")";
    }
}
