/*
 * Mutable holder for a map centre, its x and y extents and a level, all public and set together by
 * the single constructor.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

public class MapViewport {

    public MapViewport(int centerX, int centerY, int deltaX, int deltaY, int level) {
        super();
        this.centerX = centerX;
        this.centerY = centerY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.level = level;
    }

    public int centerX;
    public int centerY;
    public int deltaX;
    public int deltaY;
    public int level;
}
