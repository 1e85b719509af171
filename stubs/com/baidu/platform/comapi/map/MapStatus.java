/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

/**
 * Where the map looks: centre (Mercator), level, rotation, overlooking, offset of the centre on
 * screen and the Mercator bound of what is seen.
 */
public class MapStatus implements Cloneable {

    public double centerPtX = 12958160.97;
    public double centerPtY = 4825907.72;
    public float level = 12f;
    public int rotation;
    public int overlooking;
    public long xOffset;
    public long yOffset;
    public GeoBound geoRound = new GeoBound();
    public WinRound winRound = new WinRound();

    public static class GeoBound {
        public long left;
        public long right;
        public long top;
        public long bottom;
    }

    public static class WinRound {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    @Override
    public MapStatus clone() {
        MapStatus copy = new MapStatus();
        copy.centerPtX = centerPtX;
        copy.centerPtY = centerPtY;
        copy.level = level;
        copy.rotation = rotation;
        copy.overlooking = overlooking;
        copy.xOffset = xOffset;
        copy.yOffset = yOffset;
        copy.geoRound.left = geoRound.left;
        copy.geoRound.right = geoRound.right;
        copy.geoRound.top = geoRound.top;
        copy.geoRound.bottom = geoRound.bottom;
        copy.winRound.left = winRound.left;
        copy.winRound.right = winRound.right;
        copy.winRound.top = winRound.top;
        copy.winRound.bottom = winRound.bottom;
        return copy;
    }
}
