package com.baidu.nplatform.comapi.basestruct;

/** A point given in degrees (longitude, latitude). */
public class CoordinatePoint {
    public double longitude;
    public double latitude;

    public CoordinatePoint() {
    }

    public CoordinatePoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
