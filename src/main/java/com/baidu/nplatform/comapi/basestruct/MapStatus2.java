package com.baidu.nplatform.comapi.basestruct;

/**
 * The state of the navigation map: centre (Mercator), zoom level, rotation, overlooking angle,
 * offsets of the centre on screen and the rectangle of the view.
 */
public class MapStatus2 {
    /** A rectangle of the screen in pixels. */
    public static class WinRound {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public int centerPtX;
    public int centerPtY;
    public int centerX;
    public int centerY;
    /** Zoom level 3..21; negative values ask the map to keep or fit its own level. */
    public float level = 15f;
    public int rotation;
    public int overlooking;
    public long xOffset;
    public long yOffset;
    public WinRound viewRect = new WinRound();

    public MapStatus2 copy() {
        MapStatus2 s = new MapStatus2();
        s.centerPtX = centerPtX;
        s.centerPtY = centerPtY;
        s.centerX = centerX;
        s.centerY = centerY;
        s.level = level;
        s.rotation = rotation;
        s.overlooking = overlooking;
        s.xOffset = xOffset;
        s.yOffset = yOffset;
        s.viewRect.left = viewRect.left;
        s.viewRect.top = viewRect.top;
        s.viewRect.right = viewRect.right;
        s.viewRect.bottom = viewRect.bottom;
        return s;
    }
}
