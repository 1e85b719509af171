package com.baidu.nplatform.comapi.basestruct;

/** A map coordinate in Mercator units. */
public class Coordinate {
    public int x;
    public int y;

    public Coordinate() {
    }

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
