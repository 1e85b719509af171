package com.baidu.nplatform.comapi.basestruct;

/** A geographic coordinate: longitude and latitude as the location gives them. */
public class Coordinate {
    public double longitude;
    public double latitude;

    public Coordinate() {
    }

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
