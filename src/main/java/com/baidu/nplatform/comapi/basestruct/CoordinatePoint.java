package com.baidu.nplatform.comapi.basestruct;

/**
 * A point of the map in Mercator units. Search destinations keep their point as this type and are
 * given MapPoints, so MapPoint is this point with its helpers.
 */
public class CoordinatePoint {
    private int x;
    private int y;

    public CoordinatePoint() {
    }

    public CoordinatePoint(int x, int y) {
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
}
