package com.baidu.nplatform.comapi.basestruct;

/**
 * A point of the navigation engine in degrees scaled to integers (the engine's unit, 1e-5
 * degree; some callers hand 1e-6). Zero on both axes means no point.
 */
public class GeoPoint {
    /** Scale of the integer coordinates the engine works in. */
    public static final double SCALE = 100000.0;

    private int longitudeE6;
    private int latitudeE6;

    public GeoPoint() {
    }

    public GeoPoint(int longitudeE6, int latitudeE6) {
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public double getLongitude() {
        return longitudeE6 / SCALE;
    }

    public double getLatitude() {
        return latitudeE6 / SCALE;
    }

    public boolean isValid() {
        return longitudeE6 != 0 || latitudeE6 != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.longitudeE6 == longitudeE6 && p.latitudeE6 == latitudeE6;
    }

    @Override
    public int hashCode() {
        return longitudeE6 * 31 + latitudeE6;
    }

    @Override
    public String toString() {
        return "GeoPoint(" + longitudeE6 + "," + latitudeE6 + ")";
    }
}
