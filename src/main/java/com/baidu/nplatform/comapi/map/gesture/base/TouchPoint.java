package com.baidu.nplatform.comapi.map.gesture.base;

/** A point touched on the screen. */
public class TouchPoint {
    public final float x;
    public final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
