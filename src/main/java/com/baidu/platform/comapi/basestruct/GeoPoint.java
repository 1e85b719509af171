package com.baidu.platform.comapi.basestruct;

import java.io.Serializable;

/**
 * A point given latitude first, then longitude. With map coordinates the latitude slot holds y
 * and the longitude slot holds x.
 */
public class GeoPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitudeE6() {
        return latitude;
    }

    public double getLongitudeE6() {
        return longitude;
    }

    public void setLatitudeE6(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitudeE6(double longitude) {
        this.longitude = longitude;
    }

    /** True when other lies within 1e-6 of this point on both axes. */
    public boolean approximate(GeoPoint other) {
        return other != null && Math.abs(other.latitude - latitude) < 1e-6
                && Math.abs(other.longitude - longitude) < 1e-6;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint g = (GeoPoint) o;
        return Double.compare(g.latitude, latitude) == 0 && Double.compare(g.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + latitude + ", Longitude: " + longitude;
    }
}
