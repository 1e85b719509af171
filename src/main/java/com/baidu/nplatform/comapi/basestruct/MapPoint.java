package com.baidu.nplatform.comapi.basestruct;

/** A point of the map in Mercator units (the map's x and y). */
public class MapPoint extends CoordinatePoint {

    public MapPoint() {
    }

    public MapPoint(int x, int y) {
        super(x, y);
    }

    public int getLongitudeE6() {
        return getX();
    }

    public int getLatitudeE6() {
        return getY();
    }

    public boolean isValid() {
        return getX() != 0 && getY() != 0;
    }

    @Override
    public String toString() {
        return "MapPoint(" + getX() + "," + getY() + ")";
    }
}
