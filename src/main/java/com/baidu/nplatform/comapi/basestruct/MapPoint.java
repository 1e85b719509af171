package com.baidu.nplatform.comapi.basestruct;

/** A point of the map in Mercator units (the map's x and y). */
public class MapPoint {
    private int x;
    private int y;

    public MapPoint() {
    }

    public MapPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getLongitudeE6() {
        return x;
    }

    public int getLatitudeE6() {
        return y;
    }

    public boolean isValid() {
        return x != 0 && y != 0;
    }

    @Override
    public String toString() {
        return "MapPoint(" + x + "," + y + ")";
    }
}
